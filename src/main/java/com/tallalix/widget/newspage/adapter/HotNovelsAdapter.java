/*
 * Backs a six-cell grid of novels, repeating entries when there are fewer than six. getView maps
 * each cell through getDataPosition, loads the novel image through AsyncImageCache at the
 * dimension-resource size (or keeps a placeholder in no-picture mode without Wi-Fi) and sets the
 * title. itemClick resolves the same entry and opens its website URL in a browser. setHotWordsList
 * swaps the data; a null or empty list leaves zero cells, so getView and getDataPosition are then
 * never reached.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.AsyncImageCache.NetworkImageGenerator;
import com.tallalix.widget.newspage.download.model.Novel;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class HotNovelsAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * Stored by reference from the caller, so recycle empties the caller's list object too.
     */
    private ArrayList<Novel> mHotNovelsList = new ArrayList<>();

    private static final int MAX_ITEM_COUNT = 6;
    /**
     * Image size in pixels, read once in the constructor from the hot-videos dimension resources.
     */
    private int width;
    private int height;
    AsyncImageCache mAsyncImageCache;

    private class ViewHolder {
        ImageView hotVideoIcon;
        TextView  hotVideoTitle;
		TextView hotNovelsummary;
    }

    public HotNovelsAdapter(Context context, ArrayList<Novel> hotNovelsList) {
        mContext = context;
        mHotNovelsList = hotNovelsList;
        mAsyncImageCache = AsyncImageCache.from(mContext);
        width = mContext.getResources().getDimensionPixelOffset(R.dimen.newspage_hot_videos_img_width);
        height = mContext.getResources().getDimensionPixelOffset(R.dimen.newspage_hot_videos_img_height);
    }

    @Override
    public int getCount() {
        // Six cells when there are novels, none otherwise. With four novels, cells 4 and 5 repeat
        // novels 0 and 1.
        if (null == mHotNovelsList || mHotNovelsList.isEmpty()) {
            return 0;
        }
        return MAX_ITEM_COUNT;
    }

    public int getDataPosition(int position) {
        // Wraps the cell index onto the list; with four novels, cell 5 maps to 5 % 4 = 1.
        return position % mHotNovelsList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.newspage_hot_video_item, parent, false);

            holder = new ViewHolder();
            holder.hotVideoIcon = (ImageView) convertView.findViewById(R.id.icon);
            holder.hotVideoTitle = (TextView) convertView.findViewById(R.id.title);
			holder.hotNovelsummary = (TextView) convertView.findViewById(R.id.summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Novel novel = mHotNovelsList.get(getDataPosition(position));

        String url = novel.getImageUrl();
        // With no-picture mode on and Wi-Fi off, the default icon is set directly and no download
        // starts.
        if (PreferencesUtils.getBoolean(mContext, "no_picture_mode")
                    && !NetworkUtils.isWifiEnabled(mContext)) {
            holder.hotVideoIcon.setImageDrawable(
                    mContext.getResources().getDrawable(R.drawable.newspage_default_video_icon));
        } else {
            // In the other case the default icon is passed as the placeholder shown until the
            // image loads.
            mAsyncImageCache.displayImage(holder.hotVideoIcon,
                    R.drawable.newspage_default_video_icon, width, height,
					new NetworkImageGenerator(url, url), 0, false);
        }
        holder.hotVideoTitle.setText(novel.getTitle());
       

        return convertView;
    }

    /**
     * Uses the same wrapped index as getView, so the opened page belongs to the novel shown in
     * that cell. A null entry or an empty URL does nothing.
     */
    public void itemClick(int position) {
        Novel novel = mHotNovelsList.get(getDataPosition(position));

        if (null != novel) {
            String url = novel.getWebsiteUrl();

            if (!TextUtils.isEmpty(url)) {
                Utils.startBrowser(mContext, url, false);
            }
        }
    }

    public void recycle() {
        if (null != mHotNovelsList && mHotNovelsList.size() > 0) {
            mHotNovelsList.clear();
        }
    }

    /**
     * Non-empty input replaces the list after clearing the old one. Otherwise the field becomes
     * null, which makes getCount return 0.
     */
    public void setHotWordsList(ArrayList<Novel> hotNovelsList) {
        if (null != hotNovelsList && hotNovelsList.size() > 0) {
            recycle();
            mHotNovelsList = hotNovelsList;
            notifyDataSetChanged();
        } else {
            mHotNovelsList = null;
            notifyDataSetChanged();
        }
    }
}
