/*
 * Text view that can show a red tag string after its text. setNewFlag widens the right padding by
 * the tag's measured width, so the text lays out before that space, and dispatchDraw paints the
 * tag into it. onMeasure also makes the view half again as tall when its height mode is AT_MOST.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;

public class NewsTextView extends TextView {
	/**
	 * Set only through setNewFlag, and true only when the text was non-empty at that call.
	 */
	private boolean mNewFlag = false;
	private String newFlagStr;
	/**
	 * Measured with the view's own paint at construction, before the 0.9 size reduction in
	 * dispatchDraw, so the reserved space is a little wider than the drawn tag.
	 */
	private float  tailWidth;
	/**
	 * Right padding at construction; setNewFlag always adds to this base rather than the current
	 * padding, so repeated calls don't keep growing it.
	 */
	private int orignalPaddingRight;
	
	public NewsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		newFlagStr = context.getString(R.string.newspage_hot_words_item_new);
		tailWidth = getPaint().measureText(newFlagStr);
		orignalPaddingRight = getPaddingRight();
	}

	@Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The text is checked again here because it may have been emptied after setNewFlag.
        if (mNewFlag && !TextUtils.isEmpty(getText())) {
            canvas.save();
            // Used as the text baseline, so the tag sits just above the vertical middle.
            float positionY = getMeasuredHeight() / 2;
            TextPaint paint = getPaint(); 
            // Left edge of the reserved padding: with width 300 and right padding 10 + 40, the tag
            // starts at x = 250.
            float positionX = getMeasuredWidth() - getPaddingRight();
            
            // A copy, so the color, alignment and size changes don't alter the paint used for the
            // main text.
            Paint newPaint = new Paint(paint);
            newPaint.setColor(Color.RED);
            newPaint.setTextAlign(Paint.Align.LEFT);
            newPaint.setTextSize((float)(getTextSize() * 0.9));
            
            canvas.drawText(newFlagStr, positionX,
            		positionY, newPaint);
            canvas.restore();
        }
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		int realWidth = getMeasuredWidth();
		int realHeight = getMeasuredHeight();
		if (heightMode == MeasureSpec.AT_MOST) {
			// Adds half the height with integer division, e.g. 41 becomes 41 + 20 = 61; other
			// modes keep super's result.
			realHeight += realHeight / 2;
		}
		
		if (realWidth != getMeasuredWidth() || realHeight != getMeasuredHeight()) {
			setMeasuredDimension(realWidth, realHeight);
		}
	}
	
	public void setNewFlag(boolean flag) {
		if (flag && !TextUtils.isEmpty(getText())) {
			mNewFlag = true;
		} else {
			mNewFlag = false;
		}
		
		int left = getPaddingLeft();
		int top = getPaddingTop();
		// The cast truncates, e.g. a tailWidth of 23.7 reserves 23 pixels.
		int right = orignalPaddingRight + (mNewFlag ? (int)tailWidth : 0);
		int bottom = getPaddingBottom();
		
		setPadding(left, top, right, bottom);
		// Forces a redraw even when the padding is unchanged and setPadding does nothing.
		invalidate();
	}
	
	
}
