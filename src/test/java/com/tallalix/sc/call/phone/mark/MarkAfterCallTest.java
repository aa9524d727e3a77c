package com.tallalix.sc.call.phone.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.evrovan.hmt.sdk.manager.a_2;
import com.evrovan.hmt.sdk.manager.b_2;
import com.evrovan.hmt.sdk.query.NumberQuery;
import com.tallalix.sc.call.phone.mark.service.CPM_FloatingWindowService;
import com.tallalix.sc.call.phone.mark.receiver.CPM_PhoneStateReceiver;
import com.tallalix.sc.call.phone.mark.utils.CPM_ListSource;
import com.tallalix.sc.common.db.call.phone.mark.CPM_DB_Utils;
import com.tallalix.sc.common.db.call.phone.mark.CPM_PersonTableModel;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import stubs.numberqueryserver.NumberQueryServer;

@RunWith(RobolectricTestRunner.class)
public class MarkAfterCallTest {
    private static final String NUMBER = "13700001111";
    private NumberQueryServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new NumberQueryServer(Paths.get(NumberQueryServer.DATA_FILE));
        server.start(NumberQueryServer.PORT);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CallMarkSupport.startProcess(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void callState(int state, String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(state);
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        if (number != null) {
            intent.putExtra("incoming_number", number);
        }
        new CPM_PhoneStateReceiver().onReceive(app, intent);
    }

    /** An answered call from the number ends; the mark screen's intent, if one is started. */
    private Intent answeredCallEnds(String number) {
        callState(TelephonyManager.CALL_STATE_RINGING, number);
        callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        callState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if ("com.tallalix.call.markphonenumactivity".equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    private a_2 queryServerUntil(boolean tagged) throws Exception {
        a_2 info = null;
        for (int i = 0; i < 100; i++) {
            info = b_2.a().b(NUMBER);
            if ((info != null) == tagged) {
                return info;
            }
            Thread.sleep(50);
        }
        return info;
    }

    @Test
    public void unknownNumberTaggedAfterTheCallIsSavedAndUploaded() throws Exception {
        Intent mark = answeredCallEnds(NUMBER);
        assertNotNull(mark);
        assertEquals(NUMBER, mark.getStringExtra("incomingNum"));

        CPM_MarkPhoneNumActivity activity = Robolectric.buildActivity(CPM_MarkPhoneNumActivity.class, mark).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.cpm_dialog_gridview);
        View tile = grid.getAdapter().getView(2, null, grid);
        // the tile carries its tag's word
        assertEquals("房产中介", ((TextView) tile.findViewById(R.id.grid_items)).getText().toString());
        grid.performItemClick(tile, 2, 2);
        assertTrue(activity.isFinishing());

        // in the marks list (a date row, then the mark)
        List<CPM_PersonTableModel> list = CPM_ListSource.getSource(app);
        assertEquals(2, list.size());
        assertEquals(NUMBER, list.get(1).getPhonenum());
        assertEquals(2, list.get(1).getTypeId());
        // told to the other modules
        Intent sent = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.obtezo.security.marknum".equals(i.getAction())) {
                sent = i;
            }
        }
        assertEquals("房产中介", sent.getStringExtra("typeString"));
        // the server has it: the next query returns the tag, marked by one
        a_2 info = queryServerUntil(true);
        assertEquals("房产中介", info.c());
        assertEquals(1, info.d());
    }

    @Test
    public void taggedNumbersRingAgainWithTheServersTagAndCount() throws Exception {
        String[] numbers = {"13700006666", "13700007777"};
        int[] tiles = {1, 3};
        String[] tags = {"诈骗", "快递"};
        for (int i = 0; i < numbers.length; i++) {
            CPM_MarkPhoneNumActivity activity = Robolectric.buildActivity(CPM_MarkPhoneNumActivity.class, answeredCallEnds(numbers[i])).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.cpm_dialog_gridview);
            grid.performItemClick(grid.getAdapter().getView(tiles[i], null, grid), tiles[i], tiles[i]);
            // the upload has reached the server
            for (int t = 0; t < 100 && new NumberQuery(app).query(numbers[i]).getTag() == null; t++) {
                Thread.sleep(50);
            }
            CPM_TabDAL.getDal(app).removeMarkPerson(numbers[i]);

            callState(TelephonyManager.CALL_STATE_RINGING, numbers[i]);
            Intent show = CallMarkSupport.waitForService(app, "isBundle");
            assertNotNull(tags[i], show);
            CPM_FloatingWindowService service = Robolectric.buildService(CPM_FloatingWindowService.class, show)
                    .create().startCommand(0, 1).get();
            WindowManager wm = (WindowManager) service.getApplication().getSystemService(Context.WINDOW_SERVICE);
            List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
            View overlay = views.get(views.size() - 1);
            assertEquals(tags[i], ((TextView) overlay.findViewById(R.id.cpm_float_tv_type)).getText().toString());
            assertEquals("1" + app.getString(R.string.cpm_peoplemark),
                    ((TextView) overlay.findViewById(R.id.cpm_float_tv_num)).getText().toString());
            callState(TelephonyManager.CALL_STATE_IDLE, null);
        }
    }

    @Test
    public void markedOrTwiceUnmarkedNumbersAreNotAskedAgain() throws Exception {
        CPM_TabDAL dal = CPM_TabDAL.getDal(app);
        dal.markPerson(NUMBER, 1);
        assertNull(answeredCallEnds(NUMBER));

        String other = "13700002222";
        dal.recordUnMark(other);
        assertNotNull(answeredCallEnds(other));
        dal.recordUnMark(other);
        assertNull(answeredCallEnds(other));
        // short service numbers are never offered
        assertNull(answeredCallEnds("10086"));
    }

    @Test
    public void unmarkButtonRecordsTheRefusal() throws Exception {
        Intent mark = answeredCallEnds(NUMBER);
        CPM_MarkPhoneNumActivity activity = Robolectric.buildActivity(CPM_MarkPhoneNumActivity.class, mark).setup().get();
        activity.findViewById(R.id.cpm_btn_dialog_unmark_contact).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(CPM_TabDAL.getDal(app).isUnMarkTwiceNum(NUMBER));
        assertNull(CPM_TabDAL.getDal(app).queryPerson(NUMBER));
        assertNull(queryServerUntil(false));
    }

    @Test
    public void reachingANewLevelNotifies() throws Exception {
        CPM_TabDAL dal = CPM_TabDAL.getDal(app);
        for (int i = 0; i < 4; i++) {
            dal.markPerson("1370000900" + i, 0);
        }
        Intent mark = answeredCallEnds(NUMBER);
        CPM_MarkPhoneNumActivity activity = Robolectric.buildActivity(CPM_MarkPhoneNumActivity.class, mark).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.cpm_dialog_gridview);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // five first marks: 20 points, level 1
        assertNotNull(shadowOf(nm).getNotification(11223));
        assertEquals(1, CPM_DB_Utils.getMarkLevel(app));
        // the same level again does not notify twice
        nm.cancelAll();
        Intent next = answeredCallEnds("13700004444");
        activity = Robolectric.buildActivity(CPM_MarkPhoneNumActivity.class, next).setup().get();
        grid = (GridView) activity.findViewById(R.id.cpm_dialog_gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertNull(shadowOf(nm).getNotification(11223));
    }
}
