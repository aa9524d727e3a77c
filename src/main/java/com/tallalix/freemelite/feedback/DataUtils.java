/*
 * Builds and sends a user feedback report to a fixed upload endpoint, optionally attaching a
 * zipped copy of an error log from external storage. accessNetworkByPost turns the JSON entity
 * into form fields and, when a non-empty log exists, compresses it with zipFile. It then hands
 * both to postExternalFile, which writes a multipart/form-data HTTP/1.1 request by hand over a
 * plain socket and returns the matching response body. The static isUploading flag is raised for
 * the whole of accessNetworkByPost, so callers can refuse to start a second upload while one runs.
 * The two connectivity checks let callers gate uploads beforehand.
 */
package com.tallalix.freemelite.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class DataUtils {
    public static final String TAG = "DataUtils";
    public static final String UPLOAD_URL = "http://upload-host.example:4060/userFeedback/services/FileService/feedbackInfoUpLoad";
    /**
     * Both paths are relative and are appended to the external storage root before use.
     */
    public static final String FILE_PATH = "/Android/data/com.tallalix.freemelite.cn/logs/error.txt";
    public static final String ZIP_PATH = "/Android/data/com.tallalix.freemelite.cn/logs/error.zip";
    public static String ENCODE_DECODE_KEY = "your-encode-decode-key";
    /**
     * Set only by accessNetworkByPost and cleared in its finally block, so it reads true exactly
     * while a post is in progress.
     */
    private static boolean isUploading = false;


    /**
     * Counts Wi-Fi as usable only when the radio is on and the current connection has a non-zero
     * IP address; a missing WifiInfo is treated as address 0. A null context yields false.
     */
    public static boolean isWifiEnabled(Context context) {
        boolean isEnabled = false;

        if (context != null) {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mWifiManager.getConnectionInfo();
            int mWifiName = info == null ? 0 : info.getIpAddress();

            if (mWifiManager.isWifiEnabled() && mWifiName != 0) {
                isEnabled = true;
            }
        }

        return isEnabled;
    }


    /**
     * Returns whether the active network reports itself available; no active network, or a null
     * context, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                isConnected = networkInfo.isAvailable();
            }
        }

        return isConnected;
    }


    public static boolean isUploading() {
        return isUploading;
    }

    /**
     * Returns true only when the server's reply body contains the character "0"; any exception,
     * such as a key missing from the entity, is logged and yields false.
     */
    public static boolean accessNetworkByPost(JSONObject entity) {
        isUploading = true;
        try {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("proType", "2");
            params.put("errorType", "0");
            // getString throws when feedbackInfo, versionName or screenDisplay is absent, so the
            // entity must carry all three.
            params.put("feedbackInfo", entity.getString("feedbackInfo"));
            // userInfo is sent as brand#model#sdk#versionName#screenDisplay#contact, e.g.
            // "X#Y#23#1.0.0#1080x1920#" when no contact was given, so the value then ends with a
            // bare '#'.
            StringBuilder value = new StringBuilder();
            value.append(Build.BRAND + "#");
            value.append(Build.MODEL + "#");
            value.append(Build.VERSION.SDK + "#");
            value.append(entity.getString("versionName") + "#");
            value.append(entity.getString("screenDisplay") + "#");
            if (entity.has("userInfo")) {
                value.append(entity.getString("userInfo"));
            }
            params.put("userInfo", value.toString());
            // These defaults describe a post without an attachment and are overwritten only when a
            // zip is actually produced.
            params.put("fileName", "error.txt");
            params.put("fileSize", String.valueOf(0));

            String responseStr;
            File file;
            // Only the presence of the key is tested, so any value, even false, requests the
            // attachment.
            if (entity.has("includeFile")) {
                file = new File(Environment.getExternalStorageDirectory() + FILE_PATH);
                // A missing or empty log, or a failed zip, falls through to the plain post below
                // without an attachment.
                if (file.exists() && file.length() > 0) {
                    File zipFile = zipFile(file, Environment.getExternalStorageDirectory() + ZIP_PATH);
                    if (zipFile != null) {
                        params.put("fileName", "error.zip");
                        params.put("fileSize", String.valueOf(zipFile.length()));
                        FormFile formFile = new FormFile(zipFile.getName(), zipFile, "datafile", "multipart/form-data", zipFile.length());

                        responseStr = DataUtils.postExternalFile(UPLOAD_URL, params, formFile);
                        // On this path the response is not logged before the result is derived
                        // from it.
                        return responseStr.contains("0");
                    }
                }
            }
            responseStr = DataUtils.postExternalFile(UPLOAD_URL, params, null);
            Log.i(TAG, "responseStr = " + responseStr);
            return responseStr.contains("0");
        } catch (Exception e) {
            Log.i(TAG, "Exception e = " + e.getMessage());
        } finally {
            // Runs on every exit, including the early return on the attachment path, so the flag
            // cannot stay set after a failure.
            isUploading = false;
        }
        return false;
    }

    // Sends a multipart/form-data POST over a raw socket and returns the response body
    private static String postExternalFile(String url, HashMap<String, String> params, FormFile file) {
        // The same boundary text must appear in the Content-Type header, in each part's delimiter
        // and in the closing delimiter.
        final String BOUNDARY = "----yphPostBoundaryMakeIn20141023";
        final String BOUNDARY_PREFIX = "--";
        String result = null;
        BufferedReader reader = null;
        int contentLength = 0;
        int fileLength = 0;
        OutputStream os = null;
        Socket socket = null;
        // Pre-computes the size of the file part for Content-Length: its delimiter and headers
        // plus the file or byte-array length.
        if (file != null) {
            StringBuilder sb1 = new StringBuilder();
            sb1.append(BOUNDARY_PREFIX);
            sb1.append(BOUNDARY);
            sb1.append("\r\n");
            sb1.append("Content-Disposition: form-data;name=" + "\"" + file.getParameterName()
                    + "\";" + "filename=" + "\"" + file.getFilename() + "\"" + "\r\n");
            sb1.append("Content-Type: " + file.getContentType() + "\r\n\r\n");
            // This extra CRLF stands in for the CRLF written after the file data, so the counted
            // size matches what is sent.
            sb1.append("\r\n");
            fileLength += sb1.length();
            if (file.getInStream() != null) {
                fileLength += file.getFile().length();
            } else {
                fileLength += file.getData().length;
            }
        }

        // Each text field becomes its own part: delimiter line, Content-Disposition header, blank
        // line, value, CRLF.
        StringBuilder textSb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            textSb.append(BOUNDARY_PREFIX);
            textSb.append(BOUNDARY);
            textSb.append("\r\n");
            textSb.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n");
            textSb.append(entry.getValue());
            textSb.append("\r\n");
        }
        StringBuffer sb = new StringBuffer();
        int length = fileLength + textSb.toString().getBytes().length;
        // Content-Length is the body size: file part, text parts, and the closing delimiter
        // "--boundary--\r\n".
        int length2 = length + ("--" + BOUNDARY + "--\r\n").getBytes().length;
        try {
            FileInputStream is = null;
            try {
                URL httpUrl = new URL(url);
                // Falls back to port 80 when the URL names no port, since URL.getPort returns -1
                // in that case.
                int port = 80;
                if (httpUrl.getPort() != -1) {
                    port = httpUrl.getPort();
                }
                socket = new Socket(InetAddress.getByName(httpUrl.getHost()), port);
                os = socket.getOutputStream();
                sb.append("POST " + httpUrl.getPath() + " HTTP/1.1\r\n");
                sb.append("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n");
                sb.append("Accept-Language: zh-CN\r\n");
                sb.append("Content-Type: multipart/form-data; boundary=" + BOUNDARY + "\r\n");
                sb.append("Content-Length: " + length2 + "\r\n");
                sb.append("Connection: close\r\n");
                sb.append("Host: " + httpUrl.getHost() + ":" + port + "\r\n");
                sb.append("\r\n");

                sb.append(textSb.toString());
                // Request headers and all text parts go out in one write; the file part follows,
                // so text fields always precede the attachment.
                os.write(sb.toString().getBytes());
                if (file != null) {
                    StringBuilder fileSb = new StringBuilder();
                    fileSb.append(BOUNDARY_PREFIX);
                    fileSb.append(BOUNDARY);
                    fileSb.append("\r\n");
                    fileSb.append("Content-Disposition: form-data;name=" + "\""
                            + file.getParameterName() + "\";" + "filename=" + "\""
                            + file.getFilename() + "\"" + "\r\n");
                    fileSb.append("Content-Type: " + file.getContentType() + "\r\n\r\n");
                    os.write(fileSb.toString().getBytes());
                    is = file.getInStream();
                    if (is != null) {
                        // Skips the part FormFile reports as already uploaded, then streams the
                        // rest in 1024-byte chunks.
                        is.skip(file.getUploadedSize());
                        byte[] bytes = new byte[1024];
                        while (true) {
                            int count = is.read(bytes, 0, 1024);
                            if (count == -1) {
                                break;
                            }
                            os.write(bytes, 0, count);
                        }
                        is.close();
                    } else {
                        os.write(file.getData(), 0, file.getData().length);
                    }
                    // Ends the file part's data before the closing delimiter is written.
                    os.write("\r\n".getBytes());
                }

                os.write(("--" + BOUNDARY + "--\r\n").getBytes());
                os.flush();
                sb = new StringBuffer();
                reader = new BufferedReader(new InputStreamReader(
                        socket.getInputStream()));
                // A status line without "200" returns "Failure", which contains no "0", so
                // accessNetworkByPost reports failure.
                if (reader != null
                        && reader.readLine().indexOf("200") == -1) {
                    return "Failure";
                }
                // Marks that the blank line ending the headers has been seen; only body lines
                // after it are kept.
                boolean hasContent = false;
                while (reader != null) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (line.startsWith("Content-Length: ")) {
                        contentLength = Integer
                                .parseInt(line.substring("Content-Length: ".length()));
                    }
                    if (line.equals("")) {
                        hasContent = true;
                    }
                    // A line is kept only when its length equals the Content-Length header, e.g. a
                    // one-line body "0" with Content-Length: 1.
                    if (contentLength != 0 && hasContent
                            && line.length() == contentLength) {
                        sb.append(line);
                    }
                }
            } finally {

                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                }

            }
        } catch (IOException e) {
            Log.i(TAG, "IOException e = " + e.getMessage());
            // After an I/O error the collected text is discarded, so the method returns an empty
            // string rather than null.
            sb.setLength(0);
        } finally {

            try {
                if (os != null) {
                    os.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
            }

        }
        // Result is the kept body text, "" when nothing matched or an I/O error occurred.
        result = sb.toString();
        return result;
    }

    /**
     * Writes oldfile as the single entry of a zip at newFile and returns that file. It returns
     * null when the source is missing or any read or write fails.
     */
    public static File zipFile(File oldfile, String newFile) {
        File mZipFile = null;
        if (oldfile.exists()) {
            ZipOutputStream mZipOutputStream = null;
            FileInputStream mFileInputStream = null;
            try {
                byte[] data = new byte[4096];
                int count = 0;
                mFileInputStream = new FileInputStream(oldfile);
                mZipFile = new File(newFile);
                // An existing zip at this path is truncated by the FileOutputStream below, so each
                // call replaces the previous archive.
                mZipFile.createNewFile();
                mZipOutputStream = new ZipOutputStream(new FileOutputStream(mZipFile));
                // The entry keeps the source file's own name, so the archive unpacks to the
                // original log file name.
                ZipEntry entry = new ZipEntry(oldfile.getName());
                mZipOutputStream.putNextEntry(entry);
                while ((count = mFileInputStream.read(data)) != -1) {
                    mZipOutputStream.write(data, 0, count);
                }
                mZipOutputStream.closeEntry();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mZipFile = null;
            } catch (IOException e) {
                e.printStackTrace();
                mZipFile = null;
            } finally {
                try {
                    if (mFileInputStream != null) {
                        mFileInputStream.close();
                    }
                    if (mZipOutputStream != null) {
                        mZipOutputStream.close();
                    }
                } catch (IOException e) {

                }
            }
        }
        return mZipFile;
    }

}
