/*
 * Exposes the app's call-marking data to other components as a ContentProvider under
 * CPM_IdentifyTableModel.AUTHORITY. Requests for person_table, unMarkCount_table and
 * identifyCaller_table go to the database owned by the CPM_DatabaseHelper singleton. Requests for
 * statistics are read from a separate file named after the stored old database version. onCreate
 * must run before anything else, because it sets helper and DB_PATH, which every other method
 * uses. Only the collection URIs are served for data; the /# item URIs are recognised by getType
 * alone, and any other URI throws IllegalArgumentException.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

public class CPM_CallPhoneMarkDBProvider extends ContentProvider {
    /**
     * Match codes come in pairs, one pair per table: odd values are single-row URIs ending in /#,
     * and even values are the whole table.
     */
    private static final int PERSONTABLE = 1;
    private static final int PERSONTABLES = 2;
    private static final int UNMARKTABLE = 3;
    private static final int UNMARKTABLES = 4;
    private static final int IDENTIFYTABLE = 5;
    private static final int IDENTIFYTABLES = 6;
    private static final int PUBLICTABLE = 7;
    private static final int PUBLICTABLES = 8;
    /**
     * Every data call reassigns this from helper.getWritableDatabase(), so it only holds the
     * handle of the latest request.
     */
    private SQLiteDatabase database;
    private CPM_DatabaseHelper helper;
    private static final UriMatcher MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);
    /**
     * File name built in onCreate from the new database version; for example, version 5 gives
     * 5.db.
     */
    private String PUBLIC_DB = null;
    private Context mContext;
    /**
     * Cached connection to the statistics file, kept open across queries and replaced only when
     * its path changes or it has been closed.
     */
    private SQLiteDatabase sqDb_public_query;
    private String DB_PATH = null;
    private String dbfile = null;

    static {
        // In these patterns # matches only a numeric segment, so person_table/12 maps to
        // PERSONTABLE while person_table/abc matches nothing.
        MATCHER.addURI(CPM_IdentifyTableModel.AUTHORITY,
                "person_table", PERSONTABLES);
        MATCHER.addURI(CPM_IdentifyTableModel.AUTHORITY,
                "person_table/#", PERSONTABLE);

        MATCHER.addURI(CPM_IdentifyTableModel.AUTHORITY,
                "unMarkCount_table", UNMARKTABLES);
        MATCHER.addURI(CPM_IdentifyTableModel.AUTHORITY,
                "unMarkCount_table/#", UNMARKTABLE);

        MATCHER.addURI(CPM_IdentifyTableModel.AUTHORITY,
                CPM_IdentifyTableModel.TABLE_NAME, IDENTIFYTABLES);
        MATCHER.addURI(CPM_IdentifyTableModel.AUTHORITY,
                CPM_IdentifyTableModel.TABLE_NAME + "/#", IDENTIFYTABLE);

        MATCHER.addURI(CPM_IdentifyTableModel.AUTHORITY,
                "statistics", PUBLICTABLES);
        MATCHER.addURI(CPM_IdentifyTableModel.AUTHORITY,
                "statistics/#", PUBLICTABLE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = -1;

        database = helper.getWritableDatabase();

        // Item URIs such as person_table/7 fall to default and throw, so to remove one row a
        // caller passes an id condition in selection with the collection URI.
        switch (MATCHER.match(uri)) {
        case PERSONTABLES:
            rows = database.delete("person_table", selection,
                    selectionArgs);
            break;
        case UNMARKTABLES:
            rows = database.delete("unMarkCount_table",
                    selection, selectionArgs);
            break;
        case IDENTIFYTABLES:
            rows = database.delete("identifyCaller_table",
                    selection, selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }

        return rows;

    }

    @Override
    public String getType(Uri uri) {
        String type = null;

        // This is the only method that accepts the /# item URIs; it returns a dir type for
        // collections and an item type for single rows.
        switch (MATCHER.match(uri)) {
        case PERSONTABLES:
            type = "vnd.android.cursor.dir/person_table";
            break;
        case PERSONTABLE:
            type = "vnd.android.cursor.item/person_table";
            break;
        case UNMARKTABLES:
            type = "vnd.android.cursor.dir/unMarkCount_table";
            break;
        case UNMARKTABLE:
            type = "vnd.android.cursor.item/unMarkCount_table";
            break;
        case IDENTIFYTABLES:
            type = "vnd.android.cursor.dir/identifyCaller_table";
            break;
        case IDENTIFYTABLE:
            type = "vnd.android.cursor.item/identifyCaller_table";
            break;
        case PUBLICTABLES:
            type = "vnd.android.cursor.dir/statistics";
            break;
        case PUBLICTABLE:
            type = "vnd.android.cursor.item/statistics";
            break;
        default:
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }

        return type;

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri retUri = null;
        long id = -1;

        database = helper.getWritableDatabase();

        // statistics has no insert branch, so it throws like any unknown URI.
        switch (MATCHER.match(uri)) {
        case PERSONTABLES:
            id = database.insert("person_table", null, values);
            // SQLiteDatabase.insert returns -1 on failure, which leaves retUri null; on success
            // the row id is appended, so id 42 gives .../person_table/42.
            if (id > 0) {
                retUri = ContentUris.withAppendedId(uri, id);
            }
            break;
        case UNMARKTABLES:
            id = database.insert("unMarkCount_table", null,
                    values);
            if (id > 0) {
                retUri = ContentUris.withAppendedId(uri, id);
            }
            break;
        case IDENTIFYTABLES:
            id = database.insert("identifyCaller_table", null,
                    values);
            if (id > 0) {
                retUri = ContentUris.withAppendedId(uri, id);
            }
            break;
        default:
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }

        return retUri;

    }

    @Override
    public boolean onCreate() {
        mContext = this.getContext();
        // Returns 0 when no new version has been stored, which makes PUBLIC_DB 0.db.
        int newVer = CPM_DB_Utils.getInstance().getNewDbVersion(mContext);
        PUBLIC_DB = newVer + ".db";
        helper = CPM_DatabaseHelper.getInstance(mContext);
        // The app's own databases dir, where CPM_ZipService installs the offline db, ending in a
        // slash.
        DB_PATH = mContext.getDatabasePath(PUBLIC_DB).getParent() + "/";
        dbfile = DB_PATH + PUBLIC_DB;
        // Reports success as soon as the singleton helper exists; the database itself is opened
        // lazily on the first request.
        return helper != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        // This is fetched before the switch, so even a statistics query creates or upgrades the
        // helper's database.
        database = helper.getWritableDatabase();

        switch (MATCHER.match(uri)) {
        case PERSONTABLES:
            cursor = database.query("person_table",
                    projection, selection, selectionArgs, null, null, sortOrder);
            break;
        case UNMARKTABLES:
            cursor = database.query("unMarkCount_table",
                    projection, selection, selectionArgs, null, null, sortOrder);
            break;
        case IDENTIFYTABLES:
            cursor = database.query("identifyCaller_table",
                    projection, selection, selectionArgs, null, null, sortOrder);
            break;
        case PUBLICTABLES:
            // The public database is only opened when the file of the old version exists
            int oldVer = CPM_DB_Utils.getInstance().getOldDbVersion(mContext);
            // The old version is read again on every query, so a newly stored value switches files
            // without restarting the provider; for example, old version 3 points at 3.db under
            // DB_PATH.
            String dbPath = DB_PATH + "/" + oldVer + ".db";
            File fileDb = new File(dbPath);

            CPM_DB_Utils.getInstance().i(
                    "CPM_MyDBProvider--old_version = " + oldVer
                            + "\t pubDbfile = " + dbPath + "\t fileDB = "
                            + fileDb);
            // When the file is absent, cursor stays null and the caller receives null rather than
            // an empty cursor.
            if (fileDb.exists()) {
                // The cached connection is reused unless it was never opened, has been closed, or
                // points at another file after the old version changed.
                if (sqDb_public_query == null || !sqDb_public_query.isOpen()
                        || !dbPath.equals(sqDb_public_query.getPath())) {
                    // The previous file is closed before its reference is replaced, so its handle
                    // is not left open.
                    if (sqDb_public_query != null) {
                        sqDb_public_query.close();
                    }
                    sqDb_public_query = SQLiteDatabase.openOrCreateDatabase(dbPath,
                            null);
                }
                CPM_DB_Utils.getInstance().i(
                        "CPM_MyDBProvider--sqDb_public_query--"
                                + sqDb_public_query);

                // CPM_DatabaseHelper never creates a statistics table, so it must already exist in
                // this file; if it does not, SQLiteDatabase.query throws.
                cursor = sqDb_public_query.query(
                        "statistics", projection, selection,
                        selectionArgs, null, null, sortOrder);
            }
            break;
        default:
            throw new IllegalArgumentException("unknow uri" + uri.toString());
        }
        return cursor;

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int rows = -1;

        // As in delete, only the three collection URIs are accepted, and the returned count comes
        // straight from SQLiteDatabase.update.
        database = helper.getWritableDatabase();

        switch (MATCHER.match(uri)) {
        case PERSONTABLES:
            rows = database.update("person_table", values,
                    selection, selectionArgs);
            break;
        case UNMARKTABLES:
            rows = database.update("unMarkCount_table", values,
                    selection, selectionArgs);
            break;
        case IDENTIFYTABLES:
            rows = database.update("identifyCaller_table",
                    values, selection, selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("unknow uri" + uri.toString());
        }
        return rows;
    }

}
