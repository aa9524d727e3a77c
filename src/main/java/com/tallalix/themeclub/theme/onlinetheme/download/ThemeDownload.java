package com.tallalix.themeclub.theme.onlinetheme.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The theme club's downloads: one row per theme or lock screen APK handed to DownloadManager,
 * with the DownloadManager id, the final path and the state (2 once complete).
 */
public class ThemeDownload extends ContentProvider {
    public static final String AUTHORITY = "com.tallalix.themeclub.download";
    public static final String TABLE = "theme_download";
    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    public static final String[] QUERY = new String[]{"_id", "name", "download_id", "is_theme", "theme_id",
            "path", "url", "package_name", "state"};

    private SQLiteOpenHelper mHelper;

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "themeclub_download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                    + "download_id INTEGER, is_theme INTEGER, theme_id INTEGER, path TEXT, url TEXT, "
                    + "package_name TEXT, state INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mHelper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), URI);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.themeclub.download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(URI, null);
        return Uri.withAppendedPath(URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(URI, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(URI, null);
        return n;
    }
}
