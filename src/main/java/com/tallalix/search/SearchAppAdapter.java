/*
 * Feeds a list of search results into an adapter view and builds a fresh SearchAppIcon for every
 * row from the matching SearchAppItemInfo. The launcher it uses comes from the application object.
 * setData swaps the list and triggers a redraw, and a null list yields zero rows.
 */
package com.tallalix.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallalix.home.Launcher;
import com.tallalix.home.LauncherApplication;

import java.util.List;

/**
 * 显示的应用数据适配器
 */
public class SearchAppAdapter extends BaseAdapter {

    List<SearchAppItemInfo> mData;
    private final Launcher mLauncher;

    public SearchAppAdapter(Context context, List<SearchAppItemInfo> searchAppItemInfos) {

        // The application context must be a LauncherApplication, or this cast throws.
        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        mLauncher = app.getLauncher();
        this.mData = searchAppItemInfos;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the info object; callers read the info from the
        // view's tag instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call inflates a new view, and position must be within
        // the current list.
        final SearchAppIcon searchAppIcon = SearchAppIcon.createSearchAppIcon(mLauncher, mData.get(position));
        searchAppIcon.setTag(mData.get(position));
        return searchAppIcon;
    }

    /**
     * 设置应用适配器的数据源
     */
    public void setData(List<SearchAppItemInfo> searchInfo) {
        this.mData = searchInfo;
        notifyDataSetChanged();
    }

}
