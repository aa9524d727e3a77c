/*
 * Static helpers that persist task-cleaning state and identify the foreground app. Kill counts,
 * the last-clean timestamp and server-supplied values go into the preference file named by
 * SHAREFILE, while a version number is kept as a string in C_Server_Config_From_Net. Each setter
 * commits immediately. getCtTimeInit compares the stored timestamp with the current time in whole
 * minutes. getTopPackageName reads usage events on API 21 and above, or the running-task list
 * below it.
 */
package com.tallalix.sc.common.db.cleantask;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.tallalix.sc.common.logs.CT_Log;
import com.tallalix.sc.common.utils.C_C_Util;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CT_SaveUtils {
    /**
     * Not final, so reassigning it redirects every read and write in this class to another file.
     * The same file is opened with MODE_PRIVATE for the kill count and time and with
     * MODE_MULTI_PROCESS for server values.
     */
    public static String SHAREFILE = "CT_Clean_Task";
    public static final String CT_STATUS = "status";
    public static final String CT_VISiBLE_APP = "visible_app";
    public static final String CT_VERSION = "version";
    public static final String CT_RATE = "rate";
    /**
     * Key under which the version number is stored as a string in C_Server_Config_From_Net.
     */
    private static final String version_key = "ZYSE030501V";

    public static String getCTKillNum(Context context, String tempNum) {
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences(SHAREFILE,
                android.content.Context.MODE_PRIVATE);
        // Stored as a string. tempNum is returned when setCTKillNum has never run.
        return sh.getString("ct_kill_pro_num", tempNum);
    }

    /**
     * Returns null when the class is missing. judge_platform then fails on the null and returns
     * null.
     */
    private static Class getClass(String className) {
        Class mClass = null;
        try {
            mClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mClass;
    }

    public static String getCtTime(Context context) {
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences(SHAREFILE,
                android.content.Context.MODE_PRIVATE);
        return sh.getString("sc_clean_task_time", "");
    }

    /**
     * Returns true when no clean time is stored, when the stored time is more than one whole
     * minute in the past, or when it is at least a minute in the future. Otherwise it returns
     * false.
     */
    public static boolean getCtTimeInit(Context context) {
        boolean ret = true;
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences(SHAREFILE,
                android.content.Context.MODE_PRIVATE);
        if(!sh.contains("sc_clean_task_time")){
            ret = true;
        }else{
            String mCtTime = getCtTime(context);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            Date tDate = null;
            try {
                // setCtTime must have written text in the yyyy-MM-dd HH:mm:ss pattern, because an
                // unparsable value leaves tDate null for the subtraction below.
                tDate = format.parse(mCtTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Integer division truncates toward zero. With a stored 10:00:00 and now 10:01:59 this
            // gives 119000 / 60000 = 1, so false; at 10:02:00 it gives 2, so true. A time 30
            // seconds ahead gives 0 (false), and 60 seconds ahead gives -1 (true).
            long min = (curDate.getTime() - tDate.getTime()) / (60 * 1000);
            CT_Log.logD("min = " + min);
            if (min > 1 || min < 0){
                ret = true;
            }else{
                ret = false;
            }
        }
        return ret;
    }

    public static String getServerDataStr(Context ctx, String key) {
        // Null when the key was never written.
        return getSharedPreferencesString(ctx,key,null);
    }
    public static int getServerInteger(Context ctx, String key) {
        // Returns 0 when the key is absent.
        return getShpfInt(ctx, key,0);
    }
    private static String getSharedPreferencesString(Context ctx, String key,String defval) {
        SharedPreferences shf = ctx.getApplicationContext().getSharedPreferences(SHAREFILE,Context.MODE_MULTI_PROCESS);
        return shf.getString(key,defval);
    }
    private static int getShpfInt(Context ctx,String arg,int def){
        SharedPreferences shf = ctx.getApplicationContext().getSharedPreferences(SHAREFILE,Context.MODE_MULTI_PROCESS);
        return shf.getInt(arg, def);
    }

    public static int getShpfIntVersion(Context ctx,int def) {
        SharedPreferences shf = ctx.getApplicationContext().getSharedPreferences("C_Server_Config_From_Net",Context.MODE_MULTI_PROCESS);
        // The value is stored as a string, so def is turned into a string and parsed back. A
        // stored value that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(shf.getString(version_key, String.valueOf(def)));
    }
    // getRunningTasks 获取最顶层的任务
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getTopPackageName(Context context) {
        String topPackageName = "";
        // API 21 and above goes through usage events. Below that, getRunningTasks(1) gives the
        // front task, or an empty string when the list is empty.
        if (C_C_Util.isAndroidSdk_api_21_plus()) {
            topPackageName = getTopPackageNameFor21(context);
        } else {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
            topPackageName = (runningTasks != null && runningTasks.size() > 0) ? runningTasks
                    .get(0).topActivity.getPackageName() : "";
        }
        CT_Log.logD("topPackageName=" + topPackageName);
        return topPackageName;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getTopPackageNameFor21(Context context) {
        String topPackageName = "";
        UsageStatsManager usageStatsManager = (UsageStatsManager) context
                .getSystemService("usagestats");
        Calendar endTime = Calendar.getInstance();
        long cure = endTime.getTimeInMillis();
        long befor_1_min = cure - 1000 * 60;
        UsageEvents usageEvents = usageStatsManager.queryEvents(befor_1_min, cure);
        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            if (event != null) {
                topPackageName = event.getPackageName();
            }
        }
        return topPackageName;
    }

    /**
     * Same system property lookup as CT_ConfigUtils.getValue, but through Class.forName and
     * getDeclaredMethod, with a null receiver for the static get. Any failure is printed and null
     * is returned rather than def.
     */
    public static String judge_platform(String key, String def) {
        Object ret = null;
        String str = null;

        try {
            Class clazz = getClass("android.os.SystemProperties");
            String method_name = "get";
            Class[] parameter = new Class[] { String.class, String.class };
            Method method = clazz.getDeclaredMethod(method_name, parameter);
            ret = method.invoke(null, new Object[] { key, def });
            if (ret != null) {
                str = ret.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void setCTKillNum(Context context, String num) {
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences(SHAREFILE,
                android.content.Context.MODE_PRIVATE);
        Editor e = sh.edit();
        // Read back by getCTKillNum.
        e.putString("ct_kill_pro_num", num);
        e.commit();
    }

    public static void setCtTime(Context context, String time) {
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences(SHAREFILE,
                android.content.Context.MODE_PRIVATE);
        Editor e = sh.edit();
        // The caller formats time, and getCtTimeInit parses it with yyyy-MM-dd HH:mm:ss.
        e.putString("sc_clean_task_time", time);
        e.commit();
    }

    public static void setServerDataStr(Context ctx,String key,String arg) {
        // Writes with MODE_MULTI_PROCESS into the same SHAREFILE as the kill count, and is read
        // back by getServerDataStr.
        setSharedPreferences(ctx,key,arg);
    }
    public static void setServerInteger(Context ctx,String key,int arg) {
        setShpf(ctx,key,arg);
    }
    private static void setSharedPreferences(Context ctx, String key,String str) {
        SharedPreferences shf = ctx.getApplicationContext().getSharedPreferences(SHAREFILE,Context.MODE_MULTI_PROCESS);
        Editor e = shf.edit();
        e.putString(key, str);
        e.commit();
    }
    private static void setShpf(Context ctx, String key,int arg) {
        SharedPreferences shf = ctx.getApplicationContext().getSharedPreferences(SHAREFILE,Context.MODE_MULTI_PROCESS);
        Editor e = shf.edit();
        e.putInt(key, arg);
        e.commit();
    }

    public static void setShpfVersion(Context ctx, int arg) {
        SharedPreferences shf = ctx.getApplicationContext().getSharedPreferences("C_Server_Config_From_Net",Context.MODE_MULTI_PROCESS);
        Editor e = shf.edit();
        // Saved as a string under version_key, matching the parse in getShpfIntVersion.
        e.putString(version_key,String.valueOf(arg));
        e.commit();
    }

}
