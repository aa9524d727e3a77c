/*
 * Draws a faint white ring centred on the bottom-left or bottom-right corner of the view, sized
 * from the radius and width that DimenFactory supplies. With five or more items the ring is drawn
 * thicker and larger. getmHight returns the view height recorded at the last draw.
 */
package com.tallalix.quickaccess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SelectionAppView extends View {

    private int mCount;
    private boolean isLeft = true;
    private int mAppAreaRadius;
    private int mAppAreaWidth;
    private int mHight;

    public SelectionAppView(Context context, int count, boolean isLeft) {
        super(context);
        this.isLeft = isLeft;
        this.mCount = count;
        mAppAreaRadius = DimenFactory.instance(context).getAppAreaRadius();
        mAppAreaWidth = DimenFactory.instance(context).getAppAreaWidth();

    }

    public int getmHight() {
        return mHight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int hight = getHeight();
        int width = getWidth();
        // This value is recorded only while drawing, so getmHight returns 0 until the first onDraw
        // unless setmHight was called.
        mHight = hight;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(30);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF;
        // The stroke is centred on the arc. With radius 100 and width 40, fewer than five items
        // gives a ring spanning 80 to 120. Otherwise the radius is 120 and the stroke 80, so the
        // ring spans 80 to 160: the inner edge stays put and the ring grows outward.
        if (mCount < 5) {
            paint.setStrokeWidth(mAppAreaWidth);
            if (isLeft) {
                // The centre sits on the view's corner, so only a quarter of the circle falls
                // inside the view.
                rectF = new RectF(-mAppAreaRadius, hight - mAppAreaRadius, mAppAreaRadius, hight + mAppAreaRadius);
            } else {
                rectF = new RectF(width - mAppAreaRadius, hight - mAppAreaRadius, width + mAppAreaRadius, hight + mAppAreaRadius);
            }
        } else {
            paint.setStrokeWidth(mAppAreaWidth * 2);
            if (isLeft) {
                rectF = new RectF(-(mAppAreaRadius + mAppAreaWidth / 2), hight - (mAppAreaRadius + mAppAreaWidth / 2),
                        mAppAreaRadius + mAppAreaWidth / 2, hight + (mAppAreaRadius + mAppAreaWidth / 2));
            } else {
                rectF = new RectF(width - (mAppAreaRadius + mAppAreaWidth / 2), hight - (mAppAreaRadius + mAppAreaWidth / 2),
                        width + (mAppAreaRadius + mAppAreaWidth / 2), hight + (mAppAreaRadius + mAppAreaWidth / 2));
            }
        }

        canvas.drawArc(rectF, 0, 360, false, paint);
    }

    public void setmHight(int mHight) {
        this.mHight = mHight;
    }
}
