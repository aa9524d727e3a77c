/*
 * Shows a preview thumbnail that can draw an "in use" badge over the image and, in top-crop mode,
 * scales the drawable to fill the width through an image matrix. The adapter switches these modes
 * per item type, and setFrame computes the matrix each time the view is laid out with a drawable.
 */
package com.tallalix.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PreviewImage extends ImageView {
    private boolean mInUsing = false;
    private boolean mTopCrop = false;
    private boolean mIsThemePreviewNeedCut = true;
    private Drawable mInUsingDrawable = null;

    public PreviewImage(Context context) {
        super(context);
        init();
    }

    /**
     * Chains to the three-argument constructor, which already calls init, so init runs twice. The
     * one-argument constructor calls init itself.
     */
    public PreviewImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public PreviewImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);

        // The badge is drawn after super.draw so it sits above the image.
        if (mInUsing) {
            drawInUsing(canvas);
        }
    }

    public void drawInUsing(Canvas canvas) {

        int inUsingWidth = getResources().getDimensionPixelSize(R.dimen.preview_using_bg_width);
        int inUsingXMove = getResources().getDimensionPixelSize(R.dimen.preview_using_bg_x_move);
        if (mInUsingDrawable != null) {
            // Bounds form a square of side preview_using_bg_width at the top edge, shifted right
            // by preview_using_bg_x_move.
            mInUsingDrawable.setBounds(inUsingXMove, 0, inUsingXMove + inUsingWidth, inUsingWidth);
            mInUsingDrawable.draw(canvas);
        }
    }

    public boolean getInUsing() {
        return mInUsing;
    }

    public boolean getTopCrop() {
        return mTopCrop;
    }

    public void init() {
        mInUsingDrawable = getResources().getDrawable(R.drawable.preview_using_bg);

    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // With no drawable there is no intrinsic size to scale by, so layout goes on unchanged.
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }

        int width = r - l;
        int height = b - t;
        if (getTopCrop() && width > 0) {
            setScaleType(ScaleType.MATRIX);
            Matrix matrix = getImageMatrix();
            int availableWidth = width - getPaddingLeft() - getPaddingRight();
            // Example: 200 px available width and a 400 px wide drawable give scale 0.5.
            float scale = (float) availableWidth / getDrawable().getIntrinsicWidth();
            matrix.setScale(scale, scale, 0, 0);
            if (!mIsThemePreviewNeedCut) {
                // Moves the scaled image up so its bottom meets the frame's bottom; a 600 px high
                // drawable at scale 0.5 is 300 px, and in a 250 px frame it shifts by -50.
                matrix.postTranslate(0, -(scale * getDrawable().getIntrinsicHeight() - height));
            }
            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }

    public void setInUsing(boolean inUsing) {
        mInUsing = inUsing;
        // invalidate makes draw run again so the badge appears or disappears.
        invalidate();
    }

    public void setThemePreviewNeedCut(boolean needClickCut) {
        mIsThemePreviewNeedCut = needClickCut;
    }

    /**
     * Used only in setFrame, so the change shows at the next layout.
     */
    public void setTopCrop(boolean topCrop) {
        mTopCrop = topCrop;
    }
}
