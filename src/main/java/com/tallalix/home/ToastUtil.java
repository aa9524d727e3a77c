/*
 * Shows Android toast messages from any thread, reusing one shared Toast so that a new message
 * replaces the one on screen. Each call starts a short thread that only posts work to a
 * main-thread handler, and that work, under a shared lock, updates the existing toast or creates
 * it on first use, then shows it.
 */
package com.tallalix.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Bound to the main looper, so toast work runs on the UI thread whatever thread the caller is
     * on.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first call and then reused, so it keeps the Context passed on that first
     * call.
     */
    static Toast mToast = null;
    static Object mSynObj = new Object();

    /**
     * Here msg is a string resource id and len a Toast duration.
     */
    public static void showMessage(final Context context, final int msg, final int len) {
        new Thread(new Runnable() {
            public void run() {
                mHandler.post(new Runnable() {

                    public void run() {
                        synchronized (mSynObj) {
                            if (mToast != null) {
                                // Cancelling first hides the current message before the reused
                                // toast is shown again with the new text.
                                mToast.cancel();
                                mToast.setText(msg);
                                mToast.setDuration(len);

                            } else {
                                mToast = Toast.makeText(context, msg, len);
                            }
                            mToast.show();
                        }
                    }

                });
            }
        }).start();
    }

    public static void showMessage(final Context context, final String msg, final int len) {
        new Thread(new Runnable() {
            public void run() {
                mHandler.post(new Runnable() {

                    public void run() {
                        synchronized (mSynObj) {
                            if (mToast != null) {
                                mToast.cancel();
                                mToast.setText(msg);
                                mToast.setDuration(len);

                            } else {
                                mToast = Toast.makeText(context, msg, len);
                            }
                            mToast.show();
                        }
                    }

                });
            }
        }).start();
    }

    public static void showMessage(final Context context, final String msg) {
        // Falls back to Toast.LENGTH_SHORT.
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }
}
