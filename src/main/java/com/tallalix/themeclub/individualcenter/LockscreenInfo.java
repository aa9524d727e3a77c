package com.tallalix.themeclub.individualcenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A lock-screen package, installed or as an APK file, and its lock-screen picture: the drawable
 * named "lockscreen_wallpaper" in its resources.
 */
public class LockscreenInfo {
    private static final String PICTURE_NAME = "lockscreen_wallpaper";
    private final Context mContext;
    private final String mPackageName;
    private final String mApkPath;

    public LockscreenInfo(Context context, String packageName, String apkPath) {
        mContext = context;
        mPackageName = packageName;
        mApkPath = apkPath;
    }

    public BitmapDrawable getResPicture() {
        Resources res = null;
        try {
            res = mContext.createPackageContext(mPackageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
        } catch (Exception e) {
            if (mApkPath != null) {
                PackageManager pm = mContext.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(mApkPath, 0);
                if (info != null) {
                    info.applicationInfo.sourceDir = mApkPath;
                    info.applicationInfo.publicSourceDir = mApkPath;
                    try {
                        res = pm.getResourcesForApplication(info.applicationInfo);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (res == null) {
            return null;
        }
        int id = res.getIdentifier(PICTURE_NAME, "drawable", mPackageName);
        if (id == 0) {
            return null;
        }
        Drawable d = res.getDrawable(id);
        return d instanceof BitmapDrawable ? (BitmapDrawable) d : null;
    }
}
