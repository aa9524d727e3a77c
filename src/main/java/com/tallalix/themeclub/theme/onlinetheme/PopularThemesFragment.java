/*
 * Presets inherited fields, setting temp to 1 and serial number 3, before the base onCreate runs.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.os.Bundle;

public class PopularThemesFragment extends OnlineThemesFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isOnlineThemes = true;
        msgCode = 100001;
        temp = 1;
        serialNum = 3;
        super.onCreate(savedInstanceState);
    }
 }
