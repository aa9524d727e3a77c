package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The system's close-dialogs broadcast tells home presses (and long presses) apart by its reason. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyObserverTest {

    private static void send(Context context, String reason) {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intent.putExtra("reason", reason);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeAndRecentKeysReachTheListenersUntilStopped() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<String>();
        HomeKeyObserver observer = new HomeKeyObserver(context);
        observer.setHomeKeyListener(new HomeKeyObserver.HomeKeyListener() {
            public void onHomeKeyPressed(String reason) {
                events.add("reason:" + reason);
            }
        });
        observer.setOnHomeKeyListener(new HomeKeyObserver$OnHomeKeyListener() {
            public void onHomeKeyPressed() {
                events.add("home");
            }

            public void onHomeKeyLongPressed() {
                events.add("long");
            }
        });
        observer.startListen();

        send(context, "homekey");
        send(context, "recentapps");
        observer.stopListen();
        send(context, "homekey");

        assertEquals("[reason:homekey, home, reason:recentapps, long]", events.toString());
    }
}
