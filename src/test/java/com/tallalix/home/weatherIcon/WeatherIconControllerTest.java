package com.tallalix.home.weatherIcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tallalix.home.FastBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The icons of the page shown take the weather's effect; a switch hands the effect to the new
 * page's icons, and while the animation runs the effects are redrawn as they change.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherIconControllerTest {

    static class Icon extends View implements WeatherIcon {
        final List<String> calls = new ArrayList<String>();
        WeatherIconDrawInfo info;

        Icon(Context context) {
            super(context);
        }

        public FastBitmapDrawable getFastBitmapDrawable() {
            return null;
        }

        public void initDrawInfo(int type) {
            calls.add("init " + type);
            info = new ThunderIconDrawInfo(this);
        }

        public WeatherIconDrawInfo getDrawInfo() {
            return info;
        }

        public void setDrawInfo(WeatherIconDrawInfo drawInfo) {
            info = drawInfo;
        }

        public void removeDrawInfo() {
            calls.add("remove");
            info = null;
        }

        public void onDrawIcon(WeatherIconDrawInfo drawInfo) {
            calls.add("draw");
        }
    }

    @Test
    public void pageSwitchMovesTheEffectAndTheAnimationRedrawsIt() {
        Context context = RuntimeEnvironment.getApplication();
        WeatherIconController controller = WeatherIconController.getInstance();
        controller.clearRegisterIcons();
        controller.setWeatherType(202);

        FrameLayout page1 = new FrameLayout(context);
        Icon a = new Icon(context);
        page1.addView(a);
        page1.addView(new View(context));
        FrameLayout page2 = new FrameLayout(context);
        Icon b = new Icon(context);
        page2.addView(b);

        controller.onPageSwitch(page1, 0);
        assertEquals("[init 202]", a.calls.toString());
        controller.onPageSwitch(page2, 1);
        assertEquals("[init 202, remove]", a.calls.toString());
        assertEquals("[init 202]", b.calls.toString());

        controller.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.stopAnimation();
        assertTrue(b.calls.toString(), b.calls.contains("draw"));
        int drawn = b.calls.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(drawn, b.calls.size());
        controller.clearRegisterIcons();
    }
}
