package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;

import java.util.List;
import java.util.Map;

/**
 * The grid of online themes or lock screens: the preview ("logoUrl"), the name, and a badge for
 * installed (first) or downloaded items. Shows the fragment's list itself, not a copy.
 */
class OnlineThemesFragment$OnlineThemesMyAdapter extends BaseAdapter {
    final OnlineThemesFragment fragment;
    private final Context mContext;
    private final List<Map<String, Object>> mList;
    private final GridView mGridView;
    private final int mImageWidth;
    private final int mImageHeight;

    OnlineThemesFragment$OnlineThemesMyAdapter(OnlineThemesFragment fragment, Context context,
                                               List<Map<String, Object>> list, GridView gridView) {
        this.fragment = fragment;
        mContext = context;
        mList = list;
        mGridView = gridView;
        mImageWidth = context.getResources().getDimensionPixelSize(R.dimen.themeclub_theme_preview_w);
        mImageHeight = context.getResources().getDimensionPixelSize(R.dimen.themeclub_theme_preview_h);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = OnlineThemesUtils.getContentViewByLayout(mContext, R.layout.themeclub_theme_item);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        ImageView status = (ImageView) convertView.findViewById(R.id.status);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        Map<String, Object> item = mList.get(position);
        String logoUrl = (String) item.get("logoUrl");
        fragment.mAsyncImageCache.displayImage(icon, R.drawable.themeclub_theme_no_default2, mImageWidth, mImageHeight,
                new AsyncImageCache.NetworkImageGenerator(logoUrl, logoUrl));
        if (Boolean.TRUE.equals(item.get("hasInstalled"))) {
            status.setVisibility(View.VISIBLE);
            status.setImageResource(R.drawable.themeclub_status_installed);
        } else if (Boolean.TRUE.equals(item.get("isDownloaded"))) {
            status.setVisibility(View.VISIBLE);
            status.setImageResource(R.drawable.themeclub_status_downloaded);
        } else {
            status.setVisibility(View.INVISIBLE);
        }
        text.setText(String.valueOf(item.get("name")));
        return convertView;
    }
}
