package com.tallalix.weatherdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateServiceTest {
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.start(WeatherServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void chooseCity(int code, String name) {
        CityDataHelper helper = new CityDataHelper(app);
        ContentValues val = new ContentValues();
        val.put("city", name);
        val.put("code", code);
        val.put("num", 1);
        val.put("display", 1);
        val.put("time", 0);
        val.put("location", 1);
        if (helper.getCityCount(app.getContentResolver()) == -1) {
            helper.insertOneCity(val);
        } else {
            helper.updateCity(val);
        }
    }

    /** Runs the fetch as the app starts it and returns the result it broadcasts. */
    private int fetch() {
        Intent intent = new Intent(WeatherUtils.WIDGET_UPDATE_WEARHER_CITY);
        intent.setPackage(app.getPackageName());
        WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class, intent)
                .create().get();
        service.onHandleIntent(intent);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(WeatherUtils.WEATHER_DATA_CHANGE, last.getAction());
        return last.getIntExtra(WeatherUtils.UPDATE_RESULT, -1);
    }

    @Test
    public void fetchesAndStoresTheChosenCitysWeather_andFetchesAgainForANewCity() {
        chooseCity(101010100, "北京");
        assertEquals(1, fetch());
        TodayWeather today = TodayWeather.readTodayWeatherFromDatabase(app.getContentResolver(), 101010100);
        assertNotNull(today);
        assertEquals("北京", today.getCity());
        // the stub holds 北京: 浮尘 today, -7 to 0 degrees, icon 31, current -4
        assertEquals("浮尘", today.getWeatherDescription());
        assertEquals(-7, today.getTempLow());
        assertEquals(0, today.getTempHign());
        assertEquals(31, today.getIcon1());
        assertEquals(5, FiveDaysWeather.readFiveDaysWeatherFromDatabase(app.getContentResolver(), 101010100)
                .getWeathers().size());

        chooseCity(101020100, "上海");
        assertEquals(1, fetch());
        assertEquals("上海", TodayWeather.readTodayWeatherFromDatabase(app.getContentResolver(), 101020100).getCity());
        // the forecast of the earlier city is dropped
        assertNull(FiveDaysWeather.readFiveDaysWeatherFromDatabase(app.getContentResolver(), 101010100));
    }

    @Test
    public void unknownCityReportsFailureAndStoresNothing() {
        chooseCity(101340101, "台北");
        assertEquals(0, fetch());
        assertNull(TodayWeather.readTodayWeatherFromDatabase(app.getContentResolver(), 101340101));
    }
}
