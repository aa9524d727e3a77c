package com.tallalix.realweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.tallalix.weatherdata.CityDataHelper;
import com.tallalix.weatherdata.TodayWeather;
import com.tallalix.weatherdata.WeatherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Real weather: the shown city's stored weather picks the live weather type. */
@RunWith(RobolectricTestRunner.class)
public class RealWeatherControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> types = new ArrayList<Integer>();

    private RealWeatherController controller() {
        RealWeatherController c = new RealWeatherController(app);
        c.initialize(new RealWeatherController.RealWeatherCallbacks() {
            @Override
            public void bindWeatherTypeChanged(int type) {
                types.add(type);
            }
        });
        return c;
    }

    private void store(int icon1, int icon2) {
        TodayWeather t = new TodayWeather();
        t.setCode(101010100);
        t.setCity("北京");
        t.setWeatherDate("2020/1/1");
        t.setIcon1(icon1);
        t.setIcon2(icon2);
        TodayWeather.saveTodayWeatherToDatabase(app.getContentResolver(), t);
    }

    @Test
    public void storedWeatherOfTheShownCityGivesItsType() {
        RealWeatherController c = controller();
        c.updateWeatherView();
        ContentValues val = new ContentValues();
        val.put("city", "北京");
        val.put("code", 101010100);
        val.put("display", 1);
        new CityDataHelper(app).insertOneCity(val);
        c.updateWeatherView();
        store(20, 20);
        c.updateWeatherView();
        store(-1, 9);
        c.updateWeatherView();
        assertEquals(java.util.Arrays.asList(RealWeatherController.TYPE_NO_CITY,
                RealWeatherController.TYPE_NO_DATA, RealWeatherController.TYPE_SNOW,
                RealWeatherController.TYPE_RAIN), types);
    }

    @Test
    public void registeredControllerFollowsNewWeatherUntilUnregistered() {
        RealWeatherController c = controller();
        c.registerObserverAndReceiver();
        Intent done = new Intent(WeatherUtils.WEATHER_DATA_CHANGE);
        done.putExtra(WeatherUtils.UPDATE_RESULT, 1);
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, types.size());
        c.unregisterObserverAndReceiver();
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, types.size());
    }

    @Test
    public void iconCodesMapToLiveWeatherTypes() {
        assertEquals(RealWeatherController.TYPE_SUNNY, RealWeatherController.weatherTypeOfIcon(0));
        assertEquals(RealWeatherController.TYPE_CLOUDY, RealWeatherController.weatherTypeOfIcon(3));
        assertEquals(RealWeatherController.TYPE_THUNDER, RealWeatherController.weatherTypeOfIcon(13));
        assertEquals(RealWeatherController.TYPE_FOG, RealWeatherController.weatherTypeOfIcon(16));
        assertEquals(RealWeatherController.TYPE_NONE, RealWeatherController.weatherTypeOfIcon(31));
        assertEquals(RealWeatherController.TYPE_NO_DATA, RealWeatherController.weatherTypeOfIcon(99));
    }
}
