package com.tallalix.widget.moodalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class MoodalbumWidgetProviderTest {

    /** The launcher looks private pages up by this broadcast and builds the page from its widget info. */
    @Test
    public void theLauncherFindsTheMoodAlbumPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        ActivityInfo page = null;
        for (ResolveInfo info : pm.queryBroadcastReceivers(
                new Intent("android.appwidget.action.TALLALIX_PRIVATE_PAGE"), PackageManager.GET_META_DATA)) {
            if (MoodalbumWidgetProvider.class.getName().equals(info.activityInfo.name)) {
                page = info.activityInfo;
            }
        }
        assertNotNull(page);
        XmlResourceParser parser = page.loadXmlMetaData(pm, "android.appwidget.provider");
        assertNotNull(parser);
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        assertEquals(R.layout.moodalbum_widget_self,
                parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", -1));
    }
}
