/*
 * Fetches the banner ad list in the background and hands it to the fragment's banner. With a
 * connection and LoadOuterData.downloadAD set, it posts a message-103002 request carrying screen
 * and manufacturer data and caches the reply; otherwise it reads the last cached reply. The parsed
 * list replaces fragment.adListData on the UI thread, and each entry becomes one banner view.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.os.AsyncTask;
import android.util.Log;

import com.tallalix.themeclub.LoadOuterData;
import com.tallalix.themeclub.theme.onlinetheme.util.MessageCode;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.ResultUtil;
import com.tallalix.themeclub.util.LCDUtil;
import com.tallalix.themeclub.wallpaper.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OnlineThemesFragment$GetAdData extends AsyncTask<Object, Object, List<Map<String, Object>>> {
    final OnlineThemesFragment fragment;

    public OnlineThemesFragment$GetAdData(OnlineThemesFragment onlinethemesfragment) {
        super();
        fragment = onlinethemesfragment;
    }

    // 获取广告
    protected List<Map<String, Object>> doInBackground(Object params[]) {
        // s stays null if the request throws, so the parse step below is skipped and onPostExecute
        // receives null.
        String s = null;
        // mWifiOpenStatus is -1 when there is no connection; it is read once in the fragment's
        // onCreate.
        if (fragment.mWifiOpenStatus != -1 && LoadOuterData.downloadAD) {
            try {
                JSONObject info = new JSONObject();
                info.put("lcd", LCDUtil.getLCD(fragment.mActivity));
                info.put("homePage", 0);
                info.put("manufacturer", NetworkUtil.getProductData(fragment.mActivity, "cp"));
                JSONObject head = new JSONObject();
                head.put("head", com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil.buildHeadData(103002));
                head.put("body", info.toString());

                String body = head.toString();
                String url = MessageCode.SERVER_URL;
                Log.e("OnlineThemes", "contents = " + body);
                s = com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil.accessNetworkByPost(url, body);
                Log.e("OnlineThemes", "result = " + s);
            } catch (Exception e) {
                LoadOuterData.downloadAD = true;
                e.printStackTrace();
            }
            // The reply is written to the cache file even when the request failed, so the offline
            // branch later reads whatever this call stored.
            OnlineThemesUtils.saveListViewData(s, "SmallAdvertisments.cfg");
        } else {
            s = OnlineThemesUtils.getListViewData("SmallAdvertisments.cfg");
        }
        List<Map<String, Object>> listData = null;
        if (s != null)
            listData = ResultUtil.splitADServerListData(s);
        return listData;
    }

    protected void onPostExecute(List<Map<String, Object>> result) {
        // The list is replaced before the null check, so a failed load leaves adListData empty
        // rather than null; AdBannerClickListener checks its size before indexing.
        fragment.adListData = new ArrayList<>();
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                final int position = i;
                fragment.adListData.add(result.get(i));
                // position equals the entry's index in adListData, which is how a banner click
                // later finds its ad.
                fragment.addNewsLogo(result.get(i).get("adverUrl") + "", position);
            }
            super.onPostExecute(result);
        }
    }
}
