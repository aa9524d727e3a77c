/*
 * Loads hot-words data on a background thread and hands it to HotWordsView on the UI thread. With
 * the flag true it reads the locally saved card data under the key "new_hot_words". With false it
 * requests the server and extracts the body from the response. The text is parsed into a
 * DownloadInfo. When the version differs from what the view already holds, the text is saved under
 * the same key and the result is returned. Otherwise the task returns null. Either way,
 * onPostExecute passes the result to updateHotWords and clears the view's mAsyncTask.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

public class GetOnlineHotWordsData extends AsyncTask<Boolean, Void, DownloadInfo> {
    final HotWordsView hotWordsView;

    public GetOnlineHotWordsData(HotWordsView hotWordsView) {
        this.hotWordsView = hotWordsView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected DownloadInfo doInBackground(Boolean... params) {
        DownloadInfo info = null;
        try {
            String data = null;
            // A null flag or an empty params array throws inside this try, and the outer catch
            // returns null.
            if (params[0].booleanValue()) {
                data = DownloadUtils.getCardViewData("new_hot_words");
            } else {
                String response = NetworkUtils.getHotwordStringFromServer(141209, this.hotWordsView.version);
                if (!TextUtils.isEmpty(response)) {
                    data = ResultUtils.splitHotWordsServerDataBody(response);
                }
            }
            if (TextUtils.isEmpty(data)) {
                return info;
            }
            DownloadInfo resultInfo = ResultUtils.splitHotWordsServerData(data);
            if (resultInfo == null) {
                return resultInfo;
            }
            try {
                // If the version equals the one the view already holds, the task returns null, so
                // nothing is saved again. updateHotWords still receives that null.
                if (this.hotWordsView.mDownloadInfo != null && resultInfo.getBodyInfo().getVersion().equals(this.hotWordsView.mDownloadInfo.getBodyInfo().getVersion())) {
                    return info;
                }
                DownloadUtils.saveCardViewData(data, "new_hot_words");
                return resultInfo;
            } catch (Exception e) {
                // If the version comparison throws (for example on a null body or version), the
                // parsed result is still returned, but it is not saved to the cache.
                info = resultInfo;
                e.printStackTrace();
                return info;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return info;
        }
    }

    @Override
    protected void onPostExecute(DownloadInfo result) {
        super.onPostExecute(result);
        this.hotWordsView.updateHotWords(result);
        // Clearing the reference after the update lets the view start a fresh task on its next
        // trigger.
        this.hotWordsView.mAsyncTask = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled task skips onPostExecute, so the reference must be cleared here as well.
        this.hotWordsView.mAsyncTask = null;
    }
}
