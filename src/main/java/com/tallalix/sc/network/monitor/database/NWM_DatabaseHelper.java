package com.tallalix.sc.network.monitor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and upgrades the SQLite file that holds two traffic tables, one with per-identify daily
 * and running totals and one with per-app tx and rx counts. Both tables carry a long date and a
 * text type. getInstance hands one helper per process to callers such as the traffic provider. An
 * upgrade from any older version drops both tables and rebuilds them empty.
 */
public class NWM_DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The one-argument constructor opens this file at version 1.
     */
    private static String DATABASE_NAME = "sc_tafffic.db";

    /**
     * ID and IDENTIFY are compile-time constants, so they resolve to id and identify even though
     * they are declared lower in the class. The remaining column names match the constants in
     * NWM_TrafficModel. dayused and used fall back to 0 when an insert leaves them out, while date
     * and type must be supplied.
     */
    public String CREATE_TRAFFIC_TABLE = "CREATE TABLE traffic_table("
                                        + ID + " integer primary key autoincrement,"
                                        + IDENTIFY + " text not null,"
                                        + "dayused long not null default 0,"
                                        + "used long not null default 0,"
                                        + "date long not null ,type text not null )";

    /**
     * Column names match the constants in NWM_TrafficAppModel. tx and rx default to 0, while
     * identify, appname, date and type are required, so an insert without them fails.
     */
    public String CREATE_TRAFFIC_APP_TABLE = "CREATE TABLE traffic_app_table("
                                           + ID + " integer primary key autoincrement,"
                                           + IDENTIFY + " text not null,"
                                           + "appname text not null,"
                                           + "tx long not null DEFAULT 0,"
                                           + "rx long not null DEFAULT 0,"
                                           + "date long not null, type text not null )";

    public NWM_DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Passes name, factory and version through unchanged, for opening a file or version other than
     * the default.
     */
    public NWM_DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs only when the file does not exist yet, on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TRAFFIC_TABLE);
        db.execSQL(CREATE_TRAFFIC_APP_TABLE);
    }

    /**
     * Runs when the stored version is lower than the constructor's version. Dropping both tables
     * loses every stored row before onCreate rebuilds them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS traffic_table");
        db.execSQL("DROP TABLE IF EXISTS traffic_app_table");
        onCreate(db);
    }

    private static NWM_DatabaseHelper mInstance;
    /**
     * synchronized so that concurrent first calls build only one helper. The Context from the
     * first call is kept, and the Context passed on later calls is ignored.
     */
    public static synchronized NWM_DatabaseHelper getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new NWM_DatabaseHelper(mContext);
        }
        return mInstance;
    }

    public static final String ID = "id";
    public static final String IDENTIFY = "identify";
    public static final String DAYUSED = "day";
    public static final String LIMIT = "limit";
    public static final String SUITMON = "suit";
    public static final String REMIND = "remind";
    public static final String MONUSED = "month";
    public static final String WARNFREQ = "warns";
    public static final String CLOSEFREQ = "closes";
}
