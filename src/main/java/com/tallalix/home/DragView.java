package com.tallalix.home;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The picture of a dragged item. It lives in the drag layer at a custom position and follows
 * the finger: the registration point (where the finger touched the bitmap) stays under the
 * touch point.
 */
public class DragView extends View {
    /** A drag from the toggle bar shows the icon inside the bar and the preview outside it. */
    public enum DragViewState {
        ICON,
        PREVIEW
    }

    /** Largest tilt in degrees while the view shakes with the finger's speed. */
    private static final float MAX_SHAKE_DEGREES = 10f;

    private final Launcher mLauncher;
    private final DragLayer mDragLayer;
    private Bitmap mBitmap;
    private final Paint mPaint;
    private final int mRegistrationX;
    private final int mRegistrationY;
    private final float mInitialScale;
    private Point mDragVisualizeOffset = null;
    private Rect mDragRegion = null;
    private boolean mHasDrawn = false;
    private boolean mCanShake = false;
    private DragViewState mState = DragViewState.ICON;
    private ValueAnimator mAnim;

    /**
     * @param registrationX x of the touch point relative to the bitmap
     * @param left,top,width,height the part of the bitmap shown
     * @param scale the scale the item is drawn at
     */
    public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY,
            int left, int top, int width, int height, boolean translucent, float scale) {
        super(launcher);
        mLauncher = launcher;
        mDragLayer = launcher.getDragLayer();
        // A copy: the caller recycles its bitmap once the drag has started.
        Bitmap region = Bitmap.createBitmap(bitmap, left, top, width, height);
        mBitmap = region != bitmap ? region : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
        mInitialScale = scale;
        setScaleX(scale);
        setScaleY(scale);
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (translucent) {
            mPaint.setAlpha(204);
        }
        int ms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(ms, ms);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mHasDrawn = true;
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, 0f, 0f, mPaint);
        }
    }

    public boolean hasDrawn() {
        return mHasDrawn;
    }

    public void setDragVisualizeOffset(Point p) {
        mDragVisualizeOffset = p;
    }

    public Point getDragVisualizeOffset() {
        return mDragVisualizeOffset;
    }

    public void setDragRegion(Rect r) {
        mDragRegion = r;
    }

    /** The part of the bitmap that shows the item; the whole bitmap when none was set. */
    public Rect getDragRegion() {
        if (mDragRegion == null) {
            return new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        return mDragRegion;
    }

    public void setCanShake(boolean canShake) {
        mCanShake = canShake;
        if (!canShake) {
            setRotation(0f);
        }
    }

    /** Tilts the view with the horizontal speed of the finger when it may shake. */
    public void setMoveSpeed(float xVelocity, float yVelocity) {
        if (mCanShake) {
            float degrees = xVelocity / 600f * MAX_SHAKE_DEGREES;
            setRotation(Math.max(-MAX_SHAKE_DEGREES, Math.min(MAX_SHAKE_DEGREES, degrees)));
        }
    }

    public void changeDragViewState(DragViewState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        // The preview is shown at full size, the icon at the scale it was picked up at.
        float scale = state == DragViewState.ICON ? mInitialScale : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }

    private DragLayer.LayoutParams newLayoutParams() {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = mBitmap.getWidth();
        lp.height = mBitmap.getHeight();
        lp.customPosition = true;
        return lp;
    }

    /** Shows the view with its registration point at the touch point (drag layer coordinates). */
    public void show(int touchX, int touchY) {
        mDragLayer.addView(this, newLayoutParams());
        move(touchX, touchY);
    }

    /**
     * Shows a trailing view of a batch drag at the cell's place; it is moved to the trail later.
     * dragLayerX/Y is where the main bitmap was picked up.
     */
    public void show(int cellX, int cellY, int dragLayerX, int dragLayerY) {
        mDragLayer.addView(this, newLayoutParams());
        setTranslationX(cellX);
        setTranslationY(cellY);
    }

    /** Moves the registration point to the touch point. */
    void move(int touchX, int touchY) {
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    /** Puts the layout params back after an animation moved the view with translations. */
    public void resetLayoutParams() {
        setLayoutParams(newLayoutParams());
    }

    public void cancelAnimation() {
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.cancel();
        }
        animate().cancel();
    }

    /** The drag ended while a drop animation is still to run: stop following the finger. */
    public void cancelDraging() {
        cancelAnimation();
        setRotation(0f);
    }

    public void remove() {
        cancelAnimation();
        if (getParent() != null) {
            mDragLayer.removeView(this);
        }
    }

    public void recycleBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }
}
