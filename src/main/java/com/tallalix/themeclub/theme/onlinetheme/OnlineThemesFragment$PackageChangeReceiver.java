/*
 * Updates the theme list when a package is installed. On PACKAGE_ADDED it finds the first list
 * item whose packageName matches the installed package, deletes that theme's downloaded .apk from
 * the themes directory, marks the item as installed and redraws the grid through the fragment's
 * adapter.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

// 监听应用的新增（安装）时的广播
class OnlineThemesFragment$PackageChangeReceiver extends BroadcastReceiver {
    final OnlineThemesFragment fragment;

    OnlineThemesFragment$PackageChangeReceiver(OnlineThemesFragment onlinethemesfragment) {
        super();
        fragment = onlinethemesfragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The fragment also registers this receiver for removed and changed packages, but only the
        // added action is acted on here.
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            String packageName = intent.getData().getSchemeSpecificPart();
            for (Map<String, Object> listItem : fragment.mListData) {
                if (packageName.equals(listItem.get("packageName"))) {
                    String name = (String) listItem.get("name");
                    String url = OnlineThemesUtils.getSDPath()
                            + "/themes/" + name + ".apk";
                    // The canonical-path check keeps the delete within the themes directory even
                    // if a list name contains path segments.
                    if (isInThemesDir(url)) {
                        fragment.deleteAPK(url);
                    }
                    listItem.put("hasInstalled", true);
                    // 更新下载进度界面
                    fragment.mAdapter.notifyDataSetChanged();
                    // Stops at the first item with this package, so duplicate entries for the same
                    // package keep their old flag.
                    return;
                }

            }
        }
    }

    /**
     * Canonical paths are compared with a trailing separator, so only files below the themes
     * folder count; an I/O error returns false.
     */
    private static boolean isInThemesDir(String path) {
        try {
            String base = new File(OnlineThemesUtils.getSDPath() + "/themes").getCanonicalPath();
            return new File(path).getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
