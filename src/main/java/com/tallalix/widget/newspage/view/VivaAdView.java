/*
 * Card that shows one ad image, hidden until ads arrive. onFirstRefresh and onResume start
 * GetVivaAdsTask and OnRefresh starts GetVivaUpdateTask, each only when isShowVivaAd is set and
 * the three Settings ad checks pass; the task in mAsyncTask is cancelled before a new one starts.
 * The finished task calls updateADs, which draws the first ad, reports an impression through
 * ShowVivaAdsTask and wires the image so a tap opens the ad target and reports a click through
 * ClickVivaAdsTask.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.model.VivaAD;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

/**
 * Viva ad
 *
 */

public class VivaAdView extends CardView {

    private ImageView mVivaADImage;

    /**
     * Only the latest impression and click tasks are kept; starting a new one cancels the previous
     * one.
     */
    ShowVivaAdsTask showTask;
    ClickVivaAdsTask clickTask;
    Context mContext;
    private boolean isConnected;
    private boolean isShowVivaAd = false;
    /**
     * Time in milliseconds of the last load started from onResume; 0 lets the first resume load.
     */
    private long saveInitAdsTime = 0l;

    public VivaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();

           if(isShowVivaAd)
           {
        if (Settings.getShowAdswitch() == 1 && Settings.needShowAdsData()
                && Settings.isShowAllCard()) {
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
            }
            mAsyncTask = new GetVivaAdsTask(this);
            mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
        } else {
            // When ads are switched off in Settings the card stays hidden.
            setVisibility(View.GONE);
        }
          }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mVivaADImage = (ImageView) findViewById(R.id.viva_ad_image);

        setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

           if(isShowVivaAd)
           {
        if (NetworkUtils.isWifiEnabled(mContext)) {
            if (Settings.getShowAdswitch() == 1
                    && Settings.needShowAdsData()
                    && Settings.isShowAllCard()) {
                long curTime = System.currentTimeMillis();
                // Limits resume loads to one per 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; for
                // example, resuming two hours after the last load starts nothing.
                if (curTime - saveInitAdsTime > 24 * 60 * 60 * 1000) {
                    saveInitAdsTime = curTime;
                    if (mAsyncTask != null) {
                        mAsyncTask.cancel(true);
                    }
                    mAsyncTask = new GetVivaAdsTask(this);
                    mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            false);
                }
            }
        } else {
            // Without Wi-Fi the card is hidden, even if an ad is already shown.
            setVisibility(View.GONE);
        }
        isConnected = true;
          }
    }

    /**
     * Does nothing for a null or empty list, so the card keeps its last state. Only the first ad
     * is drawn; its image URL is the base path joined with the content file name, and in
     * no-picture mode the default icon is used instead.
     */
    final void updateADs(final ArrayList<VivaAD> ads) {
        if (ads != null && ads.size() > 0) {
            setVisibility(View.VISIBLE);
            final VivaAD ad = ads.get(0);
            String vivaPic = ad.getBasePath() + ad.getContent().getFileName();

            final String vivaTarget = ad.getTarget();
            if (!PreferencesUtils.getBoolean(mContext, "no_picture_mode")) {
                mAsyncImageCache
                        .displayImage(
                                mVivaADImage,
                                R.drawable.newspage_default_video_icon,
                                ad.getWidth(),
                                ad.getHeight(),
                                new AsyncImageCache.NetworkImageGenerator(vivaPic,
                                        vivaPic), 0, false);
            } else {
                mVivaADImage
                        .setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.newspage_default_video_icon));
            }

            if (showTask != null) {
                showTask.cancel(true);
            }
            showTask = new ShowVivaAdsTask(this);
            // Every call reports a new impression, including refreshes from OnRefresh.
            showTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ads);

            // The listener captures this ads list, so a tap reports the click for the ads drawn by
            // this call; a later updateADs replaces the listener.
            mVivaADImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.startBrowser(mContext, vivaTarget, false);
                    if (clickTask != null) {
                        clickTask.cancel(true);
                    }
                    clickTask = new ClickVivaAdsTask(VivaAdView.this);
                    clickTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ads);
                }
            });

        }
    }

    @Override
    public void OnRefresh(String token) {
        super.OnRefresh(token);
        if(isShowVivaAd)
        {
        if (Settings.getShowAdswitch() == 1
                && Settings.needShowAdsData()
                && Settings.isShowAllCard()) {
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
            }
            mAsyncTask = new GetVivaUpdateTask(this);
            mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    false);
        } else {
            setVisibility(View.GONE);
        }
        }
    }

}
