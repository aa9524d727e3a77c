/*
 * Holds the layout state of one timeline entry: a numeric key, placement values (path id, start
 * point, degree, top), cache and background ids, and a DpTimelineInfo that carries the bitmap and
 * path. The bitmap and path getters and updaters pass straight through to that info object, so
 * setTimelineInfo must be called before any of them or they throw NullPointerException. setTopY
 * also writes the static lastTopY, which all instances share.
 */
package com.tallalix.widget.moodalbum.view.timeline;

import android.content.Context;
import android.graphics.Bitmap;

public class DpTimelineComposition {

    private int mPathId, mDegree, mPathStartX, mPathStartY, mTopY, mCacheId, mBackgroudId;

    private long mkey;

    /**
     * The top of the entry placed last; the fling's spring-back measures from it.
     */
    static int lastTopY;

    private DpTimelineInfo mTimelineInfo;

    /**
     * The Context argument is not stored; only the key is kept, and every other field starts at
     * zero or null.
     */
    public DpTimelineComposition(long key, Context context) {
        mkey = key;

    }

    public int getBackgroudId() {
        return mBackgroudId;
    }

    public Bitmap getBimtap() {
        return mTimelineInfo.getBitmap();
    }

    public int getCacheId() {
        return mCacheId;
    }

    public int getDegree() {
        return mDegree;
    }

    public String getPath() {
        return mTimelineInfo.getPath();
    }

    public int getPathId() {
        return mPathId;
    }

    public int getPathStartX() {
        return mPathStartX;
    }

    public int getPathStartY() {
        return mPathStartY;
    }

    public DpTimelineInfo getTimelineInfo() {
        return mTimelineInfo;
    }

    public int getTopY() {
        return mTopY;
    }

    public long getkey() {
        return mkey;
    }

    public void setBackgroudId(int mBackgroudId) {
        this.mBackgroudId = mBackgroudId;
    }

    public void setCacheId(int mCacheId) {
        this.mCacheId = mCacheId;
    }

    public void setDegree(int mDegree) {
        this.mDegree = mDegree;
    }

    public void setPathId(int mPathId) {
        this.mPathId = mPathId;
    }

    public void setPathStartX(int mPathStartX) {
        this.mPathStartX = mPathStartX;
    }

    public void setPathStartY(int mPathStartY) {
        this.mPathStartY = mPathStartY;
    }

    public void setTimelineInfo(DpTimelineInfo timelineInfo) {
        mTimelineInfo = timelineInfo;
    }

    public void setTopY(int mTopY) {
        this.mTopY = mTopY;
        // Because lastTopY is static, the most recent call on any instance wins: A.setTopY(120)
        // followed by B.setTopY(40) leaves lastTopY at 40.
        lastTopY = mTopY;
    }

    public void setkey(long key) {
        mkey = key;
    }

    /**
     * Delegates to DpTimelineInfo.setBitmap, which recycles the previous bitmap when it is a
     * different object, so callers must stop drawing the old one.
     */
    public void updateBitmap(Bitmap bimtap) {
        mTimelineInfo.setBitmap(bimtap);
    }

    public void updatePath(String path) {
        mTimelineInfo.setPath(path);
    }

}
