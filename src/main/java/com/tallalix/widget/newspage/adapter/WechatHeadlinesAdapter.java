/*
 * Supplies three rows of headlines and steps through a larger list three at a time. getView fills
 * each row from the entry that getDataPosition picks, counting from itemIndex and wrapping around
 * the end of the list. Row 0 shows a layout with a title and an image; the other rows show only a
 * title line. refresh moves itemIndex forward and redraws. setWechatHeadlinesList replaces the
 * list, or, when given null or an empty list, sets the default flag, keeps the old list and
 * redraws only if asked.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.AsyncImageCache.NetworkImageGenerator;
import com.tallalix.widget.newspage.download.model.WechatHeadlines;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;

import java.util.ArrayList;

public class WechatHeadlinesAdapter extends BaseAdapter {
    /**
     * This empty list is replaced by the list passed to the constructor.
     */
    private ArrayList<WechatHeadlines> mWechatList = new ArrayList<WechatHeadlines>();
    private Context mContext;
    /**
     * Index in mWechatList of the first visible row, moved forward by refresh.
     */
    private int itemIndex = 0;
    private AsyncImageCache mAsyncImageCache = null;

    public static final int MAX_ITEM = 3;
    /**
     * Set when setWechatHeadlinesList gets a null or empty list; getItemInfo then returns null and
     * refresh does nothing.
     */
    private boolean mUseDefaultWord = false;

    public WechatHeadlinesAdapter(Context context, ArrayList<WechatHeadlines> wechatHeadlines) {
        mAsyncImageCache = AsyncImageCache.from(context);

        mContext = context;
        mWechatList = wechatHeadlines;
        mUseDefaultWord = false;
        itemIndex = 0;
    }

    @Override
    public int getCount() {
        // Three rows regardless of list size; the modulo in getDataPosition repeats entries when
        // there are fewer.
        return MAX_ITEM;
    }

    public int getDataPosition(int position) {
        return (itemIndex + position) % mWechatList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position rather than a headline; getItemInfo gives the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public WechatHeadlines getItemInfo(int position) {
        if (mUseDefaultWord) {
            return null;
        }
        return mWechatList.get(getDataPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WechatHeadlinesViewHolder wechatHeadlinesHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters on the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.newspage_wechat_headlines_item, null);
            wechatHeadlinesHolder = new WechatHeadlinesViewHolder(this);
            wechatHeadlinesHolder.title = ((TextView) convertView.findViewById(R.id.wechat_icon_title));
            wechatHeadlinesHolder.imageWechatIcon = ((ImageView) convertView.findViewById(R.id.title_icon_image));
            wechatHeadlinesHolder.titleOne = ((TextView) convertView.findViewById(R.id.wechat_icon_title_1));
            wechatHeadlinesHolder.iconRelative = ((LinearLayout) convertView.findViewById(R.id.wechat_title_relayout));
            wechatHeadlinesHolder.relative = ((RelativeLayout) convertView.findViewById(R.id.wechat_title_relayout_1));
            convertView.setTag(wechatHeadlinesHolder);
        } else {
            wechatHeadlinesHolder = (WechatHeadlinesViewHolder) convertView.getTag();
        }

        // Reads the list directly rather than through getItemInfo, so the default flag does not
        // change what is shown here.
        WechatHeadlines wechatHeadline = mWechatList.get(getDataPosition(position));

        // The first row shows the headline with its image, the others show only a title.
        if (position == 0) {
            // Both layouts exist in every row and only their visibility switches, so a recycled
            // row can serve either kind of slot.
            wechatHeadlinesHolder.iconRelative.setVisibility(View.VISIBLE);
            wechatHeadlinesHolder.relative.setVisibility(View.GONE);
            wechatHeadlinesHolder.title.setText(wechatHeadline.getTitle());

            String imageUrl = wechatHeadline.getImageUrl();
            // With no-picture mode on and Wi-Fi off, the default drawable is shown; otherwise the
            // cache loads the URL and shows the same drawable until the image arrives.
            if (PreferencesUtils.getBoolean(mContext, "no_picture_mode")
                    && !NetworkUtils.isWifiEnabled(mContext)) {
                wechatHeadlinesHolder.imageWechatIcon.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.newspage_default_wechat_image));
            } else {
                mAsyncImageCache.displayImage(wechatHeadlinesHolder.imageWechatIcon,
                        R.drawable.newspage_default_wechat_image,
                        new NetworkImageGenerator(imageUrl, imageUrl), 0, false);
            }
        } else {
            wechatHeadlinesHolder.iconRelative.setVisibility(View.GONE);
            wechatHeadlinesHolder.relative.setVisibility(View.VISIBLE);

            wechatHeadlinesHolder.titleOne.setText(wechatHeadline.getTitle());
        }

        return convertView;
    }

    public void recycle() {
        // Empties the current list object in place, which is also the caller's list, because the
        // adapter keeps the same reference.
        if (mWechatList != null && mWechatList.size() > 0) {
            mWechatList.clear();
        }
    }

    public void refresh() {
        if (!mUseDefaultWord) {
            // Trace with five items: itemIndex goes 0, 3, 6 and then 3, because 6 is reset to 0
            // before three is added; at 6, the rows show indices 1, 2 and 3.
            if (itemIndex >= mWechatList.size()) {
                itemIndex = 0;
            }

            itemIndex += MAX_ITEM;
            notifyDataSetChanged();
        }
    }

    public void setWechatHeadlinesList(ArrayList<WechatHeadlines> list, boolean needNotify) {
        if (list != null && list.size() > 0) {
            mUseDefaultWord = false;
            // The old list is cleared before the new one replaces it.
            recycle();
            mWechatList = list;
            notifyDataSetChanged();
        } else {
            // The previous list is kept, and needNotify decides whether the rows redraw now.
            mUseDefaultWord = true;
            if (needNotify) {
                notifyDataSetChanged();
            }
        }
    }
}
