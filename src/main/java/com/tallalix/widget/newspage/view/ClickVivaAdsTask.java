/*
 * Reports a click on an ad to the server off the UI thread, using the code, plan id and ip of the
 * first VivaAD in the list it receives.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;

import com.tallalix.widget.newspage.download.model.VivaAD;
import com.tallalix.widget.newspage.utils.NetworkUtils;

import java.util.ArrayList;

class ClickVivaAdsTask extends AsyncTask<ArrayList<VivaAD>, Void, Void> {
    final VivaAdView vivaAdView;

    ClickVivaAdsTask(VivaAdView vivaAdView) {
        this.vivaAdView = vivaAdView;
    }

    @Override
    protected Void doInBackground(ArrayList<VivaAD>... params) {
        // Only the first ad is reported; the list must be non-empty or get(0) throws.
        ArrayList<VivaAD> ads = params[0];
        NetworkUtils.clickVivaAdsToServer(ads.get(0).getCode(), ads.get(0).getPlanId(),
                ads.get(0).getIp());
        return null;
    }
}
