package com.tallalix.home;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Turns the picture of a dragged item into its glowing outline: the shape (alpha) of the
 * picture, blurred outward, drawn in the outline colour in place of the picture.
 */
public class HolographicOutlineHelper {
    private static final float BLUR_RADIUS = 6f;

    private final Paint mHolographicPaint = new Paint();
    private final Paint mBlurPaint = new Paint();
    private final Paint mErasePaint = new Paint();
    private final BlurMaskFilter mMediumOuterBlurMaskFilter;

    public HolographicOutlineHelper() {
        mHolographicPaint.setFilterBitmap(true);
        mHolographicPaint.setAntiAlias(true);
        mBlurPaint.setFilterBitmap(true);
        mBlurPaint.setAntiAlias(true);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mErasePaint.setFilterBitmap(true);
        mErasePaint.setAntiAlias(true);
        mMediumOuterBlurMaskFilter = new BlurMaskFilter(BLUR_RADIUS, BlurMaskFilter.Blur.OUTER);
    }

    /**
     * Replaces the content of srcDst (drawn by srcDstCanvas) by its outline: an outer glow in
     * outlineColor and the shape's edge in color.
     */
    public void applyMediumExpensiveOutlineWithBlur(Bitmap srcDst, Canvas srcDstCanvas, int color, int outlineColor) {
        Bitmap glowShape = srcDst.extractAlpha();
        mBlurPaint.setMaskFilter(mMediumOuterBlurMaskFilter);
        int[] offset = new int[2];
        Bitmap glow = glowShape.extractAlpha(mBlurPaint, offset);

        srcDstCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        mHolographicPaint.setColor(outlineColor);
        srcDstCanvas.drawBitmap(glow, offset[0], offset[1], mHolographicPaint);
        mHolographicPaint.setColor(color);
        srcDstCanvas.drawBitmap(glowShape, 0, 0, mHolographicPaint);
        glow.recycle();
        glowShape.recycle();
    }
}
