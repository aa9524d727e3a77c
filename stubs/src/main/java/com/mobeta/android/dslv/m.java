package com.mobeta.android.dslv;

/**
 * Stand-in for drag-sort-listview's DragSortListView.DropListener under its obfuscated name: told
 * where a dragged item was dropped.
 */
public interface m {
    void drop(int from, int to);
}
