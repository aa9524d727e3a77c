package com.tallalix.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the home key: the system closes its dialogs (ACTION_CLOSE_SYSTEM_DIALOGS) with a
 * "reason" extra when home ("homekey") or the recent apps key is pressed.
 */
public class HomeKeyObserver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    /** Told each reason the system gives for closing its dialogs. */
    public interface HomeKeyListener {
        void onHomeKeyPressed(String reason);
    }

    private final Context mContext;
    private final IntentFilter mFilter;
    private HomeKeyListener mHomeKeyListener;
    private HomeKeyObserver$OnHomeKeyListener mOnHomeKeyListener;
    private HomeKeyReceiver mReceiver;

    public HomeKeyObserver(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setHomeKeyListener(HomeKeyListener listener) {
        mHomeKeyListener = listener;
    }

    public void setOnHomeKeyListener(HomeKeyObserver$OnHomeKeyListener listener) {
        mOnHomeKeyListener = listener;
    }

    public void startListen() {
        if (mReceiver == null) {
            mReceiver = new HomeKeyReceiver();
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    public void stopListen() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (reason == null) {
                return;
            }
            if (mHomeKeyListener != null) {
                mHomeKeyListener.onHomeKeyPressed(reason);
            }
            if (mOnHomeKeyListener != null) {
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    mOnHomeKeyListener.onHomeKeyPressed();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    mOnHomeKeyListener.onHomeKeyLongPressed();
                }
            }
        }
    }
}
