package com.tallalix.sc.network.monitor;

import static com.tallalix.sc.network.monitor.NWM_TestSupport.IMSI;
import static com.tallalix.sc.network.monitor.NWM_TestSupport.MB;
import static com.tallalix.sc.network.monitor.NWM_TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obtezo.security.lite.SC_SecurityService;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The traffic monitor's jobs, each through the screens and the counter as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class NWM_TrafficMonitorJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = NWM_TestSupport.insertSim();
    }

    @After
    public void tearDown() {
        NWM_TestSupport.stopCounter();
    }

    /** As the security home's grid opens it. */
    private ActivityController<NWM_MainActivity> openMain() {
        Intent intent = new Intent().setComponent(new ComponentName("com.tallalix.freemelite.cn",
                "com.tallalix.sc.network.monitor.NWM_MainActivity"));
        return Robolectric.buildActivity(NWM_MainActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void setPlan(long bytes) {
        NWM_Utils.setSim1ConfigInfo(app, NWM_Utils.setValueByKey(NWM_Utils.getSim1ConfigInfo(app), "suite_month:", bytes));
    }

    @Test
    public void mainScreenOpensWithTheCountedTotals() {
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 3 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        NWM_DBTableDAO.getDao(app).updateTraffic("", 2 * MB, "wifi", NWM_DBUtils.getCurrentDate());
        NWM_MainActivity main = openMain().get();
        assertEquals("3.0MB", text(main, R.id.nwm_main_today_used));
        assertEquals("3.0MB", text(main, R.id.nwm_main_month_used));
        assertEquals("2.0MB", text(main, R.id.nwm_main_wlan_month));
        assertEquals(main.getString(R.string.nwm_not_setted_monthly_suite_limit_text), text(main, R.id.nwm_main_month_left));
    }

    @Test
    public void trafficAddedOnTheDeviceShowsAfterARefresh() throws Exception {
        ShadowTrafficStats.setMobileRxBytes(1000);
        // the launcher starts the security service; its start builds the counter
        SC_SecurityService service = Robolectric.buildService(SC_SecurityService.class).create().get();
        for (int i = 0; i < 100 && ReflectionHelpers.getField(service, "monitorCallBack") == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("the service's start builds the counter", ReflectionHelpers.getField(service, "monitorCallBack"));
        ActivityController<NWM_MainActivity> main = openMain();
        assertEquals("0KB", text(main.get(), R.id.nwm_main_month_used));

        // no network change: the counter's own polling (every five seconds) stores the growth
        ShadowTrafficStats.setMobileRxBytes(1000 + (int) (4 * MB));
        for (int i = 0; i < 100 && used() < 4 * MB; i++) {
            Thread.sleep(100);
            idle();
        }
        main.pause().resume();
        assertEquals("4.0MB", text(main.get(), R.id.nwm_main_month_used));
        assertEquals("4.0MB", text(main.get(), R.id.nwm_main_today_used));
    }

    private long used() {
        NWM_TrafficModel row = NWM_DBTableDAO.getDao(app).getTrafficTypeAndIdntify(IMSI, "mobile");
        return row == null ? 0 : row.getUsed();
    }

    @Test
    public void planSetInSettingsGivesTheRemainingAmount() {
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 30 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        NWM_SettingActivity settings = Robolectric.buildActivity(NWM_SettingActivity.class).setup().get();
        settings.findViewById(R.id.nwm_sim1_network_monthly_limit_item).performClick();
        Intent ask = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(NWM_ShowMonthlySuiteDialog.SHOW_ACTION, ask.getAction());

        NWM_ShowMonthlySuiteDialog dialog = Robolectric.buildActivity(NWM_ShowMonthlySuiteDialog.class, new Intent(ask)).setup().get();
        ((EditText) dialog.findViewById(R.id.nwm_monthly_suite_edit)).setText("100");
        dialog.findViewById(R.id.nwm_monthly_suite_pre_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(settings).receiveResult(ask, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals("100.0MB", text(settings, R.id.nwm_sim1_network_monthly_limit_item_text_summary));

        NWM_MainActivity main = openMain().get();
        assertEquals(main.getString(R.string.nwm_month_left_text), text(main, R.id.nwm_main_month_left_hint));
        assertEquals("70.0MB", text(main, R.id.nwm_main_month_left));
    }

    @Test
    public void crossingTheAlertThresholdPostsTheNotification() {
        setPlan(100 * MB); // alert at 75 %, limit at 90 % by default
        NWM_Utils.setRunningSimId(app, 0);
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 80 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        NWM_MonitorCallBack counter = NWM_MonitorCallBack.getInstance(app);
        counter.setFloatType(0);
        NWM_TestSupport.serviceOperations(app);
        NWM_TestSupport.sample(counter);
        Intent alert = null;
        for (Intent i : NWM_TestSupport.serviceOperations(app)) {
            if (NWM_TestSupport.operation(i) == 6107) {
                alert = i;
            }
        }
        assertNotNull("the counter asks the service for the alert", alert);
        assertEquals(0, alert.getIntExtra("simid", -1));

        // what the service does for 6107
        NWM_MonitorNotication.sendWaringNotification(app, alert.getIntExtra("simid", -1));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.nwm_data_usage_warning_title_text),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(NWM_SettingActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void manualAdjustChangesTheUsedAmount() {
        NWM_DBTableDAO.getDao(app).updateTraffic(IMSI, 2 * MB, "mobile", NWM_DBUtils.getCurrentDate());
        ActivityController<NWM_MainActivity> main = openMain();
        main.get().findViewById(R.id.nwm_main_adjust_button).performClick();
        Intent ask = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(NWM_ShowManualAdjustDialog.SHOW_ACTION, ask.getAction());

        NWM_ShowManualAdjustDialog dialog = Robolectric.buildActivity(NWM_ShowManualAdjustDialog.class, new Intent(ask)).setup().get();
        EditText edit = dialog.findViewById(R.id.nwm_manual_adjust_edit);
        assertEquals("2", edit.getText().toString());
        edit.setText("250");
        dialog.findViewById(R.id.nwm_manual_adjust_pre_button).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(shadowOf(dialog).getResultIntent().getBooleanExtra("ischange", false));
        assertEquals(250 * MB, NWM_DBTableDAO.getDao(app).getTrafficTypeAndIdntify(IMSI, "mobile").getUsed());

        shadowOf(main.get()).receiveResult(ask, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals("250.0MB", text(main.get(), R.id.nwm_main_month_used));
    }

    @Test
    public void detailListsTheAppsWithTheirTraffic() throws Exception {
        String uid = String.valueOf(app.getApplicationInfo().uid);
        String today = NWM_DBUtils.getCurrentDate();
        NWM_DBTableDAO.getDao(app).updateTrafficApp(IMSI, uid, 3 * MB, MB, today, "mobile");
        NWM_DBTableDAO.getDao(app).updateTrafficApp(IMSI, uid, MB, 0, today, "mobile");

        NWM_MainActivity main = openMain().get();
        main.findViewById(R.id.nwm_main_detail_button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        NWM_DetailActivity detail = Robolectric.buildActivity(NWM_DetailActivity.class, open).setup().get();
        ListView list = detail.findViewById(R.id.nwm_apps_list);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20); // the list is read on a worker thread
            idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                ((TextView) row.findViewById(R.id.nwm_app_name)).getText().toString());
        assertEquals("5.00MB", ((TextView) row.findViewById(R.id.nwm_app_flow)).getText().toString());
        assertEquals(((Button) detail.findViewById(R.id.nwm_spinner_network)).getText().toString(),
                detail.getString(R.string.nwm_sim_single_text));
    }
}
