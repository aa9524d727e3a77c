/*
 * Loads one page of online themes or lockscreens and merges it into the fragment's grid. Each run
 * reads the fragment's paging fields (mPage_Index, mPage_numer), filters and msgCode, posts a
 * request or, for the first page offline, reads a cached copy, then parses it and tags each item
 * with installed and downloaded flags. onPostExecute appends the page to mListData, builds the
 * adapter on the first page or signals a redraw for later ones, and sets mRefreshFinished, which
 * onTouch checks before asking for the next page.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.tallalix.themeclub.CustomToast;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.theme.onlinetheme.util.MessageCode;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.PreferencesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.ResultUtil;
import com.tallalix.themeclub.util.LCDUtil;
import com.tallalix.themeclub.wallpaper.util.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;


public class OnlineThemesFragment$GetOnlineThemeData extends AsyncTask<Object, Object, List<Map<String, Object>>> {
    final OnlineThemesFragment fragment;

    public OnlineThemesFragment$GetOnlineThemeData(OnlineThemesFragment onlinethemesfragment) {
        super();
        fragment = onlinethemesfragment;
    }

    // 后台加载主题
    protected List<Map<String, Object>> doInBackground(Object params[]) {
        // Holds the raw reply string, or null if the request threw.
        Object result = null;
        // Only the first page with no connection falls back to the cache; later pages are always
        // requested from the server.
        if (fragment.mPage_Index != 0 || fragment.mWifiOpenStatus != -1) {
            try {

                JSONObject info = new JSONObject();
                // 获取手机的制造商指令
                info.put("mf", NetworkUtil.getProductData(fragment.mActivity, "cp"));
                if (!fragment.isOnlineLockscreens)
                    // 如果不是锁屏
                    info.put("lcd", LCDUtil.getLCD(fragment.mActivity));
                info.put("ver", OnlineThemesFragment.THEME_VERSION);
                info.put("type", "01");
                info.put("sort", fragment.sort);
                info.put("bout", fragment.bout);
                info.put("subType", fragment.subType);
                // The range covers mPage_numer items from the current offset; with the page size
                // of 9 and mPage_Index 9, from is "9" and to is "18".
                info.put("from", String.valueOf(fragment.mPage_Index));
                info.put("to", String.valueOf(fragment.mPage_Index + fragment.mPage_numer));
                info.put("standardSdk", "1");// 指定接口版本为1
                JSONObject head = new JSONObject();
                head.put("head", com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil.buildHeadData(fragment.msgCode));
                head.put("body", info.toString());
                String body = head.toString();
                String url = MessageCode.SERVER_URL;
                result = com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil.accessNetworkByPost(url, body);
                Log.e("OnlineThemes", "paraInfo = " + info);
                Log.e("OnlineThemes", "result = " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only page 0 is cached, under a name built from the fragment's settings; for example
            // isOnlineThemes true, serialNum 2 and subType "05" give "OnlineThemestrue205.cfg".
            if (fragment.mPage_Index == 0)
                // 存到配置文件中去
                OnlineThemesUtils.saveListViewData(((String) (result)), "OnlineThemes"
                        + fragment.isOnlineThemes + fragment.serialNum + fragment.subType + ".cfg");
        } else
            // 无网络时从缓存读取第一页
            result = OnlineThemesUtils.getListViewData("OnlineThemes" + fragment.isOnlineThemes
                    + fragment.serialNum + fragment.subType + ".cfg");
        List<Map<String, Object>> listData = null;
        // The fragment must be set up as either themes or lockscreens; with neither flag set, a
        // non-null reply makes the task throw.
        if (result != null) {
            if (fragment.isOnlineThemes) {
                listData = ResultUtil.splitThemeServerListData(((String) (result)));
            } else if (fragment.isOnlineLockscreens) {
                listData = ResultUtil.splitLockScreenServerListData(((String) (result)));
            } else {
                throw new RuntimeException();
            }
        }
        if (listData != null) {
            for (int i = 0; i < listData.size(); i++) {
                // Each parsed item must carry an Integer "id"; the cast throws otherwise.
                int id = ((Integer) listData.get(i).get("id")).intValue();
                String ids = Integer.toString(id);
                PreferencesUtils.getLong(fragment.mContext, ids);
                listData.get(i).put(
                        "hasInstalled",
                        OnlineThemesUtils.checkInstalled(fragment.mContext,
                                (String) listData.get(i).get("packageName")));
                // The downloaded package is looked up as <sd path>/themes/<name>.apk.
                String apkPath = OnlineThemesUtils.getSDPath() + "/themes/"
                        + listData.get(i).get("name") + ".apk";
                // isDownloaded needs the path to stay inside the themes directory and the file to
                // exist; fileIsExists may rename a "<name>.apk.apk" file to "<name>.apk" as it
                // checks.
                listData.get(i).put(
                        "isDownloaded",
                        isInThemesDir(apkPath) && fragment.fileIsExists(apkPath));
            }
        }
        return listData;
    }

    /**
     * Resolves both paths canonically, so a name containing "../" that leaves the themes folder
     * fails the prefix test; appending the separator stops a sibling such as "themes2" from
     * matching. An I/O error counts as outside.
     */
    private static boolean isInThemesDir(String path) {
        try {
            String base = new File(OnlineThemesUtils.getSDPath() + "/themes").getCanonicalPath();
            return new File(path).getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    protected void onPostExecute(List<Map<String, Object>> result) {
        if (result != null) {
            // An empty page is still a success: it shows the no-more-data toast and stops paging
            // through the size check below.
            if (result.size() == 0)
                CustomToast.showToast(fragment.mContext, R.string.themeclub_no_more_data,
                        3000);
            fragment.mSearch_loading.setVisibility(View.GONE);
            fragment.mRefresh_linearLayout_id.setVisibility(View.GONE);
            if (fragment.mGridView.getVisibility() == View.GONE)
                fragment.mGridView.setVisibility(View.VISIBLE);
            fragment.adver.setVisibility(View.VISIBLE);
            fragment.mGetListDataFail = false;
            for (int i = 0; i < result.size(); i++)
                fragment.mListData.add(result.get(i));
            // A page shorter than mPage_numer is treated as the last one.
            if (result.size() < fragment.mPage_numer || result.size() == 0)
                fragment.mIsScrolling = false;
            // The first page creates and attaches the adapter over mListData; later pages only
            // append to that same list and ask the handler for a redraw.
            if (fragment.mPage_Index == 0) {
                fragment.mAdapter = new OnlineThemesFragment$OnlineThemesMyAdapter(fragment, fragment.mContext,
                        fragment.mListData, fragment.mGridView);
                fragment.mGridView.setAdapter(fragment.mAdapter);
            } else if (result.size() != 0)
                try {
                    if (!fragment.mIsScrolling && fragment.mAdapter != null)
                        fragment.mHandler.sendEmptyMessage(2);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            // Setting mRefreshFinished lets the next scroll to the bottom in onTouch request
            // another page.
            fragment.mRefreshFinished = true;
        } else {
            // On failure the refresh panel replaces the grid only when nothing has loaded yet;
            // with items already shown the grid stays and paging is unlocked again.
            fragment.mGetListDataFail = true;
            fragment.mSearch_loading.setVisibility(View.GONE);
            if (fragment.mListData.size() == 0) {
                fragment.mRefresh_linearLayout_id.setVisibility(View.VISIBLE);
                fragment.mGridView.setVisibility(View.GONE);
            } else {
                fragment.mRefresh_linearLayout_id.setVisibility(View.GONE);
                fragment.mRefreshFinished = true;
            }
        }

        // The footer loader and mSyncFlag are reset on every completion, success or failure.
        fragment.mFooter.setVisibility(View.GONE);
        super.onPostExecute(result);
        fragment.mSyncFlag = true;
    }
}
