/*
 * Fetches the ad list for VivaAdView in the background with getVivaADFromServer(..., true), parses
 * it, and on the UI thread passes the ads to updateADs. When at least one ad arrives, the first
 * ad's code, plan id and ip are also saved in preferences under "viva_ad_pid", "viva_ad_planid"
 * and "viva_ad_ip". GetVivaUpdateTask does the same with the flag false and without saving
 * preferences.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.VivaAD;
import com.tallalix.widget.newspage.download.model.VivaADBody;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

import java.util.ArrayList;

class GetVivaAdsTask extends AsyncTask<Boolean, Void, DownloadInfo> {

    final VivaAdView vivaAdView;

    GetVivaAdsTask(VivaAdView vivaAdView) {
        this.vivaAdView = vivaAdView;
    }

    @Override
    protected DownloadInfo doInBackground(Boolean... params) {

        DownloadInfo downloadInfo = null;
        try {
            String resultData = NetworkUtils.getVivaADFromServer(
                    vivaAdView.mContext, true);
            if (!TextUtils.isEmpty(resultData)) {
                downloadInfo = ResultUtils.splitVivaADsServerData(resultData);
            }
        } catch (Exception e) {
            // A network or parse exception is printed and leaves downloadInfo null.
            e.printStackTrace();
        }
        return downloadInfo;
    }

    @Override
    protected void onPostExecute(DownloadInfo downloadInfo) {
        super.onPostExecute(downloadInfo);
        ArrayList<VivaAD> ads = null;
        if (downloadInfo != null) {
            // The parsed body is cast to VivaADBody without a check. mDownloadInfo is replaced
            // only on success, so a failed fetch keeps the view's previous data.
            VivaADBody vivaADBody = (VivaADBody) downloadInfo.getBodyInfo();
            ads = vivaADBody.getADs();
            vivaAdView.mDownloadInfo = downloadInfo;
        }

        // Called with null too; updateADs then leaves the view as it was.
        vivaAdView.updateADs(ads);
        if (ads != null && ads.size() > 0) {
            Log.i("vivaad","ads.size()="+ads.size());
            for (int i = 0; i < ads.size(); i++) {
                Log.i("vivaadd", "ads.type =" + ads.get(i).getType());
            }
            PreferencesUtils.putString(vivaAdView.mContext,
                    "viva_ad_pid", ads.get(0).getCode());
            PreferencesUtils.putInt(vivaAdView.mContext,
                    "viva_ad_planid", ads.get(0).getPlanId());
            PreferencesUtils.putString(vivaAdView.mContext,
                    "viva_ad_ip", ads.get(0).getIp());
        }

    }

}
