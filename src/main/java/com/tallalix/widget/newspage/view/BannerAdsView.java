/*
 * Shows a native express ad inside a news-page card, gated by the sticky ad strategy that the ads
 * controller returns for argument 3. On first refresh, refresh and pause, if the strategy allows
 * both showing and loading, the card is hidden and a new ad request is made. The ad listener shows
 * the card only once an ad has loaded, reports that showing to the strategy, and hides the card
 * again on close or load failure. The cancel button hides the card.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.tallalix.admob.TallalixAdsController;
import com.tallalix.admob.StickyAdStrategy;
import com.tallalix.widget.newspage.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class BannerAdsView extends CardView {
    StickyAdStrategy newspageAdStrategy;
    private NativeExpressAdView mAdView;
    private ImageButton mCardCancel;
    public BannerAdsView(Context context, AttributeSet attrs) {
            super(context, attrs);
        newspageAdStrategy = TallalixAdsController.getInstance(context)
                .getStickyAdStrategy(3);
    }

    /**
     * 获取广告内容
     */
    private void getBannerAdsRequest() {
                // The view is looked up again on every request instead of being cached in
                // onFinishInflate.
                mAdView = (NativeExpressAdView) findViewById(R.id.native_adview);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        setVisibility(GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                                setVisibility(GONE);
                            }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        setVisibility(View.VISIBLE);
                        // Reports the display to the strategy that later answers shouldShowAds and
                        // shouldLoadAds.
                        newspageAdStrategy.afterShowAd();
                        }
                });
    }

    @Override
    public void OnRefresh(String url) {
        super.OnRefresh(url);

        // Both strategy checks must pass. Hiding the card first keeps it out of sight until
        // onAdLoaded makes it visible.
        if (newspageAdStrategy.shouldShowAds() && newspageAdStrategy.shouldLoadAds()) {
            setVisibility(View.GONE);

            getBannerAdsRequest();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

                // The cancel button only hides the card and does not stop later loads from showing
                // it again.
                mCardCancel = (ImageButton) findViewById(R.id.card_ad_cancel);
        mCardCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        if (newspageAdStrategy.shouldShowAds() && newspageAdStrategy.shouldLoadAds()) {
        getBannerAdsRequest();
    }
    }

    @Override
    public void onResume() {
        super.onResume();
     }

    @Override
    public void onFirstRefresh() {

        if (newspageAdStrategy.shouldShowAds() && newspageAdStrategy.shouldLoadAds()) {
            setVisibility(View.GONE);

            getBannerAdsRequest();
        }

    }
}
