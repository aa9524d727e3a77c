package com.obtezo.security.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tallalix.sc.common.view.C_DragLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SC_NewLauncherActivityTest {

    private Context context;

    @Before
    public void guideSeen() {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("guide_p", Context.MODE_PRIVATE).edit().putInt("show_version", 1).commit();
    }

    private SC_NewLauncherActivity start() throws Exception {
        ActivityController<SC_NewLauncherActivity> controller = Robolectric.buildActivity(SC_NewLauncherActivity.class).setup();
        SC_NewLauncherActivity activity = controller.get();
        for (int i = 0; i < 50 && activity.gridViews.isEmpty(); i++) {
            Thread.sleep(20);
        }
        idle(3000);

        return activity;
    }

    private void idle(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void homeOpensWithItsGrid() throws Exception {
        SC_NewLauncherActivity activity = start();
        GridView grid = activity.gridViews.get(0);
        assertEquals(6, grid.getAdapter().getCount());
        View entry = grid.getAdapter().getView(0, null, grid);
        assertEquals("Clean tasks", ((TextView) entry.findViewById(R.id.sc_tv_tv)).getText().toString());
        entry.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.tallalix.sc.clean.task.CT_MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void optimiseRaisesTheScore() throws Exception {
        SC_NewLauncherActivity activity = start();
        int before = Integer.parseInt(activity.scoreText.getText().toString());
        assertTrue("score " + before, before < 100);
        SystemClock.sleep(600);
        activity.roundTranView.performClick();
        idle(6000);
        assertEquals("100", activity.scoreText.getText().toString());
    }

    @Test
    public void sideMenuOpensAndLeadsToTheAppLock() throws Exception {
        SC_NewLauncherActivity activity = start();
        SystemClock.sleep(600);
        activity.onRightClick();
        idle(500);
        assertEquals(C_DragLayout.Status.Open, activity.dragLayout.getStatus());
        activity.findViewById(R.id.sc_menu_layout_softlock).performClick();
        assertEquals("com.tallalix.sc.soft.lock.SL_SetPassWord",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // back closes the menu before it leaves the screen
        activity.onBackPressed();
        idle(500);
        assertEquals(C_DragLayout.Status.Close, activity.dragLayout.getStatus());
        assertTrue(!activity.isFinishing());
    }
}
