/*
 * Draws small star bitmaps that rise from the bottom of the view while swinging sideways on a sine
 * path. The constructor sizes the view from a background drawable's bounds and prescales one star
 * bitmap into nine sizes. playEdotAnim starts an endlessly repeating ValueAnimator. Each tick
 * moves finished stars into mPreparedList, spawns or reuses one star per interval into
 * mRunningList, recomputes every running star's position and requests a redraw. draw then paints
 * each running star; stopEdotAnim empties both lists, and recycle also frees the bitmaps.
 */
package com.tallalix.lite.lockscreen;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class EdotView extends View {
    private static final String TAG = "EdotView";
    private static final boolean DEBUG = false;

    /**
     * Pool of retired stars waiting for reuse; a spawn takes index 0 before allocating a new
     * EdotInfo.
     */
    List<EdotInfo> mPreparedList = new ArrayList<EdotInfo>();
    /**
     * Stars currently on screen; only playEdotAnim, the animator tick and stopEdotAnim change it,
     * and draw reads it.
     */
    List<EdotInfo> mRunningList = new ArrayList<EdotInfo>();
    /**
     * Current size in pixels; starts at the suggested size, is overwritten by onMeasure, and the
     * tick uses it for spawn points and paths.
     */
    int mViewWidth;
    int mViewHeight;
    /**
     * Lifetime of one star in seconds, multiplied by 1000 wherever it is compared with millisecond
     * clock readings; also the animator's cycle length.
     */
    int mPlayAnimTime;
    /**
     * A new star is spawned every mPlayAnimTime * 1000 / mMaxEdotCount ms, so this must be
     * positive.
     */
    int mMaxEdotCount;
    /**
     * Base horizontal swing in pixels, scaled per star by an EDOT_AMPLITUDE entry.
     */
    int mEdotAmplitude;
    /**
     * Multiplied by mPlayAnimTime to give the sine's angular span over one lifetime.
     */
    float mAmplitudeFactor;
    /**
     * Most recently spawned star; its start time gates the next spawn.
     */
    EdotInfo mLastEdotInfo;
    private ValueAnimator mEdotAnimator;

    /**
     * Nine star sizes; a star's scale index selects both the entry here and the matching prescaled
     * bitmap.
     */
    private final float[] EDOT_ZOOM_IN_SCALE = {0.5f, 0.66f, 0.54f, 0.82f, 0.7f, 0.58f, 0.78f, 0.62f, 0.74f};
    /**
     * Vertical speed multipliers; a star at 1.5 reaches the top after two thirds of its lifetime.
     */
    final float[] EDOT_SPEED = {1.0f, 1.25f, 1.1f, 1.15f, 1.0f, 1.0f, 1.15f, 1.5f, 1.3f};
    /**
     * Twelve swing multipliers, picked with getRandom(12).
     */
    final float[] EDOT_AMPLITUDE = {1f, 0.65f, 0.85f, 0.2f, 0.8f, 0.45f, 0.75f, 0.4f, 0.5f, 0.52f, 0.7f, 0.3f};
    final SLIDE[] EDOT_SLIDE = {SLIDE.LEFT, SLIDE.RIGHT};
    private Bitmap mStarBitmap;
    /**
     * Prescaled copies of mStarBitmap, in the same order and of the same length as
     * EDOT_ZOOM_IN_SCALE.
     */
    private Bitmap[] mScaleBitmap = new Bitmap[EDOT_ZOOM_IN_SCALE.length];
    private int suggestWidth;
    private int suggestHeight;
    /**
     * Set by recycle so onDetachedFromWindow does not recycle the bitmaps a second time.
     */
    private boolean isRecycle = false;

    public EdotView(Context context) {
        this(context, null);
    }

    public EdotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取drawable的原尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; //设置成了true,不占用内存，只获取bitmap宽高
        // With inJustDecodeBounds set, the call fills outWidth and outHeight; the returned bitmap
        // is recycled below only if one came back.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lockscreen_classic_charge_bg, options);

        // 原背景的原大小设置缩小尺寸
        float factor = getResources().getDisplayMetrics().density * 1.0f / 2;
        // Example: density 3 and a 400 x 300 background give factor 1.5, so 600 wide and 300 * 1.5
        // * 1.3 = 585 high.
        suggestWidth = (int) (options.outWidth * factor);
        suggestHeight = (int) (options.outHeight * factor * 1.3);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        // 这里直接采用建议尺寸
        mViewWidth = suggestWidth;
        mViewHeight = suggestHeight;
        // These resource values set spawn rate, lifetime and swing; amplitude_factor is stored as
        // a string and parsed, so a non-numeric value throws NumberFormatException here.
        mMaxEdotCount = context.getResources().getInteger(R.integer.max_edot_count);
        mPlayAnimTime = context.getResources().getInteger(R.integer.play_anim_time);
        mEdotAmplitude = context.getResources().getInteger(R.integer.edot_amplitude);
        mAmplitudeFactor = Float.parseFloat(context.getResources().getString(R.string.amplitude_factor));

        mStarBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.lockscreen_classic_edot_middle);

        // Fills mScaleBitmap; an entry of exactly 1.0 would share mStarBitmap instead of copying
        // it, though none of the current entries is 1.0.
        int index = 0;
        for (float s : EDOT_ZOOM_IN_SCALE) {
            if (s == 1.0f) {
                mScaleBitmap[index] = mStarBitmap;
            } else {
                mScaleBitmap[index] = resizeImage(context, mStarBitmap, s);
            }
            index++;
        }
    }

    /**
     * 获取随机数
     *
     * @param seed 最大随机值
     * @return 返回随机 [0,seed) 的随机数
     */
    final int getRandom(int seed) {
        // Math.random is in [0,1), so seed 9 yields 0..8, matching the nine-entry tables.
        return (int) (Math.random() * seed);
    }

    /**
     * Applies the parent's measure spec to a desired size: UNSPECIFIED keeps desired, AT_MOST caps
     * it (limit 500, desired 600 gives 500), EXACTLY or any other mode takes the spec size.
     */
    private int resolveMeasured(final int measureSpec, final int desired) {
        int size = View.MeasureSpec.getSize(measureSpec);
        int mode = View.MeasureSpec.getMode(measureSpec);
        int resultSize = 0;
        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED:
                resultSize = desired;
                break;
            case View.MeasureSpec.AT_MOST:
                resultSize = Math.min(size, desired);
                break;
            case View.MeasureSpec.EXACTLY:
            default:
                resultSize = size;
        }
        return resultSize;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (int i = 0; i < mRunningList.size(); i++) {
            canvas.drawBitmap(mScaleBitmap[mRunningList.get(i).getScale()], mRunningList.get(i).getPosition().x, mRunningList.get(i).getPosition().y, null);
        }
    }

    public boolean isAnimRunning(){
        return mEdotAnimator != null && mEdotAnimator.isRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the star bitmaps once, when the view leaves its window.
        if (!isRecycle) {
            recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Overwrites the sizes the tick uses, so stars spawned after layout start from the
        // measured bottom-right corner.
        mViewWidth = resolveMeasured(widthMeasureSpec, suggestWidth);
        mViewHeight = resolveMeasured(heightMeasureSpec, suggestHeight);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @SuppressLint("NewApi")
    public void playEdotAnim() {
        if (mEdotAnimator == null) {
            mEdotAnimator = new ValueAnimator();
            mEdotAnimator.setTarget(this);
            mEdotAnimator.setInterpolator(new LinearInterpolator());
            mEdotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Positions come from wall-clock time rather than the animator's value, so
                    // each star's path depends only on its own start time.
                    long currentTime = System.currentTimeMillis();
                    // Retires stars whose lifetime is over or that reached the top; i-- keeps the
                    // index on the element that shifted into the removed slot.
                    for (int i = 0; i < mRunningList.size(); i++) {
                        if (currentTime - mRunningList.get(i).getStartTime() >= mPlayAnimTime * 1000
                                || mRunningList.get(i).getPosition().y <= 0) {
                            mPreparedList.add(mRunningList.get(i));
                            mRunningList.remove(i);
                            i--;
                        }
                    }

                    // With no star spawned yet, a placeholder that is never added to mRunningList
                    // supplies a start time for the interval check below.
                    if (mLastEdotInfo == null) {
                        mLastEdotInfo = new EdotInfo(
                                EDOT_SLIDE[getRandom(2)],
                                EDOT_AMPLITUDE[getRandom(12)],
                                EDOT_SPEED[getRandom(9)],
                                getRandom(9),
                                System.currentTimeMillis(),
                                new Point(mViewWidth, mViewHeight)
                                , 1.0f);
                    }

                    // Spawns at most one star per tick once the interval has passed; e.g. a 3 s
                    // lifetime and 15 stars give one every 200 ms, by integer division.
                    if (currentTime
                            - mLastEdotInfo.mStartTime >= mPlayAnimTime * 1000 / mMaxEdotCount) {
                        // Reuses a retired star when one is available, so steady spawning mostly
                        // recycles objects.
                        if (mPreparedList == null || mPreparedList.isEmpty()) {
                            EdotInfo info = new EdotInfo(
                                    EDOT_SLIDE[getRandom(2)],
                                    EDOT_AMPLITUDE[getRandom(12)],
                                    EDOT_SPEED[getRandom(9)],
                                    getRandom(9),
                                    currentTime,
                                    new Point(mViewWidth, mViewHeight)
                                    , 1.0f);
                            mRunningList.add(info);
                            mLastEdotInfo = info;
                        } else {
                            // Every property is re-randomised and the start point reset to the
                            // bottom-right corner, the same as for a fresh star.
                            EdotInfo info = mPreparedList.get(0);
                            info.setStartTime(currentTime);
                            info.setAlpha(1.0f);
                            info.setScale(getRandom(9));
                            info.setSpeed(EDOT_SPEED[getRandom(9)]);
                            info.setAmplitude(EDOT_AMPLITUDE[getRandom(12)]);
                            info.setPosition(new Point(mViewWidth, mViewHeight));
                            info.setSlide(EDOT_SLIDE[getRandom(2)]);
                            mRunningList.add(info);
                            mLastEdotInfo = info;
                            mPreparedList.remove(0);
                        }
                    }

                    for (int i = 0; i < mRunningList.size(); i++) {
                        EdotInfo edotInfo = mRunningList.get(i);
                        // Fraction of the lifetime elapsed; the speed multiplier makes faster
                        // stars cover more of the height in the same time.
                        float totalFraction = (currentTime - edotInfo.getStartTime()) * 1.0f / (mPlayAnimTime * 1000);
                        float totalDistancePercent = totalFraction * edotInfo.mSpeed;

                        Point point = new Point();
                        // y shrinks from mViewHeight toward 0 as the star climbs; e.g. height 585,
                        // fraction 0.4 and speed 1.25 give (1 - 0.5) * 585 = 292.
                        point.y = (int) ((1 - totalDistancePercent) * mViewHeight);

                        // x oscillates around the centre, with LEFT and RIGHT mirroring each
                        // other; e.g. width 600, amplitude entry 0.5 and mEdotAmplitude 40 keep x
                        // within 280..320.
                        if (edotInfo.mSlide == SLIDE.LEFT) {
                            point.x = (int) (mViewWidth / 2 + edotInfo.mAmplitude * mEdotAmplitude * Math.sin(totalFraction * (mAmplitudeFactor * mPlayAnimTime)));
                        } else {
                            point.x = (int) (mViewWidth / 2 - edotInfo.mAmplitude * mEdotAmplitude * Math.sin(totalFraction * (mAmplitudeFactor * mPlayAnimTime)));
                        }

                        // A new Point each tick replaces the old one rather than changing it in
                        // place.
                        edotInfo.setPosition(point);
                    }
                    // Schedules draw, which paints the updated positions.
                    postInvalidate();
                }
            });
            // The 0..1 values and the duration only set the tick cycle. With INFINITE
            // repeats, ticks continue until stopEdotAnim cancels.
            mEdotAnimator.setFloatValues(0.0f, 1.0f);
            mEdotAnimator
                    .setDuration(mPlayAnimTime * 1000L);
            mEdotAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mEdotAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        // Seeds one star at once, so something is drawn before the first spawn interval elapses.
        EdotInfo info = new EdotInfo(EDOT_SLIDE[getRandom(2)], EDOT_AMPLITUDE[getRandom(12)],
                EDOT_SPEED[getRandom(9)],
                getRandom(9),
                System.currentTimeMillis(),
                new Point(mViewWidth, mViewHeight), 1.0f);
        mRunningList.add(info);
        mLastEdotInfo = info;
        // Starts ticking; like any ValueAnimator it needs to be started on a thread with a Looper.
        mEdotAnimator.start();
    }

    public void recycle() {
        // Cancels ticks and empties the running list first, so draw holds no star that would
        // reference a freed bitmap.
        stopEdotAnim();
        if (mStarBitmap != null) {
            mStarBitmap.recycle();
            mStarBitmap = null;
        }

        if (mScaleBitmap != null && mScaleBitmap.length > 0) {
            for (int i = 0; i < mScaleBitmap.length; i++) {
                if (mScaleBitmap[i] != null) {
                    mScaleBitmap[i].recycle();
                    mScaleBitmap[i] = null;
                }
            }
        }
        isRecycle = true;
    }

    /**
     * Returns a filtered copy scaled equally on both axes; e.g. a 64 px star at 0.5 becomes 32 px.
     */
    public Bitmap resizeImage(Context context, Bitmap bitmap, float scale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Cancels the animator and forgets all stars, so the next playEdotAnim starts from a single
     * fresh star; does nothing before the first playEdotAnim.
     */
    public void stopEdotAnim() {
        if (mEdotAnimator != null) {
            mEdotAnimator.cancel();
            if (mPreparedList != null) {
                mPreparedList.clear();
            }
            if (mRunningList != null) {
                mRunningList.clear();
            }
            mLastEdotInfo = null;
        }
    }

    /**
     * 记录小星星动画运行要用的参数
     */
    class EdotInfo {
        SLIDE mSlide;        // 星星滑动方向
        float mAmplitude;    // 幅度大小
        float mSpeed;        // 移动速度
        long mStartTime;     // 开始时间

        private int mScale;  // 比例
        /**
         * Top-left point where draw places the star's bitmap.
         */
        private Point mPosition;
        private float mAlpha;

        /**
         * scal is an index into EDOT_ZOOM_IN_SCALE and mScaleBitmap, expected in 0..8.
         */
        public EdotInfo(SLIDE slide, float amplitude, float speed, int scal, long time, Point point, float alpha) {
            super();

            this.mSlide = slide;
            this.mAmplitude = amplitude;
            this.mSpeed = speed;
            this.mScale = scal;
            this.mStartTime = time;
            this.mPosition = point;
            this.mAlpha = alpha;
        }

        public float getAlpha() {
            return mAlpha;
        }

        public float getAmplitude() {
            return mAmplitude;
        }

        public Point getPosition() {
            return mPosition;
        }

        public int getScale() {
            return mScale;
        }

        public SLIDE getSlide() {
            return mSlide;
        }

        public float getSpeed() {
            return mSpeed;
        }

        public long getStartTime() {
            return mStartTime;
        }

        public void setAlpha(float alpha) {
            this.mAlpha = alpha;
        }

        public void setAmplitude(float amplitude) {
            this.mAmplitude = amplitude;
        }

        public void setPosition(Point position) {
            this.mPosition = position;
        }

        public void setScale(int scale) {
            this.mScale = scale;
        }

        public void setSlide(SLIDE slide) {
            this.mSlide = slide;
        }

        public void setSpeed(float speed) {
            this.mSpeed = speed;
        }

        public void setStartTime(long starttime) {
            this.mStartTime = starttime;
        }

    }

    /**
     * 星星的横向摆动方式
     */
    public enum SLIDE {

        /**
         * 横坐标 = 中心 + 振幅 * sin
         **/
        LEFT,

        /**
         * 横坐标 = 中心 - 振幅 * sin
         **/
        RIGHT

    }

}
