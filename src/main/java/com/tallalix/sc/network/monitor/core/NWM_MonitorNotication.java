/*
 * Checks each SIM's mobile data use against the monthly package and the limit and reminder
 * percentages in its config string, then alerts the user. Usage comes from the "mobile" rows of
 * the traffic table, matched to a SIM by serial number. toastSimNeedAutoClose sorts the running
 * SIM's usage into warn, limit or over-package and sends it to the matching notification or dialog
 * method. The dialog methods write a close_frequency marker into the SIM's config before showing
 * anything. Every notification here is posted with id 0, so each new one replaces the last.
 */
package com.tallalix.sc.network.monitor.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.network.monitor.NWM_SettingActivity;
import com.tallalix.sc.network.monitor.R;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_DBUtils;
import com.tallalix.sc.network.monitor.database.NWM_TrafficModel;
import com.tallalix.sc.network.monitor.utils.NWM_LogUtil;
import com.tallalix.sc.network.monitor.utils.NWM_PhoneInfoUtils;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

import java.util.List;

/**
 * Has only static methods and keeps no state of its own. Everything it reads or writes is in the
 * per-SIM config strings, the phone setting string and the traffic table, reached through the
 * utility and DAO classes.
 */
public class NWM_MonitorNotication {

    private static final String TAG = "NWM_MonitorNotication";

    /**
     * Builds a usage summary for both SIMs and broadcasts it, so a receiver can show it without
     * querying the traffic table itself.
     */
    public static void networkSendBroadcast(Context context) {
        NWM_LogUtil.Logd(TAG, "networkSendBroadcast");
        // Returns every mobile traffic row, one per SIM identity. When the list is null, all usage
        // values stay 0.
        List<NWM_TrafficModel> trafficModelList = NWM_DBTableDAO.getDao(context).getTrafficType("mobile");
        String defaultsim1 = NWM_Utils.getSim1ConfigInfo(context);
        String defaultsim2 = NWM_Utils.getSim2ConfigInfo(context);
        String sim1SerialNumber = NWM_Utils.getSim1SerialNumber(context);
        String sim2SerialNumber = NWM_Utils.getSim2SerialNumber(context);
        NWM_DBUtils.getCurrentDate();

        // The package size for each SIM comes from its config string under the suite_month: key.
        // This is the same value the notification methods compare usage against.
        long suiteSim1 = NWM_Utils.getValueByKey(defaultsim1, "suite_month:");
        long suiteSim2 = NWM_Utils.getValueByKey(defaultsim2, "suite_month:");
        long dayIndex1 = 0;
        long allIndex1 = 0;
        long dayIndex2 = 0;
        long allIndex2 = 0;

        boolean monthsim1Outnumber = false;
        boolean monthsim2Outnumber = false;
        long monthsim1Remain = 0L;
        long monthsim2Remain = 0L;

        if (trafficModelList != null) {
            // Each row is first matched against SIM1's serial and, only if that fails, against
            // SIM2's. If several rows share a serial, the last one wins.
            for (int i = 0; i < trafficModelList.size(); i++) {
                if (sim1SerialNumber.equals(trafficModelList.get(i).getIdentify())) {

                    dayIndex1 = trafficModelList.get(i).getDayUsed();
                    allIndex1 = trafficModelList.get(i).getUsed();
                } else if (sim2SerialNumber.equals(trafficModelList.get(i).getIdentify())) {

                    dayIndex2 = trafficModelList.get(i).getDayUsed();
                    allIndex2 = trafficModelList.get(i).getUsed();
                }
            }
        }

        String todayUseedSIM1 = NWM_Utils.getFlowStringByLong(dayIndex1);
        String monthUsedSIM1 = NWM_Utils.getFlowStringByLong(allIndex1);
        String packageSIM1 = NWM_Utils.getFlowStringByLong(suiteSim1);
        // Equal usage counts as outnumbered, with 0 remaining. For example, a package of 1000 with
        // 1200 used gives outnumber true and remain 200. A package of 0 with 300 used gives
        // outnumber true and remain 300.
        if (suiteSim1 > allIndex1) {
            monthsim1Outnumber = false;
            monthsim1Remain = suiteSim1 - allIndex1;
        } else {
            monthsim1Outnumber = true;
            monthsim1Remain = allIndex1 - suiteSim1;
        }
        String monthRemainSIM1 = NWM_Utils.getFlowStringByLong(monthsim1Remain);

        String todayUseedSIM2 = NWM_Utils.getFlowStringByLong(dayIndex2);
        String monthUsedSIM2 = NWM_Utils.getFlowStringByLong(allIndex2);
        String packageSIM2 = NWM_Utils.getFlowStringByLong(suiteSim2);
        if (suiteSim2 > allIndex2) {
            monthsim2Outnumber = false;
            monthsim2Remain = suiteSim2 - allIndex2;
        } else {
            monthsim2Outnumber = true;
            monthsim2Remain = allIndex2 - suiteSim2;
        }
        String monthRemainSIM2 = NWM_Utils.getFlowStringByLong(monthsim2Remain);

        // All usage extras are preformatted strings from getFlowStringByLong; only the two
        // outnumber flags are booleans. A receiver must read them by these exact keys.
        Intent intent = new Intent("com.tydtech.action.statusbar_data_use");
        intent.putExtra("today_used1", todayUseedSIM1);
        intent.putExtra("today_used2", todayUseedSIM2);
        intent.putExtra("month_used1", monthUsedSIM1);
        intent.putExtra("month_used2", monthUsedSIM2);
        intent.putExtra("month_remain1", monthRemainSIM1);
        intent.putExtra("month_remain2", monthRemainSIM2);
        intent.putExtra("traffic_package1", packageSIM1);
        intent.putExtra("traffic_package2", packageSIM2);
        intent.putExtra("month_outnumber1", monthsim1Outnumber);
        intent.putExtra("month_outnumber2", monthsim2Outnumber);
        context.sendBroadcast(intent);
    }

    /**
     * Posts the notification that mobile data was turned off. The caller's intent becomes the tap
     * action, so tapping reopens whatever that intent starts, here the close dialog.
     */
    public static void sendAutoCloseNotification(Context context , Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // This legacy Notification object only holds the icon, ticker and defaults. Those values
        // are copied into the builder below, and the built notification then replaces the object.
        Notification notification = new Notification();
        notification.icon = R.drawable.nwm_stat_notify_disabled;
        notification.tickerText = context
                .getString(R.string.nwm_data_usage_network_limit_title_text);
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent keeps
        // its identity but gets this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new Notification.Builder(context).setSmallIcon(notification.icon)
                .setTicker(notification.tickerText).setDefaults(notification.defaults).setAutoCancel(true)
                .setContentTitle(context.getString(R.string.nwm_data_usage_network_limit_title_text))
                .setContentText(context.getString(R.string.nwm_data_usage_limit_body_text))
                .setContentIntent(pendingIntent).build();
        // Id 0 is shared with every other notification in this class, so this one replaces
        // whichever was posted before.
        notificationManager.notify(0, notification);
    }

    /**
     * Posts a notification when the SIM's monthly usage passes its limit percentage of the
     * package, and says how far over it is.
     */
    public static void sendLimitNotification(Context context, int simIndex) {
        String sim_info = "";
        NWM_Utils.getRunningSimId(context);
        // A simIndex that is neither SIM constant leaves sim_info empty, so the method only logs a
        // warning.
        if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
            sim_info = NWM_Utils.getSim1ConfigInfo(context);
        } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
            sim_info = NWM_Utils.getSim2ConfigInfo(context);
        }

        if (TextUtils.isEmpty(sim_info)) {
            NWM_LogUtil.Logw(TAG, "error sendLimitNotification");
        } else {
            // warn_frequency is set to 1 and saved before the usage check. The marker is therefore
            // stored even when no notification follows.
            sim_info = NWM_Utils.setValueByKey(sim_info,
                    "warn_frequency:", 1L);

            if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
                NWM_Utils.setSim1ConfigInfo(context, sim_info);
            } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
                NWM_Utils.setSim2ConfigInfo(context, sim_info);
            }

            // Reached only when sim_info is non-empty, which means simIndex is SIM1 or SIM2, so
            // the ternary always picks that SIM's own serial.
            NWM_TrafficModel trafficModel = NWM_DBTableDAO.getDao(context).getTrafficTypeAndIdntify(simIndex == NWM_GlobalConfig.SIM1_INDEX
                    ? NWM_Utils.getSim1SerialNumber(context) : NWM_Utils.getSim2SerialNumber(context), "mobile");
            // With no traffic row, amount stays 0 and cannot exceed a non-negative threshold, so
            // nothing is posted.
            long amount = 0;
            if (trafficModel != null)
                amount = trafficModel.getUsed();
            long suite = NWM_Utils.getValueByKey(sim_info,
                    "suite_month:");
            int cur_limit_percent = (int) NWM_Utils.getValueByKey(sim_info,
                    "sim_limit_percent:");
            // The threshold uses integer division. With a package of 1000 and a limit of 80
            // percent the threshold is 800, so usage of 850 posts a notification showing 50 over.
            if (((suite * cur_limit_percent) / 100) < amount) {
                long overDate = amount - ((suite * cur_limit_percent) / 100);
                String overinfo = NWM_Utils.getFlowStringByLong(overDate);
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification = new Notification();
                notification.icon = R.drawable.nwm_stat_notify_error;
                notification.tickerText = context
                        .getString(R.string.nwm_data_usage_mobile_limit_snoozed_title_text);
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.audioStreamType = Notification.STREAM_DEFAULT;
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // FLAG_ACTIVITY_NEW_TASK allows the settings screen to start from a non-activity
                // context. SINGLE_TOP reuses it if it is already on top.
                Intent intent = new Intent(context, NWM_SettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // The body text is a format string whose single argument is the formatted
                // over-limit amount.
                notification = new Notification.Builder(context).setSmallIcon(notification.icon)
                        .setTicker(notification.tickerText).setDefaults(notification.defaults).setAutoCancel(true)
                        .setContentTitle(context.getString(R.string.nwm_data_usage_mobile_limit_snoozed_title_text))
                        .setContentText(String.format(context.getString(R.string.nwm_data_usage_limit_snoozed_body_text), overinfo))
                        .setContentIntent(pendingIntent).build();
                notificationManager.notify(0, notification);
            }
        }
    }

    /**
     * Posts a notification when monthly usage exceeds the whole package rather than a percentage
     * of it. The serial is chosen together with the config so the right traffic row is looked up.
     */
    public static void sendOverSuitNotification(Context context, int simIndex) {
        String sim_info = "";
        String sim_serial = "";
        NWM_Utils.getRunningSimId(context);
        if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
            sim_info = NWM_Utils.getSim1ConfigInfo(context);
            sim_serial = NWM_Utils.getSim1SerialNumber(context);
        } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
            sim_info = NWM_Utils.getSim2ConfigInfo(context);
            sim_serial = NWM_Utils.getSim2SerialNumber(context);
        }

        if (TextUtils.isEmpty(sim_info)) {
            NWM_LogUtil.Logw(TAG, "error sendOverSuitNotification");
        } else {
            // warn_frequency is set only on the local copy here. The package size is still read
            // from that copy a few lines below.
            sim_info = NWM_Utils.setValueByKey(sim_info,
                    "warn_frequency:", 1L);

            NWM_TrafficModel trafficModel = NWM_DBTableDAO.getDao(context).getTrafficTypeAndIdntify(sim_serial, "mobile");
            // amount:month traffic used
            long amount = 0;
            if (trafficModel != null)
                amount = trafficModel.getUsed();
            // suite:traffic package
            long suite = NWM_Utils.getValueByKey(sim_info,
                    "suite_month:");
            // Usage must be strictly above the package. For example, a package of 1000 with 1200
            // used shows 200 over, while exactly 1000 used posts nothing.
            if (suite < amount) {
                long overDate = amount - suite;
                String overinfo = NWM_Utils.getFlowStringByLong(overDate);
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification = new Notification();
                notification.icon = R.drawable.nwm_stat_notify_error;
                notification.tickerText = context
                        .getString(R.string.nwm_data_usage_mobile_suit_snoozed_title_text);
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.audioStreamType = Notification.STREAM_DEFAULT;
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                Intent intent = new Intent(context, NWM_SettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification = new Notification.Builder(context).setSmallIcon(notification.icon)
                        .setTicker(notification.tickerText).setDefaults(notification.defaults).setAutoCancel(true)
                        .setContentTitle(context.getString(R.string.nwm_data_usage_mobile_suit_snoozed_title_text))
                        .setContentText(String.format(context.getString(R.string.nwm_data_usage_suit_snoozed_body_text), overinfo))
                        .setContentIntent(pendingIntent).build();
                notificationManager.notify(0, notification);
            }
        }
    }

    /**
     * Posts the notification that asks the user to turn data off by hand. As with the auto-close
     * variant, the caller's intent is what a tap opens.
     */
    public static void sendPromptCloseNotification(Context context , Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.nwm_stat_notify_disabled;
        notification.tickerText = context.getString(R.string.nwm_prompt_overtraffic_notificationtitle_text);
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new Notification.Builder(context).setSmallIcon(notification.icon)
                .setTicker(notification.tickerText).setDefaults(notification.defaults).setAutoCancel(true)
                .setContentTitle(context.getString(R.string.nwm_prompt_overtraffic_notificationtitle_text))
                .setContentText(context.getString(R.string.nwm_prompt_overtraffic_notificationcontent_text))
                .setContentIntent(pendingIntent).build();
        notificationManager.notify(0, notification);
    }

    /**
     * Posts the reminder-level warning, but only for the SIM that is currently carrying data. A
     * call for the other SIM does nothing and does not log.
     */
    public static void sendWaringNotification(Context context, int simIndex) {
        String sim_info = "";
        int sim_id = NWM_Utils.getRunningSimId(context);

        if (sim_id == simIndex) {
            if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
                sim_info = NWM_Utils.getSim1ConfigInfo(context);
            } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
                sim_info = NWM_Utils.getSim2ConfigInfo(context);
            }

            if (TextUtils.isEmpty(sim_info)) {
                NWM_LogUtil.Loge(TAG, "error sendWaringNotification");
            } else {
                // Setting warn_frequency to 1 and saving it happens before the notification is
                // built, so the marker is stored even if posting fails later.
                sim_info = NWM_Utils.setValueByKey(sim_info,
                        "warn_frequency:", 1L);
                if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
                    NWM_Utils.setSim1ConfigInfo(context, sim_info);
                } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
                    NWM_Utils.setSim2ConfigInfo(context, sim_info);
                }

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification = new Notification();
                notification.icon = R.drawable.nwm_stat_notify_error;
                notification.tickerText = context
                        .getString(R.string.nwm_data_usage_warning_title_text);
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.audioStreamType = Notification.STREAM_DEFAULT;
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // Tapping opens the settings screen, not a dialog, because the warning takes no
                // action on the network.
                Intent intent = new Intent(context, NWM_SettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification = new Notification.Builder(context).setSmallIcon(notification.icon)
                        .setTicker(notification.tickerText).setDefaults(notification.defaults).setAutoCancel(true)
                        .setContentTitle(context.getString(R.string.nwm_data_usage_warning_title_text))
                        .setContentText(context.getString(R.string.nwm_data_usage_warning_body_text))
                        .setContentIntent(pendingIntent).build();
                notificationManager.notify(0, notification);
            }
        }
    }

    /**
     * Handles usage at or past the limit percentage when the app may change network state. It
     * records close_frequency 1, opens the close dialog and, if auto-close is on, turns mobile
     * data off.
     */
    public static void showAutoClose(Context context, int simIndex) {
        String sim_info = "";
        if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
            sim_info = NWM_Utils.getSim1ConfigInfo(context);
        } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
            sim_info = NWM_Utils.getSim2ConfigInfo(context);
        }

        if (TextUtils.isEmpty(sim_info)) {
            NWM_LogUtil.Logw(TAG, " error showAutoClose");
        } else {
            // The phone-wide setting string is read once. Its mobile_autoclose: value decides both
            // the dialog type and whether data is actually closed.
            String settingConfig = NWM_Utils.getPhoneSetting(context);
            int sim_id = NWM_Utils.getRunningSimId(context);
            // Only the SIM currently carrying data is acted on. For any other SIM the config is
            // left unchanged.
            if (sim_id == simIndex) {
                sim_info = NWM_Utils.setValueByKey(sim_info,
                        "close_frequency:", 1L);

                if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
                    NWM_Utils.setSim1ConfigInfo(context, sim_info);
                } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
                    NWM_Utils.setSim2ConfigInfo(context, sim_info);
                }

                Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_close_dialog");
                // type_index 1 tells the dialog that data is being closed automatically, and 2
                // that auto-close is off. showOverMonthSuit uses 3 for the over-package case.
                if (NWM_Utils.getValueByKey(settingConfig,
                        "mobile_autoclose:") == 1L) {
                    intent.putExtra("type_index",
                            1);
                } else {
                    intent.putExtra("type_index",
                            2);
                }
                intent.putExtra("sim_info",
                        sim_info);
                intent.putExtra("sim_index",
                        simIndex);
                // NEW_TASK is needed because the context may be a service or receiver rather than
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);

                // The same dialog intent is passed on as the notification's tap action, so tapping
                // reopens the dialog with the same sim_info and sim_index extras.
                if (NWM_Utils.getValueByKey(settingConfig, "mobile_autoclose:") == 1L) {
                    NWM_PhoneInfoUtils.closeMobileNetwork(context);
                    sendAutoCloseNotification(context,intent);
                }
            }
        }
    }

    /**
     * Handles usage over the full package when the app may change network state. Unlike
     * showAutoClose, it always closes mobile data, whatever the auto-close setting says.
     */
    public static void showOverMonthSuit(Context context, int simIndex) {
        String sim_info = "";
        if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
            sim_info = NWM_Utils.getSim1ConfigInfo(context);
        } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
            sim_info = NWM_Utils.getSim2ConfigInfo(context);
        }

        if (TextUtils.isEmpty(sim_info)) {
            NWM_LogUtil.Logw(TAG, "error showOverMonthSuit");
        } else {
            int sim_id = NWM_Utils.getRunningSimId(context);
            if (sim_id == simIndex) {
                // close_frequency 2 marks the over-package stage, while 1 marks the
                // limit-percentage stage used by showAutoClose.
                sim_info = NWM_Utils.setValueByKey(sim_info,
                        "close_frequency:", 2L);
                if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
                    NWM_Utils.setSim1ConfigInfo(context, sim_info);
                } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
                    NWM_Utils.setSim2ConfigInfo(context, sim_info);
                }

                Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_close_dialog");
                intent.putExtra("type_index",
                        3);
                intent.putExtra("sim_info",
                        sim_info);
                intent.putExtra("sim_index",
                        simIndex);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);

                NWM_PhoneInfoUtils.closeMobileNetwork(context);
                sendAutoCloseNotification(context,intent);
            }
        }
    }

    /**
     * The fallback used when the app lacks permission to change network state. It records the
     * stage and opens a prompt dialog, but never closes data itself.
     */
    public static void showPromtClose(Context context, int simIndex, boolean isOver) {
        String sim_info = "";
        if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
            sim_info = NWM_Utils.getSim1ConfigInfo(context);
        } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
            sim_info = NWM_Utils.getSim2ConfigInfo(context);
        }

        if (TextUtils.isEmpty(sim_info)) {
            NWM_LogUtil.Logw(TAG, " error showPromtClose");
        } else {
            NWM_Utils.getPhoneSetting(context);
            int sim_id = NWM_Utils.getRunningSimId(context);
            if (sim_id == simIndex) {
                // isOver picks the same markers as the permission paths: 2 for over the package,
                // as in showOverMonthSuit, and 1 for past the limit, as in showAutoClose.
                if (isOver) {
                    sim_info = NWM_Utils.setValueByKey(sim_info,
                            "close_frequency:", 2L);
                } else {
                    sim_info = NWM_Utils.setValueByKey(sim_info,
                            "close_frequency:", 1L);
                }
                if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
                    NWM_Utils.setSim1ConfigInfo(context, sim_info);
                } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
                    NWM_Utils.setSim2ConfigInfo(context, sim_info);
                }

                // The prompt dialog intent carries no type_index. It gets only the updated config
                // and the SIM index.
                Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_prompt_dialog");
                intent.putExtra("sim_info",
                        sim_info);
                intent.putExtra("sim_index",
                        simIndex);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                // The prompt intent is reused as the notification's tap action, so the user can
                // return to the prompt after dismissing it.
                sendPromptCloseNotification(context,intent);
            }
        }
    }

    /**
     * The entry point that classifies the running SIM's usage and picks a warning, closing or
     * prompting path. SIM slots that are not running are not checked.
     */
    public static void toastSimNeedAutoClose(Context context) {
        int simIndex = NWM_Utils.getRunningSimId(context);
        String sim_info = "";
        String sim_serial = "";
        // If the running SIM id matches neither constant, sim_info stays empty and only an error
        // is logged.
        if (simIndex == NWM_GlobalConfig.SIM1_INDEX) {
            sim_info = NWM_Utils.getSim1ConfigInfo(context);
            sim_serial = NWM_Utils.getSim1SerialNumber(context);
        } else if (simIndex == NWM_GlobalConfig.SIM2_INDEX) {
            sim_info = NWM_Utils.getSim2ConfigInfo(context);
            sim_serial = NWM_Utils.getSim2SerialNumber(context);
        }

        if (TextUtils.isEmpty(sim_info)) {
            NWM_LogUtil.Loge(TAG, "error toastSimNeedAutoClose");
        } else {
            long suite = NWM_Utils.getValueByKey(sim_info,
                    "suite_month:");
            int cur_limit_percent = (int) NWM_Utils.getValueByKey(sim_info,
                    "sim_limit_percent:");
            int remind_percent = (int) NWM_Utils.getValueByKey(sim_info,
                    "sim_remind_percent:");
            // A missing traffic row leaves amount at 0. That falls in the warn branch only when
            // the reminder percentage is 0 or less.
            NWM_TrafficModel trafficModel = NWM_DBTableDAO.getDao(context).getTrafficTypeAndIdntify(sim_serial, "mobile");
            // amount:month traffic used
            long amount = 0;
            if (trafficModel != null)
                amount = trafficModel.getUsed();
            // Percentages use integer division. With a package of 1000, a reminder at 70 and a
            // limit at 90: 750 used gives 75 and a warning, 950 gives 95 and the close path, and
            // 1100 gives the over-package path. A package of 0 skips every branch.
            if (suite != 0 && amount * 100 / suite >= remind_percent
                    && amount * 100 / suite < cur_limit_percent) {
                // between remind and limit percent: warn only
                sendWaringNotification(context, simIndex);
            } else if (suite != 0 && amount * 100 / suite >= cur_limit_percent && amount <= suite) {
                // shutdown network
                if (C_C_Util.isJudgeChangeNetWorkPermission(context)) {
                    // The permission check chooses between closing data directly and only
                    // prompting the user to do it.
                    showAutoClose(context, simIndex);
                } else {
                    showPromtClose(context, simIndex, false);
                }
            } else if (suite != 0 && amount > suite) {
                if (C_C_Util.isJudgeChangeNetWorkPermission(context)) {
                    showOverMonthSuit(context, simIndex);
                } else {
                    showPromtClose(context, simIndex, true);
                }
            }
        }
    }
}
