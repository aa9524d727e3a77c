package com.tallalix.freemelite.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Copies this process's logcat output into the app's files dir (logs/logcat.txt) while started.
 */
public class LogcatHelper {
    private static final String TAG = "LogcatHelper";
    private static LogcatHelper sInstance;
    private static File sLogDir;

    private final int mPid;
    private LogDumper mLogDumper;

    /**
     * Chooses the directory the log is written to.
     */
    public static void init(Context context) {
        sLogDir = new File(context.getFilesDir(), "logs");
        if (!sLogDir.exists()) {
            sLogDir.mkdirs();
        }
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogcatHelper(context);
        }
        return sInstance;
    }

    private LogcatHelper(Context context) {
        if (sLogDir == null) {
            init(context);
        }
        mPid = android.os.Process.myPid();
    }

    public void start() {
        if (mLogDumper == null) {
            mLogDumper = new LogDumper(String.valueOf(mPid), new File(sLogDir, "logcat.txt"));
            mLogDumper.start();
        }
    }

    public void stop() {
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    private static class LogDumper extends Thread {
        private final String mPid;
        private final File mFile;
        private volatile boolean mRunning = true;
        private Process mLogcatProc;

        LogDumper(String pid, File file) {
            super("LogDumper");
            mPid = pid;
            mFile = file;
        }

        void stopLogs() {
            mRunning = false;
            if (mLogcatProc != null) {
                mLogcatProc.destroy();
            }
        }

        @Override
        public void run() {
            try (FileOutputStream out = new FileOutputStream(mFile, true)) {
                mLogcatProc = Runtime.getRuntime().exec(new String[] {"logcat", "-v", "time"});
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(mLogcatProc.getInputStream()), 1024);
                String line;
                while (mRunning && (line = reader.readLine()) != null) {
                    if (line.matches("^[^(]*\\(\\s*" + mPid + "\\):.*")) {
                        out.write((line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "logcat not available: " + e.getMessage());
            } finally {
                if (mLogcatProc != null) {
                    mLogcatProc.destroy();
                }
            }
        }
    }
}
