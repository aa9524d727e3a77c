/*
 * Supplies a fixed three-row list of shopping recommendations that steps through a larger list
 * three items at a time. getView inflates a row or reuses one, then fills it through getItemInfo,
 * which maps the row to a list index with getDataPosition and wraps around the end of the list.
 * refresh moves the shared start index forward and redraws the rows. setTaobaoList either swaps in
 * a new list or, when given null or an empty list, turns on placeholder mode, in which every row
 * shows the default image and blank text. The image size read in the constructor is used for every
 * row.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.AsyncImageCache.NetworkImageGenerator;
import com.tallalix.widget.newspage.download.model.TaobaoRecommend;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;

import java.util.ArrayList;

public class TaobaoRecommendAdapter extends BaseAdapter {
    /**
     * Number of rows shown at once and the step that refresh advances by; getCount returns it
     * whatever the list size.
     */
    private static final int MAX_ITEM_NUM = 3;
    private Context mContext;
    /**
     * Index in mTaobaos of the first visible row; refresh adds three to it and resets it to zero
     * once it reaches the list size.
     */
    private int mStartItemIndex = 0;

    private AsyncImageCache mAsyncImageCache;
    private ArrayList<TaobaoRecommend> mTaobaos;

    private int mWidth;
    private int mHeight;
    /**
     * While true, mTaobaos is null, getItemInfo returns null so each row draws the placeholder,
     * and refresh does nothing.
     */
    private boolean mUseDefaultTaobao = false;

    public TaobaoRecommendAdapter(Context context, ArrayList<TaobaoRecommend> taobaos) {
        this.mContext = context;
        mAsyncImageCache = AsyncImageCache.from(mContext);
        mTaobaos = taobaos;

        // Target image size in pixels, read once here and passed to the image cache for every row.
        mWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.newspage_taobao_img_width);
        mHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.newspage_taobao_img_height);

        mUseDefaultTaobao = false;
    }

    // Maps a visible slot to a list index, wrapping around the list from the current start index.
    private int getDataPosition(int position) {
        // Example: with seven items and a start index of 6, rows 0, 1 and 2 map to indices 6, 0
        // and 1.
        return (mStartItemIndex + position) % mTaobaos.size();
    }

    @Override
    public int getCount() {
        // Always three rows, so with fewer items the modulo repeats entries: two items give
        // indices 0, 1, 0.
        return MAX_ITEM_NUM;
    }

    @Override
    public Object getItem(int position) {
        return getItemInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public TaobaoRecommend getItemInfo(int position) {
        // The flag is checked first because mTaobaos is null in placeholder mode, and
        // getDataPosition would otherwise index into it.
        if (mUseDefaultTaobao) {
            return null;
        }
        return mTaobaos.get(getDataPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaobaoRecommendViewHolder taobaoRecommendHolder;
        // A recycled row already carries its holder as its tag, so the views are looked up only
        // when a row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.newspage_taobao_recommend_item, parent, false);
            taobaoRecommendHolder = new TaobaoRecommendViewHolder(this);
            taobaoRecommendHolder.taobaoImg = (ImageView) convertView.findViewById(R.id.newspage_taobao_image_icon);
            taobaoRecommendHolder.taobaoTitle = (TextView) convertView.findViewById(R.id.newspage_taobao_recommend_title);
            taobaoRecommendHolder.taobaoPrice = (TextView) convertView.findViewById(R.id.newspage_taobao_recommend_price);
            taobaoRecommendHolder.taobaoSell = (TextView) convertView.findViewById(R.id.newspage_taobao_recommend_sell);

            convertView.setTag(taobaoRecommendHolder);
        } else {
            taobaoRecommendHolder = (TaobaoRecommendViewHolder) convertView.getTag();
        }

        TaobaoRecommend taobaoRecommend = getItemInfo(position);
        // Null means placeholder mode; every field is reset because a recycled row may still show
        // an earlier item.
        if (taobaoRecommend == null) {
            taobaoRecommendHolder.taobaoImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_taobao_deafault));
            taobaoRecommendHolder.taobaoTitle.setText("");
            taobaoRecommendHolder.taobaoPrice.setText("");
            taobaoRecommendHolder.taobaoSell.setText("");
            return convertView;
        }
        String imgUrl = taobaoRecommend.getImg();
        // With the no-picture preference on and Wi-Fi off, the default drawable is shown;
        // otherwise the cache loads the URL at mWidth by mHeight and shows the default drawable in
        // the meantime.
        if (PreferencesUtils.getBoolean(mContext, "no_picture_mode")
                && !NetworkUtils.isWifiEnabled(mContext)) {
            taobaoRecommendHolder.taobaoImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_taobao_deafault));
        } else {
            mAsyncImageCache.displayImage(taobaoRecommendHolder.taobaoImg, R.drawable.newspage_taobao_deafault,
                    mWidth, mHeight, new NetworkImageGenerator(imgUrl, imgUrl), 0, false);
        }

        taobaoRecommendHolder.taobaoTitle.setText(taobaoRecommend.getTitle());
        // Appending an empty string turns the price into text for setText.
        taobaoRecommendHolder.taobaoPrice.setText(taobaoRecommend.getPrice() + "");
        Resources res = mContext.getResources();
        // The sell count sits between a prefix and a suffix taken from string resources.
        taobaoRecommendHolder.taobaoSell.setText(res.getString(R.string.newspage_taobao_sell_pre)
                + taobaoRecommend.getSell() + res.getString(R.string.newspage_taobao_sell_post));
        return convertView;
    }

    public void recycle() {
        // Clears the list object in place, so the list the caller passed in is emptied too,
        // because the adapter keeps the same reference.
        if (mTaobaos != null && mTaobaos.size() > 0) {
            mTaobaos.clear();
        }
    }

    public void refresh() {
        if (!mUseDefaultTaobao) {
            // Trace with seven items: the start goes 0, 3, 6, 9 and then 3, because 9 is reset to
            // 0 before three is added; at 9, the rows show indices 2, 3 and 4.
            if (mStartItemIndex >= mTaobaos.size()) {
                mStartItemIndex = 0;
            }

            mStartItemIndex += MAX_ITEM_NUM;

            notifyDataSetChanged();
        }
    }

    public void setTaobaoList(ArrayList<TaobaoRecommend> taobaos) {
        if (taobaos != null && taobaos.size() > 0) {
            // The old list is cleared before its reference is replaced.
            recycle();
            mTaobaos = taobaos;
            mUseDefaultTaobao = false;

            notifyDataSetChanged();
        } else {
            // The list is dropped and placeholder mode is turned on, so getView draws the defaults
            // without indexing any list.
            mTaobaos = null;
            mUseDefaultTaobao = true;
            notifyDataSetChanged();
        }
    }
}
