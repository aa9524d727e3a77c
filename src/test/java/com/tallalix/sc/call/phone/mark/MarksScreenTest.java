package com.tallalix.sc.call.phone.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.hmt.sdk.manager.b_2;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;

import stubs.numberqueryserver.NumberQueryServer;

@RunWith(RobolectricTestRunner.class)
public class MarksScreenTest {
    private static final String NUMBER = "13700003333";
    private NumberQueryServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new NumberQueryServer(Paths.get(NumberQueryServer.DATA_FILE));
        server.start(NumberQueryServer.PORT);
        app = RuntimeEnvironment.getApplication();
        CallMarkSupport.startProcess(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen as the security home does and waits for its list. */
    private CPM_CallPhoneMarkEntryActivity open() throws Exception {
        Intent intent = new Intent("android.intent.action.START_CALL_PHONE_MARK");
        intent.setClass(app, CPM_CallPhoneMarkEntryActivity.class);
        CPM_CallPhoneMarkEntryActivity activity = Robolectric.buildActivity(CPM_CallPhoneMarkEntryActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.cpm_slidinglistview);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void marksListScoreAndDeleteAlsoAtTheServer() throws Exception {
        CPM_TabDAL.getDal(app).markPerson(NUMBER, 3);
        b_2.a().a(NUMBER, "快递");
        assertNotNull(b_2.a().b(NUMBER));

        CPM_CallPhoneMarkEntryActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.cpm_slidinglistview);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, list);
        assertEquals("137 0000 3333", ((TextView) row.findViewById(R.id.cpm_textlistmarknum)).getText().toString());
        assertEquals("快递", ((TextView) row.findViewById(R.id.cpm_textlisttype)).getText().toString());
        // one first mark: 4 points, level 0; one mark counted
        assertEquals(4, CPM_Util.getScore(app));
        assertEquals("Lv0", ((TextView) activity.findViewById(R.id.cpm_pl_textpowerLv)).getText().toString());
        assertEquals(" 1 ", ((TextView) activity.findViewById(R.id.cpm_pl_textpowernum)).getText().toString());

        row.findViewById(R.id.cpm_imglistdelete).performClick();
        assertNull(CPM_TabDAL.getDal(app).queryPerson(NUMBER));
        for (int i = 0; i < 100 && b_2.a().b(NUMBER) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(b_2.a().b(NUMBER));
    }

    @Test
    public void risingFromLevelOneCountsThePointsLeftToLevelTwo() throws Exception {
        CPM_CallPhoneMarkEntryActivity activity = open();
        activity.mLastLevel = 1;
        activity.mCurrentLevel = 2;
        ReflectionHelpers.setField(activity, "mLastScore", 36);
        ReflectionHelpers.setField(activity, "mCurrentScore", 120);
        // (100 - 36) / 8 steps in level 1, then (120 - 100) / 10 in level 2
        assertEquals(10, activity.getCountTimes());
    }
}
