package com.tallalix.sc.network.monitor.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the traffic tables through the provider (NWM_TallaLixTrafficProvider).
 * traffic_table holds one row per identify (SIM serial, "" for Wi-Fi) and type with today's and
 * this month's bytes; traffic_app_table one row per app (its uid), identify, type and day.
 */
public class NWM_DBTableDAO {
    private static NWM_DBTableDAO mInstance;
    private final Context mAppContext;
    private final ContentResolver mResolver;

    private NWM_DBTableDAO(Context context) {
        mAppContext = context.getApplicationContext();
        mResolver = mAppContext.getContentResolver();
    }

    /** One DAO per application. */
    public static synchronized NWM_DBTableDAO getDao(Context context) {
        if (mInstance == null || mInstance.mAppContext != context.getApplicationContext()) {
            mInstance = new NWM_DBTableDAO(context);
        }
        return mInstance;
    }

    /** The row of identify and type, or null when none is stored. */
    public NWM_TrafficModel getTrafficTypeAndIdntify(String identify, String type) {
        List<NWM_TrafficModel> list = queryTraffic(NWM_TrafficModel.IDENTIFY + "=? AND " + NWM_TrafficModel.TYPE + "=?",
                new String[]{identify, type});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<NWM_TrafficModel> getTrafficType(String type) {
        return queryTraffic(NWM_TrafficModel.TYPE + "=?", new String[]{type});
    }

    /** Adds value bytes to today's and this month's use of identify and type. */
    public synchronized void updateTraffic(String identify, long value, String type, String date) {
        NWM_TrafficModel model = getTrafficTypeAndIdntify(identify, type);
        ContentValues values = new ContentValues();
        values.put(NWM_TrafficModel.DATE, date);
        if (model == null) {
            values.put(NWM_TrafficModel.IDENTIFY, identify);
            values.put(NWM_TrafficModel.TYPE, type);
            values.put(NWM_TrafficModel.DAYUSED, value);
            values.put(NWM_TrafficModel.USED, value);
            mResolver.insert(NWM_TrafficModel.CONTENT_URI, values);
        } else {
            values.put(NWM_TrafficModel.DAYUSED, model.getDayUsed() + value);
            values.put(NWM_TrafficModel.USED, model.getUsed() + value);
            mResolver.update(NWM_TrafficModel.CONTENT_URI, values, NWM_TrafficModel.ID + "=?",
                    new String[]{String.valueOf(model.getId())});
        }
    }

    /** Sets this month's use of identify and type to value (manual or SMS adjust). */
    public synchronized void adjustTraffic(String identify, long value, String type, String date) {
        NWM_TrafficModel model = getTrafficTypeAndIdntify(identify, type);
        ContentValues values = new ContentValues();
        values.put(NWM_TrafficModel.USED, value);
        values.put(NWM_TrafficModel.DATE, date);
        if (model == null) {
            values.put(NWM_TrafficModel.IDENTIFY, identify);
            values.put(NWM_TrafficModel.TYPE, type);
            mResolver.insert(NWM_TrafficModel.CONTENT_URI, values);
        } else {
            mResolver.update(NWM_TrafficModel.CONTENT_URI, values, NWM_TrafficModel.ID + "=?",
                    new String[]{String.valueOf(model.getId())});
        }
    }

    /** Adds an app's received and sent bytes to its row of the day. */
    public synchronized void updateTrafficApp(String identify, String appname, long rx, long tx, String date, String type) {
        String where = NWM_TrafficAppModel.IDENTIFY + "=? AND " + NWM_TrafficAppModel.APPNAME + "=? AND "
                + NWM_TrafficAppModel.DATE + "=? AND " + NWM_TrafficAppModel.TYPE + "=?";
        String[] args = {identify, appname, date, type};
        List<NWM_TrafficAppModel> rows = queryTrafficApp(where, args);
        ContentValues values = new ContentValues();
        if (rows.isEmpty()) {
            values.put(NWM_TrafficAppModel.IDENTIFY, identify);
            values.put(NWM_TrafficAppModel.APPNAME, appname);
            values.put(NWM_TrafficAppModel.RX, rx);
            values.put(NWM_TrafficAppModel.TX, tx);
            values.put(NWM_TrafficAppModel.DATE, date);
            values.put(NWM_TrafficAppModel.TYPE, type);
            mResolver.insert(NWM_TrafficAppModel.CONTENT_URI, values);
        } else {
            NWM_TrafficAppModel row = rows.get(0);
            values.put(NWM_TrafficAppModel.RX, row.getRX() + rx);
            values.put(NWM_TrafficAppModel.TX, row.getTX() + tx);
            mResolver.update(NWM_TrafficAppModel.CONTENT_URI, values, NWM_TrafficAppModel.ID + "=?",
                    new String[]{String.valueOf(row.getId())});
        }
    }

    /** The app rows of identify and type on date (yyyyMMdd). */
    public List<NWM_TrafficAppModel> getTrafficAppsDetialDay(String identify, String type, String date) {
        return queryTrafficApp(NWM_TrafficAppModel.IDENTIFY + "=? AND " + NWM_TrafficAppModel.TYPE + "=? AND "
                + NWM_TrafficAppModel.DATE + "=?", new String[]{identify, type, date});
    }

    /** The app rows of identify and type in the month of date. */
    public List<NWM_TrafficAppModel> getTrafficAppsDetailMonth(String identify, String type, String date) {
        return queryTrafficApp(NWM_TrafficAppModel.IDENTIFY + "=? AND " + NWM_TrafficAppModel.TYPE + "=? AND "
                        + NWM_TrafficAppModel.DATE + ">=? AND " + NWM_TrafficAppModel.DATE + "<=?",
                new String[]{identify, type, NWM_DBUtils.getMinMonthDate(date), NWM_DBUtils.getMaxMonthDate(date)});
    }

    /** A new day: today's use of every row starts again from 0. */
    public synchronized void cleanTrafficByDay() {
        ContentValues values = new ContentValues();
        values.put(NWM_TrafficModel.DAYUSED, 0);
        mResolver.update(NWM_TrafficModel.CONTENT_URI, values, null, null);
    }

    /** A new month: today's and this month's use of every row start again from 0. */
    public synchronized void cleanTrafficByMonth(String date) {
        ContentValues values = new ContentValues();
        values.put(NWM_TrafficModel.DAYUSED, 0);
        values.put(NWM_TrafficModel.USED, 0);
        values.put(NWM_TrafficModel.DATE, date);
        mResolver.update(NWM_TrafficModel.CONTENT_URI, values, null, null);
    }

    /** A new month: app rows of earlier months go. */
    public void cleanTrafficAppByMonth(String date) {
        mResolver.delete(NWM_TrafficAppModel.CONTENT_URI, NWM_TrafficAppModel.DATE + "<?",
                new String[]{NWM_DBUtils.getMinMonthDate(date)});
    }

    private List<NWM_TrafficModel> queryTraffic(String selection, String[] args) {
        List<NWM_TrafficModel> list = new ArrayList<>();
        Cursor c = mResolver.query(NWM_TrafficModel.CONTENT_URI, null, selection, args, null);
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                NWM_TrafficModel m = new NWM_TrafficModel();
                m.setId(c.getInt(c.getColumnIndexOrThrow(NWM_TrafficModel.ID)));
                m.setIdentify(c.getString(c.getColumnIndexOrThrow(NWM_TrafficModel.IDENTIFY)));
                m.setType(c.getString(c.getColumnIndexOrThrow(NWM_TrafficModel.TYPE)));
                m.setDayUsed(c.getLong(c.getColumnIndexOrThrow(NWM_TrafficModel.DAYUSED)));
                m.setUsed(c.getLong(c.getColumnIndexOrThrow(NWM_TrafficModel.USED)));
                m.setDate(c.getLong(c.getColumnIndexOrThrow(NWM_TrafficModel.DATE)));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private List<NWM_TrafficAppModel> queryTrafficApp(String selection, String[] args) {
        List<NWM_TrafficAppModel> list = new ArrayList<>();
        Cursor c = mResolver.query(NWM_TrafficAppModel.CONTENT_URI, null, selection, args, null);
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                NWM_TrafficAppModel m = new NWM_TrafficAppModel();
                m.setId(c.getInt(c.getColumnIndexOrThrow(NWM_TrafficAppModel.ID)));
                m.setIdentify(c.getString(c.getColumnIndexOrThrow(NWM_TrafficAppModel.IDENTIFY)));
                m.setAppName(c.getString(c.getColumnIndexOrThrow(NWM_TrafficAppModel.APPNAME)));
                m.setRX(c.getLong(c.getColumnIndexOrThrow(NWM_TrafficAppModel.RX)));
                m.setTX(c.getLong(c.getColumnIndexOrThrow(NWM_TrafficAppModel.TX)));
                m.setDate(c.getLong(c.getColumnIndexOrThrow(NWM_TrafficAppModel.DATE)));
                m.setType(c.getString(c.getColumnIndexOrThrow(NWM_TrafficAppModel.TYPE)));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
