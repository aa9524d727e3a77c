package com.tallalix.freemelite.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.tallalix.freemelite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import stubs.feedbackserver.FeedbackServer;

/** Feedback typed on the screen goes to the stub server; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FeedbackServer server;
    private File received;

    @Before
    public void startServer() throws Exception {
        received = tmp.newFolder("received");
        server = new FeedbackServer(received.toPath());
        server.listen(FeedbackServer.PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private FeedbackActivity type(String advice, String contact) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.advise_text)).setText(advice);
        ((EditText) activity.findViewById(R.id.number_text)).setText(contact);
        return activity;
    }

    private void waitForAnswer(String toast) throws InterruptedException {
        for (int i = 0; i < 100 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentFeedbackReachesTheServerWithTextAndContact() throws Exception {
        FeedbackActivity activity = type("  icons are too small ", "me@mail.example");
        activity.findViewById(R.id.confirm_btn).performClick();
        assertTrue(activity.isFinishing());
        waitForAnswer(RuntimeEnvironment.getApplication().getString(R.string.feedback_upload_success));

        Properties stored = new Properties();
        try (FileInputStream in = new FileInputStream(new File(received, "feedback-1.properties"))) {
            stored.load(in);
        }
        assertEquals("icons are too small", stored.getProperty("feedbackInfo"));
        assertTrue(stored.getProperty("userInfo"), stored.getProperty("userInfo").endsWith("#me@mail.example"));
        assertEquals("2", stored.getProperty("proType"));
    }

    @Test
    public void emptyFeedbackIsRefusedOnTheScreen() {
        FeedbackActivity activity = type("   ", "me@mail.example");
        activity.findViewById(R.id.confirm_btn).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.feedback_is_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, received.list().length);
    }

    @Test
    public void serverAnswersFailureForAnEmptyFeedback() throws Exception {
        org.json.JSONObject entity = new org.json.JSONObject();
        entity.put("feedbackInfo", "");
        entity.put("versionName", "1.0");
        entity.put("screenDisplay", "480x800");
        assertFalse(DataUtils.accessNetworkByPost(entity));
        assertEquals(0, received.list().length);
    }

    @Test
    public void attachingTheLogNeedsWifi() {
        FeedbackActivity activity = type("crash on start", "");
        activity.findViewById(R.id.is_upload_log).performClick();
        activity.findViewById(R.id.confirm_btn).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.feedback_wifi_enabled), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void logAttachedOverWifiArrivesZipped() throws Exception {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("192.168.1.7"));
        shadowOf(wifi).setConnectionInfo(info);
        File log = new File(android.os.Environment.getExternalStorageDirectory() + DataUtils.FILE_PATH);
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), "E/Launcher: crash".getBytes());

        FeedbackActivity activity = type("crash on start", "");
        activity.findViewById(R.id.is_upload_log).performClick();
        activity.findViewById(R.id.confirm_btn).performClick();
        waitForAnswer(RuntimeEnvironment.getApplication().getString(R.string.feedback_upload_success));

        Properties stored = new Properties();
        try (FileInputStream in = new FileInputStream(new File(received, "feedback-1.properties"))) {
            stored.load(in);
        }
        assertEquals("error.zip", stored.getProperty("fileName"));
        File zip = new File(received, stored.getProperty("datafile"));
        assertEquals(Long.parseLong(stored.getProperty("fileSize")), zip.length());
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new FileInputStream(zip))) {
            assertEquals("error.txt", in.getNextEntry().getName());
            assertEquals("E/Launcher: crash", new String(in.readAllBytes()));
        }
    }
}
