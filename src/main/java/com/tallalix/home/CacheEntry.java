/*
 * Holds one cached icon bitmap and title, with an id starting at -1.
 */
package com.tallalix.home;

import android.graphics.Bitmap;

class CacheEntry {
    public Bitmap icon;
    public String title;
    int iphoneStyleIconId;
    final IconCache iconCache;

    CacheEntry(IconCache cache) {
        iconCache = cache;
        this.iphoneStyleIconId = -1;
    }

}
