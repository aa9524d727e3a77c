/*
 * Loads hot-sites card data off the main thread and returns it to the HotSitesView it was built
 * with. The Boolean parameter picks the source: true reads the saved card text and false fetches
 * it from the server. The text is parsed, and any text that parses is saved again, even text that
 * was just read locally.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;

import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

public class GetOnlineHotSitesData extends AsyncTask<Boolean, Void, DownloadInfo> {
    final HotSitesView hotSitesView;

    public GetOnlineHotSitesData(HotSitesView view) {
        super();
        this.hotSitesView = view;
    }

    @Override
    protected DownloadInfo doInBackground(Boolean... params) {
        DownloadInfo result = null;
        try {
            String dataString;
            if (params[0]) {
                dataString = DownloadUtils.getCardViewData("hot_websites");
            } else {
                dataString = NetworkUtils.getStringDataFromServer(100601);
            }
            // A parse failure or any caught exception leaves result null, and updateCard then
            // receives null.
            result = ResultUtils.splitWebsitesServerData(dataString);
            if (result != null) {
                DownloadUtils.saveCardViewData(dataString, "hot_websites");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(DownloadInfo result) {
        super.onPostExecute(result);
        hotSitesView.updateCard(result);
    }
}
