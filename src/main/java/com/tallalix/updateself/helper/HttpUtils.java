/*
 * Static shortcuts that create a fresh RequestBuilder per call and connect synchronously,
 * returning the live HttpURLConnection for the caller to read and disconnect.
 */
package com.tallalix.updateself.helper;

import android.content.Context;

import com.tallalix.updateself.download.RequestBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpUtils
{
    public static HttpURLConnection requestDownload(Context context, String url, int size, String tag) throws IOException
    {
        return RequestBuilder.getInstance(context).requestDownload(url, size).execute(tag);
    }

    public static HttpURLConnection requestQuery(Context context, String tag) throws IOException
    {
        return RequestBuilder.getInstance(context).requestQuery(RequestBuilder.URL_QUERY).execute(tag);
    }

    /**
     * Holds integer result codes from 0 to 4 for update outcomes; it carries no state.
     */
    public static class OtaResult
    {
        public static final int RESULT_SUCCESS = 0x0;
        public static final int RESULT_CANCEL = 0x1;
        public static final int RESULT_ZIPERROR = 0x2;
        public static final int RESULT_CHECKERROR = 0x3;
        public static final int RESULT_FAILED = 0x4;

        public OtaResult()
        {
        }
    }
}
