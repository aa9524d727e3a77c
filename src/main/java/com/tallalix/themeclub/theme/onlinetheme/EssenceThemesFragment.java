/*
 * Sets the shared online list fragment to themes with message code 100001, bout "1", sort "02" and
 * serial number 2, before super.onCreate.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.os.Bundle;

public class EssenceThemesFragment extends OnlineThemesFragment {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        isOnlineThemes = true;
        msgCode = 100001;
        bout = "1";
        sort = "02";
		serialNum = 2;
        super.onCreate(savedInstanceState);
    }

}
