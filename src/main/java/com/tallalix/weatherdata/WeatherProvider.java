package com.tallalix.weatherdata;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * The provider behind WeatherColumns' three URIs, one table each in homeweather.db.
 */
public class WeatherProvider extends ContentProvider {
    private static final String DATABASE_NAME = "homeweather.db";
    private static final int DATABASE_VERSION = 1;

    private SQLiteOpenHelper mOpenHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, code INTEGER,"
                    + " city TEXT, province TEXT, num INTEGER, display INTEGER DEFAULT 0,"
                    + " time TEXT, location INTEGER DEFAULT 0)");
            String days = "_id INTEGER PRIMARY KEY AUTOINCREMENT, code INTEGER, city TEXT,"
                    + " weather_date TEXT, weather_date_diff INTEGER, weather_description TEXT,"
                    + " temp_hign INTEGER, temp_low INTEGER, wind TEXT, icon1 INTEGER, icon2 INTEGER";
            db.execSQL("CREATE TABLE today (" + days + ", current_tempreture INTEGER,"
                    + " current_wind TEXT, warn_icon TEXT, warn_info TEXT)");
            db.execSQL("CREATE TABLE fiveday (" + days + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String table = segments.isEmpty() ? null : segments.get(0);
        if (!WeatherColumns.CITY_TABLE.equals(table) && !WeatherColumns.TODAY_TABLE.equals(table)
                && !WeatherColumns.FIVEDAY_TABLE.equals(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    /** A row id in the URI narrows the selection to that row. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = mOpenHelper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = mOpenHelper.getWritableDatabase().insert(table, null, values);
        if (id < 0) {
            return null;
        }
        Uri row = ContentUris.withAppendedId(Uri.withAppendedPath(
                Uri.parse("content://" + WeatherColumns.AUTHORITY), table), id);
        notifyChange(row);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = mOpenHelper.getWritableDatabase().delete(table(uri), where(uri, selection),
                selectionArgs);
        if (n > 0) {
            notifyChange(uri);
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = mOpenHelper.getWritableDatabase().update(table(uri), values,
                where(uri, selection), selectionArgs);
        if (n > 0) {
            notifyChange(uri);
        }
        return n;
    }
}
