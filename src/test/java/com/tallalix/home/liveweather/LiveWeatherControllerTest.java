package com.tallalix.home.liveweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tallalix.liveweather.GLRainFallView;
import com.tallalix.liveweather.GLSnowFallView;
import com.tallalix.liveweather.SteamView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The weather type chosen in the panel starts its animation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWeatherControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void choose(int type) {
        activity.getSharedPreferences(LiveWeatherController.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(LiveWeatherController.KEY_TYPE, type).commit();
    }

    @Test
    public void chosenTypeGetsItsView() {
        choose(202);
        LiveWeatherController controller = new LiveWeatherController(activity);
        assertEquals(202, controller.getWeatherType());
        assertTrue(controller.getWeatherView() instanceof GLSnowFallView);
        choose(208);
        controller.changeWeather();
        assertTrue(controller.getWeatherView() instanceof GLRainFallView);
        choose(206);
        controller.changeWeather();
        assertTrue(controller.getWeatherView() instanceof SteamView);
        choose(200);
        controller.changeWeather();
        assertEquals(200, controller.getWeatherType());
        assertNull(controller.getWeatherView());
    }

    private int alphaAt(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return Color.alpha(b.getPixel(x, y));
    }

    private void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // the home screen beneath keeps the touch
        assertFalse(v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0)));
    }

    @Test
    public void fogIsWipedWhereTouchedAndSteamsUpAgainOnClear() {
        choose(206);
        SteamView steam = (SteamView) new LiveWeatherController(activity).getWeatherView();
        steam.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        steam.layout(0, 0, 400, 400);
        assertTrue(alphaAt(steam, 200, 200) > 0);
        touch(steam, MotionEvent.ACTION_DOWN, 200, 200);
        assertEquals(0, alphaAt(steam, 200, 200));
        assertTrue(alphaAt(steam, 200, 20) > 0);
        steam.clear();
        assertTrue(alphaAt(steam, 200, 200) > 0);
    }
}
