/*
 * Loads the detail items behind a tapped banner ad and opens the matching detail screen.
 * doInBackground takes the ad's index in fragment.adListData as params[0], posts a message-103003
 * request with the ad's subType and subId, and picks a parser by subType. The subType is stored in
 * fragment.subType2 so that onPostExecute, back on the UI thread, can choose the activity with the
 * same value. AdBannerClickListener starts this task for ads of subtype 3.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Intent;
import android.os.AsyncTask;

import com.tallalix.themeclub.theme.onlinetheme.util.MessageCode;
import com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.ResultUtil;
import com.tallalix.themeclub.wallpaper.OnlineWallpaperDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OnlineThemesFragment$GetAdDetail extends AsyncTask<Object, Object, List<Map<String, Object>>> {
    final OnlineThemesFragment fragment;

    public OnlineThemesFragment$GetAdDetail(OnlineThemesFragment onlinethemesfragment) {
        super();
        fragment = onlinethemesfragment;
    }

    // 点击广告界面的标签
    protected List<Map<String, Object>> doInBackground(Object params[]) {
        // Any failure here, including a bad index or a non-Integer subType, is caught and turns
        // into a null result, which onPostExecute ignores.
        String s;
        try {
            JSONObject info = new JSONObject();
            // params[0] must be an Integer index into adListData; the subtype is written to the
            // shared fragment field before the request goes out.
            fragment.subType2 = ((Integer) fragment.adListData.get(((Integer) params[0])).get("subType"))
                    .intValue();
            info.put("subType", fragment.subType2);
            info.put("subId", fragment.adListData.get(((Integer) params[0])).get("subId"));
            JSONObject head = new JSONObject();
            head.put("head", NetworkUtil.buildHeadData(103003));
            head.put("body", info.toString());
            String body = head.toString();
            String url = MessageCode.SERVER_URL;
            s = NetworkUtil.accessNetworkByPost(url, body);
        } catch (Exception e) {
            s = null;
            e.printStackTrace();
        }
        List<Map<String, Object>> listData = null;
        // Subtype 1 parses themes, 2 screensavers and 3 wallpapers; any other value leaves
        // listData null, so nothing is opened.
        if (s != null) {
            if (fragment.subType2 == 1)
                // 分析主题
                listData = ResultUtil.splitThemeDetailServerListData(s);
            if (fragment.subType2 == 2)
                // 分析屏保
                listData = ResultUtil.splitScreenDetailServerListData(s);
            if (fragment.subType2 == 3)
                // 分析壁纸
                listData = ResultUtil.splitWallpaperDetailListJSON(s);
        }
        // Each item's isDownloaded is set from whether its packageName is installed, checked here
        // off the UI thread before the detail screen reads it.
        if (listData != null) {
            for (int i = 0; i < listData.size(); i++) {
                listData.get(i).put(
                        "isDownloaded",
                        OnlineThemesUtils.checkInstalled(fragment.mContext,
                                (String) listData.get(i).get("packageName")));
            }
        }
        return listData;
    }

    protected void onPostExecute(List<Map<String, Object>> result) {
        // A null result means the request or parse failed, and the screen is left as it is.
        if (result != null) {
            fragment.adDetailData = new ArrayList<>();

            // Starts one detail activity for the whole result, opened at index 0.
            for (int i = 0; i < result.size(); i++) {
                fragment.adDetailData.add(result.get(i));
            }
            if (!result.isEmpty()) {
                if (fragment.subType2 == 1 || fragment.subType2 == 2) {
                    Intent detailsIntent = new Intent(fragment.mContext, OnlineThemesDetailActivity.class);
                    detailsIntent.putExtra("list_id", 0);
                    detailsIntent.putExtra("mlistData", fragment.adDetailData);
                    // Subtype 1 opens the theme view and subtype 2 opens the same activity in
                    // lockscreen mode.
                    detailsIntent.putExtra("isOnlineLockscreen", fragment.subType2 != 1);
                    fragment.startActivity(detailsIntent);
                }
                // Wallpaper details go to the wallpaper activity under its own extra keys,
                // starting at position 0 with resource flag 0.
                if (fragment.subType2 == 3) {
                    Intent detailsIntent = new Intent(fragment.getActivity(),
                            OnlineWallpaperDetailActivity.class);
                    detailsIntent.putExtra("com.tydtech.wallpaperchooser.online.position", 0);
                    detailsIntent.putExtra("com.tydtech.wallpaperchooser.online.MyListData", fragment.adDetailData);
                    detailsIntent.putExtra("com.tydtech.wallpaperchooser.extra_resource_flag", 0);
                    fragment.startActivity(detailsIntent);
                }

            }

            super.onPostExecute(result);
        }

    }
}
