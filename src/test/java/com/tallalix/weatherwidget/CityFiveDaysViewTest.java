package com.tallalix.weatherwidget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallalix.weatherdata.CityDataHelper;
import com.tallalix.weatherdata.WeatherUpdateService;
import com.tallalix.weatherdata.DataUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubs.weatherserver.WeatherServer;

/** The overlay's forecast: the chosen city's days as the weather server gave them. */
@RunWith(RobolectricTestRunner.class)
public class CityFiveDaysViewTest {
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

    private String text(CityFiveDaysView v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFetchedForecastOfTheChosenCity() {
        ContentValues val = new ContentValues();
        val.put("city", "广州");
        val.put("code", 101280101);
        val.put("num", 1);
        val.put("display", 1);
        new CityDataHelper(app).insertOneCity(val);
        // before any fetch the days stay empty
        assertEquals("", text(new CityFiveDaysView(app, null), R.id.day1_type));

        WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class).create().get();
        service.updateWeatherOfOneCity(DataUtils.connectToServer(101280101, null), 101280101);

        CityFiveDaysView view = new CityFiveDaysView(app, null);
        // the stub holds for 广州 (101280101): today 阴 18..25, then 阴, 阵雨
        assertEquals("阴", text(view, R.id.day1_type));
        assertEquals("18/25℃", text(view, R.id.from1_temp));
        assertEquals("阵雨", text(view, R.id.day3_type));
        Calendar c = Calendar.getInstance();
        assertEquals(String.format("%02d/%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)),
                text(view, R.id.day1_date));
    }

    @Test
    public void clearingTheCitySearchHidesItsCancelButton() {
        CityQueryView query = new CityQueryView(app, null);
        ((EditText) query.findViewById(R.id.edit)).setText("北京");
        View cancel = query.findViewById(R.id.cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertEquals(View.GONE, cancel.getVisibility());
    }
}
