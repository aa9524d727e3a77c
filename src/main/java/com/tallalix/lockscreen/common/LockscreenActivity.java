package com.tallalix.lockscreen.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * The launcher's lock screen, started when the screen goes off: the lock screen wallpaper over
 * the system's keyguard. A tap unlocks (LockscreenUtils.unLock); the unlock broadcast, from here
 * or from the lock screen's other parts, closes it.
 */
public class LockscreenActivity extends Activity {
    private final BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = new View(this);
        view.setBackground(LockscreenUtils.loadLockscreenWallpaper(this));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LockscreenUtils.unLock(LockscreenActivity.this);
            }
        });
        setContentView(view);
        registerReceiver(mUnlockReceiver, new IntentFilter(LockscreenUtils.ACTION_LITE_UNLOCK));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mUnlockReceiver);
        super.onDestroy();
    }
}
