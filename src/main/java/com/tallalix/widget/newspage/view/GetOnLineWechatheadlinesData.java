/*
 * Runs a background load of WeChat headline data for a WechatHeadlinesView, either from the
 * locally saved card data or from the server, parses it into a DownloadInfo, and hands the result
 * back to the view on the UI thread. The server request reads and advances the view's paging
 * fields, so this task shares state with the view that started it.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

class GetOnLineWechatheadlinesData extends AsyncTask<Boolean, Void, DownloadInfo> {

    final WechatHeadlinesView wechatHeadlinesView;

    GetOnLineWechatheadlinesData(WechatHeadlinesView wechatHeadlinesView) {
        this.wechatHeadlinesView = wechatHeadlinesView;
    }

    @Override
    protected DownloadInfo doInBackground(Boolean... param) {
        DownloadInfo downloadInfo = null;
        try {
            String serverString = null;

            // The single Boolean argument picks the source: true reads the saved copy, false
            // fetches from the network.
            boolean isLocalCache = param[0];
            if (isLocalCache) {
                serverString = DownloadUtils.getCardViewData("new_wechat_headlines");
            } else {
                serverString = NetworkUtils.getWechatFromServer(543217, wechatHeadlinesView.mPublicCount, wechatHeadlinesView.mPublicTime);
                // The counter cycles 0 through 4: after a request sent with count 4 it wraps back
                // to 0.
                wechatHeadlinesView.mPublicCount++;
                if (wechatHeadlinesView.mPublicCount == 5) {
                    wechatHeadlinesView.mPublicCount = 0;
                }
            }

            Log.i(WechatHeadlinesView.TAG,"wechat serverString:"+serverString);
            if (!TextUtils.isEmpty(serverString)) {
                downloadInfo = ResultUtils.splitWechatheadlinesServerData(serverString);
                // Only a response that parsed replaces the cache, so a failed fetch keeps the last
                // good data.
                if (!isLocalCache && downloadInfo != null) {
                    DownloadUtils.saveCardViewData(serverString, "new_wechat_headlines");
                }
            }

        } catch (Exception e) {
            // Any failure leaves downloadInfo null, which updateWechat ignores, so the card keeps
            // showing what it had.
            e.printStackTrace();
        }

        return downloadInfo;
    }

    @Override
    protected void onPostExecute(DownloadInfo result) {
        super.onPostExecute(result);
        wechatHeadlinesView.updateWechat(result);
    }
}
