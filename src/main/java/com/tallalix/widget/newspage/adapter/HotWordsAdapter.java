/*
 * Shows six hot-search words at a time and pages through a longer list by advancing an offset,
 * itemIndex, in refresh. When no words are supplied, the words come from a string resource array
 * and are flagged as defaults. The cell at mAdWordIndex, which stays 0, can show an ad title
 * instead: refreshAdData sets that title and setAdsWordList clears it.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.model.HotWord;
import com.tallalix.widget.newspage.view.NewsTextView;

import java.util.ArrayList;
import java.util.Map;

public class HotWordsAdapter extends BaseAdapter {

	public static final int MAX_ITEM = 6;
	private static final boolean DEBUG_REFRESH_ITEM = false;
	private Context mContext = null;
	private boolean mUseDefaultWord = false;
	private ArrayList<HotWord> mHotWords = new ArrayList<HotWord>();
	private ArrayList<Map<String, Object>> mAdWordList;
	private int itemIndex = 0;
	private int mAdWordIndex = 0;
	
	public HotWordsAdapter(Context context, ArrayList<HotWord> hotWords) {
		super();
		this.mContext = context;
		if (hotWords != null && hotWords.size() > 0) {
			mHotWords = hotWords;
			this.mUseDefaultWord = false;
			itemIndex = 0 ;
		} else {
			this.mUseDefaultWord = true;
			recycle();
			mHotWords = getDefaultWordList(mContext);
			
		}
	}

	@Override
	public int getCount() {
		// Always six cells, even with fewer words, because getDataPosition wraps; this relies on
		// mHotWords never being empty.
		return MAX_ITEM;
	}
	
	/**
	 * With itemIndex 6 and 10 words, cells 0 to 5 show words 6, 7, 8, 9, 0, 1.
	 */
	public int getDataPosition(int position){
		return (itemIndex + position) % mHotWords.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	public HotWord getItemInfo(int pos) {
		// Returns null for built-in words, so callers can tell them apart from server words.
		return mUseDefaultWord ? null : mHotWords.get(getDataPosition(pos)) ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// reuse views
		if (convertView == null) {
			// inflate the layout
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.newspage_hot_words_item, parent, false);
			holder = new ViewHolder();
			holder.hotWordText = (NewsTextView) convertView.findViewById(R.id.hot_words_text);
			holder.rightDivider = convertView.findViewById(R.id.right_divider);
			holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
			holder.topDivider = convertView.findViewById(R.id.top_divider);
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}
		// The ad cell uses the "title" entry of the first map only and never shows the new flag.
		if (mAdWordIndex == position && mAdWordList != null) {
			holder.hotWordText.setText(mAdWordList.get(0).get("title").toString());
			holder.hotWordText.setNewFlag(false);
		} else {
			HotWord mHotWord = mHotWords.get(getDataPosition(position));
			holder.hotWordText.setText(mHotWord.getTitle());
			holder.hotWordText.setNewFlag(mHotWord.isNew() == 1);
		}

		// Odd positions hide their right divider. The bottom divider is hidden for every cell.
		int column = position % 2;
		holder.bottomDivider.setVisibility(View.INVISIBLE);
		if (column == 1) {
			holder.rightDivider.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	
	public ArrayList<HotWord> getDefaultWordList(Context context) {
		ArrayList<HotWord> webSiteList = null;
		if(context != null){
			webSiteList = new ArrayList<HotWord>();
			String[] defaultHotWords = mContext.getResources().getStringArray(R.array.newspage_default_hot_words);
			for (String word : defaultHotWords) {
				HotWord hotWord = new HotWord();
				hotWord.setTitle(word);
				hotWord.setNew(0);
				webSiteList.add(hotWord);
			}
		}
		return webSiteList;
	}
	
	private class ViewHolder {
		NewsTextView hotWordText;
		View rightDivider;
		View bottomDivider;
		View topDivider;
	}

	public void setHotWordsList(ArrayList<HotWord> hotWords) {
		if (hotWords != null && hotWords.size() > 0) {
			this.mUseDefaultWord = false;
			// Clears the old list in place before switching to the new one.
			recycle();
			this.mHotWords = hotWords;
			this.notifyDataSetChanged();
		} else {
			this.mUseDefaultWord = true;
			mHotWords = getDefaultWordList(mContext);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Does nothing and returns false for default words. With 10 words, itemIndex goes 0→6 and then
	 * 6→12, each returning false. The next call finds 12 ≥ 10, resets to 0, adds 6 and returns
	 * true, so the round restarts at word 6.
	 */
	public boolean refresh() {
		boolean isRound = false ;

		if (mUseDefaultWord) {
			return isRound ;
		}
		
		if (itemIndex >= mHotWords.size()) {
			this.itemIndex = 0;
			isRound = true ;
		}
		this.itemIndex = this.itemIndex + MAX_ITEM;
		this.notifyDataSetChanged();
		
		return isRound ;
	}

	/**
	 * Paging only has new words to show when the list holds more than one page of six.
	 */
	public boolean needShowRefreshImg() {
		return (mHotWords != null && mHotWords.size() > MAX_ITEM);
	}

	public boolean hasData() {
		return (mHotWords != null && mHotWords.size() > 0);
	}

	public boolean isUseDefaultLogo() {
		return mUseDefaultWord;
	}

	public void setUseDefaultLogo(boolean useDefaultLogo) {
		this.mUseDefaultWord = useDefaultLogo;
	}

	public void recycle() {
		if (mHotWords != null && mHotWords.size() > 0) {
			mHotWords.clear();
		}
	}
	
	public void setAdsWordList() {
		mAdWordList = null;
	}
	
	/**
	 * Stores the reference without notifying, so the ad cell changes on the next redraw.
	 */
	public void refreshAdData(ArrayList<Map<String, Object>> mAdWordList) {
		this.mAdWordList = mAdWordList;
	}
}
