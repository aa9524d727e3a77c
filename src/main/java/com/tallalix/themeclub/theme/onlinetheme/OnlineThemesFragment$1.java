package com.tallalix.themeclub.theme.onlinetheme;

import android.os.Handler;
import android.os.Message;

// 刷新列表
class OnlineThemesFragment$1 extends Handler {
    /**
     * Message 2 (REFRESH_LIST) redraws the grid after a later page was appended.
     */
    final OnlineThemesFragment fragment;

    OnlineThemesFragment$1(OnlineThemesFragment onlinethemesfragment) {
        fragment = onlinethemesfragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 && fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
        super.handleMessage(msg);
    }
}
