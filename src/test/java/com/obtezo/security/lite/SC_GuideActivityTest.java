package com.obtezo.security.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SC_GuideActivityTest {

    @Test
    public void guideShowsOnFirstStartOnly() {
        SC_NewLauncherActivity home = Robolectric.buildActivity(SC_NewLauncherActivity.class).setup().get();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(SC_GuideActivity.class.getName(), guide.getComponent().getClassName());

        SC_GuideActivity activity = Robolectric.buildActivity(SC_GuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.sc_ll_startBtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, activity.getSharedPreferences("guide_p", Context.MODE_PRIVATE).getInt("show_version", 0));

        home = Robolectric.buildActivity(SC_NewLauncherActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(next == null || !SC_GuideActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void leavingTheGuideLeavesTheSecurityHome() {
        SC_NewLauncherActivity home = Robolectric.buildActivity(SC_NewLauncherActivity.class).setup().get();
        Intent guide = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(guide, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }
}
