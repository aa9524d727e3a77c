/*
 * Draws the ring behind the selection labels: a stroked, translucent white circle centred on the
 * panel's bottom-left or bottom-right corner. The radius and ring width come from DimenFactory, so
 * the ring lines up with the labels of SelectionTextView.
 */
package com.tallalix.quickaccess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SelectionBg extends View {
	private int mSelectAreaWidth;
	private int mSettingAreaRadius;
	private boolean isLeft = true;

	public SelectionBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSelectAreaWidth = DimenFactory.instance(context).getSelectAreaWidth();
		mSettingAreaRadius = DimenFactory.instance(context).getSettingAreaRadius();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h,w;
		
		w = getWidth();
		h = getHeight();

		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStrokeWidth(mSelectAreaWidth);
		mPaint.setColor(getResources().getColor(R.color.white));
		// Comes after setColor, because setColor also sets alpha; 120 out of 255 keeps the ring
		// translucent.
		mPaint.setAlpha(120);
		mPaint.setStyle(Paint.Style.STROKE);
		
		RectF mRectFStartPoint;
		
		// circle centred on the bottom corner of the panel's side
		if(isLeft) {
			mRectFStartPoint = new RectF(-mSettingAreaRadius,h-mSettingAreaRadius,mSettingAreaRadius,h+mSettingAreaRadius);
		} else {
			mRectFStartPoint = new RectF(w-mSettingAreaRadius,h-mSettingAreaRadius,w+mSettingAreaRadius,h+mSettingAreaRadius);
		}
		
		canvas.drawArc(mRectFStartPoint,0,360, false, mPaint);
	}
	
	public void setIsLeft(boolean left) {
		isLeft=left;
		invalidate();
	}
}
