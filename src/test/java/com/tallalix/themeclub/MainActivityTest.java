package com.tallalix.themeclub;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tallalix.themeclub.view.TabBottomBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.tallalix.themeclub.ThemeServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ThemeServerRule server = new ThemeServerRule();

    static View page(ViewGroup root, int pagerId, int index) {
        ViewPager pager = (ViewPager) root.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getFragment(index).getView();
    }

    @Test
    public void opensWithTheServersNewestThemesAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final GridView grid = (GridView) page(root, R.id.inner_viewpager_theme, 0).findViewById(R.id.theme_grid);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The first page holds 9 themes, newest first.
        assertEquals(9, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Theme 12", ((TextView) first.findViewById(R.id.text)).getText().toString());
        // The banner holds one page per ad.
        final ViewGroup banner = (ViewGroup) page(root, R.id.inner_viewpager_theme, 0).findViewById(R.id.logo_banner);
        waitUntil(() -> banner.getChildCount() == 3);

        TabBottomBar bar = (TabBottomBar) activity.findViewById(R.id.tab_bottom_bar);
        ViewGroup tabs = (ViewGroup) bar.getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(bar.getTitle(1), activity.getTitle());
        final GridView locks = (GridView) page(root, R.id.inner_viewpager_lockscreen, 0).findViewById(R.id.theme_grid);
        waitUntil(() -> locks.getAdapter() != null && locks.getAdapter().getCount() > 0);
        assertEquals(6, locks.getAdapter().getCount());
        assertTrue(((TextView) locks.getAdapter().getView(0, null, locks).findViewById(R.id.text)).getText()
                .toString().startsWith("Lock screen"));
    }
}
