package com.tallalix.sc.network.monitor;

import static com.tallalix.sc.network.monitor.NWM_TestSupport.IMSI;
import static com.tallalix.sc.network.monitor.NWM_TestSupport.MB;
import static com.tallalix.sc.network.monitor.NWM_TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallalix.sc.network.monitor.core.NWM_MonitorCallBack;
import com.tallalix.sc.network.monitor.core.NWM_MonitorNotication;
import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_DBUtils;
import com.tallalix.sc.network.monitor.database.NWM_TrafficModel;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules the traffic monitor's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NWM_TrafficMonitorRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = NWM_TestSupport.insertSim();
    }

    @After
    public void tearDown() {
        NWM_TestSupport.stopCounter();
    }

    private NWM_TrafficModel mobile() {
        return NWM_DBTableDAO.getDao(app).getTrafficTypeAndIdntify(IMSI, "mobile");
    }

    private void setSim1(String key, long value) {
        NWM_Utils.setSim1ConfigInfo(app, NWM_Utils.setValueByKey(NWM_Utils.getSim1ConfigInfo(app), key, value));
    }

    /** The distinct operations asked since the last call (the poller may sample twice). */
    private List<Integer> operations() {
        List<Integer> ops = new ArrayList<>();
        for (Intent i : NWM_TestSupport.serviceOperations(app)) {
            if (!ops.contains(NWM_TestSupport.operation(i))) {
                ops.add(NWM_TestSupport.operation(i));
            }
        }
        return ops;
    }

    @Test
    public void aCounterThatWentBackIsNotCountedAndCountingGoesOnFromIt() {
        ShadowTrafficStats.setMobileRxBytes((int) (5 * MB));
        NWM_MonitorCallBack counter = NWM_MonitorCallBack.getInstance(app);
        ShadowTrafficStats.setMobileRxBytes(1000); // the kernel counters started again
        NWM_TestSupport.sample(counter);
        assertNull(mobile());
        ShadowTrafficStats.setMobileRxBytes(1000 + (int) (2 * MB));
        NWM_TestSupport.sample(counter);
        assertEquals(2 * MB, mobile().getUsed());
    }

    @Test
    public void wifiTrafficIsStoredWhenTheConnectionChanges() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowTrafficStats.setTotalRxBytes(1000);
        NWM_MonitorCallBack counter = NWM_MonitorCallBack.getInstance(app);
        assertEquals(1, counter.getFloatType());
        ShadowTrafficStats.setTotalRxBytes(1000 + (int) (3 * MB));
        NWM_TestSupport.sample(counter);
        // what the service does (6104) when the connection changes
        counter.saveDataSwithcConectState(app);
        assertEquals(3 * MB, NWM_DBTableDAO.getDao(app).getTrafficTypeAndIdntify("", "wifi").getUsed());
        assertNull("Wi-Fi is not counted on the SIM", mobile());
    }

    @Test
    public void aDeviceWithoutMobileNetworkCountsWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NWM_MonitorCallBack.getInstance(app).getFloatType());
    }

    @Test
    public void aNewDayClearsTodayAndANewMonthClearsTheMonthAndTheAlerts() {
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 5 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        Calendar now = Calendar.getInstance();
        NWM_Utils.setCurrentDay(app, now.get(Calendar.DAY_OF_MONTH) % 28 + 1);
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        idle();
        assertEquals(0, mobile().getDayUsed());
        assertEquals(5 * MB, mobile().getUsed());

        setSim1("warn_frequency:", 1);
        setSim1("close_frequency:", 2);
        NWM_Utils.setCurrentMonth(app, now.get(Calendar.MONTH) % 12 + 2);
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        idle();
        assertEquals(0, mobile().getUsed());
        String info = NWM_Utils.getSim1ConfigInfo(app);
        assertEquals(0, NWM_Utils.getValueByKey(info, "warn_frequency:"));
        assertEquals(0, NWM_Utils.getValueByKey(info, "close_frequency:"));
        assertEquals(now.get(Calendar.MONTH) + 1, NWM_Utils.getCurrentMonth(app));
    }

    @Test
    public void theLimitAndThePlanAreEachActedOnOnceAMonth() {
        setSim1("suite_month:", 100 * MB); // remind 75 %, limit 90 %
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 95 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        NWM_MonitorCallBack counter = NWM_MonitorCallBack.getInstance(app);
        operations();
        NWM_TestSupport.sample(counter);
        assertEquals(List.of(6108), operations());

        // the service, for an app that cannot switch mobile data off itself: the prompt
        NWM_MonitorNotication.showPromtClose(app, 0, false);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(NWM_ShowOverTrafficDialog.SHOW_ACTION, prompt.getAction());
        NWM_TestSupport.sample(counter);
        assertEquals("no second limit request this month", List.of(), operations());

        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 10 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        NWM_TestSupport.sample(counter);
        assertEquals("over the plan is acted on once more", List.of(6106), operations());
        NWM_MonitorNotication.showPromtClose(app, 0, true);
        NWM_TestSupport.sample(counter);
        assertEquals(List.of(), operations());
    }

    @Test
    public void belowTheAlertLevelNothingIsAskedAndAPlanOfZeroIsNoPlan() {
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 70 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        NWM_MonitorCallBack counter = NWM_MonitorCallBack.getInstance(app);
        operations();
        NWM_TestSupport.sample(counter); // no plan set
        setSim1("suite_month:", 100 * MB);
        NWM_TestSupport.sample(counter); // 70 % < 75 %
        assertEquals(List.of(), operations());
    }

    @Test
    public void manualAdjustRefusesLessThanTodaysUse() {
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 10 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        Intent ask = new Intent(NWM_ShowManualAdjustDialog.SHOW_ACTION).putExtra("active_sim_id", 0);
        NWM_ShowManualAdjustDialog dialog = Robolectric.buildActivity(NWM_ShowManualAdjustDialog.class, ask).setup().get();
        ((EditText) dialog.findViewById(R.id.nwm_manual_adjust_edit)).setText("5");
        dialog.findViewById(R.id.nwm_manual_adjust_pre_button).performClick();
        assertFalse(dialog.isFinishing());
        assertEquals(app.getString(R.string.nwm_please_reset_monthused_text), ShadowToast.getTextOfLatestToast());
        assertEquals(10 * MB, mobile().getUsed());
    }

    @Test
    public void aPlanOfZeroIsRefused() {
        setSim1("suite_month:", 50 * MB);
        Intent ask = new Intent(NWM_ShowMonthlySuiteDialog.SHOW_ACTION).putExtra("active_sim_id", 0);
        NWM_ShowMonthlySuiteDialog dialog = Robolectric.buildActivity(NWM_ShowMonthlySuiteDialog.class, ask).setup().get();
        EditText edit = dialog.findViewById(R.id.nwm_monthly_suite_edit);
        assertEquals("50", edit.getText().toString());
        edit.setText("0");
        dialog.findViewById(R.id.nwm_monthly_suite_pre_button).performClick();
        assertFalse(dialog.isFinishing());
        assertEquals(50 * MB, NWM_Utils.getValueByKey(NWM_Utils.getSim1ConfigInfo(app), "suite_month:"));
    }

    @Test
    public void aPlanOfJustADotIsRefused() {
        setSim1("suite_month:", 50 * MB);
        Intent ask = new Intent(NWM_ShowMonthlySuiteDialog.SHOW_ACTION).putExtra("active_sim_id", 0);
        NWM_ShowMonthlySuiteDialog dialog = Robolectric.buildActivity(NWM_ShowMonthlySuiteDialog.class, ask).setup().get();
        ((EditText) dialog.findViewById(R.id.nwm_monthly_suite_edit)).setText(".");
        dialog.findViewById(R.id.nwm_monthly_suite_pre_button).performClick();
        assertFalse(dialog.isFinishing());
        assertEquals(50 * MB, NWM_Utils.getValueByKey(NWM_Utils.getSim1ConfigInfo(app), "suite_month:"));
    }

    @Test
    public void detailShowsTheChosenNetworkAndMonthOnly() throws Exception {
        String uid = String.valueOf(app.getApplicationInfo().uid);
        String today = NWM_DBUtils.getCurrentDate();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        String before = new java.text.SimpleDateFormat("yyyyMMdd").format(lastMonth.getTime());
        NWM_DBTableDAO dao = NWM_DBTableDAO.getDao(app);
        dao.updateTrafficApp(IMSI, uid, 3 * MB, 0, today, "mobile");
        dao.updateTrafficApp("", uid, MB, 0, today, "wifi");
        dao.updateTrafficApp("", uid, 7 * MB, 0, before, "wifi");

        NWM_DetailActivity detail = Robolectric.buildActivity(NWM_DetailActivity.class).setup().get();
        ListView list = detail.findViewById(R.id.nwm_apps_list);
        assertEquals("3.00MB", waitForRow(list));

        choose(detail, R.id.nwm_spinner_network, 1); // WLAN
        assertEquals("1.00MB", waitForRow(list));
        choose(detail, R.id.nwm_spinner_date, 1); // this month
        assertEquals("1.00MB", waitForRow(list));
        assertEquals(detail.getString(R.string.nwm_wlan_text),
                ((TextView) detail.findViewById(R.id.nwm_spinner_network)).getText().toString());
    }

    @Test
    public void withoutAPlanTheAlertItemAsksForThePlanFirstThenSetsTheAlert() {
        NWM_SettingActivity settings = Robolectric.buildActivity(NWM_SettingActivity.class).setup().get();
        settings.findViewById(R.id.nwm_sim1_network_alert_item).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult plan = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(NWM_ShowMonthlySuiteDialog.SHOW_ACTION, plan.intent.getAction());
        setSim1("suite_month:", 200 * MB); // what the plan dialog stores
        shadowOf(settings).receiveResult(plan.intent, android.app.Activity.RESULT_OK, new Intent());
        Intent alert = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(NWM_ShowAlertSettingDialog.SHOW_ACTION, alert.getAction());

        NWM_ShowAlertSettingDialog dialog = Robolectric.buildActivity(NWM_ShowAlertSettingDialog.class, new Intent(alert)).setup().get();
        android.view.View remind = dialog.findViewById(R.id.nwm_traffic_remind_indicate);
        assertTrue(remind.getWidth() > 0);
        float left = remind.getPaddingLeft() + 16;
        float half = left + (remind.getWidth() - remind.getPaddingRight() - 16 - left) / 2;
        remind.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, half, 5, 0));
        // the remind level cannot pass the limit (90 %)
        remind.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, half, 5, 0));
        assertEquals("100.0MB", ((TextView) dialog.findViewById(R.id.nwm_remind_progress_value)).getText().toString());
        remind.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, remind.getWidth(), 5, 0));
        assertEquals("180.0MB", ((TextView) dialog.findViewById(R.id.nwm_remind_progress_value)).getText().toString());
        remind.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, half, 5, 0));
        dialog.findViewById(R.id.nwm_alert_setting_dialog_ok).performClick();
        assertEquals(50, NWM_Utils.getValueByKey(NWM_Utils.getSim1ConfigInfo(app), "sim_remind_percent:"));
        assertTrue(operations().contains(6100));

        shadowOf(settings).receiveResult(alert, android.app.Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals(settings.getString(R.string.nwm_alert_percent_summary_text, 50, 90),
                ((TextView) settings.findViewById(R.id.nwm_sim1_network_alert_percent_summary)).getText().toString());
    }

    @Test
    public void keepingDataOnPastTheLimitTellsHowFarOverThisSimIs() {
        setSim1("suite_month:", 100 * MB); // limit 90 %
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 95 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        NWM_DBTableDAO.getDao(app).updateTraffic("", 500 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        Intent ask = new Intent(NWM_ShowCloseDialog.SHOW_ACTION).putExtra("type_index", NWM_ShowCloseDialog.CLOSE_SWITCHOFF_INDEX)
                .putExtra("sim_index", 0);
        NWM_ShowCloseDialog dialog = Robolectric.buildActivity(NWM_ShowCloseDialog.class, ask).setup().get();
        dialog.findViewById(R.id.nwm_close_dialog_right_button).performClick(); // keep open
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.nwm_data_usage_limit_snoozed_body_text, "5.0MB"),
                posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    private void choose(NWM_DetailActivity detail, int spinner, int position) {
        detail.findViewById(spinner).performClick();
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        ListView items = pw.getContentView().findViewById(R.id.nwm_spinner_listview);
        items.performItemClick(null, position, position);
    }

    /** The first row's total, once the worker thread has filled the list. */
    private String waitForRow(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && list.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(list.getAdapter().getCount() > 0);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nwm_app_flow)).getText().toString();
    }

    @Test
    public void theCarriersReplySmsAdjustsTheMonth() {
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 2 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        Intent ask = new Intent(NWM_ShowManualAdjustDialog.SHOW_ACTION).putExtra("active_sim_id", 0);
        NWM_ShowManualAdjustDialog dialog = Robolectric.buildActivity(NWM_ShowManualAdjustDialog.class, ask).setup().get();
        dialog.findViewById(R.id.nwm_manual_adjust_sms_query_button).performClick();
        ((EditText) dialog.findViewById(R.id.nwm_manual_adjust_edit_smsnumber)).setText("10086");
        ((EditText) dialog.findViewById(R.id.nwm_manual_adjust_edit_smscontent)).setText("CXLL");
        dialog.findViewById(R.id.nwm_manual_adjust_sms_button).performClick();
        assertTrue(operations().contains(6101));

        smsFrom("10086", "您本月流量已用150.5M，剩余349.5M。");
        assertEquals((long) (150.5 * MB), mobile().getUsed());
        // another sender's message changes nothing
        smsFrom("10010", "您本月流量已用1M，剩余1M。");
        assertEquals((long) (150.5 * MB), mobile().getUsed());
    }

    /** An SMS-DELIVER PDU (UCS-2) arriving as the system broadcasts it. */
    private void smsFrom(String number, String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(number.length());
        pdu.write(0x81);
        String digits = number.length() % 2 == 1 ? number + "F" : number;
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // PID
        pdu.write(0x08); // UCS-2
        byte[] scts = {0x62, 0x21, 0x51, 0x11, 0x22, 0x33, 0x00};
        pdu.write(scts, 0, scts.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu.toByteArray()});
        sms.putExtra("format", "3gpp");
        // the system sends SMS_RECEIVED as an ordered broadcast, by priority
        app.sendOrderedBroadcast(sms, null);
        idle();
    }
}
