/*
 * Static date helpers format today as yyyyMMdd and this month as yyyy-MM, and move a yyyyMMdd
 * string to the first or last day of its month. The shared dateFormat both parses and formats for
 * the day-based methods. If parsing fails, the stack trace is printed and the Calendar keeps the
 * current time, so the result becomes the first or last day of the current month.
 */
package com.tallalix.sc.network.monitor.database;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NWM_DBUtils {
    
    private static final String TAG = "NWM_DBUtils";
    
    public static final String MOBILE_TYPE = "mobile";
    public static final String WIFI_TYPE = "wifi";
    public static final String EMPTY = "";
    /**
     * Shared by getCurrentDate, getMaxMonthDate and getMinMonthDate, so all three read and write
     * the same yyyyMMdd layout in the default locale and time zone.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    
    /**
     * 获取当前日期，yyyyMMdd
     */
    public static String getCurrentDate() {
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * 获取当前月份，yyyy-MM
     */
    public static String getCurrentMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * 获取月份中最大的值
     * @param dateStr dateStr
     * @return yyyymmdd
     */
    public static String getMaxMonthDate(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getActualMaximum uses the parsed month's real length: 31 for a 31-day month, 30 for a
        // 30-day month, and 29 or 28 for February depending on the year.
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dateStr = dateFormat.format(calendar.getTime());
        return dateStr;
    }
    
    /**
     * 获取月份中最小的值
     * @param dateStr dateStr
     * @return yyyymmdd
     */
    public static String getMinMonthDate(String dateStr){
        Calendar cale = Calendar.getInstance();
        try {
            cale.setTime(dateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For the Gregorian calendar the actual minimum is 1, so the day is set to 01 and the year
        // and month from the input are kept.
        cale.set(Calendar.DAY_OF_MONTH, cale.getActualMinimum(Calendar.DAY_OF_MONTH));
        dateStr = dateFormat.format(cale.getTime());
        return dateStr;
    }
}
