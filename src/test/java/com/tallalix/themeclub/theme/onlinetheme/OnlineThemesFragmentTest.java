package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tallalix.themeclub.FragmentPagerAdapter;
import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.ThemeServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.tallalix.themeclub.ThemeServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineThemesFragmentTest {
    @Rule
    public ThemeServerRule server = new ThemeServerRule();

    static OnlineThemesFragment newestThemes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager inner = (ViewPager) main.findViewById(R.id.inner_viewpager_theme);
        final OnlineThemesFragment fragment = (OnlineThemesFragment)
                ((FragmentPagerAdapter) inner.getAdapter()).getFragment(0);
        waitUntil(() -> fragment.mRefreshFinished || fragment.mGetListDataFail);
        return fragment;
    }

    static void liftFingerAtTheBottom(OnlineThemesFragment fragment) {
        ScrollView scroll = (ScrollView) fragment.getView().findViewById(R.id.scrollview);
        scroll.scrollTo(0, 1000000);
        fragment.onTouch(scroll, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPage() {
        final OnlineThemesFragment fragment = newestThemes();
        assertEquals(9, fragment.mListData.size());
        liftFingerAtTheBottom(fragment);
        waitUntil(() -> fragment.mListData.size() == 12);
        assertEquals("Theme 3", fragment.mListData.get(9).get("name"));
        assertEquals(12, fragment.mGridView.getAdapter().getCount());

        liftFingerAtTheBottom(fragment);
        waitUntil(() -> fragment.mRefreshFinished);
        assertEquals(12, fragment.mListData.size());
        assertEquals(fragment.getString(R.string.themeclub_no_more_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheFirstPageComesFromTheLastReply() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(9, newestThemes().mListData.size());
        server.server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        OnlineThemesFragment offline = newestThemes();
        assertEquals(9, offline.mListData.size());
        assertEquals("Theme 12", offline.mListData.get(0).get("name"));
    }

    @Test
    public void bannerImageAddressKeepsItsQueryAndSpaces() {
        assertEquals("http://themeclub.example:3160/files/ad%201.png?w=720&h=300",
                OnlineThemesFragment.encodeUrl("http://themeclub.example:3160/files/ad 1.png?w=720&h=300").toString());
    }
}
