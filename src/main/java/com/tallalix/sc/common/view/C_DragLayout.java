package com.tallalix.sc.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A side menu: the first child is the menu, the second the main content. Dragging the content to
 * the right (or open()) uncovers the menu over 60% of the width; dragging back (or close()) hides
 * it. The listener hears the start, every step (percent open, 0..1), open and close.
 */
public class C_DragLayout extends FrameLayout {

    public enum Status {
        Draging, Open, Close
    }

    public enum Direction {
        Left, Right
    }

    public interface OnDragListener {
        void onClose();

        void onDrag(float percent);

        void onOpen();

        void onStartOpen(Direction direction);
    }

    private OnDragListener dragListener;
    private Status status = Status.Close;
    private int mainLeft = 0;
    private int range = 0;
    private float downX;
    private float downY;
    private int startLeft;
    private boolean dragging = false;
    private final int touchSlop;
    private ValueAnimator animator;

    public C_DragLayout(Context context) {
        this(context, null);
    }

    public C_DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void open(boolean animate) {
        moveTo(range, animate);
    }

    public void close(boolean animate) {
        moveTo(0, animate);
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean open = status == Status.Open;
        range = (int) (w * 0.6f);
        if (open) {
            setMainLeft(range);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        if (main != null) {
            main.offsetLeftAndRight(mainLeft - main.getLeft());
        }
    }

    private void setMainLeft(int left) {
        left = Math.max(0, Math.min(range, left));
        View main = mainView();
        if (main != null) {
            main.offsetLeftAndRight(left - main.getLeft());
        }
        mainLeft = left;
        dispatchDrag();
    }

    private void moveTo(int target, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate || range == 0) {
            setMainLeft(target);
            return;
        }
        animator = ValueAnimator.ofInt(mainLeft, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setMainLeft((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Tells the listener where the content stands and updates the status. */
    private void dispatchDrag() {
        float percent = range == 0 ? 0 : mainLeft * 1f / range;
        Status last = status;
        if (mainLeft == 0) {
            status = Status.Close;
        } else if (mainLeft == range) {
            status = Status.Open;
        } else {
            status = Status.Draging;
        }
        if (dragListener == null) {
            return;
        }
        if (last == Status.Close && status != Status.Close) {
            dragListener.onStartOpen(Direction.Right);
        }
        dragListener.onDrag(percent);
        if (last != status) {
            if (status == Status.Open) {
                dragListener.onOpen();
            } else if (status == Status.Close) {
                dragListener.onClose();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startLeft = mainLeft;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startLeft = mainLeft;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                setMainLeft(startLeft + (int) (ev.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveTo(mainLeft > range / 2 ? range : 0, true);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
