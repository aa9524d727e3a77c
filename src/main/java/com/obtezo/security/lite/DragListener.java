/*
 * When the drag layout's menu opens, the title bar goes through fadeView with values 1 to 0, and
 * on close with 0 to 1, so each close reverses the open; start and drag events do nothing.
 */
package com.obtezo.security.lite;

import com.tallalix.sc.common.view.C_DragLayout.Direction;
import com.tallalix.sc.common.view.C_DragLayout.OnDragListener;

class DragListener implements OnDragListener {
	final SC_NewLauncherActivity activity;

    DragListener(SC_NewLauncherActivity act) {
    	activity = act;
    }
    
	// 界面开始滑动时触发;
	@Override
	public void onStartOpen(Direction direction) {
		
	}

	// 菜单打开时触发;
	@Override
	public void onOpen() {
		activity.fadeView(activity.titleBar, 1, 0, 200);
	}

	// 菜单关闭时触发;
	@Override
	public void onClose() {
		activity.fadeView(activity.titleBar, 0, 1, 200);
	}

	// 界面滑动时一直被触发;
	@Override
	public void onDrag(float percent) {
	}

}
