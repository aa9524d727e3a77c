/*
 * Carries one timeline item's text, an optional file path and a bitmap, plus a string key that is
 * a random UUID by default and can be overwritten with setKey. The object owns its bitmap: recycle
 * frees it, and setBitmap frees the old one when it is replaced.
 */
package com.tallalix.widget.moodalbum.view.timeline;

import android.graphics.Bitmap;

import java.util.UUID;

public class DpTimelineInfo {

	private Bitmap mBitmap;
	private String mPath;
	private String mTimelineText;
	private String key;
	
	public DpTimelineInfo(String mTimelineText,
			Bitmap mBitmap) {
		super();

		this.mTimelineText = mTimelineText;
		this.mBitmap = mBitmap;

		// Each instance gets a fresh key, so two infos with the same text and bitmap still differ
		// by key.
		key = UUID.randomUUID().toString();
	}
	public DpTimelineInfo(String mTimelineText,
			Bitmap mBitmap,String mPath) {
		super();

		this.mTimelineText = mTimelineText;
		this.mBitmap = mBitmap;
		this.mPath = mPath;
		key = UUID.randomUUID().toString();
	}
	public Bitmap getBitmap() {
		return mBitmap;
	}
	public String getKey() {
		return key;
	}
	public String getPath() {
		return mPath;
	}
	public String getTimelineText() {
		return mTimelineText;
	}
	public void recycle() {
		// Only a non-null bitmap that is not yet recycled is freed, so a second call does nothing.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	public void setBitmap(Bitmap mBitmap) {
		// The old bitmap is recycled only when it is a different, still-live object. Passing the
		// same bitmap again keeps it usable, and passing null frees the old one and clears the
		// field.
		if(this.mBitmap!=null && this.mBitmap!=mBitmap && !this.mBitmap.isRecycled()){
			this.mBitmap.recycle();
		}
		
		this.mBitmap = mBitmap;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setPath(String mPath) {
		this.mPath = mPath;
	}
	public void setTimelineText(String mTimelineText) {
		this.mTimelineText = mTimelineText;
	}
	@Override
	public String toString() {
		return "path = " + mPath + " mTimelineText = " + mTimelineText;
	}

	
}
