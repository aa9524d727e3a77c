package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

// 设置网络
class OnlineThemesFragment$2 implements View.OnClickListener {
    final OnlineThemesFragment fragment;

    OnlineThemesFragment$2(OnlineThemesFragment onlinethemesfragment) {
        fragment = onlinethemesfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
