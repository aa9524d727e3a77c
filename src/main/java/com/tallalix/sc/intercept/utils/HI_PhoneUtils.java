/*
 * Answers or hangs up the ringing call through hidden telephony binder methods, all called by
 * reflection. endCall tries its options in a chain: the "phone" service, then a "phone2" service,
 * then endCallCase2. endCallCase2 looks for an endCall method in the TelephonyManager object's
 * class hierarchy and, if that fails, hands over to endCallCase3, which gets ITelephony through
 * the private getITelephony. Each step runs only if the earlier ones did not report true.
 * Exceptions inside each attempt are caught and logged, so the result is false when no attempt
 * succeeds.
 */
package com.tallalix.sc.intercept.utils;

import android.content.Context;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class HI_PhoneUtils {
    static String TAG = "HI_PhoneUtils";

    /**
     * ITelephony's endCall and answerRingingCall are gone from the SDK this builds against, so they
     * are called by reflection on the service object; where the system lacks them this throws into
     * the caller's catch.
     */
    private static Object invokeHidden(Object target, String name) throws Exception {
        Method method = target.getClass().getMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    /**
     * Gets ITelephony through the private TelephonyManager.getITelephony and calls
     * answerRingingCall. Errors are only logged, and the caller gets no result.
     */
    public static void answerCall(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        Method method1;
        try {
            HI_Utils.Logd(TAG + " try answerCall ---start");
            method1 = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            method1.setAccessible(true); // getITelephony() is private
            ITelephony iTelephony = (ITelephony) method1.invoke(tm, (Object[]) null);
            invokeHidden(iTelephony, "answerRingingCall");
            HI_Utils.Logd(TAG + " try answerCall ---end");
        } catch (Exception e) {
            HI_Utils.Loge(TAG + " try answerCall ---err " + e.toString());
        }
    }

    public static boolean endCall(Context context) {
        boolean isEndCallOk = false;
        // Both binders are looked up before any attempt. A missing "phone" service makes the first
        // invokeHidden throw inside its try, which falls through to the next option; a missing
        // "phone2" service is skipped by the null check.
        ITelephony iPhone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        ITelephony iphone2 = ITelephony.Stub.asInterface(ServiceManager.getService("phone2"));
        try {
            HI_Utils.Logd(TAG + " endCall 11 ");
            // The reflective result is unboxed to boolean, so a null result throws inside the try
            // and counts as a failure.
            isEndCallOk = (Boolean) invokeHidden(iPhone, "endCall");
            HI_Utils.Logd(TAG + " endCall 11 isEndCallOk=" + isEndCallOk);
        } catch (Exception e) {
            HI_Utils.Loge(TAG + " endCall try phone endcall ---err " + e.toString());
        }
        // 第二路电话服务
        if (!isEndCallOk) {
            if (iphone2 != null) {
                try {
                    HI_Utils.Logd(TAG + " endCall 22 ");
                    isEndCallOk = (Boolean) invokeHidden(iphone2, "endCall");
                    HI_Utils.Loge(TAG + " endCall 22 isEndCallOk=" + isEndCallOk);
                } catch (Exception e) {
                    HI_Utils.Loge(TAG + " endCall try phone2 endcall ---err " + e.toString());
                }
            }
        }
        // Reached only when neither binder reported true.
        if (!isEndCallOk) {
            HI_Utils.Logd(TAG + " endCallCase2 ");
            isEndCallOk = endCallCase2(context);
            HI_Utils.Logd(TAG + " endCallCase2 isEndCallOk=" + isEndCallOk);
        }
        return isEndCallOk;
    }

    public static boolean endCallCase2(Context context) {
        boolean isEndCallOk = false;

        Object obj = context.getSystemService(Context.TELEPHONY_SERVICE);
        Method endCallMethod = null;
        Class<?> manager = obj.getClass();
        // Walks up from the runtime class, stopping before Object, and keeps the first class that
        // declares a no-argument endCall. getDeclaredMethod throws when a class lacks the method,
        // and the loop then moves to the superclass.
        for (Class<?> clazz = manager; clazz != Object.class; clazz = clazz
                .getSuperclass()) {
            try {
                endCallMethod = clazz.getDeclaredMethod("endCall");
            } catch (Exception e) {
                continue;
            }
            break;
        }

        try {
            HI_Utils.Logd(TAG + " 2try endCallCase2 ---start endCallMethod = " + endCallMethod);
            if (null != endCallMethod) {
                // Going through String.valueOf and Boolean.valueOf turns a null result into false.
                // Only a result whose text is "true", ignoring case, counts as success.
                isEndCallOk = Boolean.valueOf(String.valueOf(endCallMethod.invoke(obj)));
            } else {
                isEndCallOk = false;
            }
            HI_Utils.Logd(TAG + " 2try endCallCase2 ---end ----isEndCallOk = " + isEndCallOk);
        } catch (Exception e) {
            HI_Utils.Loge(TAG + " 2try endCallCase2 ---err " + e.toString());
        }

        // Any failure here, including a missing method, falls through to endCallCase3, so one
        // endCall can make up to four attempts.
        if (!isEndCallOk) {
            isEndCallOk = endCallCase3(context);
        }
        return isEndCallOk;
    }

    public static boolean endCallCase3(Context context) {
        boolean isEndCallOk = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Method method1;
        try {
            HI_Utils.Logd(TAG + " try endCallCase3 ---start");
            // The private method is looked up on TelephonyManager itself, not on the runtime
            // class, because getDeclaredMethod does not search superclasses.
            method1 = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            method1.setAccessible(true); // getITelephony() is private
            ITelephony iTelephony = (ITelephony) method1.invoke(tm, (Object[]) null);
            isEndCallOk = (Boolean) invokeHidden(iTelephony, "endCall");
            HI_Utils.Logd(TAG + " try endCallCase3 ---end ");
        } catch (Exception e) {
            HI_Utils.Loge(TAG + " try endCallCase3 ---err " + e.toString());
        }
        return isEndCallOk;
    }
}
