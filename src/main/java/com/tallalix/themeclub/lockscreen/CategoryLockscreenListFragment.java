/*
 * Sets the shared online list fragment to lockscreens with message code 101001, sort "02" and
 * serial number 4, before super.onCreate runs.
 */
package com.tallalix.themeclub.lockscreen;

import android.os.Bundle;
import android.view.View;

import com.tallalix.themeclub.theme.onlinetheme.OnlineThemesFragment;

public class CategoryLockscreenListFragment extends OnlineThemesFragment {

    public CategoryLockscreenListFragment() {
    }

    /**
     * Keeps the view passed in as the fragment's view field.
     */
    public CategoryLockscreenListFragment(View mCurrentView) {
        view = mCurrentView;
    }

    public int getMsgCode() {
        return 101001;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isOnlineLockscreens = true;
        msgCode = getMsgCode();
        sort = "02";
        serialNum = 4;
        super.onCreate(savedInstanceState);
    }

}
