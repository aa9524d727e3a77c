/*
 * Header card that shows logos in an AutoScrollLoopBanner along with a settings button, and
 * records how much of the logo banner is on screen. On inflation it reads cached logo JSON, parses
 * it into HeaderLogo entries and builds the banner. OnRefresh starts a background task for fresh
 * data, and OnClearCache falls back to a single default logo. onActionUp and page switches measure
 * the banner's window position against limits given by the caller. Each full or partial sighting
 * is written as a statistic row through StatisticDBHelper.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.NewsSettingActivity;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.HeaderLogo;
import com.tallalix.widget.newspage.download.model.LogoBody;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;
import com.tallalix.widget.newspage.view.banner.AutoScrollLoopBanner;
import com.tallalix.widget.newspage.view.banner.BannerItemContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class HeaderView extends CardView {
	
	private HeaderLogo mHeaderLogo;
	private ImageView mSettingButton;
	private static final String KEY_SEARCHENGINE = "key_searchengine";
	private static final String KEY_LOGO = "key_logo";
	/**
	 * The measured banner height, refreshed on each layout; it is 0 until the first layout, which
	 * narrows the visible range in checkLogoIsVisible.
	 */
	private int headerLogoHeight;

	/**
	 * The list currently shown; only showNewsLogo sets it, and only with a non-empty list, so the
	 * size - 1 lookups on it stay in range.
	 */
	private ArrayList<HeaderLogo> mHeaderLogoList;

	private AsyncTask<Boolean, Object, HashMap<String, Object>> mHeadAsyncTask;

	/**
	 * The bottom limit and status-bar height from the last onActionUp or onResumeData; page
	 * switches reuse them.
	 */
	int mLogoBottom;
	int mLogoStateBarHeight;

	static final String TAG = HeaderView.class.getSimpleName();

	Context mContext = null;

	AutoScrollLoopBanner mLogoBinner = null;

	AdViewVisibleState mLogoVisibleState;


	int[] mLogoLocation = new int[2];

	StatisticDBHelper mStatisticDBHelper;

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mStatisticDBHelper = StatisticDBHelper.getInstance(mContext);
	}

	/**
	 * Example: with a height of 200, a bottom of 1000 and a bar of 50, a window y of 150 gives
	 * 100; that is above 0 and 300 is under 1000, so FULLVISIBLE. A y of 20 gives -30, which is in
	 * range but not above 0, so HALFVISIBLE. A y of 1100 gives 1050, past the bottom, so
	 * INVISIBLE.
	 */
	final void checkLogoIsVisible(int mLogoBottom , int mLogoStateBarHeight) {
		mLogoBinner.getLocationInWindow(mLogoLocation);

		int topDistance = mLogoLocation[1] - mLogoStateBarHeight;
		if (topDistance > -headerLogoHeight && topDistance < mLogoBottom) {
			if (topDistance > 0
					&& (topDistance + headerLogoHeight < mLogoBottom)) {
				mLogoVisibleState = AdViewVisibleState.FULLVISIBLE;
			} else {
				mLogoVisibleState = AdViewVisibleState.HALFVISIBLE;
			}
		} else {
			mLogoVisibleState = AdViewVisibleState.INVISIBLE;
		}
	}

	/**
	 * Builds a Statistic with fixed action and position ids, the logo URL, the flag and the
	 * current time. It stores the string form in the statistic table and then records the state.
	 */
	final void saveLogoVisibaleInfo(AdViewVisibleState state, String flag,
			String logoUrl) {
		Statistic statistic = new Statistic();
		statistic.setAc_id("4");
		statistic.setPos_id("001");
		statistic.setAd(logoUrl);
		statistic.setF(flag);//{看到上半部分:0，看到全部:1}
		statistic.setS_dt(System.currentTimeMillis());
		String logoStatic = LocalUtil.getStatisticDateString(statistic);
		mStatisticDBHelper.insertToDb(mContext,"newspage_statistic_info",logoStatic,null,"001004",false);
		mLogoVisibleState = state;
	}

	/**
	 * Left empty, so adding this card to the container does not call onFirstRefresh; the base
	 * onFinishInflate still does.
	 */
	@Override
	public void OnAddCard() {
		
	}
	
	@Override
	public void OnClearCache() {
		super.OnClearCache();
		mHeaderLogoList = null;
		showNewsLogo(null);
	}
	
	@Override
	public void OnRefresh(String path) {
		Log.i(TAG, "refresh HeaderView!");
		if (mSettingButton != null) {
			mSettingButton.setVisibility(Settings.isUserManager() ?  View.VISIBLE : View.GONE);
		}
		
		// Only one logo task runs at a time: the previous one is cancelled before a new one starts
		// on the shared thread pool.
		if(mHeadAsyncTask != null){
			mHeadAsyncTask.cancel(true);
		}
		HeaderView$GetOnlineSearchEngineAndLogoData mSearchEngineLogoAsyncTask = new HeaderView$GetOnlineSearchEngineAndLogoData(this);
		mHeadAsyncTask = mSearchEngineLogoAsyncTask;
		mSearchEngineLogoAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void OnRemoveCard() {

	}


	public void addNewsLogo(String picUrl, String clickUrl) {
        addNewsLogo(picUrl,clickUrl,null);
	}

    /**
     * An empty URL gives the default logo with no tag, click URL or listener. Otherwise the
     * container gets tag 1, the click URL and a click handler, and a passed drawable is used in
     * place of the default resource.
     */
    public void addNewsLogo(String picUrl, String clickUrl,Drawable bitmapDrawable) {
		BannerItemContainer bic = null;
		if(TextUtils.isEmpty(picUrl)){
			bic = initBinner(R.drawable.newspage_default_logo);
		}else{
            if(bitmapDrawable != null ){
                bic = initBinner(picUrl,bitmapDrawable,true);
            }else{
                bic = initBinner(picUrl,R.drawable.newspage_default_logo,false);
            }
			bic.setTag(Integer.valueOf(1));
			bic.setClickUrl(clickUrl);
			bic.setOnClickListener(new HeaderView$OnBannerClickListener(this));
		}
		bic.setBackgroundDrawable(null);
		mLogoBinner.addView(bic);
		// The banner is reset to its first page after each logo is added.
		mLogoBinner.setCurrentPage(0);
	}
	
	@Override
	public void onActionUp(int mLogoBottom , int mLogoStateBarHeight) {
		super.onActionUp(mLogoBottom,mLogoStateBarHeight);

		this.mLogoBottom = mLogoBottom;
		this.mLogoStateBarHeight = mLogoStateBarHeight;

		checkLogoIsVisible(mLogoBottom, mLogoStateBarHeight);

		// The statistic uses the click URL of the last logo in the list, or an empty string when
		// no list is set.
		String logoUrl = "";
		if(mHeaderLogoList != null){
			logoUrl = mHeaderLogoList.get(mHeaderLogoList.size() - 1).getClickUrl();
		}

		// An INVISIBLE state records nothing.
		if(mLogoVisibleState == AdViewVisibleState.FULLVISIBLE){
			saveLogoVisibaleInfo(AdViewVisibleState.FULLVISIBLE, "1", logoUrl);
		}else if(mLogoVisibleState == AdViewVisibleState.HALFVISIBLE){
			saveLogoVisibaleInfo(AdViewVisibleState.HALFVISIBLE, "0", logoUrl);
		}
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLogoBinner = (AutoScrollLoopBanner) findViewById(R.id.logo_banner);
		mLogoBinner.setBannerCanScroll(false);
		mSettingButton = (ImageView) findViewById(R.id.newspage_setting_btn);
		mSettingButton.setVisibility(Settings.isUserManager() ?  View.VISIBLE : View.GONE);
		mSettingButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewsSettingActivity.class);
				// the launcher hosts the page in a package context, not an Activity
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		// Cached logo data drives the first display, so logos appear before any refresh finishes.
		String logoServerJson = DownloadUtils.getCardViewData("widget_logo");
		// A local list; the field of the same name is set only inside showNewsLogo.
		ArrayList<HeaderLogo> mHeaderLogoList = null;
		if(!TextUtils.isEmpty(logoServerJson)){
			DownloadInfo mDownloadInfo = ResultUtils.splitNewsLogoServerData(logoServerJson);
			if(mDownloadInfo != null){
				LogoBody mLogoBinnerBody = (LogoBody) mDownloadInfo.getBodyInfo();
				if(mLogoBinnerBody != null){
					mHeaderLogoList = mLogoBinnerBody.getLogoList();
				}

			}
		}
		showNewsLogo(mHeaderLogoList);

	}
	
	@Override
	public void onFirstRefresh() {
		super.onFirstRefresh();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The height is read after layout, once measurement has happened, for use in
		// checkLogoIsVisible.
		headerLogoHeight = mLogoBinner.getMeasuredHeight();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mLogoBinner != null) {
			mLogoBinner.stopAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mLogoBinner != null) {
			mLogoBinner.startAutoScroll();
		}
	}
	
	@Override
	public void onResumeData(int mLogoBottom,
			int mLogoStateBarHeight) {
		super.onResumeData(mLogoBottom, mLogoStateBarHeight);
		this.mLogoBottom = mLogoBottom;
		this.mLogoStateBarHeight = mLogoStateBarHeight;
	}
	
	public void showNewsLogo(ArrayList<HeaderLogo> mHeaderLogoList){
		if (mHeaderLogoList != null && mHeaderLogoList.size() > 0) {
			mLogoBinner.stopAutoScroll();
			int childCount = mLogoBinner.getChildCount();
			// The current children's drawables are kept by index, so new entry i can show old
			// child i's image; entries past the old count get none.
			ArrayList<Drawable> mDrawableList = new ArrayList<Drawable>();
			for (int i=0;i<childCount;i++){
				BannerItemContainer container = (BannerItemContainer)mLogoBinner.getChildAt(i);
				Log.i(TAG,"container.getLogoView().getDrawable() = " + container.getLogoView().getDrawable());
				mDrawableList.add(container.getLogoView().getDrawable());
			}
			int drawableListLength = mDrawableList.size();

			mLogoBinner.removeAllViews();
			for (int i=0;i<mHeaderLogoList.size();i++) {
				HeaderLogo mHeaderLogo = mHeaderLogoList.get(i);
				addNewsLogo(mHeaderLogo.getImageUrl(), mHeaderLogo.getClickUrl(),i < drawableListLength ? mDrawableList.get(i) : null);
			}
			mDrawableList.clear();
			// Auto-scroll restarts only when the card is not paused.
			if(!paused){
				mLogoBinner.startAutoScroll();
			}
			this.mHeaderLogoList = mHeaderLogoList;

			// A new list is recorded at once if the banner was last seen fully or partly, using
			// the new last logo's click URL.
			if(mLogoVisibleState == AdViewVisibleState.FULLVISIBLE){
				saveLogoVisibaleInfo(AdViewVisibleState.FULLVISIBLE, "1",mHeaderLogoList.get(mHeaderLogoList.size() - 1).getClickUrl());
			}else if(mLogoVisibleState == AdViewVisibleState.HALFVISIBLE){
				saveLogoVisibaleInfo(AdViewVisibleState.HALFVISIBLE, "0",mHeaderLogoList.get(mHeaderLogoList.size() - 1).getClickUrl());
			}

		} else {
			// For a null or empty list, the banner holds only the default logo, and the field
			// keeps its earlier value.
			mLogoBinner.stopAutoScroll();
			mLogoBinner.removeAllViews();
			addNewsLogo("", "");
		}
		// Each page switch measures visibility again but writes no statistic.
		mLogoBinner.setPageSwitchListener(new AutoScrollLoopBanner.OnPageSwitchListener() {
			@Override
			public void switchPage(int position) {
				checkLogoIsVisible(mLogoBottom ,mLogoStateBarHeight);
			}
		});
	}

}
