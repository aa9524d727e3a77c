package com.tallalix.weatherdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import stubs.weatherserver.WeatherServer;

/** The rules that turn a weather server reply into stored weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherInfoTest {
    private static final String TODAY = "\"todayWeather\":{\"weather\":\"03月05日 多云\",\"wind\":\"微风\","
            + "\"temperature\":\"-3℃/5℃\",\"icon1\":\"02.gif\",\"icon2\":\"x\",\"detail\":\"今天：实况：4℃；风向：北风\"}";

    @Test
    public void errorRepliesAndRepliesWithoutCityAreRejected() {
        assertNull(WeatherInfo.parseJsonWeatherInfo("{\"result\":1,\"desc\":\"城市不存在\"}", 1));
        assertNull(WeatherInfo.parseJsonWeatherInfo("{\"result\":0,\"desc\":\"失败\"," + TODAY + "}", 1));
        assertNull(WeatherInfo.parseJsonWeatherInfo("{\"result\":0,\"desc\":\"成功\"," + TODAY + "}", 1));
        assertNull(WeatherInfo.parseJsonWeatherInfo("not json", 1));
    }

    @Test
    public void todayFieldsAreParsedAndBadOnesFallBack() {
        WeatherInfo info = WeatherInfo.parseJsonWeatherInfo(
                "{\"result\":0,\"desc\":\"成功\",\"cityname\":\"北京\"," + TODAY + "}", 7);
        TodayWeather t = info.getTodayParent().getTodayWeather();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year + "/03/05", t.getWeatherDate());
        assertEquals("多云", t.getWeatherDescription());
        assertEquals(-3, t.getTempLow());
        assertEquals(5, t.getTempHign());
        assertEquals(2, t.getIcon1());
        assertEquals(-1, t.getIcon2());
        assertEquals(4, t.getCurTemp());
        assertEquals("北风", t.getCurWind());
        assertEquals("微风", t.getWind());
        // no forecast in the reply: today only
        assertNull(info.getFiveDaysParent());
    }

    @Test
    public void forecastDaysFollowTodayInOrder() {
        WeatherServer server;
        try {
            server = new WeatherServer(java.nio.file.Paths.get(WeatherServer.DATA_FILE));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        String reply = server.reply("101020100", Calendar.getInstance());
        WeatherInfo info = WeatherInfo.parseJsonWeatherInfo(reply, 101020100);
        assertNotNull(info.getFiveDaysParent());
        List<CommonDaysWeather> days = info.getFiveDaysParent().getFiveDaysWeather().getWeathers();
        assertEquals(5, days.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(i, days.get(i).getWeatherDiff());
            assertEquals("上海", days.get(i).getCity());
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        assertEquals(String.format("%d/%02d/%02d", Calendar.getInstance().get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)), days.get(1).getWeatherDate());
    }

    @Test
    public void dateStringsParseToMidnightOrMinusOne() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, 1, 29);
        assertEquals(c.getTimeInMillis(), WeatherUtils.getDateMilllion("2024/2/29"));
        assertEquals(-1, WeatherUtils.getDateMilllion("2024/2"));
        assertEquals(-1, WeatherUtils.getDateMilllion(""));
    }
}
