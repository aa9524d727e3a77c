/*
 * Loads the hot-videos card in the background from two strings, a video list and a keyword list,
 * and hands the outcome to HotVideoView.updateCard on the main thread. A true parameter reads both
 * strings from the saved card store, and false fetches both from the network using the view's
 * context. Each non-empty string is parsed on its own. Saved text is written back only on a
 * network fetch, so a local read never rewrites the store. A result is built only when at least
 * one video parsed, and it carries the keywords, which may be null.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.HotVideo;
import com.tallalix.widget.newspage.download.model.HotVideoBody;
import com.tallalix.widget.newspage.download.model.KeyWord;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

import java.util.ArrayList;

public class GetOnlineHotVideosData extends AsyncTask<Boolean, Void, DownloadInfo> {
    final HotVideoView view;

    public GetOnlineHotVideosData(HotVideoView hotVideoView) {
        super();
        view = hotVideoView;
    }

    @Override
    protected DownloadInfo doInBackground(Boolean... params) {
        DownloadInfo result = null;
        try {
            String dataString = null;
            String keyWordsString = null;
            // params[0] must be supplied. Without it the array access throws inside the try, and
            // the task returns null.
            if (params[0]) {
                dataString = DownloadUtils.getCardViewData("hot_vedios");

                keyWordsString = DownloadUtils.getCardViewData("hot_vedios_keywords");
            } else {
                dataString = NetworkUtils.getOnlineHotVideoInfo(view.mContext);

                keyWordsString = NetworkUtils.getOnlineHotVideoKeyWordsInfo(view.mContext);
            }
            ArrayList<HotVideo> hotVideos = null;
            if (!TextUtils.isEmpty(dataString)) {
                hotVideos = ResultUtils.spiltAbulmInfo(dataString, view.mContext);
            }
            ArrayList<KeyWord> hotKeyWords = null;
            if (!TextUtils.isEmpty(keyWordsString)) {
                hotKeyWords = ResultUtils.spiltHotVideoKeywords(keyWordsString, view.mContext);
            }
            // Each downloaded string is saved on its own and only once it has parsed, so a failed
            // fetch keeps the old saved copy.
            if (!params[0] && hotVideos != null) {
                DownloadUtils.saveCardViewData(dataString, "hot_vedios");
            }
            if (!params[0] && hotKeyWords != null) {
                DownloadUtils.saveCardViewData(keyWordsString,
                        "hot_vedios_keywords");
            }
            // Parsed keywords are ignored when the video list is null or empty, so the card
            // receives null and keeps whatever it showed before.
            if (hotVideos != null && hotVideos.size() > 0) {
                result = new DownloadInfo();
                HotVideoBody hotVideoBody = new HotVideoBody();
                result.mBodyInfo = hotVideoBody;
                hotVideoBody.setHotVideos(hotVideos);
                hotVideoBody.setHotVideoWords(hotKeyWords);
            }

        } catch (Exception e) {
            // Network, read or parse failures all end here, and null is returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(DownloadInfo result) {
        super.onPostExecute(result);
        view.updateCard(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
