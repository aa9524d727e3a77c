/*
 * Reads per-SIM details on dual-SIM Android phones (subscriber id, operator name, which slot
 * carries mobile data), switches mobile data, and sends SMS through vendor-specific APIs reached
 * by reflection. judeSoftWarePlatfrom classifies the chipset from the ro.hardware property once
 * and caches it in mPhoneType, and most public methods branch on that value and then on the SDK
 * level. Slot-keyed lookups first convert a slot to a subscription id (getSubIdbySlotAndroidL) or
 * back (getSoltIdIdbySubIdAndroidL). Each conversion tries an int-based signature and falls back
 * to a long-based or content-provider variant when reflection throws. openMobileNetwork and
 * sendMessageById read mPhoneType directly, so judeSoftWarePlatfrom or a lookup must run first for
 * their vendor branches to be taken. Reflection failures are mostly caught, printed and turned
 * into empty strings or -1 rather than thrown.
 */
package com.tallalix.sc.network.monitor.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build.VERSION;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tallalix.sc.network.monitor.R;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds only static members; the one piece of shared mutable state is mPhoneType, which
 * judeSoftWarePlatfrom, getSimImsi and getSimOperatorNames all write without synchronization.
 */
public class NWM_PhoneInfoUtils {
    /**
     * ICC id property keys, index 0 for the first SIM and 1 for the second.
     */
    static String[] MTK_PROPERTY_ICCID_SIM = new String[]{"ril.iccid.sim1", "ril.iccid.sim2"};
    /**
     * Name of the static int field that isSupportNetworkManger looks up on PackageManager.
     */
    private static final String NETWORK_PERMISSIONS = "NETWORK_PERMISSIONS";
    public static final String SYMBOL_COMMA = ":";
    private static final String TAG = "NWM_PhoneInfoUtils";
    /**
     * Cached platform class; -1 means not yet determined. No method in this class ever sets it
     * back to -1, so the first classification sticks for the life of the process.
     */
    private static int mPhoneType = -1;
    /**
     * siminfo table of the telephony provider. getSubIdbySlotAndroidL21 queries it for the _id
     * whose sim_id matches a slot; AUTHORITY and TABLE_NAME are the two parts of this URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://telephony/siminfo");
    private static boolean isInit = false;
    public static final String AUTHORITY = "telephony";
    public static final String TABLE_NAME = "siminfo";

    /**
     * Turns mobile data off, but only while it is currently connected; calling it when data is
     * already down does nothing.
     */
    public static void closeMobileNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
        // Network type 0 is ConnectivityManager.TYPE_MOBILE, and "connectivity" is the
        // CONNECTIVITY_SERVICE name; this getter sits outside the try, so it is not covered by the
        // catch below.
        if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) {
            try {
                Class ownerClass;
                Object ownerInstance;
                Method method;
                // Single-SIM builds and pre-Lollipop devices use
                // ConnectivityManager.setMobileDataEnabled(false). Only multi-SIM devices on API
                // 21+ go through TelephonyManager.setDataEnabled on an instance built from its
                // Context constructor.
                if (NWM_Utils.isSingleSIMProject(ctx)) {
                    Class cmClass = cm.getClass();
                    Method method2 = cmClass.getDeclaredMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
                    Object[] object = new Object[]{Boolean.valueOf(false)};
                    method2.invoke(cm, object);
                } else if (VERSION.SDK_INT >= 21) {
                    ownerClass = Class.forName("android.telephony.TelephonyManager");
                    // A fresh TelephonyManager is built reflectively through its Context
                    // constructor instead of being fetched as a system service, so setDataEnabled
                    // is called on that new instance.
                    ownerInstance = ownerClass.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{ctx});
                    method = ownerClass.getDeclaredMethod("setDataEnabled", new Class[]{Boolean.TYPE});
                    if (method != null) {
                        method.invoke(ownerInstance, new Object[]{Boolean.valueOf(false)});
                    }
                } else {
                    Class cmClass = cm.getClass();
                    Method method2 = cmClass.getDeclaredMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
                    Object[] object = new Object[]{Boolean.valueOf(false)};
                    method2.invoke(cm, object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a class by name and returns null instead of throwing when it is absent. Callers use
     * the result inside their own try blocks, so a null shows up there as a caught
     * NullPointerException and takes their failure path.
     */
    private static Class getClass(String str) {
        Class cls;
        Class cls2 = null;
        try {
            cls = Class.forName(str);
        } catch (ClassNotFoundException e) {
            cls = cls2;
            e.printStackTrace();
        }
        return cls;
    }

    /**
     * Asks SubscriptionManager for the default data subscription id, using the Context constructor
     * and an Integer return, then maps that id to a slot. If any step throws, for instance a
     * ClassCastException when the method returns a Long, it retries with
     * getDefaultDataConnectPhoneIdAndroidL21. The result is therefore a slot index or -1.
     */
    private static int getDefaultDataConnectPhoneIdAndroidL(Context ctx) {
        int indication;
        try {
            Class<?> clsSubscriptionManager = Class.forName("android.telephony.SubscriptionManager");
            int subid = ((Integer) clsSubscriptionManager.getDeclaredMethod("getDefaultDataSubId", new Class[0]).invoke(clsSubscriptionManager.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{ctx}), new Object[0])).intValue();
            indication = getSoltIdIdbySubIdAndroidL(ctx, subid);
        } catch (Exception e) {
            e.printStackTrace();
            indication = getDefaultDataConnectPhoneIdAndroidL21(ctx);
        }
        return indication;
    }

    /**
     * Variant for builds whose SubscriptionManager has a no-argument constructor and a long-valued
     * getDefaultDataSubId. The long is narrowed to int before the slot lookup, and any failure
     * gives -1.
     */
    private static int getDefaultDataConnectPhoneIdAndroidL21(Context ctx) {
        try {
            Class<?> clsSubscriptionManager = Class.forName("android.telephony.SubscriptionManager");
            int subid = (int) ((Long) clsSubscriptionManager.getDeclaredMethod("getDefaultDataSubId", new Class[0]).invoke(clsSubscriptionManager.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]), new Object[0])).longValue();
            return getSoltIdIdbySubIdAndroidL21(ctx, subid);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the uid unchanged as decimal text, e.g. 10057 becomes "10057".
     */
    public static String getNameByUid(Context context, int uid) {
        return String.valueOf(uid);
    }

    /**
     * Finds which SIM slot is carrying mobile data. It returns -1 when mobile data is not
     * connected, is switched off, or the slot cannot be resolved. Each branch first checks that
     * TYPE_MOBILE is connected, and all but SC also require the reflected getMobileDataEnabled
     * flag to be true. The chosen id is finally passed through getSlotById, which only changes it
     * on pre-Lollipop MTK.
     */
    public static int getSimIdMobileDataConnect(Context ctx) {
        int simid = -1;
        if (NWM_Utils.getPhoneMultSim(ctx)) {
            // SC skips the getMobileDataEnabled check and relies on the connected state alone.
            if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_SC) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) {
                    if (VERSION.SDK_INT >= 21) {
                        simid = getDefaultDataConnectPhoneIdAndroidL(ctx);
                    } else {
                        // Before API 21 the data SIM comes from the multi_sim_data_call system
                        // setting, which reads as 0 when unset.
                        simid = Settings.System.getInt(ctx.getContentResolver(), "multi_sim_data_call", 0);
                    }
                }
            } else if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_QCOM) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) {
                    boolean ok = false;
                    try {
                        Class manager = cm.getClass();
                        Class<?>[] arrayOfClass = null;
                        // A null parameter-type array selects the no-argument method. If the
                        // method is missing, ok stays false and simid stays -1.
                        Method method = manager.getDeclaredMethod("getMobileDataEnabled", arrayOfClass);
                        Object[] arrayOfObject = null;
                        ok = ((Boolean) method.invoke(cm, arrayOfObject)).booleanValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ok) {
                        // A single-SIM build reports slot 0 once data is enabled.
                        if (NWM_Utils.isSingleSIMProject(ctx)) {
                            simid = 0;
                        } else if (VERSION.SDK_INT >= 21) {
                            simid = getDefaultDataConnectPhoneIdAndroidL(ctx);
                        } else if (VERSION.SDK_INT >= 19) {
                            // API 19 and 20 on Qualcomm ask MSimTelephonyManager for the preferred
                            // data subscription and parse its text form as the id. On any failure
                            // simid stays -1.
                            Class telManager = getClass("android.telephony.MSimTelephonyManager");
                            try {
                                Class<?>[] arrayOfClass = null;
                                Method method = telManager.getDeclaredMethod("getPreferredDataSubscription", arrayOfClass);
                                Class<?>[] arrayOfClass2 = new Class[1];
                                arrayOfClass2[0] = Context.class;
                                Constructor constructor = telManager.getDeclaredConstructor(arrayOfClass2);
                                Object[] arrayOfObject1 = new Object[1];
                                arrayOfObject1[0] = ctx;
                                Object telObj = constructor.newInstance(arrayOfObject1);
                                Object[] arrayOfObject2 = null;
                                Object subIds = method.invoke(telObj, arrayOfObject2);
                                simid = Integer.valueOf(subIds.toString()).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Below API 19 the same multi_sim_data_call setting as on SC is used.
                            simid = Settings.System.getInt(ctx.getContentResolver(), "multi_sim_data_call", 0);
                        }
                    }
                }
            } else if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_MTK) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) {
                    boolean ok = false;
                    try {
                        Class manager = cm.getClass();
                        Class<?>[] arrayOfClass = null;
                        Method method = manager.getDeclaredMethod("getMobileDataEnabled", arrayOfClass);
                        Object[] arrayOfObject = null;
                        ok = ((Boolean) method.invoke(cm, arrayOfObject)).booleanValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ok) {
                        // On MTK the single-SIM check sits inside the API 21 branch, so
                        // pre-Lollipop single-SIM MTK devices still read
                        // gprs_connection_sim_setting.
                        if (VERSION.SDK_INT >= 21) {
                            if (NWM_Utils.isSingleSIMProject(ctx)) {
                                simid = 0;
                            } else {
                                simid = getDefaultDataConnectPhoneIdAndroidL(ctx);
                                // Fall back to the system property when no default data subscription is found
                                if (-1 == simid) {
                                    // The ril.data.allow property text is parsed as an integer
                                    // slot; empty or non-numeric text leaves simid at -1.
                                    String data_allow = NWM_Utils.getReflectInfo("ril.data.allow");
                                    if (!TextUtils.isEmpty(data_allow)) {
                                        try {
                                            int parseInt = Integer.valueOf(data_allow).intValue();
                                            simid = parseInt;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            // Pre-Lollipop MTK stores the data SIM as a long setting. It is
                            // narrowed to int, with 0 used when absent, and getSlotById below
                            // converts this id to a slot.
                            simid = (int) Settings.System.getLong(ctx.getContentResolver(), "gprs_connection_sim_setting", 0L);
                        }
                    }
                }
            } else {
                // Unrecognised platforms follow the Qualcomm checks, except that pre-Lollipop
                // multi-SIM devices report slot 0 instead of asking a vendor API.
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) {
                    boolean ok = false;
                    try {
                        Class manager = cm.getClass();
                        Class<?>[] arrayOfClass = null;
                        Method method = manager.getDeclaredMethod("getMobileDataEnabled", arrayOfClass);
                        Object[] arrayOfObject = null;
                        ok = ((Boolean) method.invoke(cm, arrayOfObject)).booleanValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ok) {
                        if (NWM_Utils.isSingleSIMProject(ctx)) {
                            simid = 0;
                        } else if (VERSION.SDK_INT >= 21) {
                            simid = getDefaultDataConnectPhoneIdAndroidL(ctx);
                        } else {
                            simid = 0;
                        }
                    }
                }
            }
        } else {
            // Phones that NWM_Utils.getPhoneMultSim does not report as multi-SIM use this generic
            // path regardless of platform.
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
            if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) {
                boolean ok = false;
                try {
                    Class manager = cm.getClass();
                    Class<?>[] arrayOfClass = null;
                    Method method = manager.getDeclaredMethod("getMobileDataEnabled", arrayOfClass);
                    Object[] arrayOfObject = null;
                    ok = ((Boolean) method.invoke(cm, arrayOfObject)).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ok) {
                    if (NWM_Utils.isSingleSIMProject(ctx)) {
                        simid = 0;
                    } else if (VERSION.SDK_INT >= 21) {
                        simid = getDefaultDataConnectPhoneIdAndroidL(ctx);
                    } else {
                        simid = 0;
                    }
                }
            }
        }
        // Only non-negative ids are mapped, so -1 passes straight through as the "no data SIM"
        // result. Off pre-Lollipop MTK, getSlotById returns its input, e.g. 1 stays 1.
        if (simid >= 0) {
            int slot = getSlotById(ctx, simid);
            simid = slot;
        }
        NWM_LogUtil.Logd(TAG, "getSimIdMobileDataConnect simId:" + simid);
        return simid;
    }

    /**
     * Returns an identifier string for the SIM in slot simId, or an empty string when none can be
     * read. Depending on platform and SDK this is the subscriber id from getSimIndicationAndroidL,
     * the mICCId field of MTK's SIMInfo, or the SIM serial number when the subscriber id is empty.
     * It also stores the detected platform in mPhoneType.
     */
    public static String getSimImsi(Context ctx, int simId) {
        String imsi = "";
        if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_SC) {
            mPhoneType = NWM_GlobalConfig.PHONE_TYPE_SC;
            if (VERSION.SDK_INT >= 21) {
                imsi = getSimIndicationAndroidL(ctx, simId);
            } else {
                try {
                    // Pre-Lollipop SC exposes one TelephonyManager per SIM under "phone" plus the
                    // index, e.g. "phone1" for slot 1. A missing service makes the cast or call
                    // throw, and imsi stays empty.
                    imsi = ((TelephonyManager) ctx.getSystemService("phone" + simId)).getSubscriberId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_QCOM) {
                mPhoneType = NWM_GlobalConfig.PHONE_TYPE_QCOM;
                if (VERSION.SDK_INT >= 21) {
                    imsi = getSimIndicationAndroidL(ctx, simId);
                } else {
                    // Pre-Lollipop Qualcomm calls getSubscriberId(int) on an MSimTelephonyManager
                    // built with the Context; any failure resets imsi to empty.
                    Class telManager = getClass("android.telephony.MSimTelephonyManager");
                    try {
                        Class<?>[] arrayOfClass = new Class[1];
                        arrayOfClass[0] = Integer.TYPE;
                        Method method = telManager.getDeclaredMethod("getSubscriberId", arrayOfClass);
                        Class<?>[] arrayOfClass2 = new Class[1];
                        arrayOfClass2[0] = Context.class;
                        Constructor constructor = telManager.getDeclaredConstructor(arrayOfClass2);
                        Object[] arrayOfObject1 = new Object[1];
                        arrayOfObject1[0] = ctx;
                        Object telObj = constructor.newInstance(arrayOfObject1);
                        Object[] arrayOfObject2 = new Object[1];
                        arrayOfObject2[0] = Integer.valueOf(simId);
                        imsi = (String) method.invoke(telObj, arrayOfObject2);
                    } catch (Exception e) {
                        imsi = "";
                        e.printStackTrace();
                    }
                }
            } else {
                if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_MTK) {
                    mPhoneType = NWM_GlobalConfig.PHONE_TYPE_MTK;
                    if (VERSION.SDK_INT >= 21) {
                        imsi = getSimIndicationAndroidL(ctx, simId);
                    } else {
                        // Pre-Lollipop MTK fetches the slot's SIMInfo through the static
                        // getSIMInfoBySlot, hence the null receiver, and returns the text of its
                        // mICCId field rather than a subscriber id.
                        Class cls = getClass("android.provider.Telephony$SIMInfo");
                        try {
                            Class<?>[] arrayOfClass = new Class[2];
                            arrayOfClass[0] = Context.class;
                            arrayOfClass[1] = Integer.TYPE;
                            Method method = cls.getDeclaredMethod("getSIMInfoBySlot", arrayOfClass);
                            if (method != null) {
                                Object[] arrayOfObject1 = new Object[2];
                                arrayOfObject1[0] = ctx;
                                arrayOfObject1[1] = Integer.valueOf(simId);
                                Object simInfo = method.invoke(null, arrayOfObject1);
                                if (simInfo != null) {
                                    Field iccIdField = simInfo.getClass().getDeclaredField("mICCId");
                                    imsi = iccIdField.get(simInfo).toString();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mPhoneType = NWM_GlobalConfig.PHONE_TYPE_OTHER;
                    // Single-SIM builds read the one default TelephonyManager and ignore simId.
                    // The subscriber id wins, with the SIM serial number as the fallback when it
                    // is empty.
                    if (NWM_Utils.isSingleSIMProject(ctx)) {
                        TelephonyManager manager = (TelephonyManager) ctx.getSystemService("phone");
                        manager.getSimState();
                        String inCID = manager.getSubscriberId();
                        String serialNuber = manager.getSimSerialNumber();
                        if (TextUtils.isEmpty(inCID)) {
                            if (!TextUtils.isEmpty(serialNuber)) {
                                imsi = serialNuber;
                            }
                        } else {
                            imsi = inCID;
                        }
                    } else {
                        if (VERSION.SDK_INT >= 21) {
                            // On API 21+ a slot whose state is unknown or absent is skipped,
                            // leaving an empty string.
                            if (getSimState(ctx, simId)) {
                                imsi = getSimIndicationAndroidL(ctx, simId);
                            }
                        } else {
                            // Pre-Lollipop multi-SIM on other platforms cannot address a slot
                            // here, so every simId gets the default SIM's values.
                            TelephonyManager manager = (TelephonyManager) ctx.getSystemService("phone");
                            manager.getSimState();
                            String subScriberId = manager.getSubscriberId();
                            String serialNuber = manager.getSimSerialNumber();
                            if (TextUtils.isEmpty(subScriberId)) {
                                if (!TextUtils.isEmpty(serialNuber)) {
                                    imsi = serialNuber;
                                }
                            } else {
                                imsi = subScriberId;
                            }
                        }
                    }
                }
            }
        }
        NWM_LogUtil.Logd(TAG, "getSimImsi simid:" + simId + ",imsi:" + imsi);
        return imsi;
    }

    /**
     * Resolves the slot to a subscription id, then calls getSubscriberId(int) on a
     * TelephonyManager built with the Context. A negative sub id returns an empty string. If
     * reflection throws, for instance because only a long overload exists,
     * getSimIndicationAndroidL21 is tried instead.
     */
    private static String getSimIndicationAndroidL(Context ctx, int simId) {
        String indication = "";
        try {
            Class telManager = getClass("android.telephony.TelephonyManager");
            Class<?>[] arrayOfClass2 = new Class[1];
            arrayOfClass2[0] = Integer.TYPE;
            Method simi = telManager.getDeclaredMethod("getSubscriberId", arrayOfClass2);
            Class<?>[] arrayOfClass3 = new Class[1];
            arrayOfClass3[0] = Context.class;
            Object telObj = telManager.getDeclaredConstructor(arrayOfClass3).newInstance(new Object[]{ctx});
            // The slot-to-sub conversion returns the slot itself when SubscriptionManager gives no
            // array, so a non-negative value is not proof that a subscription exists.
            int subId = getSubIdbySlotAndroidL(ctx, simId);
            if (subId >= 0) {
                Object[] arrayOfObject2 = new Object[1];
                arrayOfObject2[0] = Integer.valueOf(subId);
                indication = (String) simi.invoke(telObj, arrayOfObject2);
            }
            NWM_LogUtil.Logd(TAG, "getSimIndicationAndroidL slotid:" + simId + ",subid:" + subId + ",indication:" + indication);
        } catch (Exception e) {
            indication = getSimIndicationAndroidL21(ctx, simId);
            e.printStackTrace();
        }
        return indication;
    }

    /**
     * Repeats the lookup against getSubscriberId(long). Method.invoke unboxes the Integer argument
     * and widens it to long. Every failure yields an empty string.
     */
    private static String getSimIndicationAndroidL21(Context ctx, int simId) {
        String indication = "";
        try {
            Class telManager = getClass("android.telephony.TelephonyManager");
            Class<?>[] arrayOfClass2 = new Class[1];
            arrayOfClass2[0] = Long.TYPE;
            Method simi = telManager.getDeclaredMethod("getSubscriberId", arrayOfClass2);
            Class<?>[] arrayOfClass3 = new Class[1];
            arrayOfClass3[0] = Context.class;
            Object telObj = telManager.getDeclaredConstructor(arrayOfClass3).newInstance(new Object[]{ctx});
            int subId = getSubIdbySlotAndroidL(ctx, simId);
            Log.d("sim_test_NWM_PhoneInfoUtils", "00000>>>subid=" + subId);
            if (subId >= 0) {
                Object[] arrayOfObject2 = new Object[1];
                arrayOfObject2[0] = Integer.valueOf(subId);
                indication = (String) simi.invoke(telObj, arrayOfObject2);
            }
        } catch (NoSuchMethodException e) {
            Log.d("sim_test_NWM_PhoneInfoUtils", "getSimIndicationAndroidL21>>>NoSuchMethodException");
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return indication;
    }

    /**
     * Returns the operator name for slot simid. When the platform lookup gives nothing, it picks a
     * name from the first five characters of that SIM's serial number, taken from NWM_Utils. Only
     * SIM1_INDEX and SIM2_INDEX have this fallback; other ids return whatever getSimOperatorNames
     * produced.
     */
    public static String getSimOperatorNameBySimId(Context ctx, int simid) {
        String operatorName = getSimOperatorNames(ctx, simid);
        if (TextUtils.isEmpty(operatorName)) {
            String imsi = "";
            if (simid == NWM_GlobalConfig.SIM1_INDEX) {
                String sim1CId = NWM_Utils.getSim1SerialNumber(ctx);
                if (!TextUtils.isEmpty(sim1CId)) {
                    imsi = sim1CId.substring(0, 5);
                }
            } else if (simid == NWM_GlobalConfig.SIM2_INDEX) {
                String sim2CId = NWM_Utils.getSim2SerialNumber(ctx);
                if (!TextUtils.isEmpty(sim2CId)) {
                    imsi = sim2CId.substring(0, 5);
                }
            }
            // The five-character prefix is matched against three groups of prefixes, each mapped
            // to one of three localized resource strings; a prefix in no group leaves the name
            // empty. For example, a serial starting "46001..." gives the prefix "46001" and the
            // nwm_mobile_mobile_cu_text string.
            if (!TextUtils.isEmpty(imsi)) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    operatorName = ctx.getResources().getString(R.string.nwm_mobile_mobile_cm_text);
                } else {
                    if (imsi.startsWith("46001") || imsi.startsWith("46005") || imsi.startsWith("46006")) {
                        operatorName = ctx.getResources().getString(R.string.nwm_mobile_mobile_cu_text);
                    } else {
                        if (imsi.startsWith("46003") || imsi.startsWith("46011")) {
                            operatorName = ctx.getResources().getString(R.string.nwm_mobile_mobile_ct_text);
                        }
                    }
                }
            }
            NWM_LogUtil.Logd(TAG, "getSimOperatorNameBySimId operatorname:" + operatorName);
        }
        return operatorName;
    }

    /**
     * Platform-specific operator name for a slot, branching like getSimImsi and also caching
     * mPhoneType; returns an empty string when nothing is found.
     */
    private static String getSimOperatorNames(Context ctx, int simId) {
        String operatorName = "";
        if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_SC) {
            mPhoneType = NWM_GlobalConfig.PHONE_TYPE_SC;
            if (VERSION.SDK_INT >= 21) {
                operatorName = getSimOperatorNamesAndroidL(ctx, simId);
            } else {
                try {
                    // Pre-Lollipop SC takes getNetworkOperatorName from the per-SIM "phone" plus
                    // index service, e.g. "phone0" for slot 0.
                    operatorName = ((TelephonyManager) ctx.getSystemService("phone" + simId)).getNetworkOperatorName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_QCOM) {
                mPhoneType = NWM_GlobalConfig.PHONE_TYPE_QCOM;
                if (VERSION.SDK_INT >= 21) {
                    operatorName = getSimOperatorNamesAndroidL(ctx, simId);
                } else {
                    // Pre-Lollipop Qualcomm calls getSimOperatorName(int) on an
                    // MSimTelephonyManager built with the Context; any failure resets the name to
                    // empty.
                    Class telManager = getClass("android.telephony.MSimTelephonyManager");
                    try {
                        Class<?>[] arrayOfClass = new Class[1];
                        arrayOfClass[0] = Integer.TYPE;
                        Method method = telManager.getDeclaredMethod("getSimOperatorName", arrayOfClass);
                        Class<?>[] arrayOfClass2 = new Class[1];
                        arrayOfClass2[0] = Context.class;
                        Constructor constructor = telManager.getDeclaredConstructor(arrayOfClass2);
                        Object[] arrayOfObject1 = new Object[1];
                        arrayOfObject1[0] = ctx;
                        Object telObj = constructor.newInstance(arrayOfObject1);
                        Object[] arrayOfObject2 = new Object[1];
                        arrayOfObject2[0] = Integer.valueOf(simId);
                        operatorName = (String) method.invoke(telObj, arrayOfObject2);
                    } catch (Exception e) {
                        operatorName = "";
                        e.printStackTrace();
                    }
                }
            } else {
                if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_MTK) {
                    mPhoneType = NWM_GlobalConfig.PHONE_TYPE_MTK;
                    if (VERSION.SDK_INT >= 21) {
                        operatorName = getSimOperatorNamesAndroidL(ctx, simId);
                    } else {
                        // Pre-Lollipop MTK returns the text of the mDisplayName field of the
                        // slot's SIMInfo, found through the static getSIMInfoBySlot.
                        Class cls = getClass("android.provider.Telephony$SIMInfo");
                        try {
                            Class<?>[] arrayOfClass = new Class[2];
                            arrayOfClass[0] = Context.class;
                            arrayOfClass[1] = Integer.TYPE;
                            Method method = cls.getDeclaredMethod("getSIMInfoBySlot", arrayOfClass);
                            if (method != null) {
                                Object[] arrayOfObject1 = new Object[2];
                                arrayOfObject1[0] = ctx;
                                arrayOfObject1[1] = Integer.valueOf(simId);
                                Object simInfo = method.invoke(null, arrayOfObject1);
                                if (simInfo != null) {
                                    Field displayNameField = simInfo.getClass().getDeclaredField("mDisplayName");
                                    operatorName = displayNameField.get(simInfo).toString();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mPhoneType = NWM_GlobalConfig.PHONE_TYPE_OTHER;
                    // Single-SIM builds ignore simId and return the default SIM's operator name.
                    if (NWM_Utils.isSingleSIMProject(ctx)) {
                        operatorName = ((TelephonyManager) ctx.getSystemService("phone")).getSimOperatorName();
                    } else if (VERSION.SDK_INT >= 21) {
                        operatorName = getSimOperatorNamesAndroidL(ctx, simId);
                    } else {
                        // Below API 21 this branch ends in the default TelephonyManager's
                        // getSimOperatorName, so every slot gets the same name.
                        TelephonyManager manager = (TelephonyManager) ctx.getSystemService("phone");
                        if (VERSION.SDK_INT >= 21) {
                            operatorName = getSimOperatorNamesAndroidL(ctx, simId);
                        } else {
                            operatorName = manager.getSimOperatorName();
                        }
                    }
                }
            }
        }
        NWM_LogUtil.Logd(TAG, "getSimOperatorNames simid:" + simId + ",operatorname:" + operatorName);
        return operatorName;
    }

    /**
     * Maps the slot to a sub id and calls getSimOperatorNameForSubscription(int). Only a thrown
     * exception sets flag and triggers the property fallback below; a negative sub id just returns
     * an empty string.
     */
    private static String getSimOperatorNamesAndroidL(Context ctx, int simId) {
        boolean flag = false;
        String operatorName = "";
        try {
            Class telManager = getClass("android.telephony.TelephonyManager");
            Class<?>[] arrayOfClass = new Class[1];
            arrayOfClass[0] = Integer.TYPE;
            Method method = telManager.getDeclaredMethod("getSimOperatorNameForSubscription", arrayOfClass);
            Class<?>[] arrayOfClass2 = new Class[1];
            arrayOfClass2[0] = Context.class;
            Constructor constructor = telManager.getDeclaredConstructor(arrayOfClass2);
            Object[] arrayOfObject1 = new Object[1];
            arrayOfObject1[0] = ctx;
            Object telObj = constructor.newInstance(arrayOfObject1);
            int subId = getSubIdbySlotAndroidL(ctx, simId);
            if (subId >= 0) {
                Object[] arrayOfObject2 = new Object[1];
                arrayOfObject2[0] = Integer.valueOf(subId);
                operatorName = (String) method.invoke(telObj, arrayOfObject2);
            }
        } catch (Exception e) {
            flag = true;
            e.printStackTrace();
        }
        if (flag) {
            // Fall back to the comma separated operator names of the system property
            String s = NWM_Utils.getReflectInfo("gsm.sim.operator.alpha");
            // For example, a property of "OpA,OpB" gives OpA for SIM1_INDEX and OpB for
            // SIM2_INDEX, while a single entry "OpA" leaves SIM2 with an empty name.
            String[] ss = s.split(",");
            if (simId == NWM_GlobalConfig.SIM1_INDEX) {
                if (ss != null && ss.length >= 1) {
                    String sim1OperatorName = ss[0];
                    if (!TextUtils.isEmpty(sim1OperatorName)) {
                        operatorName = sim1OperatorName;
                    }
                }
            } else if (simId == NWM_GlobalConfig.SIM2_INDEX && ss != null && ss.length >= 2) {
                String sim2OperatorName = ss[1];
                if (!TextUtils.isEmpty(sim2OperatorName)) {
                    operatorName = sim2OperatorName;
                }
            }
        }
        return operatorName;
    }

    /**
     * Calls TelephonyManager.getSimState(int slot) on a Context-built instance and treats any
     * state above 1 as a present SIM.
     */
    private static boolean getSimState(Context context, int slid) {
        boolean b = false;
        Class cls = getClass("android.telephony.TelephonyManager");
        int state = -1;
        try {
            Method method = cls.getDeclaredMethod("getSimState", Integer.TYPE);
            Constructor constructor = cls.getDeclaredConstructor(Context.class);
            Object telObj = constructor.newInstance(new Object[]{context});
            Object stateobj = method.invoke(telObj, Integer.valueOf(slid));
            state = Integer.valueOf(stateobj.toString()).intValue();
            NWM_LogUtil.Logd(TAG, "getSimState slotid:" + slid + ",simstate:" + state);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // States 0 (SIM_STATE_UNKNOWN) and 1 (SIM_STATE_ABSENT) give false, and so does the -1
        // left when reflection fails.
        if (state <= 1) {
            b = false;
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Converts an id to a slot index. Only pre-Lollipop MTK does real work: it loads
     * SimInfoManager.getSimInfoById(ctx, id) statically and parses its mSimSlotId field. All other
     * cases, and any failure there, return the input unchanged.
     */
    private static int getSlotById(Context ctx, int simId) {
        int slotid = simId;
        if (judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_MTK) {
            if (VERSION.SDK_INT >= 21) {
                slotid = simId;
            } else {
                Class cls = getClass("com.mediatek.telephony.SimInfoManager");
                try {
                    Class<?>[] arrayOfClass = new Class[2];
                    arrayOfClass[0] = Context.class;
                    arrayOfClass[1] = Long.TYPE;
                    Method method = cls.getDeclaredMethod("getSimInfoById", arrayOfClass);
                    Object[] arrayOfObject = new Object[2];
                    arrayOfObject[0] = ctx;
                    arrayOfObject[1] = Long.valueOf(simId);
                    Object simInfo = method.invoke(null, arrayOfObject);
                    // A null SimInfo makes getClass throw, which the catch absorbs, so slotid
                    // keeps the incoming id.
                    Field filed = simInfo.getClass().getDeclaredField("mSimSlotId");
                    if (filed != null) {
                        Object osub = filed.get(simInfo);
                        String sub = osub.toString();
                        if (!TextUtils.isEmpty(sub)) {
                            int parseInt = Integer.valueOf(sub).intValue();
                            slotid = parseInt;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        NWM_LogUtil.Logd(TAG, "getIdBySlot simId" + simId + ",slotid:" + slotid);
        return slotid;
    }

    /**
     * Maps a subscription id to its slot with SubscriptionManager.getSlotId(int) on a
     * Context-built instance. A null result keeps -1, and an exception retries the long-based
     * variant. Below API 21 it returns -1 without trying.
     */
    private static int getSoltIdIdbySubIdAndroidL(Context context, int subids) {
        Object slotid_obj;
        int slotid = -1;
        if (VERSION.SDK_INT >= 21) {
            try {
                Class manager = getClass("android.telephony.SubscriptionManager");
                Class<?>[] arrayOfClass = new Class[1];
                arrayOfClass[0] = Integer.TYPE;
                Method method = manager.getDeclaredMethod("getSlotId", arrayOfClass);
                Class<?>[] arrayOfClass2 = new Class[1];
                arrayOfClass2[0] = Context.class;
                Constructor constructor = manager.getDeclaredConstructor(arrayOfClass2);
                Object[] arrayOfObject1 = new Object[1];
                arrayOfObject1[0] = context;
                Object subManager = constructor.newInstance(arrayOfObject1);
                Object[] arrayOfObject2 = new Object[1];
                arrayOfObject2[0] = Integer.valueOf(subids);
                slotid_obj = method.invoke(subManager, arrayOfObject2);
                if (slotid_obj != null) {
                    slotid = Integer.valueOf(slotid_obj.toString()).intValue();
                }
            } catch (Exception e) {
                slotid = getSoltIdIdbySubIdAndroidL21(context, subids);
                e.printStackTrace();
            }
        }
        NWM_LogUtil.Logd(TAG, "getSoltIdIdbySubIdAndroidL slotid:" + slotid + ",subid:" + subids);
        return slotid;
    }

    /**
     * Long-parameter variant of the slot lookup using the no-argument constructor; it returns -1
     * on any failure or null result.
     */
    private static int getSoltIdIdbySubIdAndroidL21(Context context, int subids) {
        Object slotid_obj;
        int slotid = -1;
        try {
            Class manager = getClass("android.telephony.SubscriptionManager");
            Class<?>[] arrayOfClass = new Class[1];
            arrayOfClass[0] = Long.TYPE;
            Method method = manager.getDeclaredMethod("getSlotId", arrayOfClass);
            Class<?>[] arrayOfClass2 = new Class[0];
            Object subManager = manager.getDeclaredConstructor(arrayOfClass2).newInstance(new Object[0]);
            Object[] arrayOfObject2 = new Object[1];
            arrayOfObject2[0] = Long.valueOf((long) subids);
            slotid_obj = method.invoke(subManager, arrayOfObject2);
            if (slotid_obj != null) {
                slotid = Integer.valueOf(slotid_obj.toString()).intValue();
            }
        } catch (Exception e) {
            Log.d("mobile_test", "error....");
            e.printStackTrace();
        }
        return slotid;
    }

    /**
     * Maps a slot to a subscription id with SubscriptionManager.getSubId(int), which returns an
     * array. It starts from the slot itself, so a null array or an API below 21 returns the slot
     * number unchanged. An exception retries via the siminfo provider, which can return -1.
     */
    private static int getSubIdbySlotAndroidL(Context context, int slotid) {
        int subid = slotid;
        if (VERSION.SDK_INT >= 21) {
            try {
                Class manager = getClass("android.telephony.SubscriptionManager");
                Class<?>[] arrayOfClass = new Class[1];
                arrayOfClass[0] = Context.class;
                Constructor constructor = manager.getDeclaredConstructor(arrayOfClass);
                Object[] arrayOfObject1 = new Object[1];
                arrayOfObject1[0] = context;
                Object subManager = constructor.newInstance(arrayOfObject1);
                Class<?>[] arrayOfClass2 = new Class[1];
                arrayOfClass2[0] = Integer.TYPE;
                Method method = manager.getDeclaredMethod("getSubId", arrayOfClass2);
                Object[] arrayOfObject2 = new Object[1];
                arrayOfObject2[0] = Integer.valueOf(slotid);
                int[] subIds = (int[]) method.invoke(subManager, arrayOfObject2);
                if (subIds != null) {
                    if (subIds.length == 1) {
                        subid = subIds[0];
                    } else {
                        // Several sub ids: the last one wins
                        subid = slotid;
                        // An empty array leaves subid equal to the slot; {3, 5} yields 5.
                        for (int index = 0; index < subIds.length; index++) {
                            subid = subIds[index];
                        }
                    }
                    NWM_LogUtil.Logd(TAG, "getIdBySlot length" + subIds.length);
                }
            } catch (Exception e) {
                subid = getSubIdbySlotAndroidL21(context, slotid);
                e.printStackTrace();
            }
        }
        NWM_LogUtil.Logd(TAG, "getSubIdbySlot slotid:" + slotid + ",subid:" + subid);
        return subid;
    }

    /**
     * Queries the siminfo table for rows whose sim_id equals the slot and returns the _id of the
     * last row. It returns -1 when the cursor is null or empty.
     */
    private static int getSubIdbySlotAndroidL21(Context ctx, int simid) {
        int value = -1;
        String field = "sim_id";
        Cursor cursor = ctx.getContentResolver().query(CONTENT_URI, new String[]{"_id"}, field + "=?", new String[]{String.valueOf(simid)}, null);
        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and value stays -1.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                value = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return value;
    }

    /**
     * Reads the static int PackageManager.NETWORK_PERMISSIONS by reflection; -1 means the field
     * does not exist or could not be read.
     */
    public static int isSupportNetworkManger() {
        int pkgflag = -1;
        try {
            Field field = PackageManager.class.getField(NETWORK_PERMISSIONS);
            try {
                pkgflag = field.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            }
        } catch (NoSuchFieldException e3) {
            e3.printStackTrace();
        }
        NWM_LogUtil.Logd(TAG, "isSupportNetworkManger" + pkgflag);
        return pkgflag;
    }

    /**
     * Classifies the chipset once from ro.hardware and caches it, re-reading the property for each
     * test. The tests run in order, so a value containing "sc" is SC even if it also contains
     * "qcom". For example, "mt6735" has neither "sc" nor "qcom", so it becomes MTK. Anything else
     * is PHONE_TYPE_OTHER.
     */
    public static int judeSoftWarePlatfrom() {
        if (mPhoneType == -1) {
            if (judge_platform("ro.hardware", "0").contains("sc")) {
                mPhoneType = NWM_GlobalConfig.PHONE_TYPE_SC;
            } else if (judge_platform("ro.hardware", "0").contains("qcom")) {
                mPhoneType = NWM_GlobalConfig.PHONE_TYPE_QCOM;
            } else if (judge_platform("ro.hardware", "0").contains("mt") || judge_platform("ro.hardware", "0").contains("MT")) {
                mPhoneType = NWM_GlobalConfig.PHONE_TYPE_MTK;
            } else {
                mPhoneType = NWM_GlobalConfig.PHONE_TYPE_OTHER;
            }
        }
        return mPhoneType;
    }

    /**
     * Calls the static SystemProperties.get(key, default) by reflection and returns its text. If
     * reflection fails it returns null, not the default.
     */
    private static String judge_platform(String key, String default_result) {
        String ro_platform = null;
        Class cls = getClass("android.os.SystemProperties");
        try {
            Class<?>[] arrayOfClass = new Class[2];
            arrayOfClass[0] = String.class;
            arrayOfClass[1] = String.class;
            Method method = cls.getDeclaredMethod("get", arrayOfClass);
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = key;
            arrayOfObject[1] = default_result;
            Object platfromobj = method.invoke(null, arrayOfObject);
            if (platfromobj != null) {
                ro_platform = platfromobj.toString();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return ro_platform;
    }

    /**
     * Turns mobile data on when the TYPE_MOBILE network is not connected; if it is already
     * connected nothing happens. It branches on the cached mPhoneType without refreshing it, so
     * before classification every device takes the non-MTK branch.
     */
    public static void openMobileNetwork(Context ctx, int simId) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
        if (cm.getNetworkInfo(0).getState() != NetworkInfo.State.CONNECTED) {
            Class cmClass;
            Object ownerInstance;
            Method method;
            // Only the pre-Lollipop multi-SIM MTK path uses simId, via
            // setMobileDataEnabledGemini(int); every other path enables data without choosing a
            // SIM.
            if (mPhoneType == NWM_GlobalConfig.PHONE_TYPE_MTK) {
                if (NWM_Utils.isSingleSIMProject(ctx)) {
                    try {
                        if (VERSION.SDK_INT >= 21) {
                            cmClass = Class.forName("android.telephony.TelephonyManager");
                            ownerInstance = cmClass.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{ctx});
                            method = cmClass.getDeclaredMethod("setDataEnabled", new Class[]{Boolean.TYPE});
                            if (method != null) {
                                Object[] object = new Object[]{Boolean.valueOf(true)};
                                method.invoke(ownerInstance, object);
                            }
                        } else {
                            cmClass = cm.getClass();
                            Method method2 = cmClass.getDeclaredMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
                            Object[] object = new Object[]{Boolean.valueOf(true)};
                            method2.invoke(cm, object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (VERSION.SDK_INT >= 21) {
                            cmClass = Class.forName("android.telephony.TelephonyManager");
                            ownerInstance = cmClass.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{ctx});
                            method = cmClass.getDeclaredMethod("setDataEnabled", new Class[]{Boolean.TYPE});
                            if (method != null) {
                                Object[] object = new Object[]{Boolean.valueOf(true)};
                                method.invoke(ownerInstance, object);
                            }
                        } else {
                            cmClass = cm.getClass();
                            Method methodGemini = cmClass.getDeclaredMethod("setMobileDataEnabledGemini", new Class[]{Integer.TYPE});
                            Object[] objectGemini = new Object[]{Integer.valueOf(simId)};
                            methodGemini.invoke(cm, objectGemini);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (VERSION.SDK_INT >= 21) {
                        cmClass = Class.forName("android.telephony.TelephonyManager");
                        ownerInstance = cmClass.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{ctx});
                        method = cmClass.getDeclaredMethod("setDataEnabled", new Class[]{Boolean.TYPE});
                        if (method != null) {
                            Object[] object = new Object[]{Boolean.valueOf(true)};
                            method.invoke(ownerInstance, object);
                        }
                    } else {
                        cmClass = cm.getClass();
                        Method method2 = cmClass.getDeclaredMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
                        Object[] object = new Object[]{Boolean.valueOf(true)};
                        method2.invoke(cm, object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a text SMS through the platform's dual-SIM SMS API, with sub choosing the SIM. No sent
     * or delivery PendingIntents are passed. Because mPhoneType is read directly, nothing is sent
     * while it is -1 or PHONE_TYPE_OTHER.
     */
    public static void sendMessageById(String strDestAddr, String strMsg, int sub) {
        if (mPhoneType == NWM_GlobalConfig.PHONE_TYPE_SC) {
            sendMessageSC(strDestAddr, strMsg, sub);
        } else {
            if (mPhoneType == NWM_GlobalConfig.PHONE_TYPE_QCOM) {
                sendMessageQcom(strDestAddr, strMsg, sub);
            } else {
                if (mPhoneType == NWM_GlobalConfig.PHONE_TYPE_MTK) {
                    // MTK from API 18 uses SmsManagerEx; older MTK uses the static
                    // GeminiSmsManager.
                    if (VERSION.SDK_INT >= 18) {
                        sendMessageMT6592(strDestAddr, strMsg, sub);
                    } else {
                        sendMessageDefault(strDestAddr, strMsg, sub);
                    }
                }
            }
        }
    }

    /**
     * Invokes the static GeminiSmsManager.sendTextMessageGemini, whose SIM index is the fourth
     * argument, ahead of the two PendingIntents. The class object passed as receiver is ignored by
     * Method.invoke for a static method.
     */
    public static void sendMessageDefault(String strDestAddr, String strMsg, int sub) {
        Class[] geminiSendParams = new Class[]{String.class, String.class, String.class, Integer.TYPE, PendingIntent.class, PendingIntent.class};
        try {
            Class geminiManager = Class.forName("android.telephony.gemini.GeminiSmsManager");
            geminiManager.getMethod("sendTextMessageGemini", geminiSendParams).invoke(geminiManager, new Object[]{strDestAddr, null, strMsg, Integer.valueOf(sub), null, null});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Obtains SmsManagerEx.getDefault() and calls its sendTextMessage with the SIM index as the
     * last argument; any failure is only printed.
     */
    public static void sendMessageMT6592(String strDestAddr, String strMsg, int sub) {
        try {
            Class smsManagerExClass = Class.forName("com.mediatek.telephony.SmsManagerEx");
            Method smsInstanceMethod = smsManagerExClass.getMethod("getDefault", new Class[0]);
            smsManagerExClass.getMethod("sendTextMessage", new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE}).invoke(smsInstanceMethod.invoke(smsManagerExClass, new Object[0]), new Object[]{strDestAddr, null, strMsg, null, null, Integer.valueOf(sub)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same call shape as sendMessageMT6592 but on MSimSmsManager, with sub last; a missing class
     * or method is only printed.
     */
    public static void sendMessageQcom(String strDestAddr, String strMsg, int sub) {
        Class[] geminiSendParams = new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE};
        try {
            Class geminiManager = Class.forName("android.telephony.MSimSmsManager");
            Method geminiInstanceMethod = geminiManager.getMethod("getDefault", new Class[0]);
            geminiManager.getMethod("sendTextMessage", geminiSendParams).invoke(geminiInstanceMethod.invoke(geminiManager, new Object[0]), new Object[]{strDestAddr, null, strMsg, null, null, Integer.valueOf(sub)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the per-SIM SmsManager.getDefault(int) overload by reflection, then calls the
     * standard sendTextMessage with no service centre and no sent or delivery intents.
     */
    public static void sendMessageSC(String strDestAddr, String strMsg, int sub) {
        try {
            Class cls = Class.forName("android.telephony.SmsManager");
            ((SmsManager) cls.getMethod("getDefault", new Class[]{Integer.TYPE}).invoke(cls, new Object[]{Integer.valueOf(sub)})).sendTextMessage(strDestAddr, null, strMsg, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
