package com.android.common.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AOSP's com.android.common.widget.GroupingListAdapter (android-common, not served on
 * Maven Central). Only the members HI_CallLogsGroupAdapter uses: a cursor whose rows are grouped by
 * the subclass through addGroups/addGroup; each group shows as one group row (plus its rows as
 * child rows when expanded), every other cursor row as a stand-alone row.
 */
public abstract class GroupingListAdapter extends BaseAdapter {

    private static final int ITEM_TYPE_STANDALONE = 0;
    private static final int ITEM_TYPE_GROUP_HEADER = 1;
    private static final int ITEM_TYPE_IN_GROUP = 2;

    private final Context mContext;
    private Cursor mCursor;
    /** Groups in cursor order: {cursorPosition, size, expanded ? 1 : 0}. */
    private final List<int[]> mGroups = new ArrayList<int[]>();
    /** One entry per list row: {type, cursorPosition, groupSize, expanded ? 1 : 0}. */
    private final List<int[]> mRows = new ArrayList<int[]>();

    public GroupingListAdapter(Context context) {
        mContext = context;
    }

    protected abstract void addGroups(Cursor cursor);

    protected abstract View newStandAloneView(Context context, ViewGroup parent);

    protected abstract void bindStandAloneView(View view, Context context, Cursor cursor);

    protected abstract View newGroupView(Context context, ViewGroup parent);

    protected abstract void bindGroupView(View view, Context context, Cursor cursor, int groupSize,
            boolean expanded);

    protected abstract View newChildView(Context context, ViewGroup parent);

    protected abstract void bindChildView(View view, Context context, Cursor cursor);

    /** Records a group of size rows starting at cursorPosition; called from addGroups. */
    protected void addGroup(int cursorPosition, int size, boolean expanded) {
        mGroups.add(new int[]{cursorPosition, size, expanded ? 1 : 0});
    }

    public void changeCursor(Cursor cursor) {
        if (cursor == mCursor) {
            return;
        }
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = cursor;
        mGroups.clear();
        mRows.clear();
        if (cursor != null) {
            addGroups(cursor);
            int position = 0;
            int count = cursor.getCount();
            for (int[] group : mGroups) {
                for (; position < group[0]; position++) {
                    mRows.add(new int[]{ITEM_TYPE_STANDALONE, position, 1, 0});
                }
                mRows.add(new int[]{ITEM_TYPE_GROUP_HEADER, group[0], group[1], group[2]});
                if (group[2] != 0) {
                    for (int i = 0; i < group[1]; i++) {
                        mRows.add(new int[]{ITEM_TYPE_IN_GROUP, group[0] + i, 1, 0});
                    }
                }
                position = group[0] + group[1];
            }
            for (; position < count; position++) {
                mRows.add(new int[]{ITEM_TYPE_STANDALONE, position, 1, 0});
            }
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position)[0];
    }

    @Override
    public Object getItem(int position) {
        if (mCursor == null) {
            return null;
        }
        mCursor.moveToPosition(mRows.get(position)[1]);
        return mCursor;
    }

    @Override
    public long getItemId(int position) {
        return mRows.get(position)[1];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] row = mRows.get(position);
        mCursor.moveToPosition(row[1]);
        View view = convertView;
        switch (row[0]) {
            case ITEM_TYPE_GROUP_HEADER:
                if (view == null) {
                    view = newGroupView(mContext, parent);
                }
                bindGroupView(view, mContext, mCursor, row[2], row[3] != 0);
                break;
            case ITEM_TYPE_IN_GROUP:
                if (view == null) {
                    view = newChildView(mContext, parent);
                }
                bindChildView(view, mContext, mCursor);
                break;
            default:
                if (view == null) {
                    view = newStandAloneView(mContext, parent);
                }
                bindStandAloneView(view, mContext, mCursor);
                break;
        }
        return view;
    }
}
