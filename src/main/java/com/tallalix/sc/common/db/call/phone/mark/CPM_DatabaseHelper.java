/*
 * Creates and upgrades the local db_Number_Tags database that both providers read and write;
 * getInstance hands out one shared instance. It defines person, unmark-count, identify-caller and
 * download tables. An upgrade drops all four tables and builds them again, so every stored row is
 * lost.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CPM_DatabaseHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "db_Number_Tags";
    private static int DATABASE_VERSION = 1;
    private static CPM_DatabaseHelper mInstance = null;
    public final static String PUBLICDB ="";
    public String PUBLIC_TABLE = "Public_table";
    public String PERSON_TABLE = "person_table";
    public String UNMARKCOUNT_TABLE = "unMarkCount_table";
    public String IDENTIFYCALLER_TABLE = "identifyCaller_table";
    public String DOWNLOAD_TABLE = "filedownlog";

    /**
     * synchronized so that two threads cannot each build a helper; the Context from the first call
     * is kept and later ones are ignored.
     */
    public static synchronized CPM_DatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CPM_DatabaseHelper(context);
        }
        return mInstance;
    }

    public CPM_DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Replaces the initial PUBLIC_TABLE value with the old version's file name, for example
        // 0.db when no version has been stored.
        int dbVer = CPM_DB_Utils.getInstance().getOldDbVersion(context);
        PUBLIC_TABLE = dbVer + ".db";
    }

    /**
     * Instance fields initialise in textual order after super returns, so this string sees
     * PERSON_TABLE only because that field is declared above it; moving this field higher would
     * put null into the SQL.
     */
    public String CREATE_PERSON_TABLE = "CREATE TABLE "
            + PERSON_TABLE
            + "(id integer primary key autoincrement,"
            + "phonenum text not null,"
            + "typeId integer not null,"
            + "status integer not null DEFAULT 0,"
            + "newMarked integer not null DEFAULT 0,"
            + "firstMark integer not null default 0,"
            + "markTime long not null default 0 ,"
            + "date text not null," + "time text not null)";

    /**
     * count starts at 1 when an insert leaves it out.
     */
    public String CREATE_UNMARKCOUNT_TABLE = "CREATE TABLE "
            + UNMARKCOUNT_TABLE + "(id integer primary key autoincrement,"
            + "phoneNum text not null," + "count integer not null DEFAULT 1)";

    public String CREATE_IDENTIFYCALLER_TABLE = "CREATE TABLE "
            + IDENTIFYCALLER_TABLE + "(id integer primary key autoincrement,"
            + "phonenum text not null,"
            + "mtime long not null DEFAULT 0)";

    /**
     * Only this statement uses IF NOT EXISTS, so it tolerates the table already being present.
     */
    public String CREATE_DOWNLOAD_TABLE = "CREATE TABLE IF NOT EXISTS "
            + DOWNLOAD_TABLE
            + " (id integer primary key autoincrement, downpath varchar(100), "
            + "threadid INTEGER, downlength INTEGER)";

    @Override
    public void onCreate(SQLiteDatabase createdb) {
        createdb.execSQL(CREATE_PERSON_TABLE);
        createdb.execSQL(CREATE_UNMARKCOUNT_TABLE);
        createdb.execSQL(CREATE_IDENTIFYCALLER_TABLE);
        createdb.execSQL(CREATE_DOWNLOAD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Runs when DATABASE_VERSION is raised above the version recorded in the database file.
        db.execSQL("DROP TABLE IF EXISTS " + PERSON_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + UNMARKCOUNT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + IDENTIFYCALLER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TABLE);
        onCreate(db);
    }
}
