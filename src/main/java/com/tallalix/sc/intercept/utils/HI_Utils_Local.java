/*
 * Keeps the listener service running and turns epoch-millisecond timestamps into display strings.
 * CheckServiceIsRunning asks isServiceRunning whether the service class is among the running
 * services and starts it if not. toFormatDateTime picks one of three forms: HH:mm for a time on
 * today's date, a localized yesterday string for a time in the 24 hours before local midnight, or
 * yyyy/MM/dd otherwise. It builds these with getDate, getTime and getDateAndYear, which all format
 * in the device's default time zone.
 */
package com.tallalix.sc.intercept.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.intercept.R;
import com.tallalix.sc.intercept.receiver.HI_ListenerService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HI_Utils_Local {
    public static String TAG = "HarassmentIntercept";

    /**
     * The running check means startService is only issued when the service class is not found in
     * the running list.
     */
    public static void CheckServiceIsRunning(Context context) {
        if (!isServiceRunning(context, HI_ListenerService.class.getName())) {
            context.startService(new Intent(context, HI_ListenerService.class));
        }
    }


    /**
     * MM/dd
     * @param time
     * @return
     */
    public  static String getDate(long time){
        java.text.SimpleDateFormat ft = new java.text.SimpleDateFormat("MM/dd");
        String resultDate = ft.format(new Date(time));
        HI_Utils.Logi("--HI_Utils--resultDate =="+resultDate);
        return resultDate;
    }

    /**
     * yyyy/MM/dd
     * @param time
     * @return
     */
    public  static String getDateAndYear(long time){
        java.text.SimpleDateFormat ft = new java.text.SimpleDateFormat("yyyy/MM/dd");
        String resultDate = ft.format(new Date(time));
        HI_Utils.Logi("--HI_Utils--resultDate =="+resultDate);
        return resultDate;
    }

    /**
     * HH:mm
     * @param time
     * @return
     */
    public static String getTime(long time){
        java.text.SimpleDateFormat ft = new java.text.SimpleDateFormat("HH:mm");
        String resultTime = ft.format(new Date(time));
        HI_Utils.Logi("--HI_Utils--resultTime =="+resultTime);
        return resultTime;
    }

    public static boolean isServiceRunning(Context context,String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        // Only the first 30 running services are returned, so a match beyond that limit reports
        // false.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // The fully qualified class name is compared, matching the getName() value that
            // CheckServiceIsRunning passes.
            if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


    public static String toFormatDateTime(long time,Context context) {
        long now = System.currentTimeMillis();
        long oneHour = 60 * 60 * 1000;
        // hf counts milliseconds since local midnight in the default zone, the same zone
        // getDate formats in.
        long hf = (now + TimeZone.getDefault().getOffset(now))%(24*oneHour);//当天已过去的毫秒数

        // Example: now is 10:00 local and time is 20:00 local the day before. Then hf = 10 h and tr =
        // 14 h - 10 h = 4 h, which lies inside (0, 24 h), giving "yesterday".
        long tr = now - time - hf ;//距当天零点之前的时长
        String todayDate = getDate(now);
        String timeDate = getDate(time);
        HI_Utils.Logi("---toFormatDateTime------duration=="+tr+"--hour=="+hf+
                "---oneDay ago=="+tr);
        // Dates are compared as MM/dd strings, and this same-day test runs before the yesterday
        // window.
        if (todayDate.equals(timeDate)) {//同一天
            return getTime(time);
        } else if (tr > 0 && tr < (24 * oneHour)) {//前一天
            return context.getResources().getString(R.string.hi_yesterday);
        }

        // Older times, and future times on a later date, fall through to the full date with year.
        return getDateAndYear(time);

    }
}
