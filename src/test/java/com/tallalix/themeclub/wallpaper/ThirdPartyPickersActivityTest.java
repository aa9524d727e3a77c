package com.tallalix.themeclub.wallpaper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.Preference;

import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPickersActivityTest {

    static ResolveInfo picker(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Picker";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void listsTheOtherWallpaperAppsAndStartsTheChosenOne() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SET_WALLPAPER), picker("com.example.walls", "Walls"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.right_item).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThirdPartyPickersActivity.class.getName(), intent.getComponent().getClassName());

        ThirdPartyPickersActivity pickers = Robolectric.buildActivity(ThirdPartyPickersActivity.class, intent).setup().get();
        assertEquals(1, pickers.getPreferenceScreen().getPreferenceCount());
        Preference walls = pickers.getPreferenceScreen().getPreference(0);
        assertEquals("Walls", walls.getTitle().toString());
        pickers.onPreferenceTreeClick(pickers.getPreferenceScreen(), walls);
        Intent started = shadowOf(pickers).getNextStartedActivity();
        assertEquals("com.example.walls.Picker", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
        assertTrue(pickers.isFinishing());
    }

    @Test
    public void closesWithoutPickers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyPickersActivity.class)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_SET_WALLPAPER))
                .putExtra("com.tydtech.wallpaperchooser.extra_resource_flag", 0);
        ThirdPartyPickersActivity pickers = Robolectric.buildActivity(ThirdPartyPickersActivity.class, intent).setup().get();
        assertTrue(pickers.isFinishing());
    }
}
