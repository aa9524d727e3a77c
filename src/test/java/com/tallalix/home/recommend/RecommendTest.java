package com.tallalix.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.tallalix.home.BubbleTextView;
import com.tallalix.home.ExtrasTest;
import com.tallalix.home.ItemInfo;
import com.tallalix.home.Launcher;
import com.tallalix.home.LiteWallpaperShadow;
import com.tallalix.home.weatherIcon.WeatherIconController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Recommended tiles: built from the xml, stored as recommenditems rows, placed as promoted icons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class RecommendTest {
    @After
    public void stopLauncherWork() {
        com.tallalix.home.LauncherTestSupport.stopLauncherWork();
        WeatherIconController.getInstance().resetHideFlag();
    }

    @Test
    public void tilesFromTheXmlAreRowsAndPromotedIcons() throws Exception {
        new ExtrasTest().installApps();
        Launcher launcher = ExtrasTest.startLauncher();

        ArrayList<RecommendItem> items = new ArrayList<RecommendItem>();
        RecommendUtils.loadDefaultRecommendApp(launcher, items);
        assertEquals("App market", String.valueOf(items.get(0).title));
        RecommendUtils.addOrModifyItemInDatabase(launcher, items.get(0), 2, 3);
        String row = "";
        for (int i = 0; i < 100 && row.isEmpty(); i++) {
            ExtrasTest.idle(1);
            Cursor c = launcher.getContentResolver().query(
                    Uri.parse("content://com.tallalix.freemelite.home.settings/recommenditems"),
                    new String[] {"title", "packageName", "url", "cellX", "cellY"}, null, null, null);
            if (c.moveToFirst()) {
                row = c.getString(0) + "," + c.getString(1) + "," + c.getString(2) + "," + c.getInt(3) + "," + c.getInt(4);
            }
            c.close();
        }
        assertEquals("App market,com.obtezo.market,http://apps.example/market.apk,2,3", row);

        // the edit panel's tile puts the promoted app on the home screen
        ((com.tallalix.home.PreviewItem) new RecommendAdapter(launcher).getItem(0)).handleOnClick();
        ExtrasTest.idle(5);
        BubbleTextView icon = ExtrasTest.find(launcher.getWorkspace(), BubbleTextView.class, "App market");
        assertEquals(2001, ((ItemInfo) icon.getTag()).itemType);
        assertEquals("http://apps.example/market.apk", ((ItemInfo) icon.getTag()).url);
    }
}
