/*
 * Loads hot-novel card data in the background and hands the parsed result to
 * HotNovelsView.updateCard. The single Boolean parameter chooses the source: true reads the cached
 * copy, which onFirstRefresh uses, and false fetches from the server, which OnRefresh uses.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

public class HotNovelsView$GetOnlineHotNovelsData extends AsyncTask<Boolean, Void, DownloadInfo> {
    public HotNovelsView$GetOnlineHotNovelsData(HotNovelsView view) {
        super();
        this.hotNovelsView = view;
    }

    /**
     * A missing or null params[0] throws inside the try, so the task returns null instead of
     * crashing.
     */
    protected DownloadInfo doInBackground(Boolean[] params) {
        DownloadInfo downloadInfo = null;
        try  {
            String hotNovelJason;
            if(params[0].booleanValue()) {
                hotNovelJason = DownloadUtils.getCardViewData("hot_novels");
            }
            else {
                hotNovelJason = NetworkUtils.getStringFromServer(141207);
            }

            // Empty or null text skips parsing, so downloadInfo stays null.
            if(!TextUtils.isEmpty(hotNovelJason)) {
                downloadInfo = ResultUtils.splitHotNovelsServerData(hotNovelJason);
                // A network response is cached only after it has parsed successfully.
                if(!params[0].booleanValue() && downloadInfo != null) {
                    DownloadUtils.saveCardViewData(hotNovelJason, "hot_novels");
                }
            }
        }
        catch(Exception e) {
            // Any failure in reading, fetching or parsing yields a null result.
            e.printStackTrace();
        }

        return downloadInfo;
    }

    protected void onPostExecute(DownloadInfo result) {
        super.onPostExecute(result);
        // A null result is passed on too; updateCard ignores null, so the card keeps whatever it
        // last showed.
        this.hotNovelsView.updateCard(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    private final HotNovelsView hotNovelsView;
}
