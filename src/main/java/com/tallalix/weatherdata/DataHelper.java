package com.tallalix.weatherdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds databases/city.db (table city: code, city, provice, pycityname, pyshort) from the plain
 * data file assets/city.txt shipped with the app, like widget.newspage.search.db.DataHelper
 * copies its database, and gives the path where it stands.
 */
public class DataHelper {

    public static final String DATA = "/data";
    public static final String PACKAGE = "com.tallalix.freemelite.cn";
    public static final String DATABASE = "databases";
    public static final String SEPARATOR = "/";
    public static final String DATABASE_NAME = "city.db";
    public static final String CITY_DATA_FILE = "city.txt";
    /**
     * The app's databases folder; set from the context, so it is right for any data directory.
     */
    public static String DATABASE_PATH = DATA + SEPARATOR + "data" + SEPARATOR
            + PACKAGE + SEPARATOR + DATABASE + SEPARATOR;
    public Context mContext;

    public DataHelper(Context context) {
        mContext = context;
        setDatabasePath(context);
        // the city lists read city.db directly, so it is built on first use
        File db = new File(DATABASE_PATH + DATABASE_NAME);
        if (!db.exists()) {
            synchronized (DataHelper.class) {
                if (!db.exists()) buildCityDatabase(context, db);
            }
        }
    }

    private static void setDatabasePath(Context context) {
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + SEPARATOR;
    }

    /**
     * Builds city.db when it is missing. Returns -1 when it cannot be built, 0 when a city is
     * already shown, and 1 when the city should be located.
     */
    public static synchronized int init(Context context) {
        setDatabasePath(context);
        File db = new File(DATABASE_PATH + DATABASE_NAME);
        if (!db.exists() && !buildCityDatabase(context, db)) {
            return -1;
        }
        return new CityDataHelper(context).whichDisplayNow() == -1 ? 1 : 0;
    }

    /**
     * Each line of the data file is code, city, province, pinyin and short pinyin, separated by
     * tabs; empty lines and lines starting with # are skipped.
     */
    private static boolean buildCityDatabase(Context context, File target) {
        File dir = target.getParentFile();
        if (!dir.exists()) dir.mkdirs();
        File tmp = new File(dir, DATABASE_NAME + ".tmp");
        tmp.delete();
        SQLiteDatabase db = null;
        BufferedReader reader = null;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(tmp, null);
            db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, code INTEGER,"
                    + " city TEXT, provice TEXT, pycityname TEXT, pyshort TEXT)");
            reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(CITY_DATA_FILE), "UTF-8"));
            db.beginTransaction();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line) || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                if (f.length < 5) continue;
                db.execSQL("INSERT INTO city (code, city, provice, pycityname, pyshort)"
                        + " VALUES (?, ?, ?, ?, ?)", new Object[] {
                        Integer.parseInt(f[0].trim()), f[1].trim(), f[2].trim(), f[3].trim(),
                        f[4].trim() });
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            db = null;
            return tmp.renameTo(target);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
                db.close();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            tmp.delete();
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static boolean isCursorEmpty(Cursor cursor) {
        return cursor == null || cursor.getCount() == 0;
    }
}
