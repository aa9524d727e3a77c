/*
 * Refreshes the ads of VivaAdView: fetches with getVivaADFromServer(..., false) off the UI thread,
 * parses the reply into a DownloadInfo, then on the UI thread stores it on the view and passes its
 * ad list to updateADs. VivaAdView starts it from OnRefresh, while GetVivaAdsTask serves the first
 * load and resume; unlike that task it saves nothing to preferences.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.VivaAD;
import com.tallalix.widget.newspage.download.model.VivaADBody;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

import java.util.ArrayList;

class GetVivaUpdateTask extends AsyncTask<Boolean, Void, DownloadInfo> {

    final VivaAdView vivaAdView;

    GetVivaUpdateTask(VivaAdView vivaAdView) {
        this.vivaAdView = vivaAdView;
    }

    @Override
    protected DownloadInfo doInBackground(Boolean... params) {

        DownloadInfo downloadInfo = null;
        try {
            String resultData = NetworkUtils.getVivaADFromServer(
                    vivaAdView.mContext, false);
            if (!TextUtils.isEmpty(resultData)) {
                downloadInfo = ResultUtils.splitVivaADsServerData(resultData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    @Override
    protected void onPostExecute(DownloadInfo downloadInfo) {
        super.onPostExecute(downloadInfo);
        ArrayList<VivaAD> ads = null;
        if (downloadInfo != null) {
            // The body is cast to VivaADBody without a check; mDownloadInfo changes only when
            // parsing produced a result.
            VivaADBody vivaADBody = (VivaADBody) downloadInfo.getBodyInfo();
            ads = vivaADBody.getADs();
            vivaAdView.mDownloadInfo = downloadInfo;
        }
        // A null list leaves the ad view unchanged.
        vivaAdView.updateADs(ads);
        if (ads != null && ads.size() > 0) {
            Log.i("vivaad","update ads.size()="+ads.size());
            for (int i = 0; i < ads.size(); i++) {
                Log.i("vivaadd", "update ads.type =" + ads.get(i).getType());
            }
        }
    }

}
