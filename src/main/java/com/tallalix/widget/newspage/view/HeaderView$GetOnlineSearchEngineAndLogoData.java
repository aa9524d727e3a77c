/*
 * Fetches the header's search engine settings and news logo data off the UI thread and applies
 * them to a HeaderView. doInBackground makes two server requests one after the other; each
 * response is parsed, cached under its own name if parsing yields a result, and put in the result
 * map under a fixed key. onPostExecute reads those keys back on the main thread. It saves the
 * search URL to preferences and Settings, and passes the logo list to HeaderView.showNewsLogo.
 * Either entry may be missing from the map, so each is applied on its own.
 */
package com.tallalix.widget.newspage.view;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.LogoBody;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

import java.util.HashMap;
import java.util.Map;

public class HeaderView$GetOnlineSearchEngineAndLogoData extends AsyncTask<Boolean, Object, HashMap<String, Object>> {
    public HeaderView$GetOnlineSearchEngineAndLogoData(HeaderView view) {
        this.headerView = view;
    }

    // Getting header search engine and logo data
    @Override
    protected HashMap<String, Object> doInBackground(Boolean[] params) {
        HashMap<String, Object> map;
        // A task cancelled before it starts returns null, and onPostExecute skips a null map.
        if(this.isCancelled()) {
            map = null;
        }
        else {
            map = new HashMap<String, Object>();
            // Each request has its own try block, so a failed search engine fetch does not stop
            // the logo fetch.
            try {
                String searchEngineJson = NetworkUtils.getStringFromServer(141202);
                Map<String, String> searchEngine = ResultUtils.splitSearchEngineServerData(searchEngineJson);
                if(searchEngine != null) {
                    // The raw JSON is cached only after it parses to a non-null result, so a bad
                    // response never replaces the cached copy.
                    DownloadUtils.saveCardViewData(searchEngineJson, "search_engine");
                    map.put("key_searchengine", searchEngine);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // Cancellation is checked again between the two requests, so a cancelled task skips
            // the second network call and the map holds at most the search engine entry.
            if(!this.isCancelled()) {
                try {
                    String logoJson = NetworkUtils.getStringDataFromServer(100600);
                    Log.i(HeaderView.TAG, "resultData = " + logoJson);
                    DownloadInfo downloadInfo = ResultUtils.splitNewsLogoServerData(logoJson);
                    if(downloadInfo != null) {
                        DownloadUtils.saveCardViewData(logoJson, "widget_logo");
                        map.put("key_logo", downloadInfo);
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This can be an empty map when both requests fail or parse to null, in which case
        // onPostExecute changes nothing.
        return map;
    }

    @Override
    protected  void onPostExecute(HashMap<String, Object> info){
        super.onPostExecute(info);
        if(!this.isCancelled() && info != null) {
            Map<String, Object> map = (Map<String, Object>)info.get("key_searchengine");
            // The URL is written to both preferences and Settings only when it is non-empty, so an
            // empty URL leaves the previous engine in place.
            if(map != null && !TextUtils.isEmpty(((String)map.get("url")))) {
                String string = map.get("url").toString();
                PreferencesUtils.putString(headerView.mContext, "extra_search_enging_url", string);
                Settings.setSearchEngineUrl(string);
            }

            DownloadInfo downloadInfo2 = (DownloadInfo)info.get("key_logo");
            if(downloadInfo2!=null) {
                // The body is cast to LogoBody, and the logo list is shown only when that body is
                // present.
                LogoBody logoBody = (LogoBody)downloadInfo2.mBodyInfo;
                if(logoBody != null) {
                    headerView.showNewsLogo(logoBody.getLogoList());
                }
            }
        }
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    /**
     * The view that receives the results on the main thread.
     */
    private final HeaderView headerView;
}
