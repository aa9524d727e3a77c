/*
 * Lets the user choose where a picked wallpaper goes: lock screen, home screen, or both. The
 * constructor sets up the window, inflates the layout and wires all four buttons to onClick.
 * onClick always dismisses first, then calls the matching default method of the registered
 * callback. Each default method runs onSetPad and/or onSetLock and then success, while the cancel
 * button only closes the dialog.
 */
package com.tallalix.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ApplyWallpaperDialog extends Dialog
        implements View.OnClickListener {
    private static final String TAG = "ApplyWallpaperDialog";
    /** Messages a wallpaper entry sends its list while the wallpaper is set in the background. */
    public static final int WALLPAPER_START = 1;
    public static final int WALLPAPER_COMPLETE = 2;

    private ApplyWallpaperDialog.IApplyWallpaperCallback mApplyWallpaperCallback;

    public ApplyWallpaperDialog(Context context) {
        super(context, R.style.Theme_Transparent);

        // Window attributes are applied before the layout is set; requestWindowFeature must also
        // precede setContentView, and initViews must follow it so findViewById finds the inflated
        // views.
        initDialog();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_applier_window);
        initViews();
    }

    private void initDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.x = 0;
        lp.y = -50;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Tapping outside closes the dialog without invoking any callback method.
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        TextView texLockScreen = (TextView) findViewById(R.id.lock_screen);
        TextView texHomeScreen = (TextView) findViewById(R.id.home_screen);
        TextView texLockHomeScreen = (TextView) findViewById(R.id.home_lock_screen);
        Button btnCancel = (Button) findViewById(R.id.cancel_btn);

        texLockScreen.setOnClickListener(this);
        texHomeScreen.setOnClickListener(this);
        texLockHomeScreen.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even when the tapped view matches none of
        // the three options, as with the cancel button.
        dismiss();

        int id = v.getId();
        if (id == R.id.lock_screen) {
            // A callback must be registered through setApplyWallpaperCallback before any of these
            // three options is tapped, because the field starts null.
            mApplyWallpaperCallback.doApplyLockAction();
        } else if (id == R.id.home_screen) {
            mApplyWallpaperCallback.doApplyWallpaperAction();
        } else if (id == R.id.home_lock_screen) {
            mApplyWallpaperCallback.doApplyAllAction();
        }
    }

    public void setApplyWallpaperCallback(ApplyWallpaperDialog.IApplyWallpaperCallback applyWallpaperCallback) {
        this.mApplyWallpaperCallback = applyWallpaperCallback;
    }

    /**
     * What the wallpaper chooser does with the picked wallpaper: set it on the home screen
     * ("pad"), on the lock screen, or both; success follows each.
     */
    public interface IApplyWallpaperCallback {
        void onSetPad();

        void onSetLock();

        void success();

        default void doApplyWallpaperAction() {
            onSetPad();
            success();
        }

        default void doApplyLockAction() {
            onSetLock();
            success();
        }

        /**
         * The home screen is set before the lock screen, and success is reported once for both.
         */
        default void doApplyAllAction() {
            onSetPad();
            onSetLock();
            success();
        }
    }
}
