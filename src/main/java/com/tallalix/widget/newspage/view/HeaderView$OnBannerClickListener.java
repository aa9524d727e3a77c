/*
 * Handles clicks on the header banner by opening the URL of the banner page nearest the screen
 * center in a browser, then logging a click statistic row.
 */
package com.tallalix.widget.newspage.view;

import android.text.TextUtils;
import android.view.View;

import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.Utils;
import com.tallalix.widget.newspage.view.banner.BannerItemContainer;

class HeaderView$OnBannerClickListener implements View.OnClickListener {
    HeaderView$OnBannerClickListener(HeaderView view) {
        this.headerView = view;
    }

    public void onClick(View v) {
        Statistic statistic;
        String statisticDateString;
        // The page index is used directly as a child index, so each child of mLogoBinner is
        // expected to be a BannerItemContainer in page order.
        int i = headerView.mLogoBinner.getPageNearestToCenterOfScreen();
        String clickUrl = ((BannerItemContainer)headerView.mLogoBinner.getChildAt(i)).getClickUrl();
        if(!TextUtils.isEmpty(clickUrl)) {
            Utils.startBrowser(headerView.mContext, clickUrl, false);
        }

        // The statistic is recorded even when clickUrl is empty and no browser was opened; its ad
        // field then holds that empty URL.
        statistic = new Statistic();
        statistic.setAc_id("5");
        statistic.setPos_id("001");
        statistic.setAd(clickUrl);
        statistic.setF(String.valueOf(1));
        statistic.setS_dt(System.currentTimeMillis());
        statisticDateString = LocalUtil.getStatisticDateString(statistic);
        // The statistic is serialized to a string by LocalUtil and inserted into the
        // newspage_statistic_info table.
        headerView.mStatisticDBHelper.insertToDb(headerView.mContext, "newspage_statistic_info", statisticDateString, null, "001004", false);
    }

    private final HeaderView headerView;
}
