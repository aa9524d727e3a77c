package com.tallalix.weatherdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** city.db built from the shipped data file, and the lookups on it. */
@RunWith(RobolectricTestRunner.class)
public class CityLookupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> cities(Cursor c) {
        List<String> names = new ArrayList<String>();
        while (c.moveToNext()) names.add(c.getString(c.getColumnIndex("city")));
        c.close();
        return names;
    }

    @Test
    public void initBuildsCityDbAndAsksToLocateUntilACityIsShown() {
        assertEquals(1, DataHelper.init(app));
        ProvinceDataHelper provinces = new ProvinceDataHelper(app);
        assertEquals(101280601, provinces.getCityCodeWithOneCityName("深圳"));
        assertEquals(-1, provinces.getCityCodeWithOneCityName("深"));

        ContentValues val = new ContentValues();
        val.put("city", "深圳");
        val.put("code", 101280601);
        val.put("num", 1);
        val.put("display", 1);
        new CityDataHelper(app).insertOneCity(val);
        assertEquals(0, DataHelper.init(app));
    }

    @Test
    public void provincesAndTheirCitiesInPinyinOrder() {
        DataHelper.init(app);
        ProvinceDataHelper helper = new ProvinceDataHelper(app);
        List<Province> provinces = helper.getAllProvinceList();
        List<String> names = new ArrayList<String>();
        for (Province p : provinces) names.add(p.getProvinceName());
        assertEquals(names.size(), new java.util.HashSet<String>(names).size());
        assertTrue(names.contains("江苏"));
        List<City> jiangsu = helper.getOneProvinceAllCity("江苏");
        assertEquals("南京", jiangsu.get(0).getCityName());
        assertEquals("苏州", jiangsu.get(1).getCityName());
        assertEquals("无锡", jiangsu.get(2).getCityName());
        assertEquals(null, helper.getOneProvinceAllCity("火星"));
    }

    @Test
    public void searchMatchesNamePrefixOrPinyinPrefixLiterally() {
        DataHelper.init(app);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DataHelper.DATABASE_PATH + "city.db", null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(java.util.Arrays.asList("长春", "长沙"), cities(WeatherUtils.queryCity(db, "长")));
        assertEquals(java.util.Arrays.asList("北京"), cities(WeatherUtils.queryCity(db, "bj")));
        assertTrue(cities(WeatherUtils.queryCity(db, "hang")).contains("杭州"));
        // a wildcard typed by the user matches nothing
        assertEquals(0, cities(WeatherUtils.queryCity(db, "%")).size());
        db.close();
    }
}
