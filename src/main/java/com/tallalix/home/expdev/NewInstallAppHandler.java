package com.tallalix.home.expdev;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tallalix.home.ItemInfo;
import com.tallalix.home.ShortcutInfo;

import java.util.ArrayList;

/**
 * Remembers which apps are newly installed (the "new" badge) in the newinstall table of
 * launcher.db: one row per package, newinstallflag 1 while the app counts as new.
 */
public class NewInstallAppHandler {
    private static final String TAG = "NewInstallAppHandler";
    private static final String TABLE = "newinstall";

    private static SQLiteDatabase open(Context context) {
        return SQLiteDatabase.openDatabase(context.getDatabasePath("launcher.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * The packages flagged new.
     */
    public static ArrayList<String> loadNewFlagApps(Context context) {
        ArrayList<String> packages = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = open(context);
            c = db.query(TABLE, new String[] {"packagename"}, "newinstallflag = ?",
                    new String[] {"1"}, null, null, null);
            while (c.moveToNext()) {
                packages.add(c.getString(0));
            }
        } catch (Exception e) {
            Log.w(TAG, "loadNewFlagApps: " + e);
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return packages;
    }

    /**
     * Flags the app's package new, as it is just installed.
     */
    public static void updateNewFlagInDatabase(Context context, ItemInfo info) {
        writeFlag(context, packageOf(info), 1);
    }

    /**
     * Stores the app's current flag (info.newinstalled) for its package.
     */
    public static void updateNewFlagItems(Context context, ItemInfo info) {
        writeFlag(context, packageOf(info), info.newinstalled);
    }

    private static String packageOf(ItemInfo info) {
        if (info instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) info;
            if (shortcut.intent != null && shortcut.intent.getComponent() != null) {
                return shortcut.intent.getComponent().getPackageName();
            }
        }
        return null;
    }

    private static void writeFlag(Context context, String packageName, int flag) {
        if (packageName == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = open(context);
            ContentValues values = new ContentValues();
            values.put("packagename", packageName);
            values.put("newinstallflag", flag);
            db.replace(TABLE, null, values);
        } catch (Exception e) {
            Log.w(TAG, "writeFlag " + packageName + ": " + e);
        } finally {
            if (db != null) db.close();
        }
    }
}
