/*
 * Draws the three page labels along an arc around the panel's bottom corner, lighting the selected
 * one white and drawing the rest gray. QuickAccess sets the side and the 1-based selected index;
 * it passes -1 during page rotations so that no label is lit.
 */
package com.tallalix.quickaccess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;

public class SelectionTextView extends View {
	private String[] select;
	private int mSelectIndex = 1;
	/**
	 * Angle in degrees of each label on the arc, first label highest; the string array must not
	 * have more entries than these three.
	 */
	private int[] leftdegrees = new int[]{-75,-45,-15};
	private int[] rightdegrees = new int[]{75,45,15};
	private boolean isLeft = true;
	private int mSettingAreaRadius;
	
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint.FontMetrics mMetrics;

	public SelectionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		select = getResources().getStringArray(R.array.selectionitems);
		
		mTextPaint.setTextSize(getResources().getDimension(R.dimen.selectionsize));
		mTextPaint.setTextAlign(Paint.Align.CENTER);

		mMetrics = mTextPaint.getFontMetrics();
		
		mSettingAreaRadius = DimenFactory.instance(context).getSettingAreaRadius();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h,w;
		
		w = getWidth();
		h = getHeight();
		
		// each label is placed on the arc at its angle and rotated along it
		for (int i = 0; i < select.length; i++) {
			canvas.save();
			if(isLeft) {
				// Places label i at radius mSettingAreaRadius from the bottom-left corner, using
				// 3.14 for pi. For -75, cos gives about 0.26R across and sin about 0.97R up from
				// the bottom, so label 1 sits near the top of the arc.
				canvas.translate(FloatMath.cos((float) (leftdegrees[i]/180f*3.14))*mSettingAreaRadius,
						h-FloatMath.sin((float) (-leftdegrees[i]/180f*3.14))*mSettingAreaRadius);
				canvas.rotate(leftdegrees[i]);
			} else {
				canvas.translate(w - FloatMath.cos((float) (rightdegrees[i] / 180f * 3.14)) * mSettingAreaRadius, h
						- FloatMath.sin((float) (rightdegrees[i] / 180f * 3.14)) * mSettingAreaRadius);
				canvas.rotate(rightdegrees[i]);
			}
			
			if(mSelectIndex == i+1) {
				mTextPaint.setColor(getResources().getColor(R.color.white));
				// With centred alignment and this baseline offset (top is negative, bottom
				// positive), the middle of the text sits on the arc point.
				canvas.drawText(select[i], 0, -(mMetrics.top+mMetrics.bottom)/2, mTextPaint);
			} else {
				mTextPaint.setColor(Color.GRAY);
				canvas.drawText(select[i], 0, -(mMetrics.top+mMetrics.bottom)/2, mTextPaint);
			}
			canvas.restore();
		}
	}
	
	public void setIsLeft(boolean left) {
		isLeft=left;
		invalidate();
	}
	
	public void setSelectIndex(int space) {
		mSelectIndex = space;
		invalidate();
	}
}
