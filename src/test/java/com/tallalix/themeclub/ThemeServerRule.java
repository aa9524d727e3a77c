package com.tallalix.themeclub;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.themeserver.ThemeServer;

import static org.junit.Assert.fail;

/**
 * Runs the stub theme server on the port MessageCode.SERVER_URL names, and waits for the theme
 * club's background work by running the main looper.
 */
public class ThemeServerRule extends ExternalResource {
    public ThemeServer server;

    @Override
    protected void before() throws Throwable {
        server = ThemeServer.start(ThemeServer.PORT);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
