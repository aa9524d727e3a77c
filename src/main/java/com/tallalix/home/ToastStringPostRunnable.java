/*
 * Shows a String message through ToastUtil's single shared toast and is run from
 * ToastUtil.mHandler. An existing toast is reused, so a new message replaces the old one instead
 * of queueing. ToastUtil.mSynObj guards every read and write of mToast.
 */
package com.tallalix.home;

import android.widget.Toast;

class ToastStringPostRunnable implements Runnable {
    final ToastStringRunnable outer;

    ToastStringPostRunnable(ToastStringRunnable mRunnable) {
        outer = mRunnable;
    }

    @Override
    public void run() {
        synchronized (ToastUtil.mSynObj) {
            if (ToastUtil.mToast != null) {
                // Cancelling before changing text and duration hides the old message before the
                // reused toast is shown again.
                ToastUtil.mToast.cancel();
                ToastUtil.mToast.setText(outer.msg);
                ToastUtil.mToast.setDuration(outer.len);
            } else {
                ToastUtil.mToast = Toast.makeText(outer.context, outer.msg, outer.len);
            }
            ToastUtil.mToast.show();
        }
    }
}
