/*
 * Static helpers for Android views: sending a synthetic cancel to a view, checking that the caller
 * runs on the main looper's thread, and changing enabled state or visibility only when the value
 * differs. Other helpers fill progress bars and text views found by id. The showToast overloads
 * and clearToast share the one weakly held toast in sToast, so a new message replaces the text of
 * a live toast instead of stacking another. BatchTap is a click listener that fires only when a
 * set number of clicks land inside a time window.
 */
package com.tallalix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class UiUtils {
    /**
     * Weakly held, so get() can return null at any time, and each reader then creates a fresh
     * toast or skips the cancel.
     */
    private static WeakReference<Toast> sToast;

    // Cancel a move/hover/down event to cause the event receiver stop receiving
    // events until next action down.
    public static void cancelTouchEvent(View v) {
        if (v != null) {
            // Both times are the current uptime and the coordinates are zero; the receiver only
            // needs the ACTION_CANCEL action.
            MotionEvent me = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            v.dispatchTouchEvent(me);
            // The event came from the obtain pool, so it goes back after dispatch and must not be
            // touched afterwards.
            me.recycle();
        }
    }

    public static void checkUiThread(Context context) {
        // Compares against the thread of the context's main looper; any other thread gets an
        // AssertionError instead of a return.
        if (Thread.currentThread() != context.getMainLooper().getThread()) {
            throw new AssertionError("UnExpected main thread!!!");
        }
    }

    // clear toast if exists.
    public static void clearToast() {
        Toast toast = sToast == null ? null : sToast.get();
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void setEnabled(View v, boolean enabled) {
        boolean visibility = v.isEnabled();
        if (visibility != enabled) {
            v.setEnabled(enabled);
        }
    }

    /**
     * Max is set before progress, so the progress value is checked against the new max; a missing
     * id or non-ProgressBar view throws.
     */
    public static void setProgress(View v, int id, int max, int progress) {
        ((ProgressBar) v.findViewById(id)).setMax(max);
        ((ProgressBar) v.findViewById(id)).setProgress(progress);
    }

    /**
     * This overload treats text as a string resource id, not a number to display.
     */
    public static void setText(View v, int id, int text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    public static void setText(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    public static void setVisibility(View v, int visibility) {
        if (v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    @SuppressLint("ShowToast")
    public static void showToast(Context context, int text) {
        Toast toast = sToast == null ? null : sToast.get();
        if (toast == null) {
            // Built from the application context; the placeholder text is replaced just below.
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            sToast = new WeakReference<>(toast);
        }

        toast.setText(text);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void showToast(Context context, CharSequence text) {
        Toast toast = sToast == null ? null : sToast.get();
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            sToast = new WeakReference<>(toast);
        }
        toast.setText(text);
        toast.show();
    }

    public abstract static class BatchTap implements View.OnClickListener {
        private final long[] mHits;
        private final int mInterval;

        /**
         * Defaults to three clicks within 500 ms.
         */
        public BatchTap() { this(3, 500); }

        public BatchTap(int tap, int interval) {
            mHits = new long[tap];
            mInterval = interval;
        }

        @Override
        public void onClick(View v) {
            if (tap()) {
                onBatchTap(v);
            }
        }

        public abstract void onBatchTap(View v);

        private boolean tap() {
            // Shifts the timestamps one slot left, dropping the oldest, then stores the newest at
            // the end.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // True when the oldest of the last N clicks is within mInterval ms of now; with 3 and
            // 500, clicks at 0, 200 and 450 ms pass because 0 >= 450 - 500.
            return mHits[0] >= (SystemClock.uptimeMillis() - mInterval);
        }
    }
}
