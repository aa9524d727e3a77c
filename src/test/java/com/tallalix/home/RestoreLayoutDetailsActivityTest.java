package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallalix.freemelite.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The restore-layout details load their preferences and layout by number; the button closes. */
@RunWith(RobolectricTestRunner.class)
public class RestoreLayoutDetailsActivityTest {
    @Test
    public void showsTheDetailsAndTheButtonCloses() {
        RestoreLayoutDetailsActivity activity = Robolectric.buildActivity(RestoreLayoutDetailsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.restore_layout_details_caption),
                activity.getPreferenceScreen().getPreference(0).getSummary());
        activity.findViewById(R.id.restore_detail_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
