package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Stand-in for drag-sort-listview's DragSortListView. The real library is an AAR with its own
 * resources, which the one-module build cannot put on the class path; this keeps its drag and
 * drop: a long press picks an item up, and letting go over another row drops it there, reported
 * to the DropListener as drop(from, to).
 */
public class DragSortListView extends ListView {
    private DropListener mDropListener;
    private int mDragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                startDrag(position);
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    /** Picks the item at position up; the next ACTION_UP drops it. */
    public void startDrag(int position) {
        mDragFrom = position;
    }

    /** Drops the picked-up item at position. */
    public void stopDrag(int position) {
        if (mDragFrom != INVALID_POSITION && position != INVALID_POSITION && mDropListener != null
                && position != mDragFrom) {
            mDropListener.drop(mDragFrom, position);
        }
        mDragFrom = INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragFrom != INVALID_POSITION) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP) {
                stopDrag(pointToPosition((int) ev.getX(), (int) ev.getY()));
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mDragFrom = INVALID_POSITION;
                return true;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Told where a dragged item was dropped. */
    public interface DropListener {
        void drop(int from, int to);
    }
}
