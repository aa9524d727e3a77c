package com.tallalix.themeclub.theme.onlinetheme;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.ThemeServerRule;
import com.tallalix.themeclub.theme.onlinetheme.download.ThemeDownload;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.tallalix.themeclub.ThemeServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineThemesDetailActivityTest {
    @Rule
    public ThemeServerRule server = new ThemeServerRule();
    Application app;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
    }

    /** The intent the newest themes grid starts for its first item. */
    static Intent detailIntentFromGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = (GridView) main.findViewById(R.id.theme_grid);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void themeFromTheGridOpensDownloadsAndAsksToInstall() throws Exception {
        Intent intent = detailIntentFromGrid();
        assertEquals(OnlineThemesDetailActivity.class.getName(), intent.getComponent().getClassName());
        OnlineThemesDetailActivity detail = Robolectric.buildActivity(OnlineThemesDetailActivity.class, intent).setup().get();
        assertEquals("Theme 12", ((TextView) detail.findViewById(R.id.themename_tv)).getText().toString());
        assertEquals("Studio 3", ((TextView) detail.findViewById(R.id.producers_tv)).getText().toString());
        int counted = server.server.downloadCount(112);

        detail.findViewById(R.id.download_button).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(detail.mDownloadId);
        ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
        assertEquals("http://themeclub.example:3160/files/theme12.apk", shadowRequest.getUri().toString());
        File temp = new File(shadowRequest.getDestination().getPath());
        assertEquals("temp_Theme 12.apk", temp.getName());
        waitUntil(() -> server.server.downloadCount(112) == counted + 1);

        // DownloadManager's part: fetch the file, mark the download done and say so.
        temp.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream();
             FileOutputStream out = new FileOutputStream(temp)) {
            in.transferTo(out);
        }
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, detail.mDownloadId));
        waitUntil(() -> true);

        File apk = new File(detail.mLocalFilePath);
        assertTrue(apk.exists());
        assertFalse(temp.exists());
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, prompt.getAction());
        assertEquals("application/vnd.android.package-archive", prompt.getType());
        assertEquals(apk.getPath(), prompt.getData().getPath());
        assertEquals(View.VISIBLE, detail.installBtn.getVisibility());
        assertEquals(View.GONE, detail.downloadBtn.getVisibility());
    }

    @Test
    public void completedDownloadWithoutItsFileIsForgotten() {
        ContentResolverRow row = new ContentResolverRow(app, 77L, "/sdcard/themes/gone.apk");
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = dm.enqueue(new DownloadManager.Request(android.net.Uri.parse("http://themeclub.example:3160/files/x.apk")));
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        row.setDownloadId(id);
        new com.tallalix.themeclub.theme.onlinetheme.download.CompleteReceiver().onReceive(app,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertEquals(0, row.count());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** One ThemeDownload row, as the detail screen writes it. */
    static class ContentResolverRow {
        final Application app;

        ContentResolverRow(Application app, long downloadId, String path) {
            this.app = app;
            android.content.ContentValues v = new android.content.ContentValues();
            v.put("name", "gone");
            v.put("download_id", downloadId);
            v.put("path", path);
            app.getContentResolver().insert(ThemeDownload.URI, v);
        }

        void setDownloadId(long id) {
            android.content.ContentValues v = new android.content.ContentValues();
            v.put("download_id", id);
            app.getContentResolver().update(ThemeDownload.URI, v, null, null);
        }

        int count() {
            Cursor c = app.getContentResolver().query(ThemeDownload.URI, ThemeDownload.QUERY, null, null, null);
            int n = c.getCount();
            c.close();
            return n;
        }
    }

    static Intent detailIntent(Map<String, Object> item, boolean lockscreen) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        list.add(item);
        return new Intent().putExtra("list_id", 0).putExtra("mlistData", list).putExtra("isOnlineLockscreen", lockscreen);
    }

    static Map<String, Object> item(int id, String name, String packageName) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("name", name);
        item.put("packageName", packageName);
        item.put("dnUrl", "http://themeclub.example:3160/files/" + name + ".apk");
        item.put("size", 300);
        return item;
    }

    @Test
    public void installedThemeIsAppliedThroughTheThemeManagerService() {
        install("com.tallalix.theme.theme01");
        OnlineThemesDetailActivity detail = Robolectric.buildActivity(OnlineThemesDetailActivity.class,
                detailIntent(item(101, "Theme 1", "com.tallalix.theme.theme01"), false)).setup().get();
        assertEquals(View.VISIBLE, detail.applyBtn.getVisibility());
        detail.applyBtn.performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("tallalix.intent.action.ThemeManagerService", service.getAction());
        assertEquals("com.tallalix.theme.theme01", service.getStringExtra("packagename"));
        assertEquals(10000, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void installedLockscreenIsAppliedThroughItsPreference() {
        install("com.tallalix.lockscreen.lock01");
        OnlineThemesDetailActivity detail = Robolectric.buildActivity(OnlineThemesDetailActivity.class,
                detailIntent(item(201, "Lock screen 1", "com.tallalix.lockscreen.lock01"), true)).setup().get();
        detail.applyBtn.performClick();
        assertEquals("com.tallalix.lockscreen.lock01", detail.sp.getString("lockscreen_package", null));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(detail.isFinishing());
        assertNotNull(detail.sp);
    }
}
