package com.tallalix.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bar of at most MAX_NUM_HOTSEATS icons in one row under the pages: the dock and the dock of a
 * private page. The children share the width in equal slots; subclasses lay them out in
 * onLayoutChildren.
 */
public class BaseDockBar extends ViewGroup {
    public static final int MAX_NUM_HOTSEATS = 5;

    protected Launcher mLauncher;
    /** True while children move to new slots (see DockBar.startAnimation). */
    protected boolean mIsAnimating = false;
    /** The slot an item dragged over the bar would take, -1 for none. */
    protected int mWillPos = -1;
    /** The number of slots while an item is dragged over the bar, -1 when not dragging. */
    protected int mWillChildCount = -1;

    public BaseDockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    /** The icons (and folders) of the component show its new unread count. */
    public void updateAppsUnreadChanged(android.content.ComponentName component, int unreadNum) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (child instanceof BubbleTextView && tag instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) tag;
                if (info.intent != null && component.equals(info.intent.getComponent())) {
                    ((BubbleTextView) child).updateShortcutUnreadNum(unreadNum);
                }
            } else if (child instanceof FolderIcon) {
                ((FolderIcon) child).updateFolderUnreadNum(component, unreadNum);
            }
        }
    }

    /** The slot pos of count equal slots, in this view's coordinates. */
    public Rect getLayOutRect(int pos) {
        int count = mWillChildCount > 0 ? mWillChildCount : Math.max(1, getChildCount());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int slot = width / count;
        int left = getPaddingLeft() + pos * slot;
        return new Rect(left, getPaddingTop(), left + slot, getHeight() - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int slot = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, count);
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, slot), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        onLayoutChildren();
    }

    /** Places the children in equal slots from the left padding. */
    protected void onLayoutChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Rect r = getLayOutRect(i);
            int top = r.top + (r.height() - child.getMeasuredHeight()) / 2;
            int left = r.left + (r.width() - child.getMeasuredWidth()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
