/*
 * Static region and build-variant settings: integer codes for regions and countries, operator
 * build flags, and lookups for default launcher layout XML resources. Every method returns a fixed
 * value and ignores the Context passed in.
 */
package com.tallalix.home.expdev;

import android.content.Context;

import com.tallalix.freemelite.cn.R;

public class ExpRegionHandler {
    private static final String TAG = "ExpRegionHandler";
    /**
     * 512 * 1024 * 1024 = 536870912 bytes, which still fits in an int.
     */
    private static final int MEMORY_SIZE_512 = 512 * 1024 * 1024;

    public static final int REGION_AS = 1;
    public static final int REGION_US = 2;

    public static final int COUNTRY_CN = 0;
    public static final int COUNTRY_TH = 1;
    public static final int COUNTRY_RU = 2;
    public static final int COUNTRY_US = 3;
    public static final int COUNTRY_ID = 4;
    public static final int COUNTRY_VN = 5;

    public static final String CLASS_GOOLE_MAPS_DRIVEABOUT = "com.google.android.maps.driveabout.app.DestinationActivity";

    public static String IS_CMCC_VERSION_STRING = "tallalix.cmcc.optr";
    /**
     * Public and non-final, so any code may set it; it starts false.
     */
    public static boolean IS_CMCC_VERSION = false;

    public static String IS_CU_VERSION_STRING = "tallalix.cu.test";
    public static boolean IS_CU_VERSION = false;

    public ExpRegionHandler() {
    }

    /**
     * Always true, so callers always take the export-region path.
     */
    public static boolean isExportRegion() {
        return true;
    }

    // XML resource id of the default all-apps layout
    public static int getAllappsXml(Context context) {
        return 2131099649;
    }

    // XML resource id of the default workspace layout
    public static int getWorkspaceXml(Context context) {
        return 2131099650;
    }

    // XML resource id of the second default workspace layout
    public static int getWorkspaceXml2(Context context) {
        // Unlike the two methods above, this resolves the id through the generated R class instead
        // of a fixed integer.
        return R.xml.default_workspace2;
    }
}
