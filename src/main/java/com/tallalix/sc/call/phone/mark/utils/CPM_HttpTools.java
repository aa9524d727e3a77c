/*
 * HTTP helpers that fetch an address and turn the response into text. getInputStream sends a GET
 * with 5-second timeouts and returns the open body stream only on status 200. getInputStreamString
 * drains such a stream line by line. startConnectUrl does both steps at once with 10-second
 * timeouts and decodes the bytes as UTF-8. Failures are printed and become null or an empty
 * string; they are not thrown.
 */
package com.tallalix.sc.call.phone.mark.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class CPM_HttpTools {

    public static InputStream getInputStream(String path) {
        URL url = null;
        try {
            url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // 转成输入流
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The caller owns the returned stream; nothing here closes it or disconnects.
                return conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getInputStreamString(InputStream ins) {
        if (ins != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
            StringBuffer buffer = new StringBuffer();
            String msg = null;
            try {
                // readLine drops line terminators and nothing adds them back, so a body "a\nb"
                // comes back as "ab".
                while ((msg = reader.readLine()) != null) {
                    buffer.append(msg);
                }
                return buffer.toString();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached on null input or after a read failure.
        return null;

    }

    public static String startConnectUrl(String path) {
        String result = "";
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayBuffer baf = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(10 * 1000);// 10秒连接超时
            conn.setReadTimeout(10 * 1000);// 10秒读取超时
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);
            baf = new ByteArrayBuffer(1024);
            int c = 0;
            while ((c = bis.read()) != -1) {
                baf.append((byte) c);
            }
            result = EncodingUtils.getString(baf.toByteArray(), "utf-8");
            // A body of exactly "zero" is treated as a no-data answer and mapped to null.
            if (result != null && result.equals("zero")) {
                return null;
            } else {
                return result;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the return value is already built, so clearing the buffer does not change
            // the returned string.
            if (baf != null) {
                baf.clear();
            }
            try {
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Only reached after an exception, when result is still the empty string, so callers see
        // null for "zero" and "" for a failure.
        return result;
    }

}
