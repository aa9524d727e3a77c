package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * launcher.db is built on first use from the default layout (res/xml/default_workspace2.xml and
 * the dock slots default_dock_1 … 5): the launcher's own shortcuts always, apps only when the
 * device has them.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    private static void install(Context context, ComponentName cn, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        pm.addIntentFilterForActivity(cn, filter);
    }

    private static List<String> rows(Context context, String container) {
        List<String> rows = new ArrayList<String>();
        Cursor c = context.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"title", "screenId", "cellX", "cellY"}, "container = ?",
                new String[] {container}, "screenId, cellY, cellX");
        while (c.moveToNext()) {
            rows.add(c.getString(0) + "@" + c.getInt(1) + ":" + c.getInt(2) + "," + c.getInt(3));
        }
        c.close();
        return rows;
    }

    @Test
    public void defaultLayoutFillsTheDefaultPageFromItsLowerRows() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");

        // on a 4x5 grid the items go row by row from row 3 of page 1000; missing apps take no cell
        List<String> page = rows(context, "-100");
        assertEquals(page.toString(), 6, page.size());
        assertEquals("Theme club@1000:0,3", page.get(0));
        assertEquals("Security centre@1000:1,3", page.get(1));
        assertEquals("Settings@1000:2,3", page.get(2));
        assertEquals("Hidden apps@1000:3,3", page.get(3));
        assertEquals("Launcher settings@1000:0,4", page.get(4));
        assertEquals("the news page, private page 2000", "null@2000:0,0", page.get(5));
    }

    @Test
    public void dockSlotTakesAnInstalledAppNamedByItsClass() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"), "Phone");

        List<String> dock = rows(context, "-101");
        assertEquals(dock.toString(), 1, dock.size());
        assertEquals("Phone@999:0,0", dock.get(0));
    }

    @Test
    public void appsInTheDockTakeNoCellOnTheDefaultPage() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"), "Phone");
        install(context, new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity"), "Contacts");

        assertEquals("Theme club@1000:0,3", rows(context, "-100").get(0));
    }
}
