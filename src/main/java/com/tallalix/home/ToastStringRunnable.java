/*
 * Holds a String message, a duration and a context; when run on any thread, it posts a
 * ToastStringPostRunnable to ToastUtil.mHandler to display them.
 */
package com.tallalix.home;

import android.content.Context;

final class ToastStringRunnable implements Runnable {
    final String msg;
    final int len;
    final Context context;

    ToastStringRunnable(String showMsg, int showLen, Context mContext) {
        msg = showMsg;
        len = showLen;
        context = mContext;
    }

    @Override
    public void run() {
        ToastUtil.mHandler.post(new ToastStringPostRunnable(this));
    }
}
