/*
 * Holds one launchable app as a search result. It copies the id, title and intent from an
 * ApplicationInfo and keeps a reference to it. It also carries an icon and a list of pinyin units
 * for the name. The icon must be set before the item becomes a view, and recycle drops both the
 * icon and the list.
 */
package com.tallalix.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.tallalix.home.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 方便显示[应用]
 */
public class SearchAppItemInfo {
    private Drawable mIcon;
    private long id;
    public String title;
    public Intent intent;
    /**
     * Not set by the constructor; it stays 0 until setType is called.
     */
    public int type;


    private List<PinyinUnit> mNamePinyinUnits;
    public ApplicationInfo getApplicationInfo() {
        return mApplicationInfo;
    }

    private ApplicationInfo mApplicationInfo;
    public SearchAppItemInfo(ApplicationInfo info){
        mApplicationInfo = info;
        id = info.id;
        // The source title must be a String at runtime, or this cast throws.
        title = (String) info.title;
        intent = info.intent;
        // Starts with an empty list, so the getter returns non-null until recycle.
        this.setmNamePinyinUnits(new ArrayList<PinyinUnit>());

    }

    public List<PinyinUnit> getmNamePinyinUnits() {
        return mNamePinyinUnits;
    }

    public void setmNamePinyinUnits(List<PinyinUnit> mNamePinyinUnits) {
        this.mNamePinyinUnits = mNamePinyinUnits;
    }

    public Drawable getmIcon() {
        return mIcon;
    }

    public void setmIcon(Drawable mIcon) {
        this.mIcon = mIcon;
    }

    public long getId() {
        return id;
    }


    public Intent getIntent() {
        return intent;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void recycle(){
        if(mIcon != null) {
            // Detaches the drawable from the view that was its host before the reference is
            // dropped.
            mIcon.setCallback(null);
            mIcon = null;
        }
        if(mNamePinyinUnits != null){
            // Clearing empties the same list object that was handed to setmNamePinyinUnits, so any
            // other holder of it sees it empty.
            mNamePinyinUnits.clear();
            mNamePinyinUnits = null;
        }
    }
}
