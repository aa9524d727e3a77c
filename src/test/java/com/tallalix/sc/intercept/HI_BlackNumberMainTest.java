package com.tallalix.sc.intercept;

import static com.tallalix.sc.intercept.InterceptTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalix.sc.intercept.InterceptTestSupport.TableProvider;
import com.tallalix.sc.intercept.adpater.HI_BlackNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HI_BlackNumberMainTest {

    private HI_BlackNumberMain main;

    @Before
    public void setUp() {
        InterceptTestSupport.resetHarassmentUtil();
        TableProvider.rows.clear();
        // the log screen's add button opens the blacklist with its add menu showing
        HI_MainActivity log = Robolectric.buildActivity(HI_MainActivity.class).setup().get();
        log.findViewById(R.id.hi_listview_button_addblacklist_id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent open = shadowOf(log).getNextStartedActivity();
        main = Robolectric.buildActivity(HI_BlackNumberMain.class, open).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.hi_buttom_layout).getVisibility());
    }

    private void typeNumber(String number) {
        main.findViewById(R.id.hi_addblacknumber_button).performClick();
        main.findViewById(R.id.hi_fromaddsingle_id).performClick();
        ((EditText) main.findViewById(R.id.hi_single_balcknumber_edit)).setText(number);
        main.findViewById(R.id.hi_add_single_number_ok_id).performClick();
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** Hands the result a picker finished with back to the blacklist screen, as the system does. */
    private void returnResult(Intent request, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private String numbersShown(HI_BlackNumberMain activity) {
        ListView list = (ListView) activity.findViewById(R.id.hi_blacknumber_listview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(((HI_BlackNumber) list.getAdapter().getItem(i)).getNumber()).append(';');
        }
        return shown.toString();
    }

    @Test
    public void numbersAddedByHandFromContactsAndFromCallLogSurviveRestart() throws Exception {
        typeNumber("13800138000");

        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
        TableProvider.rows.add(row("display_name", "张三", "data1", "13911112222"));
        TableProvider.rows.add(row("display_name", "Anna", "data1", "13933334444"));
        main.findViewById(R.id.hi_addblacknumber_button).performClick();
        main.findViewById(R.id.hi_fromphonebook_id).performClick();
        Intent contactsRequest = shadowOf(main).getNextStartedActivity();
        HI_ContactListActivity contacts = Robolectric.buildActivity(HI_ContactListActivity.class, contactsRequest).setup().get();
        waitFor(() -> contacts.hi_contactAdapter != null);
        // sorted by pinyin letter: Anna (A) before 张三 (Z)
        assertEquals("13933334444", contacts.dataListContacts.get(0).getPhoneNum());
        ListView contactList = contacts.hi_contact_listview_id;
        contactList.measure(0, 0);
        contactList.layout(0, 0, 480, 800);
        contactList.performItemClick(contactList.getChildAt(1), 1, 1);
        contacts.findViewById(R.id.hi_contact_button_addblacklist_id).performClick();
        returnResult(contactsRequest, contacts);

        TableProvider.rows.clear();
        Robolectric.setupContentProvider(TableProvider.class, "call_log");
        TableProvider.rows.add(row(CallLog.Calls._ID, 7L, CallLog.Calls.NUMBER, "02012345678",
                CallLog.Calls.DATE, System.currentTimeMillis(), CallLog.Calls.TYPE, 3));
        main.findViewById(R.id.hi_addblacknumber_button).performClick();
        main.findViewById(R.id.hi_fromcallhistory_id).performClick();
        Intent callLogRequest = shadowOf(main).getNextStartedActivity();
        HI_PhoneCallHistoryActivity calls = Robolectric.buildActivity(HI_PhoneCallHistoryActivity.class, callLogRequest).setup().get();
        waitFor(() -> calls.m_calllogslist.getAdapter() != null && calls.m_calllogslist.getAdapter().getCount() == 1);
        ListView callList = calls.m_calllogslist;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, callList.getVisibility());
        callList.measure(0, 0);
        callList.layout(0, 0, 480, 800);
        callList.performItemClick(callList.getChildAt(0), 0, 7);
        calls.findViewById(R.id.hi_calllog_button_ok).performClick();
        returnResult(callLogRequest, calls);

        assertEquals("02012345678;13911112222;13800138000;", numbersShown(main));

        ActivityController<HI_BlackNumberMain> restarted = Robolectric.buildActivity(HI_BlackNumberMain.class).setup();
        assertEquals("02012345678;13911112222;13800138000;", numbersShown(restarted.get()));
        View row = ((ListView) restarted.get().findViewById(R.id.hi_blacknumber_listview)).getAdapter()
                .getView(1, null, null);
        assertEquals("张三", ((TextView) row.findViewById(R.id.hi_blacknumber_name)).getText().toString());
    }

    @Test
    public void emptyAndDuplicateNumbersAreRefused() {
        typeNumber("   ");
        assertEquals(main.getString(R.string.hi_blackbumber_isempty_string), ShadowToast.getTextOfLatestToast());
        assertEquals("", numbersShown(main));

        typeNumber("13800138000");
        typeNumber("+86 138-0013-8000");
        assertEquals(main.getString(R.string.hi_blackbumber_isexisted_string), ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000;", numbersShown(main));
    }

    @Test
    public void deleteOneThenAll() {
        typeNumber("111");
        typeNumber("222");
        typeNumber("333");
        ListView list = (ListView) main.findViewById(R.id.hi_blacknumber_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.hi_delete_button).performClick();
        assertEquals("222;111;", numbersShown(main));
        assertEquals(View.VISIBLE, list.getVisibility());

        main.onRightClick();
        assertEquals("", numbersShown(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.hi_blacknumber_null_img).getVisibility());
        assertEquals("", numbersShown(Robolectric.buildActivity(HI_BlackNumberMain.class).setup().get()));
    }
}
