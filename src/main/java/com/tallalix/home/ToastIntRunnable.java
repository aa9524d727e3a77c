/*
 * Holds an int message, a duration and a context; when run on any thread, it posts a
 * ToastIntPostRunnable to ToastUtil.mHandler to display them.
 */
package com.tallalix.home;

import android.content.Context;

final class ToastIntRunnable implements Runnable {
    final int msg;
    final int len;
    final Context context;
    
    ToastIntRunnable(int showMsg, int showLen, Context mContext) {
        msg = showMsg;
        len = showLen;
        context = mContext;
    }
    
    @Override
    public void run() {
        ToastUtil.mHandler.post(new ToastIntPostRunnable(this));
    }
}
