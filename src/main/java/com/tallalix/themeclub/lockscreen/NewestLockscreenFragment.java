/*
 * Sets the shared online list fragment to lockscreens with message code 101001, sort "02" and
 * serial number 1, all before super.onCreate.
 */
package com.tallalix.themeclub.lockscreen;

import android.os.Bundle;

import com.tallalix.themeclub.theme.onlinetheme.OnlineThemesFragment;

public class NewestLockscreenFragment extends OnlineThemesFragment {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		isOnlineLockscreens = true;
        msgCode = 101001;
        sort = "02";
		serialNum = 1;
    	super.onCreate(savedInstanceState);
    }

}
