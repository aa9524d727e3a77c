package com.tallalix.themeclub.theme.onlinetheme;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.themeclub.theme.onlinetheme.util.PreferencesUtils;

import java.util.Map;

// 监听下载相关的广播
class OnlineThemesFragment$DownloadReceiver extends BroadcastReceiver {
    /**
     * A finished download marks its item downloaded; a deleted download (extra "id", the theme
     * id) marks it not downloaded; an uninstalled one marks it not installed.
     */
    final OnlineThemesFragment fragment;

    OnlineThemesFragment$DownloadReceiver(OnlineThemesFragment onlinethemesfragment) {
        fragment = onlinethemesfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (fragment.mListData == null) {
            return;
        }
        for (Map<String, Object> item : fragment.mListData) {
            String id = String.valueOf(item.get("id"));
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId != -1 && PreferencesUtils.getLong(context, id) == downloadId
                        && fragment.hasDownloaded(downloadId)) {
                    item.put("isDownloaded", true);
                }
            } else if (id.equals(String.valueOf(intent.getIntExtra("id", -1)))) {
                if ("android.intent.action.DELETE_DOWNLOAD".equals(action)) {
                    item.put("isDownloaded", false);
                } else if ("android.intent.action.UNINSTALL_DOWNLOAD".equals(action)) {
                    item.put("hasInstalled", false);
                }
            }
        }
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
    }
}
