/*
 * Shows a fixed window of three rows drawn from a list of VivaRead items and rotates that window
 * through the list. getView fetches each row's item through getItemInfo and getDataPosition, which
 * adds the shared offset itemIndex to the row position, wrapping by the list size. refresh
 * advances the offset and redraws. setVivaReadList swaps in new data; an empty or null list
 * switches to a default mode in which every row is blank.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.model.VivaRead;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VivaReadAdapter extends BaseAdapter {
	/**
	 * getCount reports this many rows whatever the list size, so a shorter list repeats items:
	 * with two items and offset 0, rows map to 0, 1, 0.
	 */
	public static final int MAX_ITEM_COUNT = 3;

	private ArrayList<VivaRead> mVivaReadList;
	
	private int itemIndex = 0;
	
	private Context mContext;
	
	/**
	 * Set only by an empty or null list; then getItemInfo returns null and refresh does nothing.
	 */
	private boolean mUseDefaultViva = false;
	
	int index; 

	public VivaReadAdapter(Context context, ArrayList<VivaRead> vivaRead) {
		mContext = context; 
		mVivaReadList = vivaRead;
		mUseDefaultViva = false;
	}

	private String transferLongToDate(Long msec){
		Date date= new Date(msec);
		
		// Formats epoch milliseconds as hour:minute in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		
		return sdf.format(date);
	}
	
	@Override
	public int getCount() {
		return MAX_ITEM_COUNT; 
	}

	// Maps a visible row onto the list, wrapping around from the current offset
	public int getDataPosition(int position) {
		// With itemIndex 3 and five items, rows 0 to 2 map to items 3, 4, 0.
		index = (itemIndex + position) % mVivaReadList.size(); 
		return index; 
	}

	@Override
	public Object getItem(int position) {
		return position; 
	}

	@Override
	public long getItemId(int position) {
		return position; 
	}

	public VivaRead getItemInfo(int position) {
		if (mUseDefaultViva) {
			return null;
		}
		
		return mVivaReadList.get(getDataPosition(position)); 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.newspage_viva_read_item, parent, false);
			holder = new ViewHolder(this);
			holder.vivaReadTitle = (TextView) convertView
					.findViewById(R.id.viva_read_articletitle);
			holder.vivaReadNumber = (TextView) convertView
					.findViewById(R.id.viva_read_number);
			holder.vivaReadTime = (TextView) convertView
					.findViewById(R.id.viva_read_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VivaRead vivaRead = getItemInfo(position);
		// Text is cleared because a reused row view may still hold an earlier item's text.
		if (vivaRead == null) {
			holder.vivaReadTitle.setText("");
			holder.vivaReadNumber.setText("");
			holder.vivaReadTime.setText("");
			return convertView;
		}
		holder.vivaReadTitle.setText(vivaRead.getArticleTitle()); 
		holder.vivaReadNumber.setText(vivaRead.getViewNum()+"");
		holder.vivaReadTime.setText(transferLongToDate(vivaRead.getArticleTime()));
		String url = vivaRead.getImageUrl();
		
		return convertView;
	}

	public void recycle() {
		if (mVivaReadList != null && mVivaReadList.size() > 0) {
			mVivaReadList.clear();
		}
	}

	public void refresh() {
		if (mUseDefaultViva) {
			return;
		}
		
		// With five items, the offset goes 0, 3, 6, then resets to 0 and becomes 3 again.
		if (itemIndex >= mVivaReadList.size()) {
			itemIndex = 0;
		}
		itemIndex += MAX_ITEM_COUNT;
		
		notifyDataSetChanged();
	} 
	
	public void setVivaReadList(ArrayList<VivaRead> list) {
		if (list != null && list.size()>0) {
		    // The previous list object is emptied in place, so any other holder of it also sees it
		    // cleared.
		    recycle();
			mVivaReadList = list;
			mUseDefaultViva = false;
			notifyDataSetChanged();
		} else {
			mVivaReadList = null;
			mUseDefaultViva = true;
			notifyDataSetChanged();
		}
	}
	
	private static class ViewHolder {
		final VivaReadAdapter adapter;
		TextView vivaReadTitle;
		TextView vivaReadNumber;
		TextView vivaReadTime;

		ViewHolder(VivaReadAdapter ada) {
			adapter = ada;
		}
	}
}
