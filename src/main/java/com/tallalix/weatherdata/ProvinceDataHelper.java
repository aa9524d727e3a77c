/*
 * Reads provinces and cities from the read-only city.db file under DataHelper.DATABASE_PATH. Each
 * public method opens the file, runs one SQL query, turns the rows into Province or City objects
 * or a single code, and closes the database. getAllProvinceList and getCityCodeWithOneCityName
 * share the db field, and getCityCodeWithOneCityName first closes any handle left in it.
 */
package com.tallalix.weatherdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDataHelper extends DataHelper {

    /**
     * Shared by two methods and set back to null after each close, so a non-null value means a
     * handle is still open.
     */
    SQLiteDatabase db;
    Cursor gridCursor = null;

    public ProvinceDataHelper(Context c) {
        super(c);
    }
    
    private Province getProvinceInfoFromCursor(Cursor c) {
        if (isCursorEmpty(c))
            return null;
        Province p = new Province();
        int id = c.getInt(c.getColumnIndex("_id"));
        // The column is spelled provice in the city table, as in the queries below.
        String province = c.getString(c.getColumnIndex("provice"));
        p.setId(id);
        p.setProvinceName(province);
        return p;
    }
    
    /**
     * Returns null for an empty cursor; otherwise it returns one Province per row in cursor order
     * and closes the cursor before returning.
     */
    private List<Province> getProvinceListFromCursor(Cursor c) {
        if (isCursorEmpty(c))
            return null;

        List<Province> provinceList = new ArrayList<Province>();
        int cnt = c.getCount();
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);
            Province p = getProvinceInfoFromCursor(c);
            provinceList.add(i, p);
        }
        closeCursor(c);
        return provinceList;
    }
    
    public List<Province> getAllProvinceList() {
        try {
            db = SQLiteDatabase.openDatabase(DataHelper.DATABASE_PATH + "city.db", null,
                    SQLiteDatabase.OPEN_READONLY);
            // Grouping by provice gives one row per province; _id comes from one row of each
            // group, as SQLite picks it.
            String sql = "select _id,provice from city group by provice;";
            gridCursor = db.rawQuery(sql, null);
            return getProvinceListFromCursor(gridCursor);
        } finally {
            closeCursor(gridCursor);
            if(db != null){
                db.close();
                db = null;
            }
        }
    }

    /**
     * Returns the code of the first row whose city column equals the name exactly, or -1 when
     * there is no match or an exception is thrown, which is only logged.
     */
    public int getCityCodeWithOneCityName(String cityName) {
        int cityCode = -1;
        if(db != null){
            db.close();
            db = null;
        }
        Cursor c = null;
        try {
            db = SQLiteDatabase.openDatabase(DataHelper.DATABASE_PATH + "city.db", null,
                    SQLiteDatabase.OPEN_READONLY);
            String sql = "select code from city where city=?;";
            c = db.rawQuery(sql, new String[] { String.valueOf(cityName) });
            if (c == null) {
                return cityCode;
            }
            int cnt = c.getCount();
            if (cnt > 0) {
                c.moveToPosition(0);
                cityCode = c.getInt(0);
            }
        }catch (Exception e) {
            Log.i("GetLocation", "getCityCodeWithOneCityName " + e.getMessage());
        } finally {
            closeCursor(c);
            if(db != null){
                db.close();
                db = null;
            }
        }
        return cityCode;
    }
    
    public List<City> getOneProvinceAllCity(String provinceName){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DataHelper.DATABASE_PATH + "city.db", null,
                SQLiteDatabase.OPEN_READONLY);
        // Rows come back sorted by pycityname ascending, and select * lets the loop read _id, code
        // and city by column name.
        String sql = "select * from city where provice=? order by pycityname asc;";
        Cursor c = db.rawQuery(sql, new String[] { String.valueOf(provinceName) });
        List<City> cityList = null;
        // No rows gives null rather than an empty list; if a row fails to read, the exception is
        // printed and the cities read so far are returned.
        if(c == null || c.getCount() == 0){
            closeCursor(c);
            cityList = null;
        }else{
            cityList = new ArrayList<City>();
            try {
                int cnt = c.getCount();
                for (int i = 0; i < cnt; i++) {
                    c.moveToPosition(i);
                    City city = new City();
                    int id = c.getInt(c.getColumnIndex("_id"));
                    int cityCode = c.getInt(c.getColumnIndex("code"));
                    String cityName = c.getString(c.getColumnIndex("city"));
                    city.setId(id);
                    city.setCityCode(cityCode);
                    city.setCityName(cityName);
                    cityList.add(city);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(c);
            }
        } 
        
        db.close();
        return cityList;
    }
}
