/*
 * Holds app-wide constants: network type codes, byte units for traffic amounts, ARGB display
 * colours, a five-second update interval, phone platform codes, a database version and SIM slot
 * indexes.
 */
package com.tallalix.sc.network.monitor.config;

public class NWM_GlobalConfig {
    /**
     * As an int, 0xFFFFFFFF is -1, which keeps it distinct from the mobile and wifi codes 0 and 1.
     */
    public static final int TYPE_NO_NET = 0xFFFFFFFF;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    // 数据单位
    public static final long KB_TRAFFIC_UNIT  = 1024;
    /**
     * Equals 1 048 576 bytes. The float copy lets traffic be divided without integer truncation.
     */
    public static final long MB_TRAFFIC_UNIT  = KB_TRAFFIC_UNIT * KB_TRAFFIC_UNIT;
    public static final float MB_TRAFFIC_UNIT_FLOAT = 1024 * 1024;
    /**
     * Equals 1 073 741 824 bytes, which needs a long.
     */
    public static final long GB_TRAFFIC_UNIT = MB_TRAFFIC_UNIT * 1024;

    /**
     * Each colour is ARGB with alpha ff, so it is fully opaque.
     */
    public static final int COLOR_GREEN = 0xff548414;
    public static final int COLOR_RED = 0xfff14b3e;
    public static final int COLOR_LIGHT_ORANGE = 0xffd36c07;
    public static final int COLOR_ORANGE = 0xffa45202;
    public static final int COLOR_BLUE = 0xff00bcfa;
    public static final int COLOR_WHITE = 0xffffffff;

    public static final long UPDATE_TIME = 5 * 1000;

    public static int PHONE_TYPE_MTK = 0;
    public static int PHONE_TYPE_SC = 1;
    public static int PHONE_TYPE_QCOM = 2;
    public static int PHONE_TYPE_OTHER = 3;

    // 数据库的版本号
    public static final int DBVESERION = 1;

    public static int SIM1_INDEX = 0;
    public static int SIM2_INDEX = SIM1_INDEX + 1;
    /**
     * With SIM1_INDEX 0, SIM2_INDEX is 1 and SIM_MAX is 2, the number of SIM slots.
     */
    public static int SIM_MAX = SIM2_INDEX + 1;
};
