package com.tallalix.widget.newspage.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permissions: the callback hears at once whether the permissions are held; when some are
 * not, they are asked for with the request code, and the callback hears that they are not
 * allowed (never-ask when the user refused them for good).
 */
public class PermissionUtils {
    public interface PermissionsRequestCallback {
        String[] onGetPermissions();

        void onPermissionAllowed();

        void onPermissionDenied();

        void onPermissionNeverAsk();
    }

    public static void checkSelfPermissions(Activity activity, int requestCode,
                                            PermissionsRequestCallback callback, int flags, String... permissions) {
        String[] wanted = callback.onGetPermissions();
        if (wanted == null || wanted.length == 0) {
            wanted = permissions;
        }
        boolean allGranted = true;
        boolean neverAsk = false;
        for (String permission : wanted) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!activity.shouldShowRequestPermissionRationale(permission)
                        && activity.getPreferences(0).getBoolean("asked_" + permission, false)) {
                    neverAsk = true;
                }
            }
        }
        if (allGranted) {
            callback.onPermissionAllowed();
            return;
        }
        for (String permission : wanted) {
            activity.getPreferences(0).edit().putBoolean("asked_" + permission, true).apply();
        }
        activity.requestPermissions(wanted, requestCode);
        if (neverAsk) {
            callback.onPermissionNeverAsk();
        } else {
            callback.onPermissionDenied();
        }
    }
}
