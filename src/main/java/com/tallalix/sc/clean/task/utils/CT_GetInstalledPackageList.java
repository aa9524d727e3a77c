package com.tallalix.sc.clean.task.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tallalix.sc.common.db.cleantask.CT_ConfigUtils;
import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.common.logs.CT_Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The installed packages the clean task works on (every one but this app, which must not clean
 * itself), and the server's clean config applied to the white list.
 */
public class CT_GetInstalledPackageList {
    private static CT_GetInstalledPackageList sInstance;
    private final Context mContext;

    private CT_GetInstalledPackageList(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CT_GetInstalledPackageList getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CT_GetInstalledPackageList(context);
        }
        return sInstance;
    }

    /** Read fresh on each call, so installs and removals since the last clean are seen. */
    public List<PackageInfo> getInstalledPackages() {
        List<PackageInfo> result = new ArrayList<PackageInfo>();
        for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && !mContext.getPackageName().equals(info.packageName)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Applies the config that CT_GetNetReceiver saved: with status 1 the server's visible_app
     * packages (comma-joined) join the white list, so a clean keeps them; any other status leaves
     * the list as the user set it.
     */
    public void toCleanFromNetData() {
        int status = CT_SaveUtils.getServerInteger(mContext, CT_SaveUtils.CT_STATUS);
        String visibleApp = CT_SaveUtils.getServerDataStr(mContext, CT_SaveUtils.CT_VISiBLE_APP);
        CT_Log.logI("toCleanFromNetData status = " + status + ", visible_app = " + visibleApp);
        if (status != 1 || TextUtils.isEmpty(visibleApp)) {
            return;
        }
        CT_ConfigUtils config = CT_ConfigUtils.getInstance(mContext);
        Set<String> white = new LinkedHashSet<String>();
        String current = config.getWhitePkgName();
        if (!TextUtils.isEmpty(current)) {
            for (String pkg : current.split(",")) {
                if (!TextUtils.isEmpty(pkg)) {
                    white.add(pkg);
                }
            }
        }
        for (String pkg : visibleApp.split(",")) {
            if (!TextUtils.isEmpty(pkg.trim())) {
                white.add(pkg.trim());
            }
        }
        config.setWhitePkgName(TextUtils.join(",", white));
    }
}
