package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Stand-in for StickyListHeaders' StickyListHeadersAdapter (se.emilsjolander:stickylistheaders is
 * an AAR with its own resources, which the one-module build cannot put on the class path): a list
 * adapter that also gives each row's header id and header view.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
