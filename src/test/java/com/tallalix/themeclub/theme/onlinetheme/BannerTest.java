package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.ThemeServerRule;
import com.tallalix.themeclub.wallpaper.OnlineWallpaperDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.tallalix.themeclub.ThemeServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Rule
    public ThemeServerRule server = new ThemeServerRule();

    @Test
    public void bannerOpensTheAdvertisedThemeOrWallpaper() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup banner = (ViewGroup) main.findViewById(R.id.logo_banner);
        waitUntil(() -> banner.getChildCount() == 3);

        banner.getChildAt(0).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertisementDetailActivity.class.getName(), ad.getComponent().getClassName());
        final AdvertisementDetailActivity detail = Robolectric.buildActivity(AdvertisementDetailActivity.class, ad)
                .setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.themename_tv);
        waitUntil(() -> "Theme 1".equals(name.getText().toString()));
        // "You may also like" fills from the theme's category.
        waitUntil(() -> detail.mAdapter != null && detail.mAdapter.getCount() > 1);
        // A row reused for another place shows that place's theme.
        TextView row = (TextView) detail.mAdapter.getView(1, detail.mAdapter.getView(0, null, detail.youLikeGrid),
                detail.youLikeGrid).findViewById(R.id.text);
        final String liked = (String) detail.mListData2.get(1).get("name");
        assertEquals(liked, row.getText().toString());
        // A tapped recommendation opens in its place.
        detail.youLikeGrid.performItemClick(null, 1, 0);
        waitUntil(() -> liked.equals(name.getText().toString()));

        // A wallpaper ad asks the server for the wallpaper and opens its detail.
        banner.getChildAt(2).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent wallpaper = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineWallpaperDetailActivity.class.getName(), wallpaper.getComponent().getClassName());
        List<?> list = (List<?>) wallpaper.getSerializableExtra(OnlineWallpaperDetailActivity.EXTRA_LIST);
        assertEquals("Wallpaper 1", ((Map<?, ?>) list.get(0)).get("name"));
    }
}
