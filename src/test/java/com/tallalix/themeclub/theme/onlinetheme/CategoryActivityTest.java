package com.tallalix.themeclub.theme.onlinetheme;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.tallalix.themeclub.FragmentPagerAdapter;
import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.ThemeServerRule;
import com.tallalix.themeclub.wallpaper.CategoryWallpaperActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.tallalix.themeclub.ThemeServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    @Rule
    public ThemeServerRule server = new ThemeServerRule();

    static CategoryThemesListFragment open(boolean themes, String subType) {
        Intent intent = new Intent().putExtra(CategoryThemesFragment.IS_ONLINE_THEMES, themes)
                .putExtra("subType", subType).putExtra("title", "t");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        final CategoryThemesListFragment fragment = (CategoryThemesListFragment)
                activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil(() -> fragment.mRefreshFinished || fragment.mGetListDataFail);
        return fragment;
    }

    @Test
    public void categoryTabOpensACategoryThatShowsOnlyItsThemes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager inner = (ViewPager) main.findViewById(R.id.inner_viewpager_theme);
        inner.setCurrentItem(3);
        Fragment page = ((FragmentPagerAdapter) inner.getAdapter()).getFragment(3);
        final GridView categories = (GridView) page.getView().findViewById(R.id.gridView_category);
        waitUntil(() -> categories.getAdapter().getCount() == 3);
        categories.performItemClick(null, 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("02", started.getStringExtra("subType"));
        assertTrue(started.getBooleanExtra(CategoryThemesFragment.IS_ONLINE_THEMES, false));

        CategoryThemesListFragment fragment = open(true, "02");
        assertEquals(4, fragment.mListData.size());
        for (Map<String, Object> item : fragment.mListData) {
            assertEquals("02", item.get("subType"));
            assertTrue(item.get("packageName").toString().startsWith("com.tallalix.theme."));
        }
        assertEquals(4, fragment.mGridView.getAdapter().getCount());
    }

    @Test
    public void lockscreenCategoryShowsOnlyItsLockscreens() {
        CategoryThemesListFragment fragment = open(false, "11");
        assertEquals(3, fragment.mListData.size());
        for (Map<String, Object> item : fragment.mListData) {
            assertTrue(item.get("packageName").toString().startsWith("com.tallalix.lockscreen."));
            assertEquals("11", item.get("subType"));
        }
    }

    @Test
    public void unknownCategoryShowsEmpty() {
        CategoryThemesListFragment fragment = open(true, "99");
        assertEquals(0, fragment.mListData.size());
        assertEquals(0, fragment.mGridView.getAdapter().getCount());
        assertEquals(View.GONE, fragment.mRefresh_linearLayout_id.getVisibility());
        assertEquals(fragment.getString(R.string.themeclub_no_more_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTheRefreshPanel() {
        server.server.stop();
        CategoryThemesListFragment fragment = open(true, "01");
        assertTrue(fragment.mGetListDataFail);
        assertEquals(View.VISIBLE, fragment.mRefresh_linearLayout_id.getVisibility());
        assertEquals(View.GONE, fragment.mGridView.getVisibility());
    }

    @Test
    public void wallpaperCategoryShowsOnlyItsWallpapers() {
        Intent intent = new Intent().putExtra("style", "22").putExtra("title", "City");
        CategoryWallpaperActivity activity = Robolectric.buildActivity(CategoryWallpaperActivity.class, intent).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("22", ((Map<?, ?>) grid.getAdapter().getItem(i)).get("style"));
        }
    }
}
