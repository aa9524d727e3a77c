package com.tallalix.updateself.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.RemoteException;

import com.tallalix.updateself.helper.HttpUtils;
import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.Util;
import com.tallalix.updateself.update.IProgressObserver;
import com.tallalix.updateself.util.CloseUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * Talks to the update server: the query (packet code 103001) and the download of the package,
 * which is checked against the MD5 the query gave before it counts as downloaded.
 */
public class HttpManager {
    /** queryUpdate: a newer version was found and saved. */
    public static final int QUERY_NEW_VERSION = 0;
    /** queryUpdate: the installed version is current. */
    public static final int QUERY_NO_NEW_VERSION = 1;
    /** queryUpdate: the server could not be reached or answered wrongly. */
    public static final int QUERY_NETWORK_ERROR = 2;

    /** Download results passed to IProgressObserver.finished, as UpdateSelfService reads them. */
    public static final int DOWNLOAD_INTERRUPTED = 0;
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_NO_SPACE = 2;
    public static final int DOWNLOAD_NO_STORAGE = 3;
    public static final int DOWNLOAD_TIMEOUT = 4;
    public static final int DOWNLOAD_FILE_ERROR = 5;
    public static final int DOWNLOAD_CONNECT_ERROR = 6;

    private static final String TAG = "HttpManager";

    private final Context mContext;
    private final String mTag;
    private final IProgressObserver mObserver;

    public HttpManager(Context context, String tag, IProgressObserver observer) {
        mContext = context;
        mTag = tag;
        mObserver = observer;
    }

    /**
     * Asks the server for a version newer than the installed one. The answer is saved as the new
     * update info only when its version code is higher than the installed one.
     *
     * @return {@link #QUERY_NEW_VERSION}, {@link #QUERY_NO_NEW_VERSION} or
     * {@link #QUERY_NETWORK_ERROR}
     */
    public int queryUpdate() {
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.requestQuery(mContext, mTag);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return QUERY_NETWORK_ERROR;
            }
            byte[] packet = readAll(connection.getInputStream());
            String plain = new String(PacketPolicies.dencrypt(packet), "utf-8").trim();
            JSONObject body = new JSONObject(PacketPolicies.unpack(PacketPolicies.MSG_CODE_QUERY, plain));

            NewUpdateInfo info = NewUpdateInfo.fromJson(body);
            PackageInfo current = Util.getPackageInfo(mContext, Util.getPackageName(mContext));
            int currentCode = current == null ? 0 : current.versionCode;
            Logcat.d(TAG, "queryUpdate result " + body.optInt("result", -1) + ", server " + info.verCode
                    + ", installed " + currentCode);
            if (body.optInt("result", -1) != 0 || info.verCode <= currentCode) {
                Util.saveNewInfo(mContext, null);
                return QUERY_NO_NEW_VERSION;
            }
            Util.saveNewInfo(mContext, info);
            return QUERY_NEW_VERSION;
        } catch (Exception e) {
            Logcat.w(TAG, "queryUpdate", e);
            return QUERY_NETWORK_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads the package of info into its download file, resuming after what is already there,
     * then compares the file's MD5 with info.md5: a file that differs is deleted and refused.
     * Progress and the result go to the observer.
     */
    public void downloadUpdate(DownloadInfo info) {
        File file = info.getDownloadFile(mContext);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            finished(DOWNLOAD_NO_STORAGE);
            return;
        }
        long downloaded = file.exists() ? file.length() : 0;
        if (dir.getUsableSpace() < info.totalSize - downloaded) {
            finished(DOWNLOAD_NO_SPACE);
            return;
        }

        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            int code;
            try {
                connection = HttpUtils.requestDownload(mContext, info.url, (int) downloaded, mTag);
                code = connection.getResponseCode();
            } catch (SocketTimeoutException e) {
                finished(DOWNLOAD_TIMEOUT);
                return;
            } catch (IOException e) {
                Logcat.w(TAG, "downloadUpdate connect", e);
                finished(DOWNLOAD_CONNECT_ERROR);
                return;
            }

            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                // 200: the server sends the whole file, so it is written from the start.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    downloaded = 0;
                }
                input = connection.getInputStream();
                output = new FileOutputStream(file, append);
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    downloaded += read;
                    int percent = info.totalSize > 0 ? (int) (downloaded * 100 / info.totalSize) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        Util.saveDownloadSize(mContext, (int) downloaded);
                        update((int) downloaded, (int) info.totalSize);
                    }
                }
                output.flush();
            } else if (code != 416) {
                // 416: nothing left after the requested offset, the file is already whole.
                finished(DOWNLOAD_CONNECT_ERROR);
                return;
            }
        } catch (SocketTimeoutException e) {
            finished(DOWNLOAD_TIMEOUT);
            return;
        } catch (IOException e) {
            Logcat.w(TAG, "downloadUpdate read", e);
            finished(DOWNLOAD_INTERRUPTED);
            return;
        } finally {
            CloseUtils.closeQuietly(input);
            CloseUtils.closeQuietly(output);
            if (connection != null) {
                connection.disconnect();
            }
        }

        String md5 = Util.getFileMd5(file.getAbsolutePath());
        if (!md5.equalsIgnoreCase(info.md5)) {
            Logcat.e(TAG, "downloadUpdate md5 " + md5 + " differs from " + info.md5 + ", file refused");
            file.delete();
            Util.saveDownloadSize(mContext, 0);
            finished(DOWNLOAD_FILE_ERROR);
            return;
        }
        finished(DOWNLOAD_SUCCESS);
    }

    private void update(int progress, int total) {
        try {
            mObserver.update(progress, total);
        } catch (RemoteException e) {
            Logcat.w(TAG, "update", e);
        }
    }

    private void finished(int result) {
        try {
            mObserver.finished(result);
        } catch (RemoteException e) {
            Logcat.w(TAG, "finished", e);
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            CloseUtils.closeQuietly(input);
        }
        return out.toByteArray();
    }

    /**
     * What the server says about the newer version: its code, the package's URL, MD5 and size, the
     * prompt's title and text, the download policy (1 prompt, 2 prompt and notify, 4 download in
     * the background) and the hours between queries.
     */
    public static class NewUpdateInfo {
        public int verCode;
        public String fileUrl;
        public String md5;
        public long totelsize;
        public int policy = 1;
        public int updateFrequency = 24;
        public String dTitle;
        public String dContent;

        public static NewUpdateInfo fromJson(JSONObject json) {
            NewUpdateInfo info = new NewUpdateInfo();
            info.verCode = json.optInt("verCode", 0);
            info.fileUrl = json.optString("fileUrl", null);
            info.md5 = json.optString("md5", null);
            info.totelsize = json.optLong("fileSize", 0);
            info.policy = json.optInt("policy", 1);
            info.updateFrequency = json.optInt("updateFrequency", 24);
            info.dTitle = json.optString("title", null);
            info.dContent = json.optString("content", null);
            return info;
        }
    }
}
