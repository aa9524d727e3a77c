/*
 * Shows one native ad from the fenvezo SDK in a card, either as a banner image or as an icon with
 * title and description, and writes statistics rows recording how much of the banner is on screen.
 * Loading runs as a Handler loop: getServerCardAdsData posts CARD_REFRESH_CODE when the settings
 * switches allow ads. Each message starts a NativeAds request unless one is still pending, and
 * reschedules itself 30 seconds later while connected and not paused. onAdReady turns the ad into
 * a one-entry map list and redraws the card. Visibility is worked out from the banner's window
 * position, using the bottom and status bar height given to onResumeData or onActionUp. Cancel,
 * pause and card removal drop the pending message, which stops the loop.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.NativeAds;
import com.fenvezo.sdk.NativeAdsListener;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 展示速咨联盟广告view
 */
public class CardAdsView extends CardView {

    /**
     * The loop's only message code; removing pending copies before each send keeps at most one
     * refresh queued.
     */
    private final static int CARD_REFRESH_CODE = 1;

    private TextView mTitleText;
    private TextView mDescriptionText;
    private ImageView mIconImageView;
    private RelativeLayout mCardAdRelativeLayout;
    private LinearLayout mCardAdGraphiLayout;
    private AdViewVisibleState mAdCardBannerVisibleState;
    private int mCardBannerAdWidth;
    private int mCardBannerAdHeight;
    private int mBottom;
    private int mStateBarHeight;
    private ImageView mCardImageView = null;
    private ImageButton mCardCancel;
    private ExecutorService mReportThreadPool = Executors.newFixedThreadPool(1);
    private boolean mIsSendingNotify = false;
    /**
     * The list last drawn by updateCardImageView.
     */
    ArrayList<Map<String, Object>> mList;
    /**
     * The last visibility state written to statistics; it goes back to INVISIBLE when the banner
     * leaves the screen, so the next appearance is logged again.
     */
    private AdViewVisibleState mAdcardState = null;
    private int[] mLocation=new int[2];
    private int cardBannerHeight;
    StatisticDBHelper mStatisticDBHelper;

    public CardAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载速咨联盟统计资源
        mStatisticDBHelper = StatisticDBHelper.getInstance(context);
        mAsyncImageCache = AsyncImageCache.from(context);
        // Pixel height of the banner body, used as the banner's extent in checkCardIsVisible.
        cardBannerHeight = context.getResources().getDimensionPixelSize(R.dimen.newspage_card_ad_body_height);
    }

    /**
     * True while no NativeAds request is outstanding; cleared when one is created and set again by
     * onAdReady or onAdFailed, so timer ticks during a load do not start overlapping requests.
     */
    boolean isCardViewNativeAdsComplete=true;
    /**
     * Example with cardBannerHeight 200, bottom 1000, stateBarHeight 50: window y 300 gives
     * position1 250, and 250 > 0 and 450 < 1000, so FULLVISIBLE; y 1100 gives 1050 >= 1000, so
     * INVISIBLE; y 0 gives -50, which is above -200 but not above 0, so HALFVISIBLE.
     */
    private void checkCardIsVisible(int bottom, int stateBarHeight) {
        mCardImageView.getLocationInWindow(mLocation);
        int position1= mLocation[1] - stateBarHeight;
        if (position1 <= -cardBannerHeight || position1 >= bottom) {
            // 4 卡片广告banner部分完全不可见
            mAdCardBannerVisibleState = AdViewVisibleState.INVISIBLE;
            // Only the fully hidden case resets mAdcardState; the visible branches leave it for
            // the save methods to set.
            mAdcardState = AdViewVisibleState.INVISIBLE;
        } else {
            if (position1 > 0 && (position1 + cardBannerHeight) < bottom) {
                // 2 卡片广告banner部分完全可见
                mAdCardBannerVisibleState = AdViewVisibleState.FULLVISIBLE;
            } else {
                // 3 卡片广告bannber部分半可见
                mAdCardBannerVisibleState = AdViewVisibleState.HALFVISIBLE;
            }
        }
    }

    /**
     * 获取速咨联盟卡片广告内容
     */
    private void getServerCardAdsData() {
        Log.i("adroisdk","getShowAdswitch="+Settings.getShowAdswitch()+",isShowAllCard="+Settings.isShowAllCard());
        // Ads load only when the show switch equals 1 and both other settings checks pass.
        if (Settings.getShowAdswitch()==1 && Settings.needShowAdsData() && Settings.isShowAllCard()) {//显示广告
            Log.i("adroisdk","getServerCardAdsData show");
            mHandler.removeMessages(CARD_REFRESH_CODE);
            Message msg = mHandler.obtainMessage();
            msg.what = CARD_REFRESH_CODE;
            mHandler.sendMessage(msg);
        }else {
            Log.i("adroisdk","getServerCardAdsData disshow");
            mHandler.removeMessages(CARD_REFRESH_CODE);
            // The card is hidden here only if an ad was loaded at some point, since
            // mCardNativeAdsList stays null until the first onAdReady.
            if(mCardNativeAdsList!=null)
            {
                setVisibility(GONE);
            }
        }
    }
    ArrayList<Map<String, Object>> mCardNativeAdsList;
    NativeAds mCardNativeAds;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CARD_REFRESH_CODE:
                    // If the previous request has not finished, no new one is made, but the
                    // rescheduling below still runs, so the loop keeps ticking.
                    if(isCardViewNativeAdsComplete)
                    {
                        AdSize mSize = new AdSize(9);
                        mSize.setWidth(800);
                        mSize.setHeight(120);
                        mCardNativeAds = new NativeAds(mContext, "YOUR_FENVEZO_SLOT_ID", mSize);//banner卡片速咨联盟广告id
                        isCardViewNativeAdsComplete = false;
                        mCardNativeAds.setListener(new NativeAdsListener(){
                            @Override
                            public void onAdFailed(JSONObject arg0) {
                                Log.i("adroisdk","onAdFailed");
                                isCardViewNativeAdsComplete = true;
                            }

                            @Override
                            public void onAdReady(JSONObject adsdata) {
                                // A fresh one-entry list replaces the old one on every ready ad;
                                // onActionUp reads this field.
                                mCardNativeAdsList=new ArrayList<Map<String,Object>>();
                                Map<String, Object> mapData = ResultUtils.splitNativeAdsServerData(mCardNativeAds);
                                mCardNativeAdsList.add(mapData);
                                Log.i("adroisdk","cardid:"+mCardNativeAds.getId()+" ,cardtitle:"+mCardNativeAds.getTitle()+" ,cardappname:"+mCardNativeAds.getAppName()+" ,carddesc:"+mCardNativeAds.getDesc1()+" ,cardurl:"+mCardNativeAds.getImgUrl()+"  ,logo:"+mCardNativeAds.getLogoUrl());
                                updateCardImageView(mCardNativeAdsList);
                                // The impression is reported only while the card has not been
                                // dismissed.
                                if (isAddCardAd) {
                                    mCardNativeAds.setAdImpression();
                                }
                                isCardViewNativeAdsComplete = true;
                            }
                        });
                    }
                    // Rescheduling needs isConnected and not paused, so a load started with
                    // isConnected false runs once and does not loop. 30*1000 ms is 30 seconds.
                    if(isConnected&&!paused){
                        mHandler.removeMessages(CARD_REFRESH_CODE);
                        Message msg1 = mHandler.obtainMessage();
                        msg1.what = CARD_REFRESH_CODE;
                        mHandler.sendMessageDelayed(msg1, 30*1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 更新卡片广告ui
     */
    final void updateCardImageView(ArrayList<Map<String, Object>> mList) {
        // isAddCardAd is false after cancel, so ads that arrive later are not drawn.
        if (isAddCardAd && null != mList && mList.size() > 0) {
            // An empty title selects the image layout with no background; any title selects the
            // icon and text layout with the card background.
            if (TextUtils.isEmpty(mList.get(0).get("title").toString())) {
                mCardAdRelativeLayout.setBackgroundDrawable(null);
                showImageAdView(mList);
            } else {
                mCardAdRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.newspage_card_ad_bg));
                showTextIconAdView(mList);
            }
            this.mList = mList;
            setVisibility(View.VISIBLE);
            // Uses the bottom and status bar height last stored by onResumeData.
            checkCardIsVisible(mBottom, mStateBarHeight);
            if (getVisibility() == View.VISIBLE) {
                // 2 卡片广告banner部分完全可见
                if (mAdCardBannerVisibleState == AdViewVisibleState.FULLVISIBLE) {
                    // Unlike onActionUp, this logs without comparing against mAdcardState, so each
                    // newly drawn ad is logged once for its current state.
                    saveCardAdBannerFullVisableInfo(mList);
                }// 3 卡片广告bannber部分半可见
                else if (mAdCardBannerVisibleState == AdViewVisibleState.HALFVISIBLE) {
                    saveCardAdBannerHalfVisableInfo(mList);
                }
            }
        }
    }


    @Override
    public void OnRefresh(String url) {
        super.OnRefresh(url);
        // Only a null url starts ad loading; other urls are passed to the superclass and nothing
        // more.
        if(null==url){
            isAddCardAd=true;
            getServerCardAdsData();
        }
    }

    @Override
    public void OnRemoveCard() {
        super.OnRemoveCard();
        // Drops the pending tick so a removed card stops requesting ads.
        mHandler.removeMessages(CARD_REFRESH_CODE);
    }

    @Override
    public void onActionUp(int bottom, int stateBarHeight) {
        super.onActionUp(bottom, stateBarHeight);
        // Uses the positions from this gesture. A row is written only when the state differs from
        // mAdcardState: staying fully visible across several scrolls logs once, and moving from
        // full to half logs one half row.
        checkCardIsVisible(bottom, stateBarHeight);
        if (getVisibility() == View.VISIBLE&&mCardNativeAdsList!=null&&mCardNativeAdsList.size()>0) {
            // 2 卡片广告banner部分完全可见
            if (mAdCardBannerVisibleState == AdViewVisibleState.FULLVISIBLE && mAdcardState != AdViewVisibleState.FULLVISIBLE) {
                saveCardAdBannerFullVisableInfo(mCardNativeAdsList);
            }// 3 卡片广告bannber部分半可见
            else if (mAdCardBannerVisibleState == AdViewVisibleState.HALFVISIBLE && mAdcardState != AdViewVisibleState.HALFVISIBLE) {
                saveCardAdBannerHalfVisableInfo(mCardNativeAdsList);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCardAdRelativeLayout = (RelativeLayout) findViewById(R.id.newspage_id_card_banner);
        mCardImageView = (ImageView) findViewById(R.id.newspage_card_ad_banner);
        mCardCancel = (ImageButton) findViewById(R.id.newspage_card_ad_cancel);
        mIconImageView =(ImageView)findViewById(R.id.newspage_card_ad_graphi_image);
        mTitleText =(TextView)findViewById(R.id.newspage_card_ad_graphi_title);
        mDescriptionText=(TextView)findViewById(R.id.newspage_card_ad_graphi_desription);
        mCardAdGraphiLayout=(LinearLayout)findViewById(R.id.newspage_card_ad_graphi);
        // Hidden until an ad is ready.
        setVisibility(GONE);
        mCardCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                // Clearing isAddCardAd also stops onResume from restarting the loop and stops
                // updateCardImageView from showing ads, until a refresh with a null url or
                // onFirstRefresh sets it true again.
                isAddCardAd=false;
                mHandler.removeMessages(CARD_REFRESH_CODE);
            }
        });

    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();
        isAddCardAd=true;
        getServerCardAdsData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh loop while paused. onResume starts it again.
        mHandler.removeMessages(CARD_REFRESH_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
                // Only sets isConnected to true; it goes false only through onWifiStateChanged.
                if (NetworkUtils.isWifiEnabled(mContext)) {
            isConnected=true;
        }
        // The loop restarts only if the card was not dismissed.
        if (isAddCardAd) {
            getServerCardAdsData();
        }

    }

    @Override
    public void onResumeData(int bottom, int stateBarHeight) {
        super.onResumeData(bottom, stateBarHeight);
        // Stored for the visibility check in updateCardImageView.
        this.mBottom = bottom;
        this.mStateBarHeight = stateBarHeight;
    }
    boolean isConnected;
    @Override
    public void onWifiStateChanged(boolean isConnected) {
        super.onWifiStateChanged(isConnected);
        this.isConnected = isConnected;
        // On wifi connect the loop restarts. On wifi loss the loop is stopped, and if another
        // network is still connected one more request is made; with isConnected now false, that
        // request is not rescheduled.
        if(isConnected)
        {
            getServerCardAdsData();
        }else {
            mHandler.removeMessages(CARD_REFRESH_CODE);
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                return;
            }
            getServerCardAdsData();
        }
    }

    /**
     * True after onFirstRefresh or a refresh with a null url, false after the cancel button.
     */
    boolean isAddCardAd;

    /**
     * 收集速咨广告展示信息，目前仅支持banner广告展示信息
     * f 1全展示，0半展示
     *
     */

    private void saveCardAdBannerFullVisableInfo(ArrayList<Map<String, Object>> list) {


        // Writes a full-display row: ac_id 4, pos_id 102, f 1, the ad id and current time. The
        // name comes from account, else title, else an empty string.
        Statistic mStatistic = new Statistic();
        mStatistic.setAc_id("4");
        mStatistic.setPos_id("102");
        mStatistic.setAd(list.get(0).get("id").toString());
        if (!TextUtils.isEmpty(list.get(0).get("account").toString())) {
            mStatistic.setAd_n(list.get(0).get("account").toString());
        } else {
            if (!TextUtils.isEmpty(list.get(0).get("title").toString())) {
                mStatistic.setAd_n(list.get(0).get("title").toString());
            } else {
                mStatistic.setAd_n("");
            }
        }
        mStatistic.setF(String.valueOf(1));
        mStatistic.setS_dt(System.currentTimeMillis());
        String data = LocalUtil.getStatisticDateString(mStatistic);

                // Written straight into the newspage_statistic_info table with code 001004.
                mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", data, null,
                "001004", false);
        // Recording the state lets onActionUp skip writing the same full-visible row again.
        mAdcardState = AdViewVisibleState.FULLVISIBLE;
    }

    /**
     * 收集速咨广告展示信息，目前仅支持banner广告展示信息
     * f 1全展示，0半展示
     *
     */

    private void saveCardAdBannerHalfVisableInfo(ArrayList<Map<String, Object>> list) {

        // Same row as the full-display case except f is 0.
        Statistic mStatistic = new Statistic();
        mStatistic.setAc_id("4");
        mStatistic.setPos_id("102");
        mStatistic.setAd(list.get(0).get("id").toString());
        if (!TextUtils.isEmpty(list.get(0).get("account").toString())) {
            mStatistic.setAd_n(list.get(0).get("account").toString());
        } else {
            if (!TextUtils.isEmpty(list.get(0).get("title").toString())) {
                mStatistic.setAd_n(list.get(0).get("title").toString());
            } else {
                mStatistic.setAd_n("");
            }
        }
        mStatistic.setF(String.valueOf(0));
        mStatistic.setS_dt(System.currentTimeMillis());
                String data = LocalUtil.getStatisticDateString(mStatistic);

        //此处采用直接写表处理
                mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", data, null,
                "001004", false);
        // Recording the state lets onActionUp skip writing the same half-visible row again.
        mAdcardState = AdViewVisibleState.HALFVISIBLE;
    }


    /**
     * 显示图片广告
     */
    private void showImageAdView(ArrayList<Map<String, Object>> list) {
        mCardImageView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the hidden layout keeps its space in the card.
        mCardAdGraphiLayout.setVisibility(View.INVISIBLE);
        String mCardUrl = list.get(0).get("img").toString();//banner图片地址
        // The network image loads unless no-picture mode is on and wifi is off; in that case the
        // default drawable is shown.
        if (!PreferencesUtils.getBoolean(mContext, "no_picture_mode") || NetworkUtils.isWifiEnabled(mContext)) {
            mAsyncImageCache.displayImage(mCardImageView, R.drawable.newspage_default_card_ad,
                    new AsyncImageCache.NetworkImageGenerator(mCardUrl, mCardUrl), 4, false);
        } else {
            mCardImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_card_ad));
        }
        // A new listener is made on each draw, so it captures the ad current at that moment.
        mCardImageView.setOnClickListener(new OnBannerClickListener());

    }


    /**
     * 显示软文广告
     */
    private void showTextIconAdView(ArrayList<Map<String, Object>> list) {
        mCardImageView.setVisibility(View.INVISIBLE);
        mCardAdGraphiLayout.setVisibility(View.VISIBLE);
        String mCardUrl = list.get(0).get("logo").toString();
        // An empty logo url hides the icon.
        if (!TextUtils.isEmpty(mCardUrl)) {
            mIconImageView.setVisibility(View.VISIBLE);
            if (!PreferencesUtils.getBoolean(mContext, "no_picture_mode") || NetworkUtils.isWifiEnabled(mContext)) {
                mAsyncImageCache.displayImage(mIconImageView, R.drawable.newspage_default_card_icom,
                        new AsyncImageCache.NetworkImageGenerator(mCardUrl, mCardUrl), 4, false);
            } else {
                mIconImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newspage_default_card_icom));
            }
        } else {
            mIconImageView.setVisibility(View.GONE);
        }
        // The title falls back to appname and the description falls back to desc1; each text view
        // is hidden when both values are empty.
        if (!TextUtils.isEmpty(list.get(0).get("title").toString())) {
            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.setText(list.get(0).get("title").toString());
        } else {
            if (!TextUtils.isEmpty(list.get(0).get("appname").toString())) {
                mTitleText.setVisibility(View.VISIBLE);
                mTitleText.setText(list.get(0).get("appname").toString());
            } else {
                mTitleText.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(list.get(0).get("desc").toString())) {
            mDescriptionText.setVisibility(View.VISIBLE);
            mDescriptionText.setText(list.get(0).get("desc").toString());
        } else {
            if (!TextUtils.isEmpty(list.get(0).get("desc1").toString())) {
                mDescriptionText.setVisibility(View.VISIBLE);
                mDescriptionText.setText(list.get(0).get("desc1").toString());
            } else {
                mDescriptionText.setVisibility(View.GONE);
            }
        }
        mCardAdGraphiLayout.setOnClickListener(new OnBannerClickListener());
    }


    /**
     * banner广告点击事件监听
     */
    class OnBannerClickListener implements OnClickListener {

        /**
         * Captured when the listener is built, inside onAdReady, so a click reports to the ad that
         * was drawn even after a later request replaces mCardNativeAds.
         */
        private final NativeAds mShownAds = mCardNativeAds;

        @Override
        public void onClick(final View v) {
            // This listener is attached only to these two views, and both report the same click.
            if (v == mCardImageView) {
                mShownAds.setAdClick();//adroi速咨联盟广告点击事件上报
            } else if (v == mCardAdGraphiLayout) {
                mShownAds.setAdClick();//adroi速咨联盟广告点击事件上报
            }
        }
    }

}
