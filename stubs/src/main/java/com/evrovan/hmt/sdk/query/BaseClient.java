package com.evrovan.hmt.sdk.query;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the number-marking vendor SDK's client base: holds the context and reads the
 * server's answers, which come as URL-safe Base64 of a JSON object (the plain encoding the
 * stand-in query server writes).
 */
public class BaseClient {
    protected Context context;

    public BaseClient(Context context) {
        this.context = context;
    }

    /** The answer's text; null for null or what is not Base64. */
    protected String decode(String response) {
        if (response == null) {
            return null;
        }
        try {
            return new String(Base64.decode(response, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The JSON object; null when the text is not one. */
    protected JSONObject parseJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
