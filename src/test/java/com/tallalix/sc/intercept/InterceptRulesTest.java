package com.tallalix.sc.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberDao;
import com.tallalix.sc.intercept.adpater.HI_CallLogsGroupBuilder;
import com.tallalix.sc.intercept.receiver.HI_MyPhoneStateListener;
import com.tallalix.sc.intercept.utils.HI_HarassmentUtil;
import com.tallalix.sc.intercept.utils.HI_Utils_Local;

import android.view.View;

import com.tallalix.sc.intercept.adpater.HI_ContactAdapter;
import com.tallalix.sc.intercept.adpater.HI_ContactModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class InterceptRulesTest {

    private Application app;
    private HI_BlackNumberDao dao;

    @Before
    public void setUp() {
        InterceptTestSupport.resetHarassmentUtil();
        app = RuntimeEnvironment.getApplication();
        dao = new HI_BlackNumberDao(app);
    }

    @Test
    public void callLogRowsGroupByNumberAndDayInRuns() {
        long day = 1700000000000L;
        long nextDay = day + 24L * 60 * 60 * 1000;
        MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE});
        cursor.addRow(new Object[]{"13800138000", day});
        cursor.addRow(new Object[]{"+86 138 0013 8000", day});
        cursor.addRow(new Object[]{"13900001111", day});
        cursor.addRow(new Object[]{"13800138000", day});
        cursor.addRow(new Object[]{"13800138000", nextDay});
        final List<String> groups = new ArrayList<String>();
        new HI_CallLogsGroupBuilder(new HI_CallLogsGroupBuilder.GroupCreator() {
            @Override
            public void addGroup(int cursorPosition, int size, boolean expanded) {
                groups.add(cursorPosition + "+" + size);
            }
        }).addGroups(cursor);
        assertEquals("[0+2, 2+1, 3+1, 4+1]", groups.toString());
    }

    @Test
    public void blacklistMatchesTheNumberHoweverItIsWritten() {
        dao.add("138-0013-8000", null);
        assertTrue(dao.find("+8613800138000"));
        assertTrue(dao.find("138 0013 8000"));
        assertFalse(dao.find("13800138001"));
        assertFalse(dao.find(""));
    }

    @Test
    public void oneBlockedCallReportedTwiceWithinFourSecondsIsRecordedOnce() throws Exception {
        HI_HarassmentUtil util = HI_HarassmentUtil.getInstance();
        util.addHarassmentRecord(app, "13900001111");
        Thread.sleep(5); // the window counts real milliseconds; a gap of 0 is not "fast"
        util.addHarassmentRecord(app, "13900001111");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dao.getAllHarassment().size());
        // a call 5 s after the last recorded one is recorded again
        ReflectionHelpers.setField(util, "lastClickTime", System.currentTimeMillis() - 5000);
        util.addHarassmentRecord(app, "13900001111");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dao.getAllHarassment().size());
    }

    @Test
    public void aSecondCallerWithinFourSecondsDoesNotReplaceTheRecordedNumber() throws Exception {
        HI_HarassmentUtil util = HI_HarassmentUtil.getInstance();
        util.addHarassmentRecord(app, "13900001111");
        Thread.sleep(5);
        util.addHarassmentRecord(app, "13700002222");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13900001111", dao.getAllHarassment().get(0).getNumber());
    }

    @Test
    public void aCallLateOrEarlyYesterdayShowsAsYesterdayInTheLocalZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            long halfHour = 30 * 60 * 1000L;
            String yesterday = app.getString(R.string.hi_yesterday);
            assertEquals(yesterday, HI_Utils_Local.toFormatDateTime(midnight.getTimeInMillis() - halfHour, app));
            assertEquals(yesterday, HI_Utils_Local.toFormatDateTime(midnight.getTimeInMillis() - 47 * halfHour, app));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void contactsWithoutNumberAreSkippedAndOthersSortByPinyinLetterWithHashLast() {
        Robolectric.setupContentProvider(InterceptTestSupport.TableProvider.class, "com.android.contacts");
        InterceptTestSupport.TableProvider.rows.clear();
        String[][] contacts = {{"张三", "1"}, {"", "2"}, {"Anna", null}, {"bob", "3"}, {"Ben", "4"}};
        for (String[] c : contacts) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("display_name", c[0]);
            row.put("data1", c[1]);
            InterceptTestSupport.TableProvider.rows.add(row);
        }
        List<HI_ContactModel> list = new ArrayList<HI_ContactModel>();
        HI_HarassmentUtil.getInstance().getPhoneContacts(app, list);
        HI_HarassmentUtil.getInstance().sortLetters(app, list);
        StringBuilder letters = new StringBuilder();
        for (HI_ContactModel model : list) {
            letters.append(model.getSortLetters()).append(model.getPhoneNum());
        }
        assertEquals("B3B4Z1#2", letters.toString());

        // one letter header per letter
        HI_ContactAdapter adapter = new HI_ContactAdapter(app, list, null);
        int headers = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getView(i, null, null).findViewById(R.id.hi_contact_listitem_linear_letter_id)
                    .getVisibility() == View.VISIBLE) {
                headers++;
            }
        }
        assertEquals(3, headers);
    }

    /** The service's call-state listener: hangs up a listed caller and records the call at idle. */
    @Test
    public void phoneStateListenerEndsAndRecordsOnlyListedCalls() {
        CallBlockingTest.EndingPhone phone = new CallBlockingTest.EndingPhone();
        ShadowServiceManager.addBinderService("phone2", ITelephony.class, phone);
        dao.add("13900001111", null);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new HI_MyPhoneStateListener(app), PhoneStateListener.LISTEN_CALL_STATE);

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13700002222");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, phone.ended);
        assertTrue(dao.getAllHarassment().isEmpty());

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900001111");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, phone.ended);
        assertEquals("13900001111", dao.getAllHarassment().get(0).getNumber());
    }

    /** Where the system offers no way to end a call, the failure is caught and nothing is recorded. */
    @Test
    public void withoutAWayToEndTheCallNothingIsRecorded() {
        dao.add("13900001111", null);
        HI_MyPhoneStateListener listener = new HI_MyPhoneStateListener(app);
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "13900001111");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dao.getAllHarassment().isEmpty());
    }
}
