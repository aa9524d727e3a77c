package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.tallalix.apk.updateself.UpdateUtil;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.folderapi.FolderApiServer;

/** On start the launcher fetches a newer app-category db and keeps it only when its MD5 matches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class UpdateAppDBTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final File newDb = new File(LauncherModel.DATABASE_PATH, "apptypenew.db");
    private final File db = new File(LauncherModel.DATABASE_PATH, "apptype.db");

    @After
    public void cleanUp() throws Exception {
        LauncherTestSupport.stopLauncherWork();
        WeatherIconController.getInstance().resetHideFlag();
        // the built-in db back in place, whole at once
        newDb.delete();
        new File(LauncherModel.DATABASE_PATH, "appTypeTemp.db").delete();
        Path copy = Paths.get(LauncherModel.DATABASE_PATH, "apptype.db.test");
        Files.copy(Paths.get("src/main/res/raw/apptype.db"), copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Files.move(copy, db.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE);
    }

    /** Starts the launcher against the stub; returns once the update has run. */
    private void startLauncher(boolean changeAfterPublishing) throws Exception {
        newDb.delete();
        Path data = tmp.newFolder().toPath();
        for (String name : new String[] {"apptype.db", "version.txt"}) {
            Files.copy(Paths.get(FolderApiServer.DATA_DIR, name), data.resolve(name));
        }
        FolderApiServer server = new FolderApiServer(data);
        server.listen(FolderApiServer.PORT);
        if (changeAfterPublishing) {
            Files.write(data.resolve("apptype.db"), new byte[] {1}, java.nio.file.StandardOpenOption.APPEND);
        }
        try {
            new ExtrasTest().installApps();
            ExtrasTest.startLauncher();
            CountDownLatch done = new CountDownLatch(1);
            ((Handler) ReflectionHelpers.getStaticField(LauncherModel.class, "sWorker")).post(done::countDown);
            done.await(20, TimeUnit.SECONDS);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theDownloadedDbIsKeptWhenItsMd5Matches() throws Exception {
        startLauncher(false);
        String got = UpdateUtil.getFileMd5((newDb.exists() ? newDb : db).getPath());
        assertEquals(UpdateUtil.getFileMd5(FolderApiServer.DATA_DIR + "/apptype.db"), got);
        assertEquals("2", LauncherModel.getUpdateDBVersion(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aDbWithTheWrongMd5IsRefused() throws Exception {
        startLauncher(true);
        // downloaded, but not put in place
        assertTrue(new File(LauncherModel.DATABASE_PATH, "appTypeTemp.db").exists());
        assertFalse(newDb.exists());
        assertEquals(-1L, LauncherSharedPrefs.getLauncherPrefs(RuntimeEnvironment.getApplication())
                .getLong("update_type_db_time", -1));
        // not recorded as had, so the next start asks again
        assertEquals("0", LauncherModel.getUpdateDBVersion(RuntimeEnvironment.getApplication()));
    }
}
