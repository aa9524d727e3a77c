package com.tallalix.freemelite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Backup, restore and reset of the launcher's layout database and settings. */
@RunWith(RobolectricTestRunner.class)
public class LauncherDataBackupHelperTest {
    private Context context;
    private LauncherDataBackupHelper helper;
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        helper = new LauncherDataBackupHelper(context);
        helper.setOnBackupAndRestoreListener(new LauncherDataBackupHelper.OnBackupAndRestoreListener() {
            public void onBckup(boolean success) { reports.add("backup " + success); }
            public void onRestore(boolean success) { reports.add("restore " + success); }
            public void onReset(boolean success) { reports.add("reset " + success); }
        });
    }

    private void writeLayout(String title) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("launcher.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (title TEXT)");
        db.execSQL("DELETE FROM favorites");
        db.execSQL("INSERT INTO favorites (title) VALUES (?)", new Object[] {title});
        db.close();
    }

    private String readLayout() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("launcher.db"), null);
        android.database.Cursor c = db.rawQuery("SELECT title FROM favorites", null);
        String title = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return title;
    }

    @Test
    public void restoreBringsBackTheBackedUpLayoutAndSettings() {
        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(context);
        assertEquals(0, helper.getLastestRestoreTime());
        writeLayout("Clock");
        prefs.edit().putInt("launcher_layout_mode", 3).commit();
        helper.dataBackup();
        assertTrue(helper.getLastestRestoreTime() > 0);

        writeLayout("Camera");
        prefs.edit().putInt("launcher_layout_mode", 1).putBoolean("support_shake_theme", true).commit();
        helper.dataRecover();

        assertEquals("Clock", readLayout());
        assertEquals(3, prefs.getInt("launcher_layout_mode", -1));
        assertFalse(prefs.contains("support_shake_theme"));
        assertEquals("[backup true, restore true]", reports.toString());
    }

    @Test
    public void restoreWithoutBackupFailsAndResetClearsEverything() {
        helper.dataRecover();
        writeLayout("Clock");
        LauncherSharedPrefs.putBoolean(context, "support_circular_slide", true);
        helper.dataReset();

        assertFalse(context.getDatabasePath("launcher.db").exists());
        assertTrue(LauncherSharedPrefs.getLauncherPrefs(context).getAll().isEmpty());
        assertEquals("[restore false, reset true]", reports.toString());
    }
}
