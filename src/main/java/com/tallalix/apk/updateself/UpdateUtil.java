package com.tallalix.apk.updateself;

import android.content.Context;

import com.tallalix.updateself.custom.Custom;
import com.tallalix.updateself.download.HttpManager;
import com.tallalix.updateself.helper.NetworkHelper;
import com.tallalix.updateself.helper.Util;

/**
 * What the launcher asks of the self-update module, answered by the updateself classes.
 */
public class UpdateUtil {

    /**
     * The newer version the last query found, or null.
     */
    public static HttpManager.NewUpdateInfo getNewInfo(Context context) {
        return Util.getNewInfo(context);
    }

    /**
     * Lower-case hex MD5 of the file, or "" when it can't be read.
     */
    public static String getFileMd5(String path) {
        return Util.getFileMd5(path);
    }

    /**
     * True when some network is active.
     */
    public static boolean isCurrNetworkAvailable(Context context) {
        return new NetworkHelper(context).isNetEnable();
    }

    /**
     * The value of key in the product data asset ("td" customer, "cp" channel), or "".
     */
    public static String getProductData(Context context, String key) {
        return Custom.getProductData(context, key);
    }
}
