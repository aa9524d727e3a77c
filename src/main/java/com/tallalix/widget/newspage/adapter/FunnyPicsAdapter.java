/*
 * Backs a four-cell grid of funny pictures from a list of image URLs, repeating URLs when there
 * are fewer than four. getView maps each cell to a URL through getDataPosition and shows a default
 * drawable. It then either keeps that placeholder (no-picture mode without Wi-Fi) or loads the URL
 * through AsyncImageCache at the size given by the dimension resources. itemClick opens the same
 * URL in a browser and stores a click record in the statistics database. setFunnyPicList swaps the
 * list and refreshes; a null or empty list drops the grid to zero cells.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.AsyncImageCache.NetworkImageGenerator;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class FunnyPicsAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * Held by reference: the constructor and setFunnyPicList store the caller's list object
     * itself, so recycle clears that same object.
     */
    private ArrayList<String> mFunnyPics = new ArrayList<>();

    private static final int MAX_ITEM_COUNT = 4;
    private AsyncImageCache mAsyncImageCache;
    /**
     * Target pixel size for downloaded pictures, read once from dimension resources in the
     * constructor and passed to every displayImage call.
     */
    private int width;
    private int height;

    private class ViewHolder {
        ImageView funPicImage;
    }

    public FunnyPicsAdapter(Context context, ArrayList<String> funnyPics) {
        mContext = context;
        mFunnyPics = funnyPics;
        mAsyncImageCache = AsyncImageCache.from(mContext);
        width = mContext.getResources().getDimensionPixelOffset(
                R.dimen.newspage_funny_pics_img_width);
        height = mContext.getResources().getDimensionPixelOffset(
                R.dimen.newspage_funny_pics_img_height);
        mStatisticDBHelper = StatisticDBHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        // Four cells for any non-empty list, none for a null or empty one. getDataPosition wraps,
        // so with three URLs the cells show entries 0, 1, 2, 0.
        if (null == mFunnyPics || mFunnyPics.isEmpty()) {
            return 0;
        }
        return MAX_ITEM_COUNT;
    }

    /**
     * Wraps a cell index onto the list. It is only reached while the list is non-empty, because
     * getCount reports zero cells otherwise.
     */
    public int getDataPosition(int position) {
        return position % mFunnyPics.size();
    }

    /**
     * Returns the cell position rather than a URL; the URL is looked up through getDataPosition
     * instead.
     */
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
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.newspage_funny_pic_item, parent, false);

            holder = new ViewHolder();
            holder.funPicImage = (ImageView) convertView
                    .findViewById(R.id.funny_pic_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset to the default first so a recycled cell does not keep the previous cell's picture
        // while the new one loads.
        holder.funPicImage.setImageResource(R.drawable.newspage_default_funny_pic);
        String picUrl = mFunnyPics.get(getDataPosition(position));
        // With no-picture mode on and Wi-Fi off, the placeholder stays and nothing is downloaded.
        if (PreferencesUtils.getBoolean(mContext, "no_picture_mode")
                    && !NetworkUtils.isWifiEnabled(mContext)) {
            holder.funPicImage.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.newspage_default_funny_pic));
        } else {
            mAsyncImageCache.displayImage(holder.funPicImage,
                    R.drawable.newspage_default_funny_pic, width, height,
                    new NetworkImageGenerator(picUrl, picUrl), 0, false);
        }
        return convertView;
    }

    /**
     * Uses the same wrapped index as getView, so the opened URL matches the picture in that cell.
     * The position is logged as-is, zero-based, and a null version is logged as "0".
     */
    public void itemClick(int position, String version) {
        String url = mFunnyPics.get(getDataPosition(position));
        // An empty URL neither opens a browser nor writes a statistic.
        if (!TextUtils.isEmpty(url)) {
            Utils.startBrowser(mContext, url, true);

            //save the click info
            Statistic statistic = new Statistic();

            statistic.setAc_id("3");
            statistic.setOp_id("0401");
            statistic.setCol_id("04");
            statistic.setPos_id(String.valueOf(position));
            if (null == version) {
                statistic.setVer("0");
            } else {
                statistic.setVer(version);
            }
            statistic.setCt(String.valueOf(url));
            statistic.setS_dt(System.currentTimeMillis());

            String statisticInfo = LocalUtil.getStatisticDateString(statistic);
            mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", statisticInfo, null, "001004", false);
        }
    }

    /**
     * Empties the held list in place, which also empties the list object that was handed in.
     */
    public void recycle() {
        if (null != mFunnyPics && mFunnyPics.size() > 0) {
            mFunnyPics.clear();
        }
    }

    /**
     * Non-empty input replaces the old list after clearing it. Null or empty input sets the field
     * to null, so getCount returns 0 and getView never reaches getDataPosition.
     */
    public void setFunnyPicList(ArrayList<String> funnyPics) {
        if (null != funnyPics && funnyPics.size() > 0) {
            recycle();
            mFunnyPics = funnyPics;
            notifyDataSetChanged();
        } else {
            mFunnyPics = null;
            notifyDataSetChanged();
        }
    }
	/**
	 * Set once in the constructor and used only by itemClick to store click records.
	 */
	private StatisticDBHelper mStatisticDBHelper;	
}
