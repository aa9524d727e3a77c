package com.tallalix.home;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The base of the icons on the workspace, in folders and in the dock: knows the launcher and the
 * item it shows, and the part of the view (icon and title) that takes touches.
 */
public class BaseTextView extends TextView {
    protected Launcher mLauncher;
    protected ItemInfo mItemInfo;
    /** Distance a touch may move and still be a tap; the subclass reads it from the configuration. */
    protected int mTouchSlop;
    /** Uptime of the last touch down. */
    protected long mTouchTime;
    /** The touch area: the view minus its padding, so the empty margin of a cell does not react. */
    private final Rect mUnsettleEventRect = new Rect();

    public BaseTextView(Context context) {
        this(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ItemInfo) {
            mItemInfo = (ItemInfo) tag;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reInitUnsettleEventRect();
    }

    /** Recomputes the touch area from the view's size and padding. */
    protected void reInitUnsettleEventRect() {
        mUnsettleEventRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    /** True when the event lies in the touch area (or the area is not known yet). */
    protected boolean checkTouchArea(MotionEvent event) {
        if (mUnsettleEventRect.isEmpty()) {
            return true;
        }
        return mUnsettleEventRect.contains((int) event.getX(), (int) event.getY());
    }

    /** Centre of the icon (the drawable above the title) in this view's coordinates. */
    public void getLocalIconCenter(int[] center) {
        Drawable icon = getCompoundDrawables()[1];
        int iconHeight = icon != null ? icon.getBounds().height() : 0;
        center[0] = getWidth() / 2;
        center[1] = getPaddingTop() + iconHeight / 2;
    }

    /** Shrinks the icon about its top centre (the dock's icons while it shrinks). */
    public void setSmallScale(float scale) {
        setPivotX(getWidth() / 2f);
        setPivotY(0f);
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Prepares a scale animation of the view about its bottom centre. */
    public void setSmStartAnimation() {
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight());
    }

    /** Drops pressed looks and other touch effects. */
    protected void clearEffects() {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            clearEffects();
        }
    }
}
