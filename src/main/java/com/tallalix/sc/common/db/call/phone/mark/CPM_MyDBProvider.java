/*
 * Serves the same URIs under the same authority as CPM_CallPhoneMarkDBProvider. person_table,
 * unMarkCount_table and identifyCaller_table go through the CPM_DatabaseHelper singleton, while
 * statistics is read from a file named after the stored old database version. It differs in
 * onCreate, which builds the databases directory from the data directory and package name instead
 * of asking the Context. Each data method opens the helper's writable database, matches the URI
 * and dispatches to one table; /# item URIs are accepted only by getType and otherwise throw
 * IllegalArgumentException.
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
import android.os.Environment;

import java.io.File;

public class CPM_MyDBProvider extends ContentProvider {

    /**
     * Each table has a pair of codes: the odd one for table/# and the even one for the whole
     * table.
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
     * Filled once in the static block below; NO_MATCH makes match return -1 for unknown paths,
     * which lands in every default branch.
     */
    private static final UriMatcher MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);

    private CPM_DatabaseHelper helper;
    /**
     * Overwritten on every delete, insert, query and update, so it only ever holds the most recent
     * handle.
     */
    private SQLiteDatabase database;
    private Context mContext;
    private String PUBLIC_DB = null;
    /**
     * Connection to the statistics file, cached between queries until its path changes or it is
     * closed.
     */
    private SQLiteDatabase sqDb_public_query;
    private String DB_PATH = null;
    private String dbfile = null;

    static {
        // The # pattern accepts only a numeric last segment; for example, unMarkCount_table/3 maps
        // to UNMARKTABLE.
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

        // Item URIs such as person_table/5 are rejected here, so to delete one row a caller passes
        // its id in selection with the collection URI.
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

        // Gives a MIME type for all eight codes, including statistics, even though the write
        // methods refuse it.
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

        switch (MATCHER.match(uri)) {
        case PERSONTABLES:
            id = database.insert("person_table", null, values);
            // insert returns -1 when the row cannot be written, which leaves retUri null;
            // otherwise the new id is appended, so id 7 on .../identifyCaller_table gives
            // .../identifyCaller_table/7.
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
        // Paths must be computed here, because the statistics branch of query depends on DB_PATH.
        mContext = this.getContext();
        // Returns 0 when no new version has been stored, so PUBLIC_DB becomes 0.db.
        int newVer = CPM_DB_Utils.getInstance().getNewDbVersion(mContext);
        PUBLIC_DB = newVer + ".db";
        helper = CPM_DatabaseHelper.getInstance(mContext);
        // With the usual /data data directory this yields /data/data/<package>/databases/, ending
        // in a slash.
        DB_PATH = "/data"
                + Environment.getDataDirectory().getAbsolutePath()
                + File.separator + CPM_DB_Utils.getInstance().getPkgName(mContext) + "/databases/";
        dbfile = DB_PATH + PUBLIC_DB;
        // True as soon as the helper singleton exists; no database file is opened here.
        return helper != null;

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        // Fetched before the switch, so even statistics queries create or upgrade the helper's
        // database.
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
            // The old version is read on every call, so changing it in preferences redirects later
            // queries; old version 2 names the file 2.db in DB_PATH.
            String dbPath = DB_PATH + "/" + oldVer + ".db";
            File fileDb = new File(dbPath);

            CPM_DB_Utils.getInstance().i("CPM_MyDBProvider--old_version = " + oldVer + "\t pubDbfile = " + dbPath + "\t fileDB = " + fileDb);
            // If the file is missing, the method returns null rather than an empty cursor.
            if (fileDb.exists()) {
                // The file is reopened only if there is no connection, it was closed, or its path
                // differs from the file now wanted.
                if (sqDb_public_query == null || !sqDb_public_query.isOpen()
                        || !dbPath.equals(sqDb_public_query.getPath())) {
                    if (sqDb_public_query != null) {
                        sqDb_public_query.close();
                    }
                    sqDb_public_query = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                }
                CPM_DB_Utils.getInstance().i("CPM_MyDBProvider--sqDb_public_query--" + sqDb_public_query);

                // The statistics table must already exist in that file, since CPM_DatabaseHelper
                // never creates it; otherwise SQLiteDatabase.query throws.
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

        database = helper.getWritableDatabase();

        // Only the three collection URIs can be written; the return value is the row count from
        // SQLiteDatabase.update.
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
