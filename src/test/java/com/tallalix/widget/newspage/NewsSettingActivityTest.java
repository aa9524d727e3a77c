package com.tallalix.widget.newspage;

import static com.tallalix.widget.newspage.NewsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.tallalix.common.widget.SlidingSwitch;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.view.NewsPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/** The news settings screen: image cache, no-picture mode and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsSettingActivityTest {
    private File picture;

    @Before
    public void setUp() throws Exception {
        mountStorage();
        NewsPage.init(RuntimeEnvironment.getApplication());
        File dir = new File(DownloadUtils.getCacheImagePath());
        dir.mkdirs();
        picture = new File(dir, "cached_picture");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[3000]);
        out.close();
    }

    @Test
    public void clearingTheCacheDeletesThePicturesAndTellsThePage() {
        NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.newspage_setting_clear_cache_hint);
        waitFor("the cache size", () -> hint.getText().toString().contains("KB"));
        activity.findViewById(R.id.newspage_setting_clear_cache).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the picture deleted", () -> !picture.exists());
        waitFor("the broadcast", () -> {
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            for (Intent i : sent) {
                if (NewsSettingActivity.ACTION_CLEAR_CACHE_COMPLETED.equals(i.getAction())) {
                    return true;
                }
            }
            return false;
        });
        waitFor("the emptied cache shown", () -> "0 B".equals(hint.getText().toString()));
    }

    @Test
    public void aClosedSettingsScreenIsLetGo() throws Exception {
        ActivityController<NewsSettingActivity> controller = Robolectric.buildActivity(NewsSettingActivity.class).setup();
        WeakReference<NewsSettingActivity> closed = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;
        settle();
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }

    @Test
    public void cancellingKeepsTheCache() {
        NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        activity.findViewById(R.id.newspage_setting_clear_cache).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(picture.exists());
    }

    @Test
    public void noPictureSwitchIsStoredAndShown() {
        NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        SlidingSwitch toggle = activity.findViewById(R.id.newspage_no_picture_mode_toggle);
        TextView summary = activity.findViewById(R.id.newspage_no_picture_switch_text);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(PreferencesUtils.getBoolean(activity, PreferencesUtils.EXTRA_NO_PICTURE_MODE));
        assertEquals(activity.getString(R.string.newspage_no_picture_mode_sum_on), summary.getText().toString());
        toggle.performClick();
        assertFalse(PreferencesUtils.getBoolean(activity, PreferencesUtils.EXTRA_NO_PICTURE_MODE));
        assertEquals(activity.getString(R.string.newspage_no_picture_mode_sum_off), summary.getText().toString());
    }

    @Test
    public void aReusedCardRowTogglesItsOwnCard() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), NewsSettingActivity.CARD_KEY_FUNNY_PICS
                + NewsSettingActivity.CARD_TOGGLE_SERVER_SUFFIX, true);
        CardsSettingActivity activity = Robolectric.buildActivity(CardsSettingActivity.class).setup().get();
        assertEquals(2, activity.mAdapter.getCount());
        // the list shows the row of card 0 again for card 1, as it does when scrolling
        android.view.View row = activity.mAdapter.getView(0, null, activity.getListView());
        row = activity.mAdapter.getView(1, row, activity.getListView());
        ((SlidingSwitch) row.findViewById(R.id.setting_card_item_toggle)).performClick();
        assertTrue(activity.mSettingCardList.get(0).enabled);
        assertFalse(activity.mSettingCardList.get(1).enabled);
        assertFalse(activity.mSp.getBoolean(activity.mSettingCardList.get(1).key + "_enabled", true));
    }

    @Test
    public void rowsOpenCardOrderVersionAndFeedback() {
        NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        activity.findViewById(R.id.newspage_card_manger).performClick();
        assertEquals(CardsSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.newspage_soft_about).performClick();
        assertEquals(VersionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.newspage_feedback).performClick();
        assertEquals("com.tallalix.freemelite.feedback.FeedbackActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
