package com.tallalix.sc.intercept;

import static com.tallalix.sc.intercept.InterceptTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.internal.telephony.ITelephony;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberDao;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberDataFile;
import com.tallalix.sc.common.db.harassment.HI_HarassmentNumber;
import com.tallalix.sc.intercept.receiver.HI_ListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallBlockingTest {

    private static final String LISTED = "13900001111";

    /** A second-line phone service that still offers endCall, as older systems did. */
    public static class EndingPhone extends ITelephony.Default {
        int ended;

        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private Application app;
    private EndingPhone phone;
    private HI_BlackNumberDao dao;

    @Before
    public void setUp() {
        InterceptTestSupport.resetHarassmentUtil();
        app = RuntimeEnvironment.getApplication();
        phone = new EndingPhone();
        ShadowServiceManager.addBinderService("phone2", ITelephony.class, phone);
        dao = new HI_BlackNumberDao(app);
        dao.add(LISTED, null);
    }

    /** The boot broadcast starts the listener service, which registers the PHONE_STATE receiver. */
    private void bootAndStartListener() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HI_ListenerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(HI_ListenerService.class, started).create().startCommand(0, 1);
    }

    private void phoneState(int state, String extraState, String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(state, number);
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, extraState);
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void ringAndHangUp(String number) {
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void ringingFromListedNumberIsEndedShownInTheLogAndNotified() throws Exception {
        bootAndStartListener();
        ringAndHangUp("+86 139 0000 1111");
        assertEquals(1, phone.ended);
        List<HI_HarassmentNumber> log = dao.getAllHarassment();
        assertEquals(1, log.size());
        assertEquals("+86 139 0000 1111", log.get(0).getNumber());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("1 calls blocked", shadowOf(nm).getAllNotifications().get(0).tickerText.toString());

        HI_MainActivity main = Robolectric.buildActivity(HI_MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.hi_listview_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView number = (TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.hi_listview_item_text_phonenum_id);
        assertEquals("+86 139 0000 1111", number.getText().toString());
    }

    @Test
    public void ringingFromUnlistedNumberIsLeftAlone() {
        bootAndStartListener();
        ringAndHangUp("13700002222");
        assertEquals(0, phone.ended);
        assertTrue(dao.getAllHarassment().isEmpty());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void blockedCallBroadcastIsRecordedAndNotifiedUntilTheLogIsOpened() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent("com.obtezo.security.INTERCEPT_CALL_ACTION").putExtra("number", LISTED));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent("com.obtezo.security.INTERCEPT_CALL_ACTION").putExtra("number", "13700002222"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("2 calls blocked", shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
        assertEquals(2, dao.getAllHarassment().size());

        // the open log screen shows the call and takes the notification away
        HI_MainActivity main = Robolectric.buildActivity(HI_MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.hi_listview_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(0, HI_BlackNumberDataFile.getHINotificationCount(app));

        // with the reminder switched off a further block is only recorded; the open log refreshes
        HI_BlackNumberDataFile.setNotificationSwitch(app, false);
        app.sendBroadcast(new Intent("com.obtezo.security.INTERCEPT_CALL_ACTION").putExtra("number", LISTED));
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void clearingEmptiesTheLog() throws Exception {
        dao.addharassment(LISTED, System.currentTimeMillis());
        dao.addharassment("13700002222", System.currentTimeMillis());
        HI_MainActivity main = Robolectric.buildActivity(HI_MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.hi_listview_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        View clear = main.findViewById(R.id.hi_listview_text_empty);
        // with calls listed, clearing is offered and the no-calls note is away
        assertTrue(clear.isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.hi_rl_sub).getVisibility());
        clear.performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(dao.getAllHarassment().isEmpty());
        assertFalse(clear.isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hi_rl_sub).getVisibility());
    }
}
