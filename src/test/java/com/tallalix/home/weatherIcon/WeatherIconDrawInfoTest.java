package com.tallalix.home.weatherIcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Weather on icons: snow settles over time and is drawn on the icon; thunder flashes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherIconDrawInfoTest {
    private final View icon = new View(RuntimeEnvironment.getApplication());

    @Test
    public void snowGrowsToItsMaximumAndACopyKeepsIt() {
        SnowIconDrawInfo snow = new SnowIconDrawInfo(icon);
        snow.setMaxThickness(12);
        assertFalse(snow.onAnimationTick(1000));
        assertTrue(snow.onAnimationTick(1000 + SnowIconDrawInfo.GROW_TIME / 2));
        assertEquals(6f, snow.getThickness(), 0.01f);
        assertTrue(snow.onAnimationTick(1000 + 5 * SnowIconDrawInfo.GROW_TIME));
        assertEquals(12f, snow.getThickness(), 0.01f);
        assertFalse(snow.onAnimationTick(1000 + 6 * SnowIconDrawInfo.GROW_TIME));

        SnowIconDrawInfo moved = new SnowIconDrawInfo(snow);
        assertEquals(snow, moved);
        assertEquals(12f, moved.getThickness(), 0.01f);
        moved.setCellXY(3, -1);
        assertNotEquals(snow, moved);
        assertNotEquals(new WeatherIconDrawInfo(icon), new SnowIconDrawInfo(icon));
    }

    @Test
    public void settledSnowIsDrawnOverTheIconTop() {
        SnowIconDrawInfo snow = new SnowIconDrawInfo(icon);
        snow.setMaxThickness(10);
        snow.onAnimationTick(0);
        snow.onAnimationTick(SnowIconDrawInfo.GROW_TIME);
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new IconSnowEffect(RuntimeEnvironment.getApplication()).draw(new Canvas(b), new Rect(20, 20, 80, 80), snow);
        assertEquals(Color.WHITE, b.getPixel(50, 22));
        assertEquals(0, Color.alpha(b.getPixel(50, 60)));
    }

    @Test
    public void thunderFlashesOncePerPeriod() {
        ThunderIconDrawInfo thunder = new ThunderIconDrawInfo(icon);
        assertTrue(thunder.onAnimationTick(0));
        assertEquals(1f, thunder.getFlashAlpha(), 0f);
        thunder.onAnimationTick(ThunderIconDrawInfo.FLASH_TIME);
        assertEquals(0f, thunder.getFlashAlpha(), 0f);
        thunder.onAnimationTick(ThunderIconDrawInfo.PERIOD + ThunderIconDrawInfo.FLASH_TIME / 2);
        assertEquals(0.5f, thunder.getFlashAlpha(), 0.01f);
    }
}
