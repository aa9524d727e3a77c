/*
 * Draws a folder item that can be marked in an edit mode. mChoosed holds the committed selection,
 * and mTmpChoosed holds a pending one that updateClickState flips. A selection badge is painted
 * over the item whenever the pending state is set. setChoosed resets both states, and
 * getIsStateChanged reports whether the pending state differs from the committed one.
 */
package com.tallalix.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class FolderItemView extends BubbleTextView {
	private boolean mChoosed = false;
	private boolean mTmpChoosed = mChoosed;
	protected Drawable mSelectedTagBg = null;
	
	public FolderItemView(Context context) {
		this(context, null);
	}

	public FolderItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FolderItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		 mSelectedTagBg = context.getResources().getDrawable(R.drawable.ic_folder_edit_selection);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawSelectedTag(canvas);
	}
	
	public void setChoosed(boolean choosed){
		mTmpChoosed = choosed;
		mChoosed = choosed;
	}
	
	public void updateClickState(){
		mTmpChoosed = !mTmpChoosed;
		invalidate();
	}
	
	public boolean getIsStateChanged(){
		return mTmpChoosed != mChoosed;
	}
	
	public boolean getIsChoosed(){
		return mChoosed;
	}
	
	public boolean getTmpChoosed(){
		return mTmpChoosed;
	}
	
	public void initSelectedTagRect(){
		// The selection tag is square: the same dimension is used for width and height
		int w = getContext().getResources().getDimensionPixelOffset(R.dimen.folder_edit_selection_width);
		int h = getContext().getResources().getDimensionPixelOffset(R.dimen.folder_edit_selection_width);
		int offsetX = 0;
		int offsetY = 0;

		mSelectedTagBg.setBounds(offsetX, offsetY, offsetX + w, offsetY + h);
	}
	
	/**
	 * The badge bounds start at (0,0), and translating by the scroll offset keeps the badge at the
	 * view's visible top-left corner even when the content is scrolled.
	 */
	private void drawSelectedTag(Canvas canvas) {
		if(mTmpChoosed){
			initSelectedTagRect();

			canvas.save();
			canvas.translate(getScrollX(), getScrollY());
			mSelectedTagBg.draw(canvas);
			canvas.translate(-getScrollX(), -getScrollY());
			canvas.restore();
		}
	}

}
