package com.tallalix.themeclub.wallpaper;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tallalix.themeclub.R;
import com.tallalix.themeclub.ThemeServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.tallalix.themeclub.ThemeServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlineWallpaperDetailActivityTest.RecordingWallpaperManager.class)
public class OnlineWallpaperDetailActivityTest {
    /**
     * Robolectric 4.18's own WallpaperManager shadow names an API 36 class and cannot load on SDK
     * 35; this one records what is set.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        static Bitmap bitmap;
        static int which;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            RecordingWallpaperManager.which = which;
            return 1;
        }
    }
    @Rule
    public ThemeServerRule server = new ThemeServerRule();

    @org.junit.Before
    public void setUp() {
        RecordingWallpaperManager.bitmap = null;
    }

    static Intent intent(String file, int id) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("name", "Wallpaper 5");
        item.put("dnUrl", "http://themeclub.example:3160/files/" + file);
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        list.add(item);
        return new Intent().putExtra(OnlineWallpaperDetailActivity.EXTRA_LIST, list)
                .putExtra(OnlineWallpaperDetailActivity.EXTRA_POSITION, 0)
                .putExtra(OnlineWallpaperDetailActivity.EXTRA_RESOURCE_FLAG, 0);
    }

    @Test
    public void applyingAWallpaperSetsIt() {
        Application app = RuntimeEnvironment.getApplication();
        final OnlineWallpaperDetailActivity activity = Robolectric.buildActivity(OnlineWallpaperDetailActivity.class,
                intent("wall05.png", 305)).setup().get();
        activity.findViewById(R.id.online_applyButton).performClick();
        waitUntil(() -> activity.mApplyButton.isEnabled());
        Bitmap set = RecordingWallpaperManager.bitmap;
        assertTrue((RecordingWallpaperManager.which & WallpaperManager.FLAG_SYSTEM) != 0);
        assertEquals(72, set.getWidth());
        assertEquals(128, set.getHeight());
        assertTrue(activity.localFile().exists());
        assertEquals(app.getString(R.string.themeclub_apply_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingPictureSetsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        final OnlineWallpaperDetailActivity activity = Robolectric.buildActivity(OnlineWallpaperDetailActivity.class,
                intent("nothing.png", 399)).setup().get();
        activity.findViewById(R.id.online_applyButton).performClick();
        waitUntil(() -> activity.mApplyButton.isEnabled());
        assertNull(RecordingWallpaperManager.bitmap);
        assertEquals(app.getString(R.string.themeclub_wallpaper_decoded_error), ShadowToast.getTextOfLatestToast());
    }
}
