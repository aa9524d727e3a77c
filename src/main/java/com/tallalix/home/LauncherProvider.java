package com.tallalix.home;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;


/**
 * The launcher's database (launcher.db) as a content provider. Its URIs name a table, and an item
 * of it by id: content://com.tallalix.freemelite.home.settings/singledesktopitems/12. The query
 * parameter notify=false keeps observers from being told of a change.
 */
public class LauncherProvider extends ContentProvider {
    private static final String TAG = "LauncherProvider";

    static final String AUTHORITY = "com.tallalix.freemelite.home.settings";
    static final String PARAMETER_NOTIFY = "notify";

    static final String sDatabaseName = "launcher.db";
    static final int sDatabaseVersion = 1;
    static String sDatabasePath;

    /**
     * Observers of this URI are told when the widgets were reset and the layout built anew.
     */
    static final Uri CONTENT_APPWIDGET_RESET_URI =
            Uri.parse("content://" + AUTHORITY + "/appWidgetReset");

    /**
     * The workspace grid the default layout is placed on.
     */
    int mCellCountX;
    int mCellCountY;

    /**
     * The cursor that places the default layout's items one after another on the default screen
     * (screenId 1000); -1 until the first item is placed.
     */
    int mComputedScreenId = 1000;
    int mComputedScreenCellX = -1;
    int mComputedScreenCellY = -1;

    /**
     * The next free dock slot.
     */
    int mDockItemId = 0;

    private LauncherProvider$DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        mCellCountX = context.getResources().getInteger(R.integer.cell_count_x);
        mCellCountY = context.getResources().getInteger(R.integer.cell_count_y);
        sDatabasePath = context.getDatabasePath(sDatabaseName).getPath();
        mOpenHelper = new LauncherProvider$DatabaseHelper(this, context);
        ((LauncherApplication) context.getApplicationContext()).setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        SqlArguments args = new SqlArguments(uri, null, null);
        if (TextUtils.isEmpty(args.where)) {
            return "vnd.android.cursor.dir/" + args.table;
        } else {
            return "vnd.android.cursor.item/" + args.table;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(args.table);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor result = qb.query(db, projection, args.where, args.args, null, null, sortOrder);
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    /**
     * Inserts a row; a row without an _id is refused (every table takes its ids from the helper's
     * counters).
     */
    static long dbInsertAndCheck(LauncherProvider$DatabaseHelper helper, SQLiteDatabase db,
            String table, String nullColumnHack, ContentValues values) {
        if (!values.containsKey("_id")) {
            throw new RuntimeException("Error: attempting to add item without specifying an id");
        }
        return db.insert(table, nullColumnHack, values);
    }

    /**
     * Deletes the item with this id from the items table.
     */
    static void deleteId(SQLiteDatabase db, long id) {
        Uri uri = LauncherSettings.SingleDeskTopItems.getContentUri(id, false);
        SqlArguments args = new SqlArguments(uri, null, null);
        db.delete(args.table, args.where, args.args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        SqlArguments args = new SqlArguments(uri);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final long rowId = dbInsertAndCheck(mOpenHelper, db, args.table, null, initialValues);
        if (rowId <= 0) return null;

        uri = ContentUris.withAppendedId(uri, rowId);
        sendNotify(uri);

        return uri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SqlArguments args = new SqlArguments(uri);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                if (dbInsertAndCheck(mOpenHelper, db, args.table, null, values[i]) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        sendNotify(uri);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = db.delete(args.table, args.where, args.args);
        if (count > 0) sendNotify(uri);

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = db.update(args.table, values, args.where, args.args);
        if (count > 0) sendNotify(uri);

        return count;
    }

    private void sendNotify(Uri uri) {
        String notify = uri.getQueryParameter(PARAMETER_NOTIFY);
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    public long generateNewId() {
        return mOpenHelper.generateNewId();
    }

    public long generateWorkspaceScreenNewId() {
        return mOpenHelper.generateWorkspaceScreenNewId();
    }

    public long generatePrivatePageNewId() {
        return mOpenHelper.generatePrivatePageNewId();
    }

    public long generateRecommendNewId() {
        return mOpenHelper.generateRecommendNewId();
    }

    /**
     * The table and the selection a URI names: the table from its first path segment, and the row
     * by _id from the second when there is one.
     */
    static class SqlArguments {
        public final String table;
        public final String where;
        public final String[] args;

        SqlArguments(Uri url, String where, String[] args) {
            if (url.getPathSegments().size() == 1) {
                this.table = url.getPathSegments().get(0);
                this.where = where;
                this.args = args;
            } else if (url.getPathSegments().size() != 2) {
                throw new IllegalArgumentException("Invalid URI: " + url);
            } else if (!TextUtils.isEmpty(where)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + url);
            } else {
                this.table = url.getPathSegments().get(0);
                this.where = "_id=?";
                this.args = new String[] {String.valueOf(ContentUris.parseId(url))};
            }
        }

        SqlArguments(Uri url) {
            if (url.getPathSegments().size() == 1) {
                table = url.getPathSegments().get(0);
                where = null;
                args = null;
            } else {
                throw new IllegalArgumentException("Invalid URI: " + url);
            }
        }
    }
}
