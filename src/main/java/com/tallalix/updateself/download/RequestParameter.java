package com.tallalix.updateself.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tallalix.updateself.custom.Custom;
import com.tallalix.updateself.helper.NetworkHelper;
import com.tallalix.updateself.helper.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * The body of a query packet: which app and version asks, from which channel and customer.
 */
public final class RequestParameter {
    private RequestParameter() {
    }

    public static Map<String, String> getParameter(Context context) {
        Map<String, String> body = new HashMap<String, String>();
        String packageName = Util.getPackageName(context);
        PackageInfo info = Util.getPackageInfo(context, packageName);

        body.put("packageName", packageName);
        body.put("verCode", String.valueOf(info == null ? 0 : info.versionCode));
        body.put("verName", info == null || info.versionName == null ? "" : info.versionName);
        body.put("channel", Custom.getChannelID(context));
        body.put("customer", Custom.getCustomID(context));
        body.put("netType", new NetworkHelper(context).getNetTypeString());
        return body;
    }
}
