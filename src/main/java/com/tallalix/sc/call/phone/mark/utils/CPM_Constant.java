/*
 * Shared constants for the call-marking code: broadcast action strings, a shared key, a package
 * name, a notification id and base server addresses that callers finish by appending a query
 * value. Most action fields are non-final statics, so any code can reassign them at runtime.
 */
package com.tallalix.sc.call.phone.mark.utils;

import java.util.HashMap;
import java.util.List;

public class CPM_Constant {
    /**
     * Has no leading slash, so it is a relative path.
     */
    public static String downLoadPath = "sdcard/obtezo";
    public static String ACTION_UNZIP = "unZip succeed";
    public static String ACTION_STATECHANGE = "phone_state";
    public static String ACTION_POST_SUCCEED = "post_succeed";
    public static String ACTION_POST_START = "post_start";
    public static String ACTION_DOWNLOAD_FINISH = "download_finished";
    public static String ACTION_DOWNLOAD_START = "download_start";
    public static String ACTION_REFRESH = "refreshPhoneSettingsActivity";
    public static String ACTION_REFRESH_LIST = "refreshSlidingUpPanel";
    public static final String ACTION_REFRESH_FLOATINGSERVICE = "refreshFloatingService";

    /**
     * 解压成功广播
     */
    public static final String ACTION_UNZIP_FINISH = "unzipfinish";

    public static final String PHONENUM_SHARE = "phonenum_shared";

    public static final String PACKAGE_NAME = "com.obtezo.security.lite";

    public static final int NOTIFICATION_ID = 11223;

    /**
     * 下载地址
     */
    public static final String URL_DOWNLOAD = "http://numservice.example:8081/SafeConfig_PhonenumSecure/PhoneSecure/download?version=";

    /**
     * 上传地址
     */
    public static final String URL_POST = "http://numservice.example:8081/SafeConfig_PhonenumSecure/PhoneSecure/setjson?imei=";

    /**
     * 检查版本地址
     */
    public static final String URL_CHECKUP = "http://numservice.example:8081/SafeConfig_PhonenumSecure/PhoneSecure/CheckDB?imei=";

    /**
     * Not initialized here, so it stays null until some code assigns it.
     */
    public static List<HashMap<String, Integer>> MAP_TYPE;

}
