package com.tallalix.themeclub;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tallalix.themeclub.lockscreen.LockscreenFragment;
import com.tallalix.themeclub.theme.ThemeFragment;
import com.tallalix.themeclub.view.TabBottomBar;
import com.tallalix.themeclub.wallpaper.WallpaperFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The theme club: themes, lock screens and wallpapers, one tab each, chosen in the bottom bar.
 */
public class MainActivity extends Activity {
    /** Every theme-club request runs on this pool. */
    public static final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

    private ViewPager mViewPager;
    private TabBottomBar mTabBottomBar;

    private void setSystemBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.themeclub_custom_top_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBar();
        setContentView(R.layout.themeclub_activity_main);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabBottomBar = (TabBottomBar) findViewById(R.id.tab_bottom_bar);

        ArrayList<String> pages = new ArrayList<String>();
        pages.add(ThemeFragment.class.getName());
        pages.add(LockscreenFragment.class.getName());
        pages.add(WallpaperFragment.class.getName());
        mViewPager.setOffscreenPageLimit(pages.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager(), pages));
        mTabBottomBar.setOnItemClickListener(this, mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabBottomBar.setCurrentItem(MainActivity.this, position);
                setTitle(mTabBottomBar.getTitle(position));
            }
        });
        setTitle(mTabBottomBar.getTitle(0));
    }
}
