package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tallalix.widget.newspage.utils.Utils;

/**
 * Sends the search box's ACTION_SEARCH to the news page's SearchActivity, opening it from where
 * the box's icon stands.
 */
public class SearchActionVerbResolver {
    private static SearchActionVerbResolver sInstance;
    private final Context mContext;

    private SearchActionVerbResolver(Context context) {
        mContext = context;
    }

    public static SearchActionVerbResolver getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new SearchActionVerbResolver(context);
        }
        return sInstance;
    }

    public void launchSearch(Intent intent, Bitmap icon, int x, int y) {
        intent.setClassName(mContext, "com.tallalix.widget.newspage.SearchActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int w = icon != null ? icon.getWidth() : 0;
        int h = icon != null ? icon.getHeight() : 0;
        intent.setSourceBounds(new Rect(x, y, x + w, y + h));
        Utils.startActivitySafely(mContext, intent, "SearchActivity");
    }
}
