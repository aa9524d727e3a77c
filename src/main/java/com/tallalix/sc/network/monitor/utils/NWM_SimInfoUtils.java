/*
 * Keeps per-card settings and slot state in step with the inserted SIMs, and clears traffic
 * records when the calendar day or month changes. initSimInfo reads each slot's IMSI, stores its
 * insert flag, serial and operator through NWM_Utils, writes default settings for a card seen for
 * the first time, and ends with judgeCleanDateByCalendar. That date check picks a monthly or a
 * daily reset, and both reset paths clear database tables through NWM_DBTableDAO.
 */
package com.tallalix.sc.network.monitor.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_DBUtils;

import java.util.Calendar;

public class NWM_SimInfoUtils {

    private static final String TAG = "NWM_SimInfoUtils";
    private static String SPACE = " ";

    public static void createSimConfigInfo(Context context,
                                           String serialNumber) {
        // Builds space-separated key:value pairs, each followed by a space; for serial ABC the
        // result is "number:ABC suite_month:0 sim_remind_percent:75 sim_limit_percent:90
        // warn_frequency:0 close_frequency:0 ".
        String info = "" + "number:" + serialNumber + SPACE;
        info = info + "suite_month:" + 0 + SPACE;
        info = info + "sim_remind_percent:" + 75 + SPACE;
        info = info + "sim_limit_percent:" + 90 + SPACE;
        info = info + "warn_frequency:" + 0 + SPACE;
        info = info + "close_frequency:" + 0 + SPACE;
        // Stored under the card's own serial, so settings follow the card rather than the slot.
        NWM_Utils.setSimInfoBySerialNumber(context, serialNumber, info);
        NWM_LogUtil.Logd(TAG, "createSimInfo " + NWM_Utils.getSimInfoBySerialNumber(context, serialNumber));
    }

    /**
     * Zeroes the warn and close counters of one slot; an index that is neither SIM1_INDEX nor
     * SIM2_INDEX, or an empty settings string, leaves everything unchanged.
     */
    public static void initAlertAndCloseCount(Context context,
                                              int simIndex) {
        if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
            String sim1Info = NWM_Utils.getSim1ConfigInfo(context);
            if (TextUtils.isEmpty(sim1Info))
                return;
            sim1Info = NWM_Utils.setValueByKey(sim1Info, "warn_frequency:", 0L);
            sim1Info = NWM_Utils.setValueByKey(sim1Info, "close_frequency:", 0L);
            NWM_Utils.setSim1ConfigInfo(context, sim1Info);
            return;
        }
        if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
            String sim2Info = NWM_Utils.getSim2ConfigInfo(context);
            if (TextUtils.isEmpty(sim2Info))
                return;
            sim2Info = NWM_Utils.setValueByKey(sim2Info, "warn_frequency:", 0L);
            sim2Info = NWM_Utils.setValueByKey(sim2Info, "close_frequency:", 0L);
            NWM_Utils.setSim2ConfigInfo(context, sim2Info);
        }
    }

    /**
     * An empty IMSI marks a slot as not inserted and blanks its stored operator and serial.
     */
    public static void initSimInfo(Context context) {
        String sim1Imsi = NWM_PhoneInfoUtils.getSimImsi(context, NWM_GlobalConfig.SIM1_INDEX);
        String sim2Imsi = NWM_PhoneInfoUtils.getSimImsi(context, NWM_GlobalConfig.SIM2_INDEX);
        if (!TextUtils.isEmpty(sim1Imsi)) {
            NWM_Utils.setSim1Insert(context, true);
            NWM_Utils.setSim1SerialNumber(context, sim1Imsi);
            String sim1Operator = NWM_PhoneInfoUtils.getSimOperatorNameBySimId(context, NWM_GlobalConfig.SIM1_INDEX);
            // A null or empty operator name is stored as an empty string.
            if (!TextUtils.isEmpty(sim1Operator))
                NWM_Utils.setSim1Operator(context, sim1Operator);
            else
                NWM_Utils.setSim1Operator(context, "");
            // Defaults are written only when this IMSI has no settings yet, so limits already set
            // for a known card survive each call.
            if (TextUtils.isEmpty(NWM_Utils.getSimInfoBySerialNumber(context, sim1Imsi)))
                createSimConfigInfo(context, sim1Imsi);
        } else {
            NWM_Utils.setSim1Insert(context, false);
            NWM_Utils.setSim1Operator(context, "");
            NWM_Utils.setSim1SerialNumber(context, "");
        }

        // the second slot only counts when it holds a different card
        if (!TextUtils.isEmpty(sim2Imsi) && !sim2Imsi.equals(sim1Imsi)) {
            NWM_Utils.setSim2Insert(context, true);
            NWM_Utils.setSim2SerialNumber(context, sim2Imsi);
            String sim2Operator = NWM_PhoneInfoUtils.getSimOperatorNameBySimId(context, NWM_GlobalConfig.SIM2_INDEX);
            if (!TextUtils.isEmpty(sim2Operator))
                NWM_Utils.setSim2Operator(context, sim2Operator);
            else
                NWM_Utils.setSim2Operator(context, "");
            if (TextUtils.isEmpty(NWM_Utils.getSimInfoBySerialNumber(context, sim2Imsi)))
                createSimConfigInfo(context, sim2Imsi);
        } else {
            // Also reached when both slots report the same IMSI, so slot 2 is cleared rather than
            // counting one card twice.
            NWM_Utils.setSim2Insert(context, false);
            NWM_Utils.setSim2Operator(context, "");
            NWM_Utils.setSim2SerialNumber(context, "");
        }

        // On API levels below 21, if neither slot reports an IMSI, the default TelephonyManager is
        // asked for its subscriber ID and SIM serial number, and the card is recorded as slot 1.
        if ((TextUtils.isEmpty(sim1Imsi)) && (TextUtils.isEmpty(sim2Imsi)) && (Build.VERSION.SDK_INT < 21)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String subscriberId = telephonyManager.getSubscriberId();
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            if ((!TextUtils.isEmpty(subscriberId)) || (!TextUtils.isEmpty(simSerialNumber))) {
                String operator = NWM_PhoneInfoUtils.getSimOperatorNameBySimId(context, NWM_GlobalConfig.SIM1_INDEX);
                String serialNumber = subscriberId;
                // The subscriber ID is preferred; the SIM serial number is used only when the
                // subscriber ID is empty.
                if (TextUtils.isEmpty(subscriberId))
                    serialNumber = simSerialNumber;
                if (!TextUtils.isEmpty(operator))
                    NWM_Utils.setSim1Operator(context, operator);
                else
                    NWM_Utils.setSim1Operator(context, "");
                NWM_Utils.setSim1Insert(context, true);
                NWM_Utils.setSim1SerialNumber(context, serialNumber);
                if (TextUtils.isEmpty(NWM_Utils.getSimInfoBySerialNumber(context, serialNumber)))
                    createSimConfigInfo(context, serialNumber);
            }
        }
        NWM_Utils.setPhoneMultSim(context, !NWM_Utils.isSingleSIMProject(context));
        // Every initialisation also runs the date check, so stale records are cleared here too.
        judgeCleanDateByCalendar(context);
    }

    public static void judgeCleanDateByCalendar(Context context) {
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, so January gives 0 + 1 = 1.
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A month change takes priority. With stored month 3 and day 31, on 1 April only the
        // monthly reset runs. Within the same month, a day going from 5 to 6 runs only the daily
        // reset, and on the same day neither runs.
        if (month != NWM_Utils.getCurrentMonth(context))
            resetTrafficInfoByMonth(context);
        else if (day != NWM_Utils.getCurrentDay(context))
            resetTrafficInfoByDay(context);
        // Today's values are saved after any reset, so a second call on the same day resets
        // nothing.
        NWM_Utils.setCurrentMonth(context, month);
        NWM_Utils.setCurrentDay(context, day);
    }


    public static void resetTrafficInfoByDay(Context context) {
        NWM_LogUtil.Logd(TAG, "resetTrafficInfoByDay");
        NWM_DBTableDAO.getDao(context).cleanTrafficByDay();
    }

    public static void resetTrafficInfoByMonth(Context context) {
        NWM_LogUtil.Logd(TAG, "resetTrafficInfoByMonth");
        // Both slots' close and warn counters are zeroed before the month's traffic rows are
        // cleared.
        String sim1Info = NWM_Utils.getSim1ConfigInfo(context);
        sim1Info = NWM_Utils.setValueByKey(sim1Info, "close_frequency:", 0L);
        sim1Info = NWM_Utils.setValueByKey(sim1Info, "warn_frequency:", 0L);
        NWM_Utils.setSim1ConfigInfo(context, sim1Info);
        String sim2Info = NWM_Utils.getSim2ConfigInfo(context);
        sim2Info = NWM_Utils.setValueByKey(sim2Info, "close_frequency:", 0L);
        sim2Info = NWM_Utils.setValueByKey(sim2Info, "warn_frequency:", 0L);
        NWM_Utils.setSim2ConfigInfo(context, sim2Info);
        // The date is read once, so both table cleanups use the same value.
        String currentDate = NWM_DBUtils.getCurrentDate();
        NWM_DBTableDAO.getDao(context).cleanTrafficByMonth(currentDate);
        NWM_DBTableDAO.getDao(context).cleanTrafficAppByMonth(currentDate);
    }
}
