package com.tallalix.themeclub.lockscreen;

import android.os.Bundle;

import com.tallalix.themeclub.theme.onlinetheme.OnlineThemesFragment;

public class EssenceLockscreenFragment extends OnlineThemesFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As the essence themes page: recommended ("bout" 1), newest first.
        isOnlineLockscreens = true;
        msgCode = 101001;
        bout = "1";
        sort = "02";
        serialNum = 2;
        super.onCreate(savedInstanceState);
    }

}
