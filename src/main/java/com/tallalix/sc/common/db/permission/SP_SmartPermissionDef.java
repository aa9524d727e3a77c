package com.tallalix.sc.common.db.permission;

import android.net.Uri;

/**
 * The tables of the smart-permission provider (a service of the vendor ROM): its config row
 * ("frequency", "version") and one permission row per package.
 */
public class SP_SmartPermissionDef {
    public static final String AUTHORITY = "com.tallalix.smartpermission";
    public static final Uri CONTENT_COFING_URI = Uri.parse("content://" + AUTHORITY + "/config");
    public static final Uri CONTENT_PERMISSIONS_URI = Uri.parse("content://" + AUTHORITY + "/permissions");
}
