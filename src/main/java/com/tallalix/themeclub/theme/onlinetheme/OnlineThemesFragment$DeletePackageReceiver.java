package com.tallalix.themeclub.theme.onlinetheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

// 监听卸载应用的广播
class OnlineThemesFragment$DeletePackageReceiver extends BroadcastReceiver {
    /**
     * A removed package's item is no longer installed.
     */
    final OnlineThemesFragment fragment;

    OnlineThemesFragment$DeletePackageReceiver(OnlineThemesFragment onlinethemesfragment) {
        fragment = onlinethemesfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null || fragment.mListData == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        for (Map<String, Object> item : fragment.mListData) {
            if (packageName.equals(item.get("packageName"))) {
                item.put("hasInstalled", false);
                if (fragment.mAdapter != null) {
                    fragment.mAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
