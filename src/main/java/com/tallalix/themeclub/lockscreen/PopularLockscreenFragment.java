/*
 * Sets the shared online list fragment to lockscreens with message code 101001 and serial number
 * 3, before super.onCreate. Sort is left at whatever value the base class holds.
 */
package com.tallalix.themeclub.lockscreen;

import android.os.Bundle;

import com.tallalix.themeclub.theme.onlinetheme.OnlineThemesFragment;

public class PopularLockscreenFragment extends OnlineThemesFragment {
    
    public int getMsgCode() {
        return 101001;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isOnlineLockscreens = true;
        msgCode = getMsgCode();
		serialNum = 3;
        super.onCreate(savedInstanceState);
    }

}
