package com.tallalix.sc.network.monitor.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.tallalix.sc.network.monitor.utils.NWM_LogUtil;

/**
 * Exposes the two traffic tables through a ContentProvider under one authority. The UriMatcher
 * maps each table path and each table/# path to a code. getType answers for all four codes, but
 * insert, delete, update and query act only on the whole-table codes and hand selection and
 * arguments straight to SQLiteDatabase. The helper comes from the shared NWM_DatabaseHelper in
 * onCreate, and every operation fetches the writable database again into the database field. For
 * an unmatched URI, insert and delete log and return null or 0, while update and query throw
 * IllegalArgumentException.
 */
public class NWM_TallaLixTrafficProvider extends ContentProvider {

    private static final String TAG = "NWM_TallaLixTrafficProvider";

    /**
     * Codes 1 and 3 are single-row table/# paths and codes 2 and 4 are whole-table paths.
     */
    private static final int TRAFFICTABLE = 1;
    private static final int TRAFFICTABLES = 2;
    private static final int TRAFFICAPPTABLE = 3;
    private static final int TRAFFICAPPTABLES = 4;
    /**
     * getType appends the table name to these prefixes, giving for example
     * vnd.android.cursor.dir/vnd.traffic_table.
     */
    public static final String SELECT_SINGLE = "vnd.android.cursor.item/vnd.";
    public static final String SELECT_ALL = "vnd.android.cursor.dir/vnd.";

    /**
     * NO_MATCH makes match return -1 for any URI not registered below. Both tables are registered
     * under NWM_TrafficModel.AUTHORITY, and NWM_TrafficAppModel.AUTHORITY holds the same string,
     * so either model's CONTENT_URI matches.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // content://com.tallalix.sc.network.monitor.database.sc_nwm_provider/traffic_table
        MATCHER.addURI(NWM_TrafficModel.AUTHORITY, NWM_TrafficModel.TABLE_NAME, TRAFFICTABLES);
        // content://com.tallalix.sc.network.monitor.database.sc_nwm_provider/traffic_table/#
        MATCHER.addURI(NWM_TrafficModel.AUTHORITY, NWM_TrafficModel.TABLE_NAME + "/#", TRAFFICTABLE);
        // content://com.tallalix.sc.network.monitor.database.sc_nwm_provider/traffic_app_table
        MATCHER.addURI(NWM_TrafficModel.AUTHORITY, NWM_TrafficAppModel.TABLE_NAME, TRAFFICAPPTABLES);
        // content://com.tallalix.sc.network.monitor.database.sc_nwm_provider/traffic_app_table/#
        MATCHER.addURI(NWM_TrafficModel.AUTHORITY, NWM_TrafficAppModel.TABLE_NAME + "/#", TRAFFICAPPTABLE);
    }

    private Context mContext;
    private NWM_DatabaseHelper helper;
    /**
     * Holds whichever database the last operation fetched. Each method assigns it before use, so
     * no method depends on a value left behind by another.
     */
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        mContext = this.getContext();
        helper = NWM_DatabaseHelper.getInstance(mContext);
        // getInstance always returns a helper, so this is true. The database file itself is not
        // opened until the first operation.
        return helper != null;
    }

    /**
     * 返回表类型
     */
    @Override
    public String getType(Uri uri) {
        // An unknown URI is logged and this empty string is returned.
        String typoString = "";
        if (MATCHER.match(uri) == TRAFFICTABLES) {
            typoString = SELECT_ALL + NWM_TrafficModel.TABLE_NAME;
        } else if (MATCHER.match(uri) == TRAFFICTABLE) {
            typoString = SELECT_SINGLE + NWM_TrafficModel.TABLE_NAME;
        } else if (MATCHER.match(uri) == TRAFFICAPPTABLES) {
            typoString = SELECT_ALL + NWM_TrafficAppModel.TABLE_NAME;
        } else if (MATCHER.match(uri) == TRAFFICAPPTABLE) {
            typoString = SELECT_SINGLE + NWM_TrafficAppModel.TABLE_NAME;
        } else {
            NWM_LogUtil.Loge(TAG, "getType(Uri uri) UNKNOW uri:" + uri);
        }
        return typoString;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        // The first call opens or creates the file, which can run onCreate or onUpgrade.
        database = helper.getWritableDatabase();
        if (MATCHER.match(uri) == TRAFFICTABLES) {
            long rowId = database.insert(NWM_TrafficModel.TABLE_NAME, null, values);
            // SQLiteDatabase.insert returns -1 on failure, such as a missing date or type, and
            // autoincrement ids start at 1. So a positive id means success, e.g. rowId 5 gives
            // .../traffic_table/5, and any failure leaves the result null.
            if (rowId > 0) {
                insertUri = ContentUris.withAppendedId(uri, rowId);
            }
        } else if (MATCHER.match(uri) == TRAFFICAPPTABLES) {
            long rowId = database.insert(NWM_TrafficAppModel.TABLE_NAME, null, values);
            if (rowId > 0) {
                insertUri = ContentUris.withAppendedId(uri, rowId);
            }
        } else {
            // Item URIs such as traffic_table/# land here, so they insert nothing and return null.
            NWM_LogUtil.Loge(TAG, "insert :" + uri);
        }
        return insertUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        database = helper.getWritableDatabase();
        // Holds the number of deleted rows. With a null selection, SQLiteDatabase deletes every
        // row of the table.
        int update = 0;
        if (MATCHER.match(uri) == TRAFFICTABLES) {
            update = database.delete(NWM_TrafficModel.TABLE_NAME, selection, selectionArgs);
        } else if (MATCHER.match(uri) == TRAFFICAPPTABLES) {
            update = database.delete(NWM_TrafficAppModel.TABLE_NAME, selection, selectionArgs);
        } else {
            // Item URIs and unknown URIs delete nothing and return 0.
            NWM_LogUtil.Loge(TAG, "insert :" + uri);
        }
        return update;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        database = helper.getWritableDatabase();
        // Holds the number of rows changed.
        int updata = 0;
        if (MATCHER.match(uri) == TRAFFICTABLES) {
            updata = database.update(NWM_TrafficModel.TABLE_NAME, values, selection, selectionArgs);
        } else if (MATCHER.match(uri) == TRAFFICAPPTABLES) {
            updata = database.update(NWM_TrafficAppModel.TABLE_NAME, values, selection, selectionArgs);
        } else {
            // Unlike insert and delete, an item URI or unknown URI here throws instead of
            // returning 0.
            throw new IllegalArgumentException("unknow uri" + uri.toString());
        }
        return updata;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The writable database is used for reads as well.
        database = helper.getWritableDatabase();
        Cursor cursor;
        if (MATCHER.match(uri) == TRAFFICTABLES) {
            // Passes null for groupBy and having, so only the projection, selection and order
            // given by the caller shape the result.
            cursor = database.query(NWM_TrafficModel.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        } else if (MATCHER.match(uri) == TRAFFICAPPTABLES) {
            cursor = database.query(NWM_TrafficAppModel.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        } else {
            // Item URIs are rejected here as well, so a single row must be read through a
            // selection on the whole-table URI.
            throw new IllegalArgumentException("unknow uri" + uri.toString());
        }
        return cursor;
    }
}
