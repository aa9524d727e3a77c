package com.tallalix.sc.common.db.uninstall.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The clean-task white list (package names joined in one string), kept in a small database so that
 * every process of the app reads the same value.
 */
public class UI_UninstallAppUtils {
    private static final String DB_NAME = "uninstall_app.db";
    private static final String TABLE = "app_data";
    private static final String KEY_WHITE_LIST = "white_list";

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context.getApplicationContext(), DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The stored white list, or null when none is stored. */
    public static synchronized String getDataFromDb(Context context) {
        Helper helper = new Helper(context);
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(TABLE, new String[]{"value"}, "key = ?",
                    new String[]{KEY_WHITE_LIST}, null, null, null);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            helper.close();
        }
    }

    public static synchronized void setDataFromDb(Context context, String data) {
        Helper helper = new Helper(context);
        try {
            ContentValues values = new ContentValues();
            values.put("key", KEY_WHITE_LIST);
            values.put("value", data);
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            helper.close();
        }
    }
}
