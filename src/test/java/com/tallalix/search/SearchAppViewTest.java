package com.tallalix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tallalix.home.Launcher;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.LiteWallpaperShadow;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** The T9 search on the home screen: digits narrow the apps by their name and its pinyin. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class SearchAppViewTest {

    private static void addApp(ShadowPackageManager pm, String pkg, String label) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        pm.addIntentFilterForActivity(cn, filter);
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> results(SearchAppView view) {
        SearchAppAdapter adapter =
                (SearchAppAdapter) ((GridView) view.findViewById(R.id.searchresult)).getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.mData.get(i).getTitle());
        }
        return titles;
    }

    private static void type(SearchAppView view, int... keys) {
        for (int key : keys) {
            view.findViewById(key).performClick();
        }
    }

    @After
    public void stopLauncherWork() {
        com.tallalix.home.LauncherTestSupport.stopLauncherWork();
        WeatherIconController.getInstance().resetHideFlag();
    }

    @Test
    public void digitsFilterAppsByNameAndPinyin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        addApp(pm, "com.example.settings", "Settings");
        addApp(pm, "com.example.wechat", "\u5fae\u4fe1");
        addApp(pm, "com.example.music", "Music");
        LauncherSharedPrefs.putBoolean(context, "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(50);
        launcher.showSearchView();
        idle(50);
        SearchAppView search = find(launcher.getDragLayer(), SearchAppView.class);
        assertNotNull(search);

        // 7388: "Sett"
        type(search, R.id.num_7, R.id.num_3, R.id.num_8, R.id.num_8);
        assertEquals("[Settings]", results(search).toString());

        // 9: the pinyin "wei xin" of 微信 starts with w (9), and no other app's name
        type(search, R.id.del, R.id.del, R.id.del, R.id.del);
        type(search, R.id.num_9);
        assertEquals("[\u5fae\u4fe1]", results(search).toString());
        // 934: "wei"
        type(search, R.id.num_3, R.id.num_4);
        assertEquals("[\u5fae\u4fe1]", results(search).toString());
        type(search, R.id.num_2);
        assertEquals("[]", results(search).toString());
    }
}
