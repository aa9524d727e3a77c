package com.tallalix.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import stubs.adsconfig.AdsConfigServer;

/** Ad throttling: the limits come from the ads config server in DES packets and are kept. */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest {
    private AdsConfigServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AdsConfigServer.start(AdsConfigServer.PORT);
        TallalixAdsController.tallalixAdsController = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
        TallalixAdsController.tallalixAdsController = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void limitsFromTheServerAllowAdsUntilTheIntervalOrCountIsReached() throws Exception {
        AdStrategy strategy = TallalixAdsController.getInstance(context).getAdStrategy(1);
        assertFalse("no limits yet: no ads", strategy.shouldShowAds());
        waitFor(() -> server.requests.get() == 1 && strategy.shouldShowAds());
        strategy.afterShowAd();
        assertFalse("within the hour after an ad", strategy.shouldShowAds());
        // The limits are kept: a new strategy for the position reads them back.
        AdStrategy again = new AdStrategy(context, 1);
        assertFalse(again.shouldShowAds());
        assertEquals(1, server.requests.get());
    }

    @Test
    public void aPositionWithNoShowsOrUnknownToTheServerStaysOff() throws Exception {
        AdStrategy none = TallalixAdsController.getInstance(context).getAdStrategy(2);
        AdStrategy unknown = TallalixAdsController.getInstance(context).getAdStrategy(9);
        none.shouldShowAds();
        unknown.shouldShowAds();
        android.content.SharedPreferences two = context.getSharedPreferences("tallalix_ad_strategy_2", 0);
        android.content.SharedPreferences nine = context.getSharedPreferences("tallalix_ad_strategy_9", 0);
        waitFor(() -> two.getLong("strategy_last_update_time", 0) > 0 && nine.getLong("strategy_last_update_time", 0) > 0);
        assertEquals("the server's count is kept", 0, two.getInt("strategy_display_num", -1));
        assertFalse(two.getBoolean("strategy_disable", true));
        assertFalse(none.shouldShowAds());
        assertTrue("an unknown position is switched off", nine.getBoolean("strategy_disable", false));
        assertFalse(unknown.shouldShowAds());
    }
}
