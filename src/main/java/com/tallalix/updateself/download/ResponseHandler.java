package com.tallalix.updateself.download;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Reads the answer of a request sent by {@link RequestBuilder#submit(ResponseHandler, String)}.
 */
public interface ResponseHandler {
    void handleResponse(HttpURLConnection connection) throws IOException;
}
