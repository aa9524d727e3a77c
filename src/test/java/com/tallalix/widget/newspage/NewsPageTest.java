package com.tallalix.widget.newspage;

import static com.tallalix.widget.newspage.NewsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tallalix.home.Launcher;
import com.tallalix.home.LauncherTestSupport;
import com.tallalix.home.LiteWallpaperShadow;
import com.tallalix.home.Workspace;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.view.BannerAdsView;
import com.tallalix.widget.newspage.view.CardAdsView;
import com.tallalix.widget.newspage.view.CardView;
import com.tallalix.widget.newspage.view.FunnyPictureView;
import com.tallalix.widget.newspage.view.HeaderView;
import com.tallalix.widget.newspage.view.HotAppsView;
import com.tallalix.widget.newspage.view.HotNovelsView;
import com.tallalix.widget.newspage.view.HotSitesView;
import com.tallalix.widget.newspage.view.HotWordsView;
import com.tallalix.widget.newspage.view.NewsPage;
import com.tallalix.widget.newspage.view.VivaReadView;
import com.tallalix.widget.newspage.view.WechatHeadlinesView;
import com.tallalix.widget.newspage.view.pulltorefresh.library.PullToRefreshBase;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.newsserver.NewsServer;

/** The news page on its test host and on the launcher: cards from the news server, the cache, refresh, settings and commands. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {
    private NewsServer server;
    private ActivityController<MainActivity> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        mountStorage();
        server = NewsServer.start(NewsServer.PORT);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (launcher != null) {
            LauncherTestSupport.stopLauncherWork();
        }
        if (server != null) {
            server.stop();
        }
        settle();
    }

    private NewsPage start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View v = controller.get().findViewById(R.id.card_container);
        while (!(v instanceof NewsPage)) {
            v = (View) v.getParent();
        }
        return (NewsPage) v;
    }

    private static ViewGroup cards(NewsPage page) {
        return (ViewGroup) page.findViewById(R.id.card_container);
    }

    /** The classes of the shown cards, in page order. */
    private static List<Class<?>> order(NewsPage page) {
        List<Class<?>> out = new ArrayList<>();
        ViewGroup c = cards(page);
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildAt(i) instanceof CardView && c.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(c.getChildAt(i).getClass());
            }
        }
        return out;
    }

    private static <T> T card(NewsPage page, Class<T> type) {
        ViewGroup c = cards(page);
        for (int i = 0; i < c.getChildCount(); i++) {
            if (type.isInstance(c.getChildAt(i))) {
                return type.cast(c.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void hotWordsCardIsFilledFromTheServerAndCached() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        waitFor("server words", () -> texts(page).contains("Spring festival trains"));
        assertTrue(DownloadUtils.getCardViewData(DownloadUtils.NEW_HOT_WORDS_FILE_NAME).contains("Spring festival trains"));
    }

    @Test
    public void withTheServerDownTheCachedWordsShow() throws Exception {
        server.stop();
        server = null;
        DownloadUtils.saveCardViewData("{\"ver\":\"5\",\"errorCode\":\"0\",\"hotWords\":[{\"title\":\"Cached word\",\"showUrl\":\"\",\"isNew\":0}]}",
                DownloadUtils.NEW_HOT_WORDS_FILE_NAME);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        waitFor("cached word", () -> texts(page).contains("Cached word"));
    }

    @Test
    public void cardManagerConfigSetsTheCardsAndTheUserOrderWins() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        assertEquals(Arrays.asList(HeaderView.class, HotWordsView.class), order(page));
        page.onCommand(9, null, 1);
        waitFor("cards of the config", () -> card(page, HotAppsView.class) != null);
        assertEquals(1, server.cardManagerRequests.get());
        assertEquals(Arrays.asList(HeaderView.class, HotSitesView.class, HotWordsView.class, HotAppsView.class,
                HotNovelsView.class, FunnyPictureView.class, WechatHeadlinesView.class), order(page));
        assertNotNull("ads card in place, hidden", card(page, BannerAdsView.class));

        // The user drags the first card (hot words) to the third place in the card order screen.
        ActivityController<CardsSettingActivity> order = Robolectric.buildActivity(CardsSettingActivity.class).setup();
        DragSortListView list = (DragSortListView) order.get().getListView();
        assertEquals(5, list.getAdapter().getCount());
        list.startDrag(0);
        list.stopDrag(2);
        order.pause().stop().destroy();

        page.onCommand(12, null, null);
        assertEquals(Arrays.asList(HeaderView.class, HotSitesView.class, HotAppsView.class, HotNovelsView.class,
                HotWordsView.class, FunnyPictureView.class, WechatHeadlinesView.class), order(page));
    }

    /** A copy of the news server's data whose card-manager config has old replaced by replacement. */
    private static java.nio.file.Path serverDataWithConfig(String old, String replacement) throws Exception {
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("newsserver");
        java.nio.file.Path held = java.nio.file.Paths.get(NewsServer.DATA_DIR);
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(held)) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path to = data.resolve(held.relativize(f).toString());
                if (java.nio.file.Files.isDirectory(f)) {
                    java.nio.file.Files.createDirectories(to);
                } else {
                    java.nio.file.Files.copy(f, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        java.nio.file.Path config = data.resolve("cardmanager.json");
        java.nio.file.Files.write(config, new String(java.nio.file.Files.readAllBytes(config), "UTF-8")
                .replace(old, replacement).getBytes("UTF-8"));
        return data;
    }

    @Test
    public void everyCardKindShowsItsServerData() throws Exception {
        // The server's config turned to show every card.
        java.nio.file.Path data = serverDataWithConfig("\"status\":0", "\"status\":1");
        server.stop();
        server = new NewsServer(data);
        server.listen(NewsServer.PORT);

        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        page.onCommand(9, null, 1);
        waitFor("cards of the config", () -> card(page, HotAppsView.class) != null);
        page.updateAllCardData();
        for (String text : new String[]{"River town", "comedy", "Spring fashion", "Ten new films this month",
                "Cotton scarf", "Sold 560 pieces", "Jade Mountain", "Romance", "Notes Plus"}) {
            waitFor(text, () -> texts(page).contains(text));
        }
        // The entertainment card's "more" sends each field as a parameter of its own.
        card(page, VivaReadView.class).findViewById(R.id.card_footer).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.os.Build.MODEL,
                android.net.Uri.parse(more.getStringExtra("extra_website_url")).getQueryParameter("model"));
    }

    @Test
    public void anEntertainmentAnswerWithoutArticlesLeavesTheCardAsItIs() throws Exception {
        java.nio.file.Path data = serverDataWithConfig("\"news_entertainment_headline\",\"status\":0",
                "\"news_entertainment_headline\",\"status\":1");
        // the server has a banner but no articles
        java.nio.file.Path articles = data.resolve("codes/200605.json");
        String answer = new String(java.nio.file.Files.readAllBytes(articles), "UTF-8");
        java.nio.file.Files.write(articles, (answer.substring(0, answer.indexOf("\"viva_list\"")) + "\"viva_list\":[]}")
                .getBytes("UTF-8"));
        server.stop();
        server = new NewsServer(data);
        server.listen(NewsServer.PORT);

        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        page.onCommand(9, null, 1);
        waitFor("the entertainment card", () -> card(page, VivaReadView.class) != null);
        page.updateAllCardData();
        VivaReadView viva = card(page, VivaReadView.class);
        waitFor("the answer", () -> "Spring fashion".equals(
                String.valueOf(((android.widget.TextView) viva.findViewById(R.id.banner_title)).getText())));
        settle();
        assertEquals(View.GONE, viva.findViewById(R.id.card_body).getVisibility());
    }

    @Test
    public void offWifiTheCardManagerIsNotAskedFor() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        NewsPage page = start();
        page.onCommand(9, null, 1);
        settle();
        assertEquals(0, server.cardManagerRequests.get());
        assertEquals(Arrays.asList(HeaderView.class, HotWordsView.class), order(page));
    }

    /** The user pulls the page down from its top, which refreshes every card. */
    private static void pullDown(View page) {
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) page.findViewById(R.id.news_container);
        pull.getRefreshableView().scrollTo(0, 0); // the user is at the top of the page
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals(PullToRefreshBase.State.RESET, pull.getState());
    }

    @Test
    public void pullToRefreshFillsEveryCardFromTheServer() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        page.onCommand(9, null, 1);
        waitFor("cards of the config", () -> card(page, HotAppsView.class) != null);
        settle();
        int before = server.dataRequests.get();
        pullDown(page);
        waitFor("the cards asked again", () -> server.dataRequests.get() >= before + 5);
        for (String text : new String[]{"Notes Plus", "The Long River", "Ten tips for spring travel", "Mail"}) {
            waitFor(text, () -> texts(page).contains(text));
        }
    }

    @Test
    public void eachRefreshShowsTheNextPageOfWechatArticles() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        page.onCommand(9, null, 1);
        waitFor("cards of the config", () -> card(page, WechatHeadlinesView.class) != null);
        settle();
        pullDown(page);
        waitFor("the first page", () -> texts(page).contains("Ten tips for spring travel"));
        pullDown(page);
        waitFor("the second page", () -> texts(page).contains("Snow on the northern pass"));
        assertFalse(texts(page).contains("Ten tips for spring travel"));
        // the second page was the last, shorter one: the next refresh starts again
        pullDown(page);
        waitFor("the first page again", () -> texts(page).contains("Ten tips for spring travel"));
    }

    @Test
    @Config(shadows = LiteWallpaperShadow.class)
    public void theSettingsIconOnTheLauncherOpensTheSettings() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        LauncherSharedPrefs.putBoolean(app, "launcher.first_run_activity_displayed", false);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        launcher = LauncherTestSupport.waitForModel(Robolectric.buildActivity(Launcher.class).setup().get());
        Workspace workspace = launcher.getWorkspace();
        workspace.snapToPage(0); // the user swipes to the news page; its config lets the user manage the cards
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            workspace.computeScroll();
        }
        // the page's widget host is a root namespace that lookups by id stop at: look inside it
        View page = ((ViewGroup) ((ViewGroup) workspace.getChildAt(0)).getChildAt(0)).getChildAt(0);
        waitFor("cards of the config", () -> page.findViewById(R.id.wechat_headlines_grid) != null);
        pullDown(page); // the header's settings icon shows on the next refresh
        View settings = page.findViewById(R.id.newspage_setting_btn);
        waitFor("the settings icon", () -> settings.getVisibility() == View.VISIBLE);
        shadowOf(app).clearNextStartedActivities();
        settings.performClick();
        assertEquals(NewsSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkShowsTheNoNetworkNotice() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        String notice = page.getResources().getString(R.string.newspage_no_network);
        assertFalse(texts(page).contains(notice));
        Context app = RuntimeEnvironment.getApplication();
        setNetwork(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(texts(page).contains(notice));
        setNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(texts(page).contains(notice));
    }

    @Test
    public void mobileDataComingBackIsTakenAsTheNewDataState() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        start();
        Context app = RuntimeEnvironment.getApplication();
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(PreferencesUtils.getBoolean(app, Settings.PREFERENCE_DATA_STATUS));
        setNetwork(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(PreferencesUtils.getBoolean(app, Settings.PREFERENCE_DATA_STATUS));
    }

    @Test
    public void noPictureModeOffWifiLoadsNoPictures() {
        String logos = "{\"head\":\"\",\"body\":\"{\\\"ver\\\":\\\"1\\\",\\\"errorCode\\\":\\\"0\\\",\\\"logoList\\\":[{\\\"url\\\":"
                + "\\\"http://news-service.example:8282/img/logo1.png\\\",\\\"clickUrl\\\":\\\"http://news.example/\\\"}]}\"}";
        DownloadUtils.saveCardViewData(logos, DownloadUtils.WIDGET_LOGO_FILE_NAME);
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(app, PreferencesUtils.EXTRA_NO_PICTURE_MODE, true);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        start();
        settle();
        assertEquals(0, server.imageRequests.get());
        controller.pause().stop().destroy();

        PreferencesUtils.putBoolean(app, PreferencesUtils.EXTRA_NO_PICTURE_MODE, false);
        start();
        waitFor("the logo picture", () -> server.imageRequests.get() > 0);
    }

    @Test
    public void launcherCommandsPauseAndResumeTheCards() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        NewsPage page = start();
        HotWordsView words = card(page, HotWordsView.class);
        assertFalse(words.paused);
        page.onCommand(11, null, null);
        assertTrue(words.paused);
        page.onCommand(12, null, null);
        assertFalse(words.paused);
        page.onCommand(6, null, null);
        assertTrue("mini state", words.paused);
        page.onCommand(9, null, 1);
        assertFalse(words.paused);
        page.onCommand(6, null, null);
        page.onCommand(7, null, null);
        assertFalse("back from mini state on a shown page", words.paused);
        page.onCommand(8, null, 1);
        assertTrue(words.paused);
        page.onCommand(6, null, null);
        page.onCommand(7, null, null);
        assertTrue("a page that was left stays paused", words.paused);
    }

    @Test
    public void anAdCardPlacedAheadOfAPlainCardStandsBeforeIt() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(app, NewsSettingActivity.CARD_KEY_BANNER_ADS + NewsSettingActivity.CARD_TOGGLE_SERVER_SUFFIX, true);
        PreferencesUtils.putInt(app, NewsSettingActivity.CARD_KEY_HOT_WORDS + NewsSettingActivity.CARD_POSITION_SERVER_SUFFIX, 1);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        NewsPage page = start();
        ViewGroup c = cards(page);
        assertTrue(c.indexOfChild(card(page, CardAdsView.class)) < c.indexOfChild(card(page, HotWordsView.class)));
    }

    @Test
    public void aHotNovelsAnswerThatDoesNotParseLeavesTheCachedNovels() throws Exception {
        String good = new org.json.JSONObject().put("head", "").put("body", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(NewsServer.DATA_DIR, "codes", "141207.json")), "UTF-8")).toString();
        DownloadUtils.saveCardViewData(good, "hot_novels");
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("newsserver");
        java.nio.file.Files.createDirectories(data.resolve("codes"));
        java.nio.file.Files.write(data.resolve("codes").resolve("141207.json"), "{\"ver\":\"3\"}".getBytes("UTF-8"));
        server.stop();
        server = new NewsServer(data);
        server.listen(NewsServer.PORT);
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "news_hot_novels" + NewsSettingActivity.CARD_TOGGLE_SERVER_SUFFIX, true);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        waitFor("the cached novels", () -> texts(page).contains("The Long River"));
        int before = server.dataRequests.get();
        card(page, HotNovelsView.class).OnRefresh(null);
        waitFor("the novels asked again", () -> server.dataRequests.get() > before);
        settle();
        assertEquals(good, DownloadUtils.getCardViewData("hot_novels"));
    }

    @Test
    public void theToTopButtonScrollsThePageBackToItsTop() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsPage page = start();
        page.onCommand(9, null, 1);
        waitFor("cards of the config", () -> card(page, WechatHeadlinesView.class) != null);
        settle();
        View scroll = ((PullToRefreshBase<?>) page.findViewById(R.id.news_container)).getRefreshableView();
        scroll.scrollTo(0, 600);
        assertTrue(scroll.getScrollY() > 0);
        page.findViewById(R.id.newspage_top_btn).performClick();
        settle();
        assertEquals(0, scroll.getScrollY());
    }
}
