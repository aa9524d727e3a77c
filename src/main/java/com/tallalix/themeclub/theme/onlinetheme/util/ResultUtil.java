package com.tallalix.themeclub.theme.onlinetheme.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Splits the theme server's replies into lists of item maps. A reply is a packet whose "body" is
 * the JSON text {"result":0,"list":[...]}; any other result, or a reply that does not parse, gives
 * null. Whole numbers become Integer, arrays of text ArrayList&lt;String&gt;, so the maps can
 * travel in intents.
 */
public class ResultUtil {

    static JSONArray list(String reply) {
        if (reply == null) {
            return null;
        }
        try {
            JSONObject packet = new JSONObject(reply);
            Object body = packet.get("body");
            JSONObject bodyObject = body instanceof JSONObject ? (JSONObject) body : new JSONObject(body.toString());
            if (bodyObject.optInt("result", -1) != 0) {
                return null;
            }
            JSONArray array = bodyObject.optJSONArray("list");
            return array == null ? new JSONArray() : array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static Map<String, Object> toMap(JSONObject item) {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = item.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = item.opt(key);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                ArrayList<String> strings = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    strings.add(array.optString(i));
                }
                value = strings;
            } else if (value instanceof Number) {
                Number number = (Number) value;
                if (number.doubleValue() == number.intValue()) {
                    value = number.intValue();
                }
            } else if (value == JSONObject.NULL) {
                value = null;
            }
            map.put(key, value);
        }
        return map;
    }

    /** Items lacking any of the required keys are left out. */
    static List<Map<String, Object>> split(String reply, String... required) {
        JSONArray array = list(reply);
        if (array == null) {
            return null;
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            boolean complete = true;
            for (String key : required) {
                if (!item.has(key)) {
                    complete = false;
                }
            }
            if (complete) {
                result.add(toMap(item));
            }
        }
        return result;
    }

    public static List<Map<String, Object>> splitThemeServerListData(String reply) {
        return split(reply, "id", "name", "packageName", "logoUrl");
    }

    public static List<Map<String, Object>> splitLockScreenServerListData(String reply) {
        return split(reply, "id", "name", "packageName", "logoUrl");
    }

    public static List<Map<String, Object>> splitADServerListData(String reply) {
        return split(reply, "adverUrl", "subType", "subId");
    }

    public static List<Map<String, Object>> splitThemeDetailServerListData(String reply) {
        return split(reply, "id", "name", "packageName", "dnUrl", "size", "previewList");
    }

    public static List<Map<String, Object>> splitScreenDetailServerListData(String reply) {
        return split(reply, "id", "name", "packageName", "dnUrl", "size", "previewList");
    }

    public static List<Map<String, Object>> splitWallpaperDetailListJSON(String reply) {
        return split(reply, "id", "name", "dnUrl");
    }

    public static List<Map<String, Object>> splitWallpaperServerListData(String reply) {
        return split(reply, "id", "name", "thumbUrl", "dnUrl");
    }

    /**
     * Categories carry "name", "code" and the preview "dnUrls". The flag is unused.
     */
    public static List<Map<String, Object>> splitCategoryServerListData(String reply, boolean flag) {
        return split(reply, "name", "code", "dnUrls");
    }
}
