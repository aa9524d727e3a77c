/*
 * Feeds a view with up to ten website shortcuts, taken from the caller's list or, when that list
 * is null or empty, from a fallback list built out of three parallel resource arrays. getView
 * shows a bundled drawable when the site carries a positive icon id, and otherwise loads the
 * site's icon URL through AsyncImageCache. In both cases, no-picture mode with Wi-Fi off forces
 * the default logo. setHotSitesList swaps the data and notifies observers, and itemClick writes
 * one statistic row before opening the site in the browser.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.tallalix.widget.newspage.download.model.WebSite;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class HotSitesAdapter extends BaseAdapter {
	/**
	 * getCount returns min(10, size), so a list of 15 sites shows its first 10 and a list of 4
	 * shows 4.
	 */
	private static final int MAX_ITEM_COUNT = 10;
	private Context mContext = null;
	/**
	 * True exactly while mHotsites was built by getDefaultSizesLogo; the constructor and
	 * setHotSitesList keep it in step.
	 */
	private boolean mUseDefaultLogo = false;
	private ArrayList<WebSite> mHotsites = new ArrayList<WebSite>();
	AsyncImageCache mAsyncImageCache = null;

	public final static String KEY_LOGO = "logo";
	public final static String KEY_URL = "websiteUrl";
	
	private StatisticDBHelper mstatisticDBHelper;

	@Override
	public int getCount() {
		return Math.min(MAX_ITEM_COUNT, mHotsites.size());
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself, not the WebSite; the list is reached only by index, through
		// getView and itemClick.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public HotSitesAdapter(Context context, ArrayList<WebSite> hotSites) {
		this.mContext = context;
		mAsyncImageCache = AsyncImageCache.from(mContext);
		mstatisticDBHelper = StatisticDBHelper.getInstance(context);
		// A null or empty list falls back to the resource defaults, so the adapter is empty only
		// if those arrays are.
		if (hotSites != null && hotSites.size() > 0) {
			mUseDefaultLogo = false;
			mHotsites = hotSites;
		} else {
			mUseDefaultLogo = true;
			mHotsites = getDefaultSizesLogo(mContext);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// reuse views
		if (view == null) {
			// inflate the layout
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.newspage_site_logo_item, parent, false);
			// well set up the ViewHolder
			holder = new ViewHolder();
			holder.logoImage = (ImageView) view.findViewById(R.id.site_logo_img);
			holder.logoName = (TextView) view.findViewById(R.id.site_logo_name);
			view.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) view.getTag();
		}
		WebSite webSite = mHotsites.get(position);
		// Default sites carry a bundled drawable id. A site without one, or whose resource lookup
		// fell back to -1, takes the URL branch instead.
		if (webSite.getIconId() > 0) {
			if (PreferencesUtils.getBoolean(mContext, "no_picture_mode") && !NetworkUtils.isWifiEnabled(mContext)) {
				holder.logoImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_website_logo));
			} else {
				holder.logoImage.setImageResource(webSite.getIconId());
			}
			holder.logoName.setText(webSite.getName());
		} else {
			// The icon and name are bound only while the parent holds exactly `position` children;
			// for example, position 3 binds only when the parent has 3 children, and otherwise the
			// view keeps what it showed before.
			if (parent.getChildCount() == position) {
				String iconUrl = webSite.getIconUrl();
				ImageView imgView = holder.logoImage;
				if (PreferencesUtils.getBoolean(mContext, "no_picture_mode") && !NetworkUtils.isWifiEnabled(mContext)) {
					imgView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_website_logo));
				} else {
					mAsyncImageCache.displayImage(imgView,R.drawable.newspage_default_website_logo, new NetworkImageGenerator(iconUrl, iconUrl),0, false);
				}
				holder.logoName.setText(webSite.getName());
			}
		}
		return view;
	}

	private class ViewHolder {
		ImageView logoImage;
		TextView logoName;

	}

	public ArrayList<WebSite> getDefaultSizesLogo(Context context) {
		ArrayList<WebSite> webSiteList = new ArrayList<WebSite>();
		// The three arrays are read by the same index, so both string arrays need at least as many
		// entries as the logo array, or the loop throws.
		TypedArray imgs = context.getResources().obtainTypedArray(R.array.newspage_deafault_sites_logo);
		String[] webSiteUrls = context.getResources().getStringArray(R.array.newspage_deafault_sites_url);
		String[] webSiteName = context.getResources().getStringArray(R.array.deafault_sites_name);
		int length = imgs.length();
		for (int i = 0; i < length; i++) {
			WebSite webSite = new WebSite();
			webSite.setIconId(imgs.getResourceId(i, -1));
			webSite.setWebsiteUrl(webSiteUrls[i]);
			webSite.setName(webSiteName[i]);
			webSiteList.add(webSite);
		}
		// The TypedArray is released once all ids are copied out and must not be read after this.
		imgs.recycle();
		return webSiteList;
	}

	public void setHotSitesList(ArrayList<WebSite> sitesLogo) {
		if (sitesLogo != null && sitesLogo.size() > 0) {
			mUseDefaultLogo = false;
			// Passing back the list already held would otherwise clear it just before keeping it,
			// leaving nothing to show.
			if (mHotsites != sitesLogo) {
				recycle();
			}
			mHotsites = sitesLogo;
			notifyDataSetChanged();
		} else {
			mUseDefaultLogo = true;
			// Clears the previously held list in place before it is replaced by freshly built
			// defaults.
			recycle();
			mHotsites = getDefaultSizesLogo(mContext);
			notifyDataSetChanged();
		}

	}

	/**
	 * Logs the click with fixed ids, the position and the site URL, then opens that URL; position
	 * must be below the list size.
	 */
	public void itemClick(int position, String newsVer) {
		int pos = position;
		String url = mHotsites.get(pos).getWebsiteUrl();
		Statistic statisticHotLog = new Statistic();

		statisticHotLog.setAc_id("3");
		statisticHotLog.setOp_id("0201");
		statisticHotLog.setCol_id("02");
		statisticHotLog.setPos_id(String.valueOf(pos));
		statisticHotLog.setCt(url);

		// A null version is recorded as "0".
		if (newsVer == null) {
			statisticHotLog.setVer("0");
		} else {
			statisticHotLog.setVer(newsVer);
		}

		statisticHotLog.setS_dt(System.currentTimeMillis());
		String str = LocalUtil.getStatisticDateString(statisticHotLog);
		mstatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", str, null, "001004", false);

		Utils.startBrowser(mContext, url, false);
	}

	public boolean hasData() {
		return (mHotsites != null && mHotsites.size() > 0);
	}

	public boolean isUseDefaultLogo() {
		return mUseDefaultLogo;
	}

	public void setUseDefaultLogo(boolean useDefaultLogo) {
		this.mUseDefaultLogo = useDefaultLogo;
	}

	public void recycle() {
		// Clears in place, and mHotsites is the very list handed to the constructor or
		// setHotSitesList, so the caller's list is emptied as well.
		if (mHotsites != null && mHotsites.size() > 0) {
			mHotsites.clear();
		}
	}
}
