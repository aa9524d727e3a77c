package com.tallalix.widget.newspage;

import static com.tallalix.widget.newspage.NewsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.tallalix.home.Launcher;
import com.tallalix.home.LauncherTestSupport;
import com.tallalix.home.LiteWallpaperShadow;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.widget.newspage.search.model.SearchItem;
import com.tallalix.widget.newspage.view.NewsPage;
import com.tallalix.widget.newspage.view.CleanableEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/** Search from the page's box: apps, websites, history, the web and the market. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    private static void type(SearchActivity activity, String text) {
        ((CleanableEditText) activity.findViewById(R.id.search_edit)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** An installed app, which the launcher puts on its pages and in launcher.db. */
    private static void installApp(ComponentName app, String label) throws InterruptedException {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, filter);
        LauncherSharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "launcher.first_run_activity_displayed", false);
        LauncherTestSupport.waitForModel(Robolectric.buildActivity(Launcher.class).setup().get());
        LauncherTestSupport.waitForWorker();
    }

    @Test
    public void thePageSearchBoxOpensTheSearch() {
        mountStorage();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.search_box_view).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, started.getAction());
    }

    @Test
    @Config(shadows = LiteWallpaperShadow.class)
    public void anAppFoundByNameOrInitialsStartsWhenOpened() throws Exception {
        installApp(new ComponentName("com.example.notes", "com.example.notes.NotesActivity"), "记事本 Notes");

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView results = activity.findViewById(R.id.lvTasks);
        type(activity, "Notes");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("记事本 Notes", ((SearchItem) results.getAdapter().getItem(0)).getmName());
        type(activity, "jsb");
        assertEquals("pinyin initials", 1, results.getAdapter().getCount());
        type(activity, "jishi");
        assertEquals("pinyin syllables", 1, results.getAdapter().getCount());
        type(activity, "事本");
        assertEquals("characters", 1, results.getAdapter().getCount());
        type(activity, "calendar");
        assertEquals(0, results.getAdapter().getCount());
        type(activity, "jsb");
        results.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.notes.NotesActivity", started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = LiteWallpaperShadow.class)
    public void anAppNameWithACharacterThatHasNoPinyinIsStillSearchable() throws Exception {
        // U+4E06 is a Chinese character that the pinyin table has no reading for.
        installApp(new ComponentName("com.example.odd", "com.example.odd.OddActivity"), "\u4e06记事本");

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView results = activity.findViewById(R.id.lvTasks);
        type(activity, "jishi");
        assertEquals(1, results.getAdapter().getCount());
    }

    @Test
    public void websitesComeFromTheBundledDatabase() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(activity.getDatabasePath("websites.db").exists());
        ListView results = activity.findViewById(R.id.lvTasks);
        type(activity, "news");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("news.example", ((SearchItem) results.getAdapter().getItem(0)).getmName());
        type(activity, "example");
        assertEquals("at most five sites", 5, results.getAdapter().getCount());
    }

    @Test
    public void webAndMarketSearchesAreKeptInTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((CleanableEditText) activity.findViewById(R.id.search_edit)).setText("lanterns");
        activity.findViewById(R.id.search_web).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("tallalix.intent.browser.WebViewActivity", web.getAction());
        assertTrue(web.getStringExtra("extra_website_url").endsWith("lanterns"));
        // The link's action resolves to the app's browser, which opens it.
        assertEquals(WebViewActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(web, 0).activityInfo.name);
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("http://search.example:8282/s?wd=lanterns", shadowOf(browser.mWebView).getLastLoadedUrl());
        activity.findViewById(R.id.search_app).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obtezo.market.action.search", market.getAction());
        assertEquals("lanterns", market.getStringExtra("external_keyword"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.history_search);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("lanterns", history.getAdapter().getItem(0));
        again.findViewById(R.id.clear_history).performClick();
        assertEquals(android.view.View.GONE, history.getVisibility());
    }

    @Test
    public void searchingAnOldWordAgainKeepsTheHistoryNewestFirst() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (String word : new String[]{"lanterns", "dumplings", "lanterns"}) {
            ((CleanableEditText) activity.findViewById(R.id.search_edit)).setText(word);
            activity.findViewById(R.id.search_web).performClick();
        }
        ListView history = activity.findViewById(R.id.history_search);
        assertEquals("dumplings", history.getAdapter().getItem(0));
        assertEquals("lanterns", history.getAdapter().getItem(1));
    }

    @Test
    public void aSearchValueFromThePageIsTheHintAndCanBeSearched() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchvalue", "Weekend weather");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        CleanableEditText edit = activity.findViewById(R.id.search_edit);
        assertEquals("Weekend weather", edit.getHint().toString());
        activity.findViewById(R.id.cancle).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getStringExtra("extra_website_url").contains("Weekend weather"));
    }
}
