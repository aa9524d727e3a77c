/*
 * Runs a card that lists recommended apps in a grid above a rotating banner image, fills both from
 * hot-apps data loaded in the background, and requests native ads for the grid and the banner.
 * GetOnlineHotAppsData reads the stored card copy on the first refresh or fetches from the server
 * otherwise, then hands the app list to updateHotApps and the banner list to updateHotAppImageView
 * on the main thread. Ad requests go through mHandler, which builds a NativeAds object for each
 * request; the grid ad result reaches updateHotAppAd, and HotBannerNativeAdsListener stores the
 * banner result. Scroll callbacks supply the visible bottom and status bar height, from which the
 * grid's first-row visibility is classified, and an impression row is written when that level
 * changes. Clicks on the header, footer, banner and grid items open content, rotate the banner and
 * write statistic rows.
 */
package com.tallalix.widget.newspage.view;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenvezo.sdk.NativeAds;
import com.fenvezo.sdk.NativeAdsListener;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.adapter.HotAppsAdapter;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.HotApp;
import com.tallalix.widget.newspage.download.model.HotAppBanner;
import com.tallalix.widget.newspage.download.model.HotAppBody;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;
import com.tallalix.widget.newspage.utils.Utils;
import com.tallalix.widget.newspage.view.banner.AutoScrollLoopBanner;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HotAppsView extends CardView implements View.OnClickListener {
    /**
     * Message codes handled by mHandler; each getServer...AdsData call removes any pending message
     * with its code before sending a new one, so at most one request of each kind is queued.
     */
    private static final int APP_REFRESH_CODE = 1;
    private static final int APP_BANNER_REFRESH_CODE = 5;
    private static final String AD_SLOT_ID = "YOUR_AD_SLOT_ID";
    private long actionupFristTime;
    private long actionupLastTime;
    private int appBannerHeight;
    /**
     * Measured grid height, refreshed in onLayout; half of it is the tolerance used by
     * checkGridViewFirstRowIsVisible.
     */
    private int appGridAdHeight;
    private ArrayList<HotApp> hotApp;
    private AdViewVisibleState mAdBannerVisibleState;
    private AdViewVisibleState mAdGridVisibleState;
    /**
     * Visibility level for which an impression was last recorded; onActionUp logs only when the
     * current level differs from it, and updateHotAppAd re-logs at this level for a new ad list.
     */
    private AdViewVisibleState mAdGridVisibleStateSave;
    /**
     * Visible bottom and status bar height from the latest onActionUp or onResumeData, reused by
     * updateHotAppAd when an ad arrives outside a scroll callback.
     */
    private int mSbottom;
    private int mStateBarHeight;
    private View mHotAppsBody = null;
    private CardHeaderChangeView mHotAppsHeader = null;
    private CardFooterView mHotAppsFooter = null;
    private AutoScrollLoopBanner mHotAppsBanner = null;
    private GridView mHotAppsGrid = null;

    private HotAppsAdapter mHotAppsAdapter = null;
    /**
     * Banners shown in mHotAppImageView, holding the list passed to updateHotAppImageView;
     * OnHeadClick rotates through it and OnClearCache empties it.
     */
    private ArrayList<HotAppBanner> mHotAppBanners;
    private int mBannerAdIndex = 0;
    private ExecutorService mReportThreadPool = Executors.newFixedThreadPool(1);
    private boolean mIsSendingNotify = false;
    private int mAppsRequstIndecx = 0;
    private int mHotBannerHeight;
    private int mHotBannerWidth;
    NativeAds mHotAppsNativeAds;
    ArrayList<Map<String, Object>> mHotAppsNativeAdsList;
    boolean isHotAppsNativeAdsComplete = true;
    NativeAds mHotBannerNativeAds;
    ArrayList<Map<String, Object>> mHotBannerNativeAdsList;
    boolean isHotBannerNativeAdsComplete = true;
    /**
     * Reused buffer for getLocationInWindow; index 1 receives the grid's top in window
     * coordinates.
     */
    int[] mLocation = new int[2];
    private int mWidth;
    private int mHeight;
    private ImageView mHotAppImageView;
    /**
     * Index of the next banner to show; after updateHotAppImageView or OnHeadClick the banner on
     * screen sits at mHotAppImageIndex - 1, which onClick relies on.
     */
    private int mHotAppImageIndex = 0;
    /**
     * Gate for ad requests and ad clearing in getServerHotAppsAdsData and
     * getServerHotBannerAdsData; while false, those methods do nothing.
     */
    private boolean isAdShow = false;
    private boolean mEnabled = true;
    /**
     * Created during field initialisation, which runs after the superclass constructor, so it
     * receives whatever mContext the superclass set there.
     */
    private StatisticDBHelper mStatisticDBHelper = StatisticDBHelper.getInstance(mContext);


    public HotAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Banner size in pixels: the card body banner height, and the display width minus twice
        // the right body padding.
        mHotBannerHeight = context.getResources().getDimensionPixelSize(
                R.dimen.newspage_hot_apps_card_body_banner_height);
        mHotBannerWidth = DownloadUtils.getDisplayWidth() - 2 * context.getResources().getDimensionPixelSize(R.dimen.newspage_hot_apps_card_body_padding_right);
        mWidth = context.getResources().getDimensionPixelOffset(R.dimen.newspage_hot_apps_card_banner_width);
        mHeight = context.getResources().getDimensionPixelOffset(R.dimen.newspage_hot_apps_card_banner_height);
    }

    // Classifies how much of the grid's first row lies between the status bar and the visible bottom.
    private void checkGridViewFirstRowIsVisible(int mSbottom, int mStateBarHeight) {
        mHotAppsGrid.getLocationInWindow(mLocation);
        // Top of the grid measured from below the status bar; it goes negative once the grid has
        // scrolled up under the bar.
        int angLocation = mLocation[1] - mStateBarHeight;

        // Worked example with a grid height of 400 (tolerance 200) and mSbottom 1000: a top of 100
        // gives 100 + 200 = 300 < 1000, so FULLVISIBLE; a top of -30 passes the outer test but
        // fails the > 0 test, so HALFVISIBLE; a top of -250 or 1000 gives INVISIBLE.
        if (angLocation > -(appGridAdHeight / 2) && angLocation < mSbottom) {
            if (angLocation > 0 && angLocation + (appGridAdHeight / 2) < mSbottom) {
                mAdGridVisibleState = AdViewVisibleState.FULLVISIBLE;
            } else {
                mAdGridVisibleState = AdViewVisibleState.HALFVISIBLE;
            }
        } else {
            mAdGridVisibleState = AdViewVisibleState.INVISIBLE;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the view, and requests are built on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Builds a new grid ad request; its listener stores the single parsed ad as a
                // one-element list, records the impression with the SDK and passes the list to
                // updateHotAppAd.
                case APP_REFRESH_CODE: {
                    if (isAdShow) {
                        NativeAdsListener hotAppsListener = new NativeAdsListener() {
                            @Override
                            public void onAdFailed(JSONObject arg0) {
                                // A failed request only marks completion; any earlier
                                // mHotAppsNativeAdsList stays in place.
                                isHotAppsNativeAdsComplete = true;
                            }

                            @Override
                            public void onAdReady(JSONObject arg0) {
                                mHotAppsNativeAdsList = new ArrayList<Map<String, Object>>();
                                mHotAppsNativeAdsList.add(ResultUtils.splitNativeAdsServerData(mHotAppsNativeAds));
                                mHotAppsNativeAds.setAdImpression();
                                isHotAppsNativeAdsComplete = true;
                                updateHotAppAd(mHotAppsNativeAdsList);
                            }
                        };
                        // The listener reads mHotAppsNativeAds, so this field must refer to the
                        // request that fires the callback.
                        mHotAppsNativeAds = new NativeAds(mContext, AD_SLOT_ID, hotAppsListener);
                    }
                    break;
                }
                case APP_BANNER_REFRESH_CODE: {
                    if (isAdShow) {
                        // The banner listener writes its results back into this view's fields
                        // rather than updating any view directly.
                        NativeAdsListener hotBannerListener = new HotBannerNativeAdsListener(HotAppsView.this);
                        mHotBannerNativeAds = new NativeAds(mContext, AD_SLOT_ID, hotBannerListener);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    private void getServerHotAppsAdsData() {
        // When the ad switch is off, the locally held ad data is cleared.
        if (isAdShow) {
            // A request is queued only when the ad switch equals 1 and both other Settings checks
            // pass; removing first collapses repeated calls into one pending message.
            if (Settings.getShowAdswitch() == 1 && Settings.needShowAdsData() && Settings.isShowAllCard()) {
                mHandler.removeMessages(APP_REFRESH_CODE);
                Message msg = mHandler.obtainMessage();
                msg.what = APP_REFRESH_CODE;
                mHandler.sendMessage(msg);

            } else {
                mHandler.removeMessages(APP_REFRESH_CODE);
                // The adapter is cleared and redrawn only when ad data was held, so repeated calls
                // with ads off do nothing further.
                if (mHotAppsNativeAdsList != null) {
                    mHotAppsNativeAdsList = null;
                    mHotAppsAdapter.setAdsList();
                    mHotAppsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Mirrors getServerHotAppsAdsData for the banner ad, except that turning ads off only drops a
     * pending request and keeps mHotBannerNativeAdsList.
     */
    private void getServerHotBannerAdsData() {
        if (isAdShow) {
            if (Settings.getShowAdswitch() == 1 && Settings.needShowAdsData() && Settings.isShowAllCard()) {
                mHandler.removeMessages(APP_BANNER_REFRESH_CODE);
                Message msg = mHandler.obtainMessage();
                msg.what = APP_BANNER_REFRESH_CODE;
                mHandler.sendMessage(msg);
            } else {
                mHandler.removeMessages(APP_BANNER_REFRESH_CODE);
            }
        }
    }

    /**
     * Writes a click row with the banner position and app id, storing "0" when the version is
     * null.
     */
    private void saveBannerClickInfo(final int position, final int refId) {
        Statistic statisticInfo = new Statistic();
        statisticInfo.setAc_id("3");
        statisticInfo.setOp_id("0501");
        statisticInfo.setCol_id("05");
        statisticInfo.setPos_id("0");
        statisticInfo.setPos_id_2(String.valueOf(position));
        statisticInfo.setCt(String.valueOf(refId));
        if (getVersion() == null) {
            statisticInfo.setVer("0");
        } else {
            statisticInfo.setVer(getVersion());
        }
        statisticInfo.setS_dt(System.currentTimeMillis());
        String content = LocalUtil.getStatisticDateString(statisticInfo);
        mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", content, null, "001004", false);
    }

    /**
     * Writes an impression row flagged 1 for the ad at position and marks FULLVISIBLE as recorded.
     * The map must hold non-null id, account and title values, because toString is called on each;
     * the ad name is the account, else the title, else empty.
     */
    private void saveGridViewFullVisibaleInfo(final ArrayList<Map<String, Object>> mAdsList, final int position) {
        Statistic statisticInfo = new Statistic();
        statisticInfo.setAc_id("4");
        statisticInfo.setPos_id("105");
        statisticInfo.setAd(mAdsList.get(position).get("id").toString());
        if (!TextUtils.isEmpty(mAdsList.get(position).get("account").toString())) {
            statisticInfo.setAd_n(mAdsList.get(position).get("account").toString());
        } else if (!TextUtils.isEmpty(mAdsList.get(position).get("title").toString())) {
            statisticInfo.setAd_n(mAdsList.get(position).get("title").toString());
        } else {
            statisticInfo.setAd_n("");
        }
        statisticInfo.setF(String.valueOf(1));
        statisticInfo.setS_dt(System.currentTimeMillis());
        String content = LocalUtil.getStatisticDateString(statisticInfo);
        mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", content, null, "001004", false);

        mAdGridVisibleStateSave = AdViewVisibleState.FULLVISIBLE;
    }

    /**
     * Writes the same row as saveGridViewFullVisibaleInfo with the flag 0, and marks HALFVISIBLE
     * as recorded.
     */
    private void saveGridViewHalfVisibaleInfo(final ArrayList<Map<String, Object>> mAdsList, final int position) {
        Statistic statisticInfo = new Statistic();
        statisticInfo.setAc_id("4");
        statisticInfo.setPos_id("105");
        statisticInfo.setAd(mAdsList.get(position).get("id").toString());
        if (!TextUtils.isEmpty(mAdsList.get(position).get("account").toString())) {
            statisticInfo.setAd_n(mAdsList.get(position).get("account").toString());
        } else if (!TextUtils.isEmpty(mAdsList.get(position).get("title").toString())) {
            statisticInfo.setAd_n(mAdsList.get(position).get("title").toString());
        } else {
            statisticInfo.setAd_n("");
        }
        statisticInfo.setF(String.valueOf(0));
        statisticInfo.setS_dt(System.currentTimeMillis());
        String content = LocalUtil.getStatisticDateString(statisticInfo);
        mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", content, null, "001004", false);
        mAdGridVisibleStateSave = AdViewVisibleState.HALFVISIBLE;
    }

    /**
     * Pushes new ad data into the grid, then re-records an impression for item 0 at the level last
     * recorded, so a replaced ad is counted if the grid had already been seen; with no level
     * recorded yet, nothing is written. Does nothing before the adapter exists. The visibility
     * check here only refreshes mAdGridVisibleState from the stored bounds.
     */
    final void updateHotAppAd(ArrayList<Map<String, Object>> mAdsList) {
        if (mHotAppsAdapter != null) {
            mHotAppsAdapter.refreshAdData(mAdsList);
            mHotAppsAdapter.notifyDataSetChanged();
            checkGridViewFirstRowIsVisible(mSbottom, mStateBarHeight);
            if (mAdGridVisibleStateSave == AdViewVisibleState.FULLVISIBLE) {
                saveGridViewFullVisibaleInfo(mAdsList, 0);
            } else if (mAdGridVisibleStateSave == AdViewVisibleState.HALFVISIBLE) {
                saveGridViewHalfVisibaleInfo(mAdsList, 0);
            }
        }
    }

    /**
     * Shows the first banner and leaves mHotAppImageIndex at 1, so the next OnHeadClick shows the
     * second. A null or empty list changes nothing, keeping any banners already shown.
     */
    final void updateHotAppImageView(ArrayList<HotAppBanner> hotAppBanner) {
        if (hotAppBanner != null && hotAppBanner.size() > 0) {
            mHotAppImageIndex = 0;
            String picturePath = hotAppBanner.get(mHotAppImageIndex).getImageUrl();
            // Network images load unless no-picture mode is on without Wi-Fi; in that case the
            // default banner drawable is shown.
            if (!PreferencesUtils.getBoolean(mContext, "no_picture_mode") || NetworkUtils.isWifiEnabled(mContext)) {
                mAsyncImageCache.displayImage(mHotAppImageView, R.drawable.newspage_default_banner_img,
                        new AsyncImageCache.NetworkImageGenerator(picturePath, picturePath), 10, false);
            } else {
                mHotAppImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_banner_img));
            }
            mHotAppImageIndex++;
            mHotAppBanners = hotAppBanner;
        }
    }

    /**
     * The first call creates the adapter, even for a null list. After that, a null list from a
     * failed load replaces the data only if the adapter has none, so a failed refresh keeps the
     * apps already shown. Ends by requesting a grid ad.
     */
    final void updateHotApps(ArrayList<HotApp> result) {
        if (mHotAppsAdapter == null) {
            mHotAppsAdapter = new HotAppsAdapter(getContext(), result);
            mHotAppsGrid.setAdapter(mHotAppsAdapter);
        } else {
            if (result == null) {
                if (!mHotAppsAdapter.hasData()) {
                    mHotAppsAdapter.setHotWordsList(result);
                }
            } else {
                mHotAppsAdapter.setHotWordsList(result);
            }
        }
        hotApp = result;
        // The header's refresh icon follows the adapter's needShowRefreshImg.
        if (mHotAppsAdapter.needShowRefreshImg()) {
            mHotAppsHeader.setRefreshImageVisiblity(View.VISIBLE);
        } else {
            mHotAppsHeader.setRefreshImageVisiblity(View.INVISIBLE);
        }
        getServerHotAppsAdsData();
    }

	@Override
	public void OnClearCache() {
		super.OnClearCache();
		if (mHotAppsAdapter != null) {
			mHotAppsAdapter.setHotWordsList(null);
			mHotAppsHeader.setRefreshImageVisiblity(View.INVISIBLE);
		}
        if (mHotAppBanners != null) {
            mHotAppBanners.clear();
            mHotAppImageIndex = 0;
            mHotAppImageView.setImageDrawable(getResources().getDrawable(R.drawable.newspage_default_banner));
        }
	}

	@Override
	public void OnFooterClick() {
		super.OnFooterClick();
        ComponentName cn = new ComponentName("com.obtezo.market",
                "com.obtezo.market.Splash");
        Intent intent = new Intent();
        intent.setComponent(cn);
        Utils.startActivitySafely(mContext, intent,"HotAppsViewOnFooterClick" , mDownloadAppRunnable);
		Statistic statisticInfo = new Statistic();
		statisticInfo.setAc_id("3");
		statisticInfo.setOp_id("0504");
		statisticInfo.setCol_id("05");
		if (getVersion() == null) {
			statisticInfo.setVer("0");
		} else {
			statisticInfo.setVer(getVersion());
		}
		statisticInfo.setS_dt(System.currentTimeMillis());
		String content = LocalUtil.getStatisticDateString(statisticInfo);
		mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", content, null,
				"001004", false);
	}

	@Override
	public void OnHeadClick() {
		super.OnHeadClick();
		if (mHotAppsAdapter != null) {
			mHotAppsAdapter.refresh(getVersion());
            if (mHotAppBanners != null && mHotAppBanners.size() > 0) {
                // Wraps the rotation: with 3 banners, an index of 3 resets to 0, banner 0 is shown
                // and the index becomes 1.
                if (mHotAppImageIndex > mHotAppBanners.size() - 1) {
                    mHotAppImageIndex = 0;
                }
                String picturePath = mHotAppBanners.get(mHotAppImageIndex).getImageUrl();
                if (!PreferencesUtils.getBoolean(mContext, "no_picture_mode") || NetworkUtils.isWifiEnabled(mContext)) {
                    mAsyncImageCache.displayImage(mHotAppImageView, R.drawable.newspage_default_banner_img,
                            new AsyncImageCache.NetworkImageGenerator(picturePath, picturePath), 10, false);
                } else {
                    mHotAppImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_banner_img));
                }
                mHotAppImageIndex++;
            }
			getServerHotAppsAdsData();
			getServerHotBannerAdsData();
		}
	}

	@Override
	public void OnRefresh(String version) {
		super.OnRefresh(version);
		if (version == null) {
			if (mAsyncTask != null) {
				mAsyncTask.cancel(true);
			}
			mAsyncTask = new GetOnlineHotAppsData();
			mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
		}
	}

	@Override
	public void OnRemoveCard() {
		// Drops a pending grid ad request; a queued banner ad request stays in the handler.
		super.OnRemoveCard();
		mHandler.removeMessages(APP_REFRESH_CODE);
	}

	@Override
	public void onActionUp(int mSbottom, int mStateBarHeight) {
		super.onActionUp(mSbottom, mStateBarHeight);
		this.mSbottom = mSbottom;
		this.mStateBarHeight = mStateBarHeight;
		checkGridViewFirstRowIsVisible(mSbottom, mStateBarHeight);
		if (mHotAppsNativeAdsList != null && mHotAppsNativeAdsList.size() > 0) {
			if (mAdGridVisibleState == AdViewVisibleState.FULLVISIBLE &&
					mAdGridVisibleStateSave != AdViewVisibleState.FULLVISIBLE) {
				saveGridViewFullVisibaleInfo(mHotAppsNativeAdsList, 0);
			} else if (mAdGridVisibleState == AdViewVisibleState.HALFVISIBLE &&
					mAdGridVisibleStateSave != AdViewVisibleState.HALFVISIBLE) {
				saveGridViewHalfVisibaleInfo(mHotAppsNativeAdsList, 0);
			}
		}
	}

    AlertDialog mDownloadAppWarningDialog;
    /**
     * Fallback passed to startActivitySafely and to the adapter's itemClick; it replaces any
     * showing warning dialog with a new one whose OK button starts the app download.
     */
    Runnable mDownloadAppRunnable = new Runnable() {
        public void run() {
            if (mDownloadAppWarningDialog != null
                    && mDownloadAppWarningDialog.isShowing())
                mDownloadAppWarningDialog.dismiss();
            mDownloadAppWarningDialog = new AlertDialog.Builder(mContext)
                    .setTitle(mContext
                            .getString(R.string.newspage_download_app_warning_title))
                    .setMessage(
                            mContext.getString(R.string.newspage_download_market_warning_message))
                    .setPositiveButton(
                            mContext.getString(R.string.newspage_dialog_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Utils.downloadApp(mContext, "http://qrscan.example/pro");
                                }
                            })
                    .setNegativeButton(
                            mContext.getString(R.string.newspage_dialog_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            // A TYPE_SYSTEM_ALERT window lets the dialog show from a non-Activity context; that
            // window type needs the system alert window permission.
            mDownloadAppWarningDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mDownloadAppWarningDialog.show();
        }
    };

    @Override
    public void onAppsChanged() {
        super.onAppsChanged();
        if (mHotAppsAdapter != null && mDownloadInfo != null) {
            ArrayList<HotApp> result = (ArrayList<HotApp>) ((HotAppBody) mDownloadInfo.getBodyInfo()).getHotApps().clone();
            if (result != null && result.size() > 0) {
                ResultUtils.filterInstalledApps(mContext, result);
                mHotAppsAdapter.setHotWordsList(result);
            }
        }
    }

    @Override
	public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.newspage_hotapp_banner_image:
            {
                if (mHotAppBanners != null && mHotAppBanners.size() > 0) {

                    // The banner on screen sits at mHotAppImageIndex - 1, because each display
                    // advances the index after showing.
                    int refId = mHotAppBanners.get(mHotAppImageIndex - 1).getApkId();

					Intent intent = new Intent("com.obtezo.appDetailInfo");
					// NEW_TASK is required when starting an activity from a non-Activity context;
					// CLEAR_TOP removes activities above an existing instance of the target.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("refId", refId);
					intent.putExtra("from_path","TydLauncher");
					 Utils.startActivitySafely(mContext, intent, refId, mDownloadAppRunnable);
                    saveBannerClickInfo(mHotAppImageIndex - 1, refId);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHotAppsBody = findViewById(R.id.card_body);
        mHotAppsHeader = (CardHeaderChangeView) findViewById(R.id.card_header_change);
        mHotAppsHeader.mChangeTitleText.setText(R.string.newspage_hot_apps_title);
        mHotAppsFooter = (CardFooterView) findViewById(R.id.card_footer);
        mHotAppsFooter.mTitleText.setText(R.string.newspage_hot_apps_footer_title);
        mHotAppImageView = (ImageView) findViewById(R.id.newspage_hotapp_banner_image);
        mHotAppImageView.setImageDrawable(getResources().getDrawable(R.drawable.newspage_default_banner));
        mHotAppImageView.setOnClickListener(this);
        mHotAppsBody = findViewById(R.id.card_body);
        mHotAppsGrid = (GridView) findViewById(R.id.newspage_hot_apps_grid);
        mHotAppsGrid.setOnItemClickListener(this);
    }

    public void setCardEnable(boolean isEnabled) {
    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new GetOnlineHotAppsData();
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (mHotAppsAdapter != null) {
            mHotAppsAdapter.itemClick(position, this.getVersion(),mDownloadAppRunnable);
            Log.i("version", "version = " + this.getVersion());
        }
    }

    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		appGridAdHeight = mHotAppsGrid.getMeasuredHeight();
	}

    @Override
    public void onPause() {
        super.onPause();
        getServerHotAppsAdsData();
        getServerHotBannerAdsData();
    }
    @Override
    public void onResume() {
        // Without Wi-Fi the method returns before reloading and before setting isConnected. With
        // Wi-Fi, a server reload runs only when Settings reports it is time to refresh.
        super.onResume();
        if(!NetworkUtils.isWifiEnabled(mContext)) {
            return;
        }
        if(Settings.getTimeToRefresh()){
            if( mAsyncTask != null ) {
                mAsyncTask.cancel(true);
            }
            mAsyncTask = new GetOnlineHotAppsData();
            mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
        }
        isConnected = true;
    }

    @Override
	public void onResumeData(int mSbottom, int mStateBarHeight) {
		super.onResumeData(mSbottom, mStateBarHeight);
		this.mSbottom = mSbottom;
		this.mStateBarHeight = mStateBarHeight;
	}

    boolean isConnected;
    @Override
    public void onWifiStateChanged(boolean isConnected) {
        super.onWifiStateChanged(isConnected);
        this.isConnected = isConnected;
        if(isConnected) {
            getServerHotAppsAdsData();
            getServerHotBannerAdsData();
        }else{
            mHandler.removeMessages(APP_REFRESH_CODE);
            mHandler.removeMessages(APP_BANNER_REFRESH_CODE);
            if (NetworkUtils.isNetworkConnected(mContext)) {
                getServerHotAppsAdsData();
                getServerHotBannerAdsData();
            }
        }
    }

    /**
     * Background loader whose Boolean argument picks the source: true reads the stored card copy,
     * false fetches from the server.
     */
    public class GetOnlineHotAppsData extends AsyncTask<Boolean, Void, DownloadInfo> {

        public GetOnlineHotAppsData()
        {
            super();
        }

        @Override
        protected DownloadInfo doInBackground(Boolean... isFirst){
            DownloadInfo downloadInfo = null;

            try {
                String result = null;
                if(isFirst[0]){
                    result = DownloadUtils.getCardViewData("hot_apps");
                } else {
                    result = NetworkUtils.getStringFromServer(141205);
                }
                // A server result is saved as the new stored copy only when it parses to a
                // non-null DownloadInfo, so an unparseable response never replaces it.
                if(!TextUtils.isEmpty(result)){
                    downloadInfo = ResultUtils.splitHotAppsServerData(result);
                    if (!isFirst[0] && downloadInfo != null) {
                        DownloadUtils.saveCardViewData(result, "hot_apps");
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Null when reading, fetching or parsing fails or the result is empty; onPostExecute
            // then keeps the existing content.
            return downloadInfo;
        }

        @Override
        protected void onPostExecute(DownloadInfo result){

            super.onPostExecute(result);
            ArrayList<HotApp> hotApps = null;
            ArrayList<HotAppBanner> hotAppBanners = null;
            // On null, both update calls receive null, so the grid keeps its existing apps and the
            // banner is left unchanged.
            if(result != null) {
                HotAppBody hotAppBody = (HotAppBody) result.getBodyInfo();
                // The clone keeps the cached body's list unfiltered for onAppsChanged.
                hotApps = (ArrayList<HotApp>) hotAppBody.getHotApps().clone();
                ResultUtils.filterInstalledApps(HotAppsView.this.mContext, hotApps);
                hotAppBanners = hotAppBody.getHotAppBanners();
                HotAppsView.this.mDownloadInfo = result;
                Log.i("version", "result version = " + HotAppsView.this.mDownloadInfo.getBodyInfo().getVersion());
            }
            HotAppsView.this.updateHotApps(hotApps);
            HotAppsView.this.updateHotAppImageView(hotAppBanners);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

}
