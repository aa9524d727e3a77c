/*
 * Holds one timeline image's animation geometry: its left-up and right-down corners, a rotation
 * degree and width and height paddings. It turns these into per-axis scale and translation values
 * for animating toward the timeline image view size. The setters must run before getScale and
 * getTranslation, because every field starts at zero.
 */
package com.tallalix.widget.moodalbum.view.timeline;

import android.util.Log;

public class DpTimelineAnimatableInfo {
	private static String TAG = "DpTimelineAnimatableInfo";
	private static boolean DEBUG = false;

	/**
	 * Makes the scaled image fill 95% of the image view on each axis instead of all of it.
	 */
	private static float SCALE_CENTER = 0.95f;

	private int				mWidthPadding = 0;
    private int				mHeightPadding = 0;
    private int 			mLeftUpX = 0;
	private int 			mLeftUpY = 0;
	private int 			mRightDownX = 0;
	private int 			mRightDownY = 0;
	private float			mDegree = 0;


	public DpTimelineAnimatableInfo() {
	}


 	public float getDegree() {
 		if (DEBUG) {
 			Log.d(TAG,"getDegree = " + mDegree);
 		}
		return mDegree;
	}


	public int getLeftUpX() {
 		return mLeftUpX;
	}

	
	public int getLeftUpY() {
		return mLeftUpY;
	}

	
	public int getRightDownX() {
		return mRightDownX;
	}

	
	public int getRightDownY() {
		return mRightDownY;
	}

	
	/**
	 * Each factor is 0.95 times the view size divided by the decoded size on that axis, so a
	 * bitmap twice the view width gets 0.475. Any array length other than 2 gives 1,1, meaning no
	 * scaling.
	 */
	public float[] getScale(int[] decodeWidthAndHeight) {
		float[] scale = new float[2];
		if (decodeWidthAndHeight.length == 2) {
			scale[0] = SCALE_CENTER * DpTimelineContainer.IMAGEVIEW_WIDTH / decodeWidthAndHeight[0];
			scale[1] = SCALE_CENTER * DpTimelineContainer.IMAGEVIEW_HEIGHT / decodeWidthAndHeight[1];
		} else {
			scale[0] = 1.0f;
			scale[1] = 1.0f;
		}
		if (DEBUG) {
			Log.d(TAG,"getScale getRightDownX = " + getRightDownX());
			Log.d(TAG,"getScale getLeftUpX = " + getLeftUpX());
			Log.d(TAG,"getScale getRightDownY = " + getRightDownY());
			Log.d(TAG,"getScale getLeftUpY = " + getLeftUpY());
			Log.d(TAG,"getScale scale = " + scale[0] + "/" + scale[1]);
		}
		return scale;
	}
	
	/**
	 * The offset is the left-up corner minus toPosition, minus half the amount by which decoded
	 * size plus padding exceeds the view size. The int cast truncates toward zero. For example,
	 * corner 100, target 40 and an excess of 30 give 100-40-15=45.
	 */
	public int[] getTranslation(int[] toPosition,int[] decodeWidthAndHeight) {
		int[] translation = new int[2];
		if (2 == toPosition.length) {
		if (DEBUG) {
			Log.d(TAG,"getTranslation getRightDownX = " + getRightDownX());
			Log.d(TAG,"getTranslation getLeftUpX = " + getLeftUpX());
			Log.d(TAG,"getTranslation getRightDownY = " + getRightDownY());
			Log.d(TAG,"getTranslation getLeftUpY = " + getLeftUpY());
		}
		
		translation[0] = mLeftUpX - toPosition[0] -
				(int)(((decodeWidthAndHeight[0] - DpTimelineContainer.IMAGEVIEW_WIDTH + mWidthPadding) /2.0f));
		translation[1] = mLeftUpY - toPosition[1] -
				(int)((decodeWidthAndHeight[1] - DpTimelineContainer.IMAGEVIEW_HEIGHT + mHeightPadding) /2.0f);
		} else {
			translation[0] = 0;
			translation[1] = 0;
		}
		
		if (DEBUG) {
			Log.d(TAG,"getTranslation from " + toPosition[0] + "/" + toPosition[1]);
			Log.d(TAG,"getTranslation translation " + translation[0] + "/" + translation[1]);
		}
		return translation;
	}

	
	public void setDegree(float degree) {
		this.mDegree = degree;
	}


	public void setHeightPadding(int heightPadding) {
		this.mHeightPadding = heightPadding;
	}


	
	public void setLeftUpX(int leftUpX) {
		this.mLeftUpX = leftUpX;
	}


	
	public void setLeftUpY(int leftUpY) {
		this.mLeftUpY = leftUpY;
	}


	
	public void setRightDownX(int rightDownX) {
		this.mRightDownX = rightDownX;
	}


	
	public void setRightDownY(int rightDownY) {
		this.mRightDownY = rightDownY;
	}

	

	
	public void setWidthPadding(int widthPadding) {
		this.mWidthPadding = widthPadding;
	}
}
