package com.tallalix.themeclub.theme.onlinetheme;

import android.view.View;

import com.tallalix.themeclub.MainActivity;

// 刷新
class OnlineThemesFragment$3 implements View.OnClickListener {
    /**
     * Retries the page that failed: hides the refresh panel, shows loading and loads again.
     */
    final OnlineThemesFragment fragment;

    OnlineThemesFragment$3(OnlineThemesFragment onlinethemesfragment) {
        fragment = onlinethemesfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mRefresh_linearLayout_id.setVisibility(View.GONE);
        fragment.mSearch_loading.setVisibility(View.VISIBLE);
        new OnlineThemesFragment$GetOnlineThemeData(fragment).executeOnExecutor(MainActivity.fixedThreadPool);
    }
}
