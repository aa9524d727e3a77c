package com.tallalix.sc.common.db.harassment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tallalix.sc.intercept.adpater.HI_BlackNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * The call intercept's database: the blacklist (number and contact name) and the log of blocked
 * calls (number and time). Numbers are compared in their filtered form
 * (HI_BlackNumberUtil.getFilterNumber), so spacing or a +86 prefix does not matter.
 */
public class HI_BlackNumberDao {
    private static final String DB_NAME = "hi_blacknumber.db";
    private static final String TABLE_BLACK = "blacknumber";
    private static final String TABLE_HARASSMENT = "harassment";

    private final DBHelper helper;

    public HI_BlackNumberDao(Context context) {
        helper = new DBHelper(context);
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context.getApplicationContext() != null ? context.getApplicationContext() : context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_BLACK + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_HARASSMENT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * True when the number, or the same number written differently, is in the blacklist.
     */
    public boolean find(String number) {
        String filtered = HI_BlackNumberUtil.getFilterNumber(number);
        if (TextUtils.isEmpty(filtered)) {
            return false;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_BLACK, new String[]{"number"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (filtered.equals(HI_BlackNumberUtil.getFilterNumber(cursor.getString(0)))) {
                    return true;
                }
            }
        } finally {
            cursor.close();
            db.close();
        }
        return false;
    }

    /**
     * Adds a number with its contact name (may be null) to the blacklist; false when the insert
     * fails.
     */
    public boolean add(String number, String name) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("name", name);
        return insert(TABLE_BLACK, values);
    }

    /**
     * The blacklist, newest first.
     */
    public List<HI_BlackNumber> findAll() {
        List<HI_BlackNumber> list = new ArrayList<HI_BlackNumber>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_BLACK, new String[]{"number", "name"}, null, null, null, null, "_id desc");
        try {
            while (cursor.moveToNext()) {
                list.add(new HI_BlackNumber(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Removes the number from the blacklist; returns the rows removed.
     */
    public int delete(String number) {
        String filtered = HI_BlackNumberUtil.getFilterNumber(number);
        if (TextUtils.isEmpty(filtered)) {
            return delete(TABLE_BLACK, "number=?", new String[]{number});
        }
        List<Long> ids = new ArrayList<Long>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_BLACK, new String[]{"_id", "number"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (filtered.equals(HI_BlackNumberUtil.getFilterNumber(cursor.getString(1)))) {
                    ids.add(cursor.getLong(0));
                }
            }
            cursor.close();
            int count = 0;
            for (Long id : ids) {
                count += db.delete(TABLE_BLACK, "_id=?", new String[]{String.valueOf(id)});
            }
            return count;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Records a blocked call from number at time (epoch ms).
     */
    public boolean addharassment(String number, long time) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("time", time);
        return insert(TABLE_HARASSMENT, values);
    }

    /**
     * Records a blocked call from number now.
     */
    public boolean addHarassment(String number) {
        return addharassment(number, System.currentTimeMillis());
    }

    /**
     * The blocked calls, newest first.
     */
    public List<HI_HarassmentNumber> getAllHarassment() {
        List<HI_HarassmentNumber> list = new ArrayList<HI_HarassmentNumber>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_HARASSMENT, new String[]{"number", "time"}, null, null, null, null, "time desc");
        try {
            while (cursor.moveToNext()) {
                HI_HarassmentNumber harassmentNumber = new HI_HarassmentNumber();
                harassmentNumber.setNumber(cursor.getString(0));
                harassmentNumber.setTime(cursor.getLong(1));
                list.add(harassmentNumber);
            }
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Empties the log of blocked calls.
     */
    public int removeAllHarassment() {
        return delete(TABLE_HARASSMENT, null, null);
    }

    /**
     * Removes the logged calls of one number; true when any was removed.
     */
    public boolean removeInvertByNumber(String number) {
        return delete(TABLE_HARASSMENT, "number=?", new String[]{number}) > 0;
    }

    // Each call opens and closes the database, as receivers make a new dao for every call.
    private boolean insert(String table, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            return db.insert(table, null, values) != -1;
        } finally {
            db.close();
        }
    }

    private int delete(String table, String where, String[] args) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            return db.delete(table, where, args);
        } finally {
            db.close();
        }
    }
}
