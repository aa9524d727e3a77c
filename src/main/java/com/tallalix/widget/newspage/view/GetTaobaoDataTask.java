/*
 * Loads the recommendation data for TaoBaoRecommendView in the background and hands the parsed
 * DownloadInfo back to that view on the UI thread. The single Boolean argument picks the source:
 * true reads the copy stored under "taobao_recommend", false asks the server. Any exception is
 * printed and becomes a null result, which updateTaobaoRecommend ignores.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

public class GetTaobaoDataTask extends AsyncTask<Boolean, Void, DownloadInfo> {
    final TaoBaoRecommendView taoBaoRecommendView;

    public GetTaobaoDataTask(TaoBaoRecommendView taoBaoRecommendView) {
        this.taoBaoRecommendView = taoBaoRecommendView;
    }

    @Override
    protected DownloadInfo doInBackground(Boolean... booleans) {
        DownloadInfo mDownloadInfo = null;
        try {
            // Read the local cache, or fetch from the server and cache the result.
            String resultData;
            // booleans[0] must be supplied; onFirstRefresh passes true, while OnRefresh and
            // onResume pass false.
            if (booleans[0]) {
                resultData = DownloadUtils
                        .getCardViewData("taobao_recommend");
                } else {
                    resultData = NetworkUtils.getTaobaoRecommendData(
                            taoBaoRecommendView.mContext, 300101);
                Log.i("taobao","serverString = "+resultData);
                }

            // Parse the result.
            if (!TextUtils.isEmpty(resultData)) {
                mDownloadInfo = ResultUtils
                        .splitTaobaoRecommendServerData(resultData);
                // Only a response that parsed replaces the cache, so a failed request keeps the
                // previous copy.
                if (!booleans[0] && mDownloadInfo != null) {
                    DownloadUtils.saveCardViewData(resultData, "taobao_recommend");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDownloadInfo;
    }

    @Override
    protected void onPostExecute(DownloadInfo mDownloadInfo) {
        super.onPostExecute(mDownloadInfo);
        // Runs on the UI thread, so the view can touch its list adapter here; a null result is
        // passed on unchanged.
        taoBaoRecommendView.updateTaobaoRecommend(mDownloadInfo);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
