package com.tallalix.freemelite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.ListPreference;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tallalix.freemelite.common.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A gesture's function picked in the app's list dialog is kept where the launcher's DragLayer
 * reads it (GestureSharedPrefs).
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePreferenceActivityTest {

    private static ListView openList(GesturePreferenceActivity activity, int gesture) {
        activity.getPreferenceScreen().onItemClick(activity.getListView(), null, gesture, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        assertTrue(dialog.isShowing());
        return (ListView) ((FrameLayout) dialog.findViewById(R.id.content)).getChildAt(0);
    }

    @Test
    public void pickedFunctionIsStoredForTheLauncher() {
        GesturePreferenceActivity activity = Robolectric.buildActivity(GesturePreferenceActivity.class).setup().get();
        ListView list = openList(activity, 4);
        assertEquals(7, list.getCount());
        list.performItemClick(null, 6, 6);

        assertEquals(6, GestureSharedPrefs.getGestureFunction(activity, 4));
        assertEquals(0, GestureSharedPrefs.getGestureFunction(activity, 0));
        assertEquals(activity.getResources().getStringArray(R.array.gesture_function_entries)[6],
                ((ListPreference) activity.findPreference("gesture_4")).getSummary());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedFunctionIsShownAndCancelKeepsIt() {
        GestureSharedPrefs.getGesturePrefs(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putInt(GestureSharedPrefs.GESTURE_FUNCTION_KEY_PREFIX + 1, 3).commit();
        GesturePreferenceActivity activity = Robolectric.buildActivity(GesturePreferenceActivity.class).setup().get();
        ListView list = openList(activity, 1);
        assertEquals(3, list.getCheckedItemPosition());
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();

        assertEquals(3, GestureSharedPrefs.getGestureFunction(activity, 1));
        assertEquals("3", ((ListPreference) activity.findPreference("gesture_1")).getValue());
    }
}
