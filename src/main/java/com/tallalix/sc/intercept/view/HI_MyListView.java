package com.tallalix.sc.intercept.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** 
 * 自定义ListView类 
 * 主要功能是：可禁止列表的触摸移动事件。 
 */ 
public class HI_MyListView extends ListView { 
	
	private boolean enableTouch = true;
	
	 //构造函数 
	 public HI_MyListView(Context context) { 
		 super(context); 
	 } 

	 public HI_MyListView(Context context, AttributeSet attrs, int defStyle) { 
		 super(context, attrs, defStyle); 
	 } 

	 public HI_MyListView(Context context, AttributeSet attrs) { 
		 super(context, attrs); 
	} 
	 
	public boolean isEnanbleTouchMove() {
		return enableTouch;
	}

	boolean isFirstItem(MotionEvent event) {
		//pointToPosition() 根据列表容器里的点 x y 坐标 得到 位置; 
		int position = this.pointToPosition((int)event.getX(),(int) event.getY());
		//在第一个子项触摸则返回 true 
		if((position != INVALID_POSITION) && (position == 0)) { 
			return true; 
		} else { 
			return false; 
		} 
	}
	 

	public boolean onTouchEvent(MotionEvent event) { 
		boolean result = true;
		// When enableTouch is false, ACTION_MOVE is consumed here and never reaches ListView, so
		// the list does not scroll; when true, moves go to ListView as usual.
		switch(event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if(!enableTouch) {
					result = true;
				} else {
					result = super.onTouchEvent(event);
				}
					
				break;
			default:
				// Every other action is always passed to ListView so taps and item clicks still
				// work.
				result = super.onTouchEvent(event);
				break;
		}
		
		return result; 
	} 
	
	public void setEnableTouchMove(boolean isEnableTouchMove) {
		enableTouch = isEnableTouchMove;
	}

}
