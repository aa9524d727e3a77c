/*
 * Holds one search result: an icon, a display name, a type code and the target data for that
 * result. Every field except mLookup is public, so direct field access and the getter and setter
 * all read and write the same value.
 */
package com.tallalix.widget.newspage.search.model;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

public class SearchItem {
    /**
     * Codes for mType; setmType stores any int without checking it against these.
     */
    public static final int APP = 0;
    public static final int CONTACT = 1;
    public static final int URL = 2;
    //icon
    public Drawable mIcon;
    //name
    public String mName;
    //type
    public int mType;
    //component name
    public ComponentName mCoName;
    //lookup
    private String mLookup;
    //contact Id
    public String mContactId;
    //url
    public String mUrl;

    public String getmLookup() {
        return mLookup;
    }

    /**
     * mLookup is reachable only through this setter and getmLookup, unlike the other fields.
     */
    public void setmLookup(String lookup) {
        this.mLookup = lookup;
    }

    public String getmContactId() {
        return mContactId;
    }

    public void setmContactId(String contactId) {
        this.mContactId = contactId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int type) {
        this.mType = type;
    }

    public ComponentName getmCoName() {
        return mCoName;
    }

    public void setmCoName(ComponentName coName) {
        this.mCoName = coName;
    }

    /**
     * Returns the same object passed to setIcon, or null if none was set.
     */
    public Drawable getIconDrawabale() {
        return mIcon;
    }

    public void setIcon(Drawable drawable) {
        this.mIcon = drawable;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String url) {
        this.mUrl = url;
    }
}
