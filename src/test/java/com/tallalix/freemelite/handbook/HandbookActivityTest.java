package com.tallalix.freemelite.handbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HandbookActivityTest {

    @Test
    public void opensTheHandbookAndBackCloses() {
        HandbookActivity activity = Robolectric.buildActivity(HandbookActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.main_web_view);
        assertEquals("file:///android_asset/handbook/index.html", Shadows.shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.left_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
