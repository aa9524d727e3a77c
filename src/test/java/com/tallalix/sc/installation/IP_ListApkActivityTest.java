package com.tallalix.sc.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.installation.utils.IP_InstallApkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IP_ListApkActivityTest {
    private Application app;
    private File storage;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaFilesProvider.class, "media");
        storage = Environment.getExternalStorageDirectory();
        // The utils singleton outlives a test; it must not keep the last test's activity.
        ReflectionHelpers.setField(IP_InstallApkUtils.getInstance(app), "mCtx", null);
        // So is the double-tap guard's last tap (the clock starts anew in each test).
        ReflectionHelpers.setStaticField(C_C_Util.class, "lastClickTime", 0L);
    }

    private void installed(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private IP_ListApkActivity open() throws InterruptedException {
        IP_ListApkActivity activity = Robolectric.buildActivity(IP_ListApkActivity.class).setup().get();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (activity.asyncTaskLoadDataSource != null
                    && activity.asyncTaskLoadDataSource.getStatus() == AsyncTask.Status.FINISHED) {
                break;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Rows of the list as shown: texts of group titles and of apk names. */
    private static List<String> rows(IP_ListApkActivity activity) {
        List<String> out = new ArrayList<String>();
        ViewGroup list = activity.ip_list_apk;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.ip_list_item_children_tv_apkname);
            TextView group = (TextView) row.findViewById(R.id.ip_list_item_group_txt_title);
            out.add(name != null ? name.getText().toString() : "[" + group.getText() + "]");
        }
        return out;
    }

    private static View rowOf(IP_ListApkActivity activity, String name) {
        ViewGroup list = activity.ip_list_apk;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.ip_list_item_children_tv_apkname);
            if (t != null && name.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(activity));
    }

    @Test
    public void listsApkFilesOnStorageWithTheirLabels() throws Exception {
        installed("com.example.notes", 1);
        ApkFiles.build(new File(storage, "notes.apk"), "com.example.notes", 1, "Notes Pro");
        ApkFiles.build(new File(storage, "Download/sky_v3.apk"), "com.example.sky", 3, "Sky Game");
        Files.write(new File(storage, "Download/readme.txt").toPath(), "text".getBytes());

        IP_ListApkActivity activity = open();

        assertEquals(View.GONE, activity.findViewById(R.id.ip_list_txt_empty).getVisibility());
        assertEquals(List.of("[Installed]", "Notes Pro", "[Not installed]", "Sky Game"), rows(activity));
    }

    @Test
    public void installsOneByIntent() throws Exception {
        File apk = ApkFiles.build(new File(storage, "sky.apk"), "com.example.sky", 3, "Sky Game");
        IP_ListApkActivity activity = open();

        rowOf(activity, "Sky Game").findViewById(R.id.ip_list_item_children_install).performClick();

        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("file://" + apk.getPath(), started.getDataString());
        assertEquals("application/vnd.android.package-archive", started.getType());
    }

    @Test
    public void deletesTheChosenFiles() throws Exception {
        installed("com.example.notes", 1);
        File notes = ApkFiles.build(new File(storage, "notes.apk"), "com.example.notes", 1, "Notes Pro");
        File sky = ApkFiles.build(new File(storage, "sky.apk"), "com.example.sky", 3, "Sky Game");
        IP_ListApkActivity activity = open();

        // Select mode picks the installed ones; the one not installed is left unchosen.
        activity.findViewById(R.id.ip_list_apk_batch_delete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.ip_list_apk_delete_all_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(notes.exists());
        assertTrue(sky.exists());
        assertEquals(List.of("[Not installed]", "Sky Game"), rows(activity));
    }

    @Test
    public void leavingWhileTheScanRunsIsFine() throws Exception {
        ApkFiles.build(new File(storage, "sky.apk"), "com.example.sky", 3, "Sky Game");
        List<Runnable> scans = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        Robolectric.buildActivity(IP_ListApkActivity.class).setup().pause().stop().destroy();
        // the scan ends after the screen has gone
        for (Runnable scan : scans) {
            scan.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyStorageShowsTheEmptyState() throws Exception {
        IP_ListApkActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ip_list_txt_empty).getVisibility());
        assertEquals(View.GONE, activity.ip_list_apk.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ip_list_apk_batch_delete_btn).getVisibility());
    }

    @Test
    public void archivesAreGroupedByTheInstalledVersionAndBrokenOnesSkipped() throws Exception {
        installed("com.example.notes", 2);
        ApkFiles.build(new File(storage, "old.apk"), "com.example.notes", 1, "Notes Old");
        ApkFiles.build(new File(storage, "new.apk"), "com.example.notes", 3, "Notes New");
        Files.write(new File(storage, "broken.apk").toPath(), "not an archive".getBytes());

        IP_ListApkActivity activity = open();

        assertEquals(List.of("[Installed]", "Notes Old", "[Not installed]", "Notes New"), rows(activity));
    }

    @Test
    public void rowChosenInSelectModeIsDeletedAndTheEmptyStateFollows() throws Exception {
        File sky = ApkFiles.build(new File(storage, "sky.apk"), "com.example.sky", 3, "Sky Game");
        IP_ListApkActivity activity = open();

        activity.findViewById(R.id.ip_list_apk_batch_delete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.findViewById(R.id.ip_list_apk_delete_all_btn).isEnabled());
        View row = rowOf(activity, "Sky Game");
        activity.ip_list_apk.performItemClick(row, activity.ip_list_apk.getPositionForView(row), 0);
        assertTrue(activity.findViewById(R.id.ip_list_apk_delete_all_btn).isEnabled());
        activity.findViewById(R.id.ip_list_apk_delete_all_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(sky.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ip_list_txt_empty).getVisibility());
    }
}
