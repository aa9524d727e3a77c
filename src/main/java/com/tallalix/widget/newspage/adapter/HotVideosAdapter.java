/*
 * Shows a fixed grid of six hot-video cells and repeats entries by modulo when fewer videos exist.
 * getView loads each thumbnail through AsyncImageCache at a size read from dimension resources.
 * No-picture mode with Wi-Fi off shows the default video icon instead. setHotWordsList replaces
 * the list, or nulls it so that nothing shows. itemClick logs a statistic row and then starts
 * playback, passing the caller's Runnable along.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.AsyncImageCache.NetworkImageGenerator;
import com.tallalix.widget.newspage.download.model.HotVideo;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class HotVideosAdapter extends BaseAdapter{
	private static final int MAX_ITEM_COUNT = 6;
	private Context mContext = null;
	/**
	 * Thumbnail size in pixels, read once in the constructor and handed to displayImage for every
	 * cell.
	 */
	private int width;
	private int height;

	private ArrayList<HotVideo> mHotVideosList = new ArrayList<HotVideo>();
	AsyncImageCache mAsyncImageCache ;
	
	private StatisticDBHelper mStatisticDBHelper;
	
	public HotVideosAdapter(Context context ,ArrayList<HotVideo> hotWordsList) {
		super();
		this.mContext = context;
		// The list is stored as given and may be null; getCount then returns 0, so getView and
		// getDataPosition are not reached.
		this.mHotVideosList = hotWordsList ;
		this.mAsyncImageCache = AsyncImageCache.from(mContext);
		width = mContext.getResources().getDimensionPixelOffset(R.dimen.newspage_hot_videos_img_width);
		height = mContext.getResources().getDimensionPixelOffset(R.dimen.newspage_hot_videos_img_height);
		
		mStatisticDBHelper = StatisticDBHelper.getInstance(context);
	}

	@Override
	public int getCount() {
		// Six cells whenever any video exists, so getView repeats videos when fewer exist.
		if (mHotVideosList == null || mHotVideosList.isEmpty()) {
			return 0 ;
		}
		return MAX_ITEM_COUNT ;
	}
	
	/**
	 * Maps a cell to a video by modulo; with 4 videos, cells 0 to 5 map to 0, 1, 2, 3, 0, 1. The
	 * list must be non-empty, which getCount guarantees before any cell exists.
	 */
	public int getDataPosition(int position){
		
		return position % mHotVideosList.size() ;
		
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// reuse views
		if (convertView == null) {
			// inflate the layout
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.newspage_hot_video_item, parent, false);
			holder = new ViewHolder();
			holder.hotVideoIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.hotVideoTitle = (TextView)convertView.findViewById(R.id.title);
			holder.hotVideosummary = (TextView)convertView.findViewById(R.id.summary);
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}
		
		HotVideo mHotVideo = mHotVideosList.get(getDataPosition(position));
		// Binds the thumbnail and title only while the parent's child count equals this position;
		// otherwise the view keeps its earlier content.
		if (parent.getChildCount() == position) {
			String iconUrl = mHotVideo.getIconUrl();
			if(PreferencesUtils.getBoolean(mContext, "no_picture_mode")&&!NetworkUtils.isWifiEnabled(mContext)){
				holder.hotVideoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_video_icon));
			}else{
				// The same default icon serves as the placeholder here and as the no-picture image
				// above.
				mAsyncImageCache.displayImage(holder.hotVideoIcon,R.drawable.newspage_default_video_icon, width,height, 
						new NetworkImageGenerator(iconUrl, iconUrl),0, false);
			}
			
			holder.hotVideoTitle.setText(mHotVideo.getTitle());
		}
		
		return convertView;
	}
	
	public void setHotWordsList(ArrayList<HotVideo> hotWordsList){
		if(hotWordsList != null && hotWordsList.size() > 0){
			// Clears the previously held list in place before the new list takes its place.
			recycle();
			this.mHotVideosList = hotWordsList;
			this.notifyDataSetChanged();
		}else{
			// A null or empty input drops the list, so getCount returns 0 and the grid empties;
			// recycle and getCount both accept null.
			mHotVideosList = null ;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * The video comes from the wrapped index, but the log records the raw cell position; with 4
	 * videos, cell 5 logs position 5 while playing video 1.
	 */
	public void itemClick(int position, String newsVer, Runnable mRunnable) {
		HotVideo hotVideo = mHotVideosList.get(getDataPosition(position));
		Statistic statistic = new Statistic();
        statistic.setAc_id("3");
        statistic.setOp_id("0601") ;
        statistic.setCol_id("06") ;
        statistic.setPos_id(String.valueOf(position)) ;
        if(newsVer == null){
			statistic.setVer("0") ;
		}else{
			statistic.setVer(newsVer);
		}
        // The logged content is the video title.
        statistic.setCt(hotVideo.getTitle()) ;
        statistic.setS_dt(System.currentTimeMillis()) ;
        String str = LocalUtil.getStatisticDateString(statistic) ;
        mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", str, null, "001004",false) ;
		Utils.startPlayActivity(mContext, hotVideo, mRunnable);
	}

	private class ViewHolder {
		ImageView hotVideoIcon;
		TextView hotVideoTitle;
		TextView hotVideosummary;
	}
	
	public void recycle() {
		if (mHotVideosList != null && mHotVideosList.size() > 0) {
			mHotVideosList.clear();
		}
	}

	
}
