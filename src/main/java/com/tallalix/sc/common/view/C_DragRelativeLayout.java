package com.tallalix.sc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The main content of a C_DragLayout: while the menu is open or moving, a tap on the content goes
 * to the drag layout (to close it) instead of the content's own views.
 */
public class C_DragRelativeLayout extends RelativeLayout {
    private C_DragLayout dragLayout;

    public C_DragRelativeLayout(Context context) {
        super(context);
    }

    public C_DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragLayout(C_DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragLayout != null && dragLayout.getStatus() != C_DragLayout.Status.Close) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragLayout != null && dragLayout.getStatus() != C_DragLayout.Status.Close) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dragLayout.close(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
