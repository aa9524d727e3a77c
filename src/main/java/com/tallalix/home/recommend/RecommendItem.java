package com.tallalix.home.recommend;

import android.content.ContentValues;

import com.tallalix.home.ShortcutInfo;

/** A recommended tile: a promoted app by its package and download URL (a recommenditems row). */
public class RecommendItem extends ShortcutInfo {
    public String packageName;

    void onAddToDatabase(ContentValues values) {
        values.put("title", String.valueOf(title));
        values.put("url", url);
        values.put("packageName", packageName);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }
}
