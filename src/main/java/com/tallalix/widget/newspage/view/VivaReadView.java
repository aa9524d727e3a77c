/*
 * Shows a news card with a scrollable article list and a single banner that cycles through several
 * banners, filled from data that GetOnlineVivaReadData reads from a local cache or fetches from a
 * server. The task parses the text off the UI thread, and its onPostExecute passes the article
 * list to updateVivaRead and the banners to updateVivaReadImageView. The banner list and
 * mVivaImageIndex are shared by the banner update, the header click and the banner click, so the
 * index always points one past the banner on screen. onFinishInflate must run before any update,
 * since every other method uses the views it looks up. Each user action also writes one statistic
 * record through StatisticDBHelper.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.adapter.VivaReadAdapter;
import com.tallalix.widget.newspage.download.AsyncImageCache.NetworkImageGenerator;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.VivaRead;
import com.tallalix.widget.newspage.download.model.VivaReadBanner;
import com.tallalix.widget.newspage.download.model.VivaReadBody;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class VivaReadView extends CardView implements View.OnClickListener {
	private CardHeaderChangeView mVivaReadHeader = null;
	private CardFooterView mVivaReadFooter = null;
	private ListView mVivaReadListView = null;
	private RelativeLayout mVivaReadLayout = null;
	private VivaReadAdapter mVivaReadAdapter = null;;
	private boolean mEnabled = true;
	private RelativeLayout mVivaReadBody;
	
	/**
	 * Target size in pixels, read from dimension resources, that every banner image request asks
	 * for.
	 */
	private int width, height;

	private ImageView mVivaImageView;
	private TextView mVivaBannerTitle = null;
	private ArrayList<VivaReadBanner> mVivaImageListBanners;
	/**
	 * Index of the next banner to show; after a banner is displayed it is incremented, so the
	 * banner on screen is at mVivaImageIndex - 1.
	 */
	private int mVivaImageIndex = 0;
	Context mContext; 
	private StatisticDBHelper mStatisticDBHelper;
	
	public VivaReadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		width = mContext.getResources().getDimensionPixelOffset(
				R.dimen.newspage_hot_apps_card_banner_width);
		height = mContext.getResources().getDimensionPixelOffset(
				R.dimen.newspage_hot_apps_card_banner_height);
		mStatisticDBHelper = StatisticDBHelper.getInstance(context);
	}

	/**
	 * A null or empty list leaves the adapter, the card state and the stored preferences unchanged.
	 */
	final void updateVivaRead(ArrayList<VivaRead> list) {
		if (list != null && list.size() > 0) {
			if (mVivaReadAdapter == null) {
				mVivaReadAdapter = new VivaReadAdapter(mContext, list);
				mVivaReadListView.setAdapter(mVivaReadAdapter);
			} else {
				mVivaReadAdapter.setVivaReadList(list);
			}

			setCardEnable(true);
			// Keeps the id and time of the last article in the list; for a list of three articles
			// these come from list.get(2).
			PreferencesUtils.putString(mContext, "viva_list_id", list.get(list.size()-1).getArticleId());
			PreferencesUtils.putLong(mContext, "viva_list_time", list.get(list.size()-1).getArticleTime());
		}

	}
	
	final void updateVivaReadImageView(ArrayList<VivaReadBanner> banner) {
		if (banner != null && banner.size() > 0) {
			
			// Reverses the hiding done by the empty-list branch below, so a later non-empty result
			// brings the banner back.
			if (this.mVivaReadLayout.getVisibility() == View.GONE) {
				this.mVivaReadLayout.setVisibility(View.VISIBLE);
			}
			// A new banner list always starts from its first entry, whatever position the previous
			// list had reached.
			mVivaImageIndex = 0;
			String imgUrl = banner.get(mVivaImageIndex).getImageBannerUrl();
			Log.i("vivaread", "EXTRA_NO_PICTURE_MODE = " + PreferencesUtils.getBoolean(mContext, "no_picture_mode"));
			// With no-picture mode on and Wi-Fi off, shows the bundled default drawable and sends
			// no network request for the image.
			if (PreferencesUtils.getBoolean(mContext, "no_picture_mode") && (!NetworkUtils.isWifiEnabled(mContext))) {
				this.mVivaImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_banner_img));
				Log.i("vivaread", "setImageDrawable");
			}else {
				Log.i("vivaread", "NetworkImageGenerator");
				this.mAsyncImageCache.displayImage(this.mVivaImageView, R.drawable.newspage_default_banner_img,
						width, height,
						new NetworkImageGenerator(imgUrl, imgUrl), 10, false);
			}
			this.mVivaBannerTitle.setText(banner.get(mVivaImageIndex).getArticleBannerTitle());
			// Leaves the index at 1 after the first banner, so the next header click shows the
			// second banner and a banner click opens the first.
			mVivaImageIndex++;
		
			// Saved only after the first banner is drawn; the header and banner clicks read this
			// list later.
			mVivaImageListBanners = banner;
		} else {
			if (this.mVivaReadLayout.getVisibility() == View.VISIBLE) {
				this.mVivaReadLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void OnClearCache() {
		super.OnClearCache();
		if (mVivaReadAdapter != null) {
			// Empties the list in place and hides the card, but only if an adapter was ever
			// created.
			mVivaReadAdapter.setVivaReadList(null);
			setCardEnable(false);
		}
		if(mVivaImageListBanners != null) {
			// Resetting to 0 together with clear() means the next header click finds an empty list
			// and skips the banner code.
			mVivaImageIndex = 0;
			mVivaImageListBanners.clear();
		}
	}

	@Override
	public void OnFooterClick() {
		super.OnFooterClick();
		StringBuilder sb = new StringBuilder();
		// Adds the device id, Build.MODEL and the OS release to the query; the other keys are sent
		// with empty values.
		sb.append("http://news-service.example:8282/viva/more?did=").append(Utils.getImei(mContext)).
		append("&dpid=").
		append("&mac=").
		append("&verdor_id=").
		append("&model=").
		append(Build.MODEL).
		append("&osv=").
		append(Build.VERSION.RELEASE).
		append("&carrier=0");
		Utils.startBrowser(mContext, sb.toString(), false);
		
		//Statistic data
		Statistic data = new Statistic();
		data.setAc_id("3");
		data.setOp_id("0804");
		data.setCol_id("08");
		// A null version is logged as "0" so the record always has a version field; every
		// statistic method in this class does the same.
		if (getVersion() == null)
			data.setVer("0");
		else
			data.setVer(getVersion());
		data.setS_dt(System.currentTimeMillis());
		String text = LocalUtil.getStatisticDateString(data);
		mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", text, null, "001004", false);
	}
	
	@Override
	public void OnHeadClick() {
		super.OnHeadClick();
		if(mVivaReadAdapter != null)
			mVivaReadAdapter.refresh();
		
		// Advances the banner only when a non-empty list is held; the statistic record below is
		// written either way.
		boolean mIsLegal = (mVivaImageListBanners != null) && (mVivaImageListBanners.size() > 0);
		if(mIsLegal) {
			// Wraps around: with three banners the index runs 1, 2, then 3 becomes 0, so repeated
			// clicks cycle 0, 1, 2, 0, ...
			if(mVivaImageIndex > mVivaImageListBanners.size()-1)
				mVivaImageIndex = 0;
			String imgUrl = mVivaImageListBanners.get(mVivaImageIndex).getImageBannerUrl();
			if(PreferencesUtils.getBoolean(mContext, "no_picture_mode") && (!NetworkUtils.isWifiEnabled(mContext))) {
				this.mVivaImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_banner_img));
			}else { 
				this.mAsyncImageCache.displayImage(this.mVivaImageView, R.drawable.newspage_default_banner_img,
					width, height,
					new NetworkImageGenerator(imgUrl, imgUrl), 10, false);
			}
			this.mVivaBannerTitle.setText(mVivaImageListBanners.get(mVivaImageIndex).getArticleBannerTitle());
			mVivaImageIndex++;
		}
		//Statistic data
		Statistic data = new Statistic();
		data.setAc_id("3");
		data.setOp_id("0801");
		data.setCol_id("08");
		if (getVersion() == null)
			data.setVer("0");
		else
			data.setVer(getVersion());
		data.setS_dt(System.currentTimeMillis());
		String text = LocalUtil.getStatisticDateString(data);
		mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", text, null, "001004", false);
	}

	@Override
	public void OnRefresh(String errorInfo) {
		super.OnRefresh(errorInfo);
		// Starts a server fetch only when the refresh reported no error.
		if (errorInfo == null) {
			// Cancelling the task still in flight means, under AsyncTask rules, that its
			// onPostExecute is not called, so an older result cannot overwrite a newer one.
			if (mAsyncTask != null) {
				mAsyncTask.cancel(true);
			}

			mAsyncTask = new GetOnlineVivaReadData(this);
			// false selects the server download path in doInBackground.
			mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.viva_banner_image) {
			boolean mIsLegal = (mVivaImageListBanners != null) && (mVivaImageListBanners.size() > 0);
			if(mIsLegal) {
				// mVivaImageIndex - 1 is the banner currently shown, because each display step
				// increments the index after drawing.
				String mClickUrl = mVivaImageListBanners.get(mVivaImageIndex-1).getClickBannerUrl();
				Utils.startBrowser(mContext, mClickUrl, false);
				//Statistic data
				Statistic data = new Statistic();
				data.setAc_id("3");
				data.setOp_id("0802");
				data.setCol_id("08");
				data.setPos_id("0");
				// The secondary position is the 0-based index of the shown banner.
				data.setPos_id_2(String.valueOf(mVivaImageIndex-1));
				if (getVersion() == null)
					data.setVer("0");
				else
					data.setVer(getVersion());
				data.setCt(mVivaImageListBanners.get(mVivaImageIndex-1).getArticleBannerTitle());
				data.setS_dt(System.currentTimeMillis());
				String text = LocalUtil.getStatisticDateString(data);
				mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", text, null, "001004", false);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mVivaReadHeader = (CardHeaderChangeView) findViewById(R.id.card_header_change);
		mVivaReadHeader.mChangeTitleText.setText(R.string.newspage_viva_read_title);
		mVivaReadFooter = (CardFooterView) findViewById(R.id.card_footer);
		mVivaReadFooter.mTitleText.setText(R.string.newspage_viva_read_footer_title);
		mVivaReadListView = (ListView) findViewById(R.id.viva_read_grid);
		mVivaReadListView.setOnItemClickListener(this);
		
		this.mVivaImageView= (ImageView) findViewById(R.id.viva_banner_image);
		this.mVivaImageView.setOnClickListener(this);
		this.mVivaReadLayout = (RelativeLayout) findViewById(R.id.viva_read_banner);
		this.mVivaBannerTitle = (TextView) findViewById(R.id.banner_title);
		
		mVivaReadBody = (RelativeLayout) findViewById(R.id.card_body);

		// mEnabled starts true, so this call really flips it and hides the body and footer; if it
		// started false, setCardEnable would return at once and leave them visible.
		setCardEnable(false);
	}

	@Override
	public void onFirstRefresh() {
		super.onFirstRefresh();

		if (mAsyncTask != null) {
			mAsyncTask.cancel(true);
		}

		mAsyncTask = new GetOnlineVivaReadData(this);
		// true reads the cached string instead of the network, so the first display needs no
		// connection.
		mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		super.onItemClick(adapterView, view, position, id);

		VivaRead info = mVivaReadAdapter.getItemInfo(position);
		if (info != null && info.getClickUrl() != null && !TextUtils.isEmpty(info.getClickUrl())) {
			String url = info.getClickUrl();
			Utils.startBrowser(mContext, url, false);
			
			//Statistic data
			Statistic data = new Statistic();
			data.setAc_id("3");
			data.setOp_id("0803");
			data.setCol_id("08");
			// Logged as 1-based: the first row gives "1".
			data.setPos_id(String.valueOf(position+1));
			data.setCt(info.getArticleTitle());
			if (getVersion() == null)
				data.setVer("0");
			else
				data.setVer(getVersion());
			data.setS_dt(System.currentTimeMillis());
			String text = LocalUtil.getStatisticDateString(data);
			mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", text, null, "001004", false);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes from the server on resume only when Wi-Fi is on and
		// Settings.getTimeToRefresh() returns true.
		if (NetworkUtils.isWifiEnabled(mContext)) {
			if (Settings.getTimeToRefresh()) {
				if (mAsyncTask != null) {
					mAsyncTask.cancel(true);
				}

				mAsyncTask = new GetOnlineVivaReadData(this);
				mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
			}
		}
	}

	@Override
	public void onWifiStateChanged(boolean enable) {
		super.onWifiStateChanged(enable);
	}

	public void setCardEnable(boolean enable) {
		// Works only when the state changes, so repeated calls with the same value do not touch
		// the views.
		if (mEnabled != enable) {
			mEnabled = enable;

			if (mEnabled) {
				mVivaReadBody.setVisibility(View.VISIBLE);
				mVivaReadFooter.setVisibility(View.VISIBLE);
			} else {
				mVivaReadBody.setVisibility(View.GONE);
				mVivaReadFooter.setVisibility(View.GONE);
			}

			mVivaReadHeader.setCardHeaderEnable(enable);
			// The refresh icon is made visible in both states, so the user can still tap the
			// header to reload a disabled card.
			mVivaReadHeader.setRefreshImageVisiblity(View.VISIBLE);
		}
	}

	// Loads the viva read data from the local cache (true) or from the server (false).
	public static class GetOnlineVivaReadData extends AsyncTask<Boolean, Void, DownloadInfo> {
		/**
		 * Held for the whole life of the task; doInBackground reads its context and onPostExecute
		 * writes its fields.
		 */
		final VivaReadView view;

		public GetOnlineVivaReadData(VivaReadView view) {
			this.view = view;
		}

		@Override
		protected DownloadInfo doInBackground(Boolean... params) {
			DownloadInfo vivaReadDownloadInfo = null;

			try {
				String serverString = null;
				// params[0] true reads the cached copy under the "viva_read" key; false downloads
				// with a fixed app id.
				if (params[0]) {
					serverString = DownloadUtils.getCardViewData("viva_read");
				} else {
					final int appId = 200605;
					serverString = NetworkUtils.getVivaReadFromServer(view.mContext, appId);
				}

				Log.i("VivaReadView", "VivaReadView serverString:" + serverString);
				if (!TextUtils.isEmpty(serverString)) {
					vivaReadDownloadInfo = ResultUtils.splitVivaReadServerData(serverString);
					// Saves only responses that parsed, so a failed download never overwrites the
					// last good cached copy.
					if (!params[0] && vivaReadDownloadInfo != null) {
						DownloadUtils.saveCardViewData(serverString, "viva_read");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Null when the text was empty, did not parse, or an exception was caught and printed.
			return vivaReadDownloadInfo;
		}

		@Override
		protected void onPostExecute(DownloadInfo downloadInfo) {
			super.onPostExecute(downloadInfo);

			ArrayList<VivaRead> vivaReadList = null;
			ArrayList<VivaReadBanner> listBanners = null;
			// mDownloadInfo is replaced only by a result that parsed, so a failed load keeps the
			// previous one.
			if (downloadInfo != null) {
				VivaReadBody vivaReadBody = (VivaReadBody) downloadInfo.getBodyInfo();
				vivaReadList = vivaReadBody.getVivaReadList();
				listBanners = vivaReadBody.getVivaReadBannerList();
				view.mDownloadInfo = downloadInfo;
			}

			// On a failed load both lists are null: updateVivaRead then changes nothing, while
			// updateVivaReadImageView hides the banner layout.
			view.updateVivaRead(vivaReadList);
			view.updateVivaReadImageView(listBanners);
		}
	}
}
