/*
 * Lays out and draws a vertical photo timeline of ImageView children, each tagged with a
 * DpTimelineComposition that holds its path id, path start Y, top Y, rotation and background. Path
 * shapes come from resource arrays scaled by density, and setImageViewPosition turns a path and
 * start Y into margins that onMeasure and onLayout then apply. onDraw paints a fixed timeline
 * bitmap plus each child's path and date marker, or two placeholder entries when there are no
 * children. add stacks a new entry above the newest and addSync one below the lowest, dropping
 * child 0 once ten exist. Touch handling, trackMotionScroll and TimelineFlingRunnable move the
 * scroll position, with resistance and springback past either end.
 */
package com.tallalix.widget.moodalbum.view.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.tallalix.widget.moodalbum.R;
import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;
import com.tallalix.widget.moodalbum.camera.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements DpTimelineCallback so setTimelineAdapter can register it with the adapter, and
 * recycle unregisters it; its own onClick is empty, and children get mTimeLineClickListener
 * instead.
 */
public class DpTimelineContainer extends ViewGroup implements View.OnClickListener, DpTimelineCallback {
    /**
     * The what value ScrollerHandler acts on; add removes any pending copy and posts it again with
     * a 500 ms delay.
     */
    public static final int ADD_MESSAGE = 1;
    private static final boolean DEBUG = false;
    protected static final boolean DEBUG_EVENTS = false;
    private static final int INVALID_POINTER = -1;
    /**
     * mLayoutMode values: LAYOUT_ADD while computeScroll drives the add scroll, LAYOUT_NORMAL
     * otherwise; the constructor starts it at -1, which is neither.
     */
    public static final int LAYOUT_ADD = 1;
    public static final int LAYOUT_NORMAL = 0;
    /**
     * Cap in pixels per second passed to computeCurrentVelocity before a release is judged a
     * fling.
     */
    private static final int MAXIMUM_FLING_VELOCITY_LIST = 4600;
    static final int SPRING_DISTANCE_MAX = 100;
    static final int SPRING_SPEED_MAX = 40000;
    private static final String TAG = "DpTimelineContainer";
    /**
     * Touch modes: DOWN waits for the slop, SCROLL drags, FLING runs TimelineFlingRunnable for
     * flings and springbacks alike, SNAP marks a drag past either end, REST is idle; SPRING is
     * only compared here, never assigned.
     */
    public static final int TOUCH_MODE_DOWN = 0;
    public static final int TOUCH_MODE_FLING = 2;
    /**
     * Photo size in pixels without frame padding, read from dimensions in init; being static, each
     * new instance overwrites it for all of them.
     */
    public static int IMAGEVIEW_HEIGHT = 0;
    public static int IMAGEVIEW_WIDTH = 0;
    public static final int TOUCH_MODE_REST = -1;
    public static final int TOUCH_MODE_SCROLL = 1;
    private static final int TOUCH_MODE_SNAP = 4;
    private static final int TOUCH_MODE_SPRING = 3;
    /**
     * Pairs of dp offsets per path index, x at 2i and y at 2i+1, measured back from the path's end
     * point to place a placeholder drawable; each constructor reloads it.
     */
    private static int[] sDefaultHintOffset;
    private AnimatorSet mTakePhotoAnimator;
    /**
     * Background drawable per path id; setupTimelineComposition indexes it by path id, and
     * getPaddingFromId maps each drawable to the frame padding it needs.
     */
    private int[] mBackgroudId = new int[]{R.drawable.moodalbum_time_line_photo2, R.drawable.moodalbum_time_line_photo3
            , R.drawable.moodalbum_time_line_photo1, R.drawable.moodalbum_time_line_photo2, R.drawable.moodalbum_time_line_photo2
            , R.drawable.moodalbum_time_line_photo1, R.drawable.moodalbum_time_line_photo3, R.drawable.moodalbum_time_line_photo2
            , R.drawable.moodalbum_time_line_photo1, R.drawable.moodalbum_time_line_photo1};
    private Bitmap mBigPointBitmap;
    /**
     * Rotation in degrees per path id, applied to the child view and copied into the add animation
     * info.
     */
    private float[] mDegree = new float[]{4.0F, -14.0F, 16.0F, -9.0F, 11.0F, -17.0F, 8.0F, -17.0F, 13.0F, -16.0F};
    private ImageView mAddImageView;
    /**
     * Linear scroller started by ScrollerHandler after add; computeScroll reads it while
     * mLayoutMode is LAYOUT_ADD.
     */
    Scroller mAddScroller;
    /**
     * New entry's top Y minus the previous newest entry's top Y, negative when the new one sits
     * higher; the add scroll changes scrollY by exactly this amount, so the new entry lands on
     * screen where the previous one was.
     */
    int mAddDistance;
    private ScrollerHandler mScrollerHandler;
    /**
     * Pointer id followed during a drag; INVALID_POINTER when no gesture is active.
     */
    private int mActivePointerId;
    private AnimatorListenerAdapter mImageAlphaFadeInAnimationListener;
    private CameraAnimatorUpdateListener mImageAlphaFadeInAnimationUpdateListener;
    private int mImageviewPaddingLarge;
    private int mImageviewPaddingSmall;
    /**
     * Last Y seen in a drag; Integer.MIN_VALUE after a down means the next move measures from
     * mMotionY less mMotionCorrection instead.
     */
    private int mLastY = 0;
    /**
     * Drag distance at the moment the slop was crossed, subtracted so scrolling starts from that
     * point rather than jumping by the slop.
     */
    private int mMotionCorrection;
    private int mMotionX;
    private int mMotionY;
    private DpTimelineContainer.OnChildCountChangedListener mOnChildCountChanged;
    private VelocityTracker mVelocityTracker;
    private Paint mPaint;
    /**
     * Running total of add-scroll steps; mPathPercent is that total divided by the absolute
     * mAddDistance.
     */
    int mPathDistance = 0;
    private float mPathPercent;
    private int mPathStartX;
    private DpTimelineAdapter mTimelineAdapter;
    private final int mTouchSlop;
    /**
     * Current TOUCH_MODE_* value, shared by touch handling, computeScroll and the fling runnable.
     */
    public int mTouchMode;
    public int mLayoutMode;
    /**
     * Path id to density-scaled point lists, filled by createPathPoints; its size is the modulus
     * used to wrap path ids.
     */
    private SparseArray<DpTimelinePath> mSparseArrayPath;
    private Bitmap mSmallPointBitmap;
    private Bitmap mDefaultBitmap;
    /**
     * Per-path dp spacing: add moves a new top entry up by mPathOffsetDown of its path, while
     * addSync and setTimelineAdapter move each lower entry down by mPathOffsetUp of its path.
     */
    private int[] mPathOffsetDown;
    private int[] mPathOffsetUp;
    /**
     * Scroller Y from the previous computeScroll step, seeded by ScrollerHandler with the scroll
     * position.
     */
    int mStartScrollY = 0;
    private DpTimelineContainer.TimelineFlingRunnable mTimelineFlingRunnable;
    private Paint mTimeTextPaint;
    private Bitmap mTimeLineBitmap;
    private Paint mTimeHintPaint;
    private int mScreenWidth;
    /**
     * Per-path dp offsets of the photo from its path's end point: x back to the left margin, y up
     * from the end to the photo top.
     */
    private int[] mPhotoX;
    private int[] mPhotoY;
    private float mDensity;
    private Context mContext;
    private int mMaximumVelocity;
    private int mMinimumVelocity;
    /**
     * Child whose alphas the fade-in listeners drive; the start listener swaps it for the newest
     * child.
     */
    View mImageView;
    private View.OnClickListener mTimeLineClickListener;
    /**
     * Width of the date column, in which both date lines are centred.
     */
    private final int TIME_LINE_TEXT_X_OFFSET;
    /**
     * x at which the timeline bitmap is drawn.
     */
    private final int TIME_LINE_X_OFFSET;
    /**
     * Screen rectangle and rotation the newest entry will have after the add scroll, filled by add
     * and handed out by getTimelineAnimatableInfo.
     */
    private DpTimelineAnimatableInfo mTimelineAnimatableInfo;
    /**
     * Placeholder drawables for the empty state, loaded on first use by drawDefaultExt.
     */
    private final Drawable[] mDrDefaultHint;
    private String mMoreHint;
    /**
     * Gap in pixels below the lowest child at which the more hint text is drawn.
     */
    private int mHintTextOffset;
    /**
     * Extra space past the lowest child's bottom that trackMotionScroll allows before the bottom
     * resistance starts.
     */
    int mHintTextScrollerOffset;
    /**
     * Distance above the newest entry's top that drags, flings and springbacks treat as the top
     * limit.
     */
    int mScrollerOffsetY;
    private int mHintDefaultX;
    private int mHintDefaultY;
    /**
     * Scale and height-to-width ratio for the two placeholder drawables, indexed like
     * mDrDefaultHint.
     */
    private static final float[] sDefaultHintScale = new float[]{1.39f, 1.2f};
    private static final float[] sDefaultHintRatio = new float[]{0.881f, 0.829f};

    public void setOnChildCountChangedListener(DpTimelineContainer.OnChildCountChangedListener mOnChildCountChanged) {
        this.mOnChildCountChanged = mOnChildCountChanged;
    }

    /**
     * Reports the child count to the listener, if one is set; each public add and remove method
     * ends with this.
     */
    private void tryNotifyChildCountChanged() {
        if (this.mOnChildCountChanged != null) {
            this.mOnChildCountChanged.onChildCountChanged(this.getChildCount());
        }
    }

    /**
     * Splits the flat x and y point arrays into paths: each count in the points array takes the
     * next that many points, scaled by density and truncated, so counts 3 and 2 give path 0 points
     * 0 to 2 and path 1 points 3 and 4. A non-positive count ends the scan, and x and y arrays of
     * different lengths leave the map unchanged. Path ids are the count indices.
     */
    private void createPathPoints(Context context) {
        Resources resources = this.getResources();
        int[] intArrayX = resources.getIntArray(R.array.moodalbum_time_line_path_x);
        int[] intArrayY = resources.getIntArray(R.array.moodalbum_time_line_path_y);
        int[] intArrayPoints = resources.getIntArray(R.array.moodalbum_time_path_contain_points);
        if (intArrayX != null && intArrayY != null && intArrayPoints != null && intArrayX.length == intArrayY.length) {
            int pathSize = intArrayPoints.length;
            int pointIndexBegin = 0;

            for (int i = 0; i < pathSize; ++i) {
                int num = intArrayPoints[i];
                if (num <= 0) {
                    break;
                }

                int[] pathX = new int[num];
                int[] pathY = new int[num];

                for (int j = 0; j < num; ++j) {
                    pathX[j] = (int) ((float) intArrayX[pointIndexBegin + j] * this.mDensity);
                    pathY[j] = (int) ((float) intArrayY[pointIndexBegin + j] * this.mDensity);
                }

                pointIndexBegin += num;
                DpTimelinePath path = new DpTimelinePath(pathX, pathY);
                this.mSparseArrayPath.put(i, path);
            }
        }

    }

    /**
     * Draws the timeline bitmap at scrollY so it stays put on screen while content scrolls, then
     * either the empty-state placeholders or, once an adapter is set, the paths, date markers and
     * more hint.
     */
    private void drawAll(Canvas canvas) {
        // The bitmaps are null after recycle, so a draw after detach reloads them first.
        if (this.mTimeLineBitmap == null) {
            this.initBitmapResources(this.getContext());
        }

        int childCount = this.getChildCount();
        int scrollY = this.getScrollY();
        canvas.drawBitmap(this.mTimeLineBitmap, this.TIME_LINE_X_OFFSET, scrollY, (Paint) null);
        if (childCount <= 0) {
            this.drawDefaultExt(canvas);
        } else if (this.mTimelineAdapter != null) {
            this.drawPath(canvas, childCount);
            this.drawHint(canvas);
        }

    }

    /**
     * Draws path i shifted down by paddingTop, a marker for today's date at the path start, and
     * the drawable at the path end moved back by that path's sDefaultHintOffset pair. The drawable
     * is sized from IMAGEVIEW_WIDTH: width 200 with scale 1.2 and ratio 0.829 gives 240 by 198
     * pixels. Passing showText true draws only the small dot, because drawTimeText treats that
     * flag as a repeated date.
     */
    private final void drawDedaultCompnent(Canvas canvas, Drawable drawable, float ratio, float scale, int i, int paddingTop, boolean showText) {
        DpTimelinePath timelinePath = this.mSparseArrayPath.get(i);
        if (timelinePath != null) {
            int[] x = timelinePath.getmTimelinePathX();
            int[] y = timelinePath.getmTimelinePathY();

            int timelineTextWidth;
            for (timelineTextWidth = 0; timelineTextWidth < x.length - 1; ++timelineTextWidth) {
                canvas.drawLine((float) (this.mPathStartX + x[timelineTextWidth]), (float) (y[timelineTextWidth] + paddingTop), (float) (this.mPathStartX + x[timelineTextWidth + 1]), (float) (y[timelineTextWidth + 1] + paddingTop), this.mPaint);
            }

            drawTimeText(canvas, y[0] + paddingTop, (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()), showText);
            timelineTextWidth = timelinePath.getmTimelinePathX().length;
            int pathEndX = timelinePath.getmTimelinePathX()[timelineTextWidth - 1];
            int pathEndY = timelinePath.getmTimelinePathY()[timelineTextWidth - 1];
            // Hint origin is the path end minus the dp pair for index i, so sDefaultHintOffset
            // must hold at least 2i+2 entries.
            int hintLeft = pathEndX + this.mPathStartX - (int) ((float) sDefaultHintOffset[i * 2] * this.mDensity);
            int hintTop = pathEndY + paddingTop - (int) ((float) sDefaultHintOffset[i * 2 + 1] * this.mDensity);
            // save and restore keep the translate from shifting later drawing.
            canvas.save();
            canvas.translate((float) hintLeft, (float) hintTop);
            drawable.setBounds(0, 0, (int) ((float) IMAGEVIEW_WIDTH * scale), (int) ((float) IMAGEVIEW_WIDTH * scale * ratio));
            drawable.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * Draws two placeholder entries: path 0 at mPathOffsetUp[0] + mPathOffsetUp[9] - 25 dp and
     * path 9 at mPathOffsetUp[9] - 25 dp, so path 9 sits mPathOffsetUp[0] dp higher. With offsets
     * 100 and 80 that is 155 dp and 55 dp, each times density.
     */
    private void drawDefaultExt(Canvas canvas) {
        Resources resources = this.getResources();
        if (this.mDrDefaultHint[0] == null) {
            this.mDrDefaultHint[0] = resources.getDrawable(R.drawable.moodalbum_default_hint_0);
        }

        if (this.mDrDefaultHint[1] == null) {
            this.mDrDefaultHint[1] = resources.getDrawable(R.drawable.moodalbum_default_hint_1);
        }

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        int offset = this.mPathOffsetUp[0] + this.mPathOffsetUp[9] + -25;
        this.drawDedaultCompnent(canvas, this.mDrDefaultHint[1], sDefaultHintRatio[1], sDefaultHintScale[1], 0, (int) ((float) offset * this.mDensity), true);
        offset = offset + 0 - this.mPathOffsetUp[0];
        this.drawDedaultCompnent(canvas, this.mDrDefaultHint[0], sDefaultHintRatio[0], sDefaultHintScale[0], 9, (int) ((float) offset * this.mDensity), false);
    }

    /**
     * With ten or more children, centres the more hint on the screen width, mHintTextOffset below
     * the bottom edge of child 0, which is the lowest entry.
     */
    private void drawHint(Canvas canvas) {
        int childCount = this.getChildCount();
        if (childCount >= 10) {
            View view = this.getChildAt(0);
            int bottom = view.getBottom();
            int hintTextWidth = (int) this.mTimeHintPaint.measureText(this.mMoreHint);
            if (this.mMoreHint != null) {
                canvas.drawText(this.mMoreHint, (float) ((this.mScreenWidth - hintTextWidth) / 2), (float) (bottom + this.mHintTextOffset), this.mTimeHintPaint);
            }
        }

    }

    /**
     * Walks children from the highest index down, drawing each path from its tag's path id shifted
     * by its path start Y, then its date marker. An entry whose date text equals that of the child
     * at the next index, the entry above it, gets only the small dot, so a run of equal dates
     * shows its text once, on its highest-index child.
     */
    private void drawPath(Canvas canvas, int wightChildCount) {
        if (wightChildCount > 0 && this.mSparseArrayPath != null) {
            View childView;
            String timelineText;
            for (int i = wightChildCount - 1; i >= 0; --i) {
                childView = this.getChildAt(i);
                if (childView != null) {
                    DpTimelineComposition timelineComposition = (DpTimelineComposition) childView.getTag();
                    int pathId = timelineComposition.getPathId();
                    int pathStartY = timelineComposition.getPathStartY();
                    DpTimelinePath timelinePath = this.mSparseArrayPath.get(pathId);
                    int[] x = timelinePath.getmTimelinePathX();
                    int[] y = timelinePath.getmTimelinePathY();

                    int j;
                    for (j = 0; j < x.length - 1; ++j) {
                        canvas.drawLine((float) (this.mPathStartX + x[j]), (float) (y[j] + pathStartY), (float) (this.mPathStartX + x[j + 1]), (float) (y[j + 1] + pathStartY), this.mPaint);
                    }

                    timelineText = timelineComposition.getTimelineInfo().getTimelineText();
                    boolean isEqualsToNext = false;
                    // The highest-index child has no neighbour, so it never counts as a repeat.
                    if (i + 1 < wightChildCount) {
                        View nextView = this.getChildAt(i + 1);
                        isEqualsToNext = ((DpTimelineComposition) nextView.getTag()).getTimelineInfo().getTimelineText().equals(timelineText);
                    }

                    if (timelineText != null) {
                        this.drawTimeText(canvas, pathStartY, timelineText, isEqualsToNext);
                    }
                }
            }

        }
    }

    /**
     * Draws at x mPathStartX and the given Y: for a repeat only the small dot centred there;
     * otherwise the big dot and, for a ten-character text, the first four characters above and the
     * characters from index 5 below, each centred in the date column. A yyyy-MM-dd string splits
     * into yyyy and MM-dd.
     */
    private void drawTimeText(Canvas canvas, int mPathStartY, String timelineText, boolean isCurrentEqualsToLast) {
        Paint.FontMetrics fontMetrics = this.mTimeTextPaint.getFontMetrics();
        // Line height from the font metrics, rounded up; the two baselines sit half of it above
        // and below the point.
        int height = (int) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent));
        int height2;
        if (isCurrentEqualsToLast) {
            canvas.drawBitmap(this.mSmallPointBitmap, (float) (this.mPathStartX - this.mSmallPointBitmap.getWidth() / 2), (float) (mPathStartY - this.mSmallPointBitmap.getHeight() / 2), (Paint) null);
        } else {
            String year;
            String monthDay;
            int width;
            if (10 == timelineText.length()) {
                year = timelineText.substring(0, 4);
                monthDay = timelineText.substring(5);
                width = (int) this.mTimeTextPaint.measureText(year);
                canvas.drawText(year, (float) ((this.TIME_LINE_TEXT_X_OFFSET - width) / 2), (float) (mPathStartY - height / 2), this.mTimeTextPaint);
                height2 = (int) this.mTimeTextPaint.measureText(monthDay);
                canvas.drawText(monthDay, (float) ((this.TIME_LINE_TEXT_X_OFFSET - height2) / 2), (float) (height / 2 + mPathStartY), this.mTimeTextPaint);
            }

            canvas.drawBitmap(this.mBigPointBitmap, (float) (this.mPathStartX - this.mBigPointBitmap.getWidth() / 2), (float) (mPathStartY - this.mBigPointBitmap.getHeight() / 2), (Paint) null);
        }

    }

    public DpTimelineContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: init sets density and creates the path map before createPathPoints fills it;
     * touch slop and minimum fling velocity come from the platform configuration.
     */
    public DpTimelineContainer(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.mLayoutMode = -1;
        this.mMaximumVelocity = MAXIMUM_FLING_VELOCITY_LIST;
        this.mDrDefaultHint = new Drawable[2];
        this.mContext = context;
        this.mTouchMode = TOUCH_MODE_REST;
        this.mActivePointerId = INVALID_POINTER;
        this.init(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.mTouchSlop = configuration.getScaledTouchSlop();
        this.mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        Resources resource = this.getResources();
        this.TIME_LINE_TEXT_X_OFFSET = (int) resource.getDimension(R.dimen.moodalbum_timeline_text_offset_x);
        this.TIME_LINE_X_OFFSET = (int) resource.getDimension(R.dimen.moodalbum_timeline_offset_x);
        this.createPathPoints(context);
        // Static, so every construction reloads it for all instances.
        sDefaultHintOffset = resource.getIntArray(R.array.moodalbum_time_default_photo_offset);
    }

    /**
     * Creates a child ImageView tagged with a new DpTimelineComposition and adds it without
     * requesting layout, at the end for an add and at index 0 otherwise. A fresh view has no
     * layout params, so it gets MarginLayoutParams sized to the photo plus the padding of the
     * background at pathId modulo the path count; setImageViewPosition sets the margins later.
     */
    private ImageView makeTimelineComposition(boolean isAddMessage, int pathId) {
        ImageView imageView = new ImageView(this.mContext);
        long currentTimeMillis = System.currentTimeMillis();
        DpTimelineComposition timelineComposition = new DpTimelineComposition(currentTimeMillis, this.mContext);
        imageView.setTag(timelineComposition);
        imageView.setOnClickListener(this.mTimeLineClickListener);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        if (layoutParams == null) {
            if (this.mSparseArrayPath == null) {
                this.mSparseArrayPath = new SparseArray();
            }

            // Rebuilds paths if the map is empty, since the modulus below divides by its size.
            if (this.mSparseArrayPath.size() == 0) {
                this.createPathPoints(this.getContext());
            }

            int[] padding = this.getPaddingFromId(this.mBackgroudId[pathId % this.mSparseArrayPath.size()]);
            int height = IMAGEVIEW_HEIGHT + (padding == null ? 0 : padding[1] + padding[3]);
            int width = IMAGEVIEW_WIDTH + (padding == null ? 0 : padding[0] + padding[2]);
            layoutParams = new MarginLayoutParams(width, height);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.addViewInLayout(imageView, isAddMessage ? -1 : 0, layoutParams);
        return imageView;
    }

    public void onClick(View view) {
    }

    /**
     * Adds an entry above the newest one, taking the previous path id minus one, wrapping to the
     * last path, and a start Y mPathOffsetDown of its path higher; with no children it gets path 0
     * at start Y 0. The new child stays invisible, its future screen rectangle goes into
     * mTimelineAnimatableInfo, and a delayed message has ScrollerHandler start the add scroll.
     */
    public void add(final DpTimelineInfo timelineInfo) {
        this.mAddDistance = 0;
        int childcount = this.getChildCount();
        View imageView;
        DpTimelineComposition lastTimelineComposition = null;
        int pathId = 0;
        int offsetY;
        int left;
        int top;
        int right;
        if (childcount > 0 && (imageView = this.getChildAt(childcount - 1)) != null) {
            lastTimelineComposition = (DpTimelineComposition) imageView.getTag();
            pathId = lastTimelineComposition.getPathId();
            offsetY = pathId - 1;
            if (offsetY < 0) {
                offsetY = this.mSparseArrayPath.size() - 1;
            }

            // If the newest entry's top is above the visible area, scroll so it is at the view top
            // before distances are measured.
            if (lastTimelineComposition.getTopY() < this.getScrollY()) {
                this.scrollTo(0, lastTimelineComposition.getTopY());
            }

            pathId = offsetY;
        }

        // At ten or more children the lowest entry, child 0, is dropped, so a count of ten stays
        // at ten.
        if (childcount >= 10) {
            this.removeViewAt(0);
        }

        Log.e("DpTimelineContainer", "add=index=" + pathId);
        this.mAddImageView = this.makeTimelineComposition(true, pathId);
        this.setupTimelineComposition(this.mAddImageView, pathId);
        this.mAddImageView.setImageBitmap(timelineInfo.getBitmap() != null ? timelineInfo.getBitmap() : this.mDefaultBitmap);
        DpTimelineComposition currentTimelineComposition = (DpTimelineComposition) this.mAddImageView.getTag();
        currentTimelineComposition.setTimelineInfo(timelineInfo);
        offsetY = 0;
        if (childcount > 0) {
            // New start Y is the previous newest entry's start minus mPathOffsetDown of the new
            // path in dp: start 900 with 150 dp at density 2 gives 600.
            offsetY = lastTimelineComposition.getPathStartY();
            pathId = currentTimelineComposition.getPathId();
            offsetY -= (int) ((float) this.mPathOffsetDown[pathId] * this.mDensity);
        }

        currentTimelineComposition.setPathStartY(offsetY);
        this.setImageViewPosition(this.mAddImageView, offsetY);
        // Signed top-to-top distance that the add scroll later applies to scrollY.
        this.mAddDistance = this.getMoveDistance(lastTimelineComposition, currentTimelineComposition);
        int[] topY = new int[2];
        int[] viewloc = new int[2];
        int[] viewScreenLoc = new int[2];
        this.getLocationOnScreen(topY);
        this.mAddImageView.getLocationInWindow(viewloc);
        this.mAddImageView.getLocationOnScreen(viewScreenLoc);
        this.mAddImageView.setVisibility(View.INVISIBLE);
        int[] padding = this.getPaddingFromId(this.mBackgroudId[currentTimelineComposition.getBackgroudId()]);
        MarginLayoutParams layoutParams = (MarginLayoutParams) this.mAddImageView.getLayoutParams();
        // Screen rectangle the photo will occupy once scrollY has changed by mAddDistance:
        // container screen position plus margins plus the frame's left and top padding, minus that
        // future scroll.
        left = topY[0] + layoutParams.leftMargin + padding[0];
        top = topY[1] - this.getScrollY() - this.mAddDistance + layoutParams.topMargin + padding[1];
        right = left + IMAGEVIEW_WIDTH;
        int bottom = top + IMAGEVIEW_HEIGHT;
        this.mTimelineAnimatableInfo.setDegree(this.mDegree[currentTimelineComposition.getDegree()]);
        this.mTimelineAnimatableInfo.setLeftUpX(left);
        this.mTimelineAnimatableInfo.setLeftUpY(top);
        this.mTimelineAnimatableInfo.setRightDownX(right);
        this.mTimelineAnimatableInfo.setRightDownY(bottom);
        this.mAddImageView = null;
        // Dropping a pending message first means quick repeated adds start one scroll, using the
        // latest mAddDistance.
        this.mScrollerHandler.removeMessages(ADD_MESSAGE);
        this.mScrollerHandler.sendEmptyMessageDelayed(ADD_MESSAGE, 500L);
        this.tryNotifyChildCountChanged();
    }

    /**
     * Inserts an entry below the lowest one at index 0, with the next path id wrapping to 0 and a
     * start Y mPathOffsetUp of its path lower; with no children it gets path 0 at mPathOffsetUp[0]
     * dp. Unlike add, the child shows at once and only an invalidate follows.
     */
    public void addSync(final DpTimelineInfo timelineInfo) {
        if (timelineInfo != null) {
            int childCount = this.getChildCount();
            synchronized (this) {
                this.mAddImageView = null;
                int firstPathStarY = 0;
                int pathId = 0;
                DpTimelineComposition currentTimelineComposition;
                int offsetY;
                if (childCount > 0) {
                    View imageView = this.getChildAt(0);
                    currentTimelineComposition = (DpTimelineComposition) imageView.getTag();
                    // The lowest entry's start Y and path id are read before any removal, so the
                    // new entry is placed relative to it even when it is then dropped.
                    firstPathStarY = currentTimelineComposition.getPathStartY();
                    pathId = currentTimelineComposition.getPathId();
                    offsetY = pathId + 1;
                    pathId = offsetY >= this.mSparseArrayPath.size() ? 0 : offsetY;
                }

                // With ten or more children the lowest entry is dropped before the new one takes
                // index 0.
                if (childCount >= 10) {
                    this.removeViewAt(0);
                }

                Log.e("DpTimelineContainer", "addSync=index=" + pathId);
                this.mAddImageView = this.makeTimelineComposition(false, pathId);
                if (this.mAddImageView != null) {
                    this.setupTimelineComposition(this.mAddImageView, pathId);
                    this.mAddImageView.setImageBitmap(timelineInfo.getBitmap() != null ? timelineInfo.getBitmap() : this.mDefaultBitmap);
                    currentTimelineComposition = (DpTimelineComposition) this.mAddImageView.getTag();
                    currentTimelineComposition.setTimelineInfo(timelineInfo);
                    offsetY = firstPathStarY + (int) ((float) this.mPathOffsetUp[currentTimelineComposition.getPathId()] * this.mDensity);
                    this.setImageViewPosition(this.mAddImageView, offsetY);
                    currentTimelineComposition.setPathStartY(offsetY);
                }

                this.invalidate();
            }

            this.tryNotifyChildCountChanged();
        }
    }

    /**
     * Passes the newest child, the last one, to Util.fadeInDelay; with no children that view is
     * null.
     */
    public void fadeInAddView() {
        int childCount = this.getChildCount();
        View view = this.getChildAt(childCount - 1);
        Util.fadeInDelay(view, 0.0F, 1.0F, 200L, 400);
    }

    /**
     * Frame padding as left, top, right, bottom for a background: all small, with the left
     * enlarged for photo1 and photo2 and the top enlarged for photo3; any other id gives null,
     * which the size calculations treat as no padding. With small 4 and large 10, photo3 gives 4,
     * 10, 4, 4, adding 8 to width and 14 to height.
     */
    public int[] getPaddingFromId(int backgroudId) {
        int[] mgmImg = new int[]{mImageviewPaddingSmall, mImageviewPaddingSmall, mImageviewPaddingSmall, mImageviewPaddingSmall};
        if (backgroudId != R.drawable.moodalbum_time_line_photo1 && backgroudId != R.drawable.moodalbum_time_line_photo2) {
            if (backgroudId == R.drawable.moodalbum_time_line_photo3) {
                mgmImg[1] = mImageviewPaddingLarge;
            } else {
                mgmImg = null;
            }
        } else {
            mgmImg[0] = mImageviewPaddingLarge;
        }

        return mgmImg;
    }

    /**
     * Looks up padding through the child's tag; an untagged view gives null.
     */
    public int[] getPaddingFromView(View view) {
        DpTimelineComposition timelineComposition = (DpTimelineComposition) view.getTag();
        return timelineComposition == null ? null : this.getPaddingFromId(this.mBackgroudId[timelineComposition.getBackgroudId()]);
    }

    public DpTimelineAnimatableInfo getTimelineAnimatableInfo() {
        return this.mTimelineAnimatableInfo;
    }

    /**
     * Builds a 200 ms decelerating 0-to-1 animator wired to the shared fade listeners, which are
     * created once and reused.
     */
    public ValueAnimator getImageAlphaAnimate(float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(200L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        this.initImageFadeInAnimateListener(false, end);
        valueAnimator.addListener(this.mImageAlphaFadeInAnimationListener);
        valueAnimator.addUpdateListener(this.mImageAlphaFadeInAnimationUpdateListener);
        return valueAnimator;
    }

    private ValueAnimator getTakePhoteFadeInAnimate(float end) {
        return null;
    }

    /**
     * Creates the listener pair once; passing true discards them so fresh ones are built. The
     * listeners act on mImageView, not on the animator's target.
     */
    private void initImageFadeInAnimateListener(boolean isRestAnimate, float end) {
        if (isRestAnimate) {
            this.mImageAlphaFadeInAnimationListener = null;
            this.mImageAlphaFadeInAnimationUpdateListener = null;
        }

        if (this.mImageAlphaFadeInAnimationListener == null) {
            this.mImageAlphaFadeInAnimationListener = new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                // After the fade: reapplies the path's background and rotation to mImageView and
                // clears it; if that entry has no timeline info, the child just below the newest,
                // index count minus two, becomes mImageView and is restored to full alpha.
                public void onAnimationEnd(Animator animation) {
                    if (mImageView != null) {
                        DpTimelineComposition td = (DpTimelineComposition) mImageView.getTag();
                        setupTimelineComposition((ImageView) mImageView, td.getPathId());
                        mImageView = null;
                        if (td.getTimelineInfo() == null) {
                            mImageView = getChildAt(getChildCount() - 2);
                            int alpha = 255;
                            if (mImageView != null) {
                                mImageView.getBackground().setAlpha(alpha);
                                mImageView.setAlpha(1.0F);
                                ((ImageView) mImageView).setImageAlpha(alpha);
                            }
                        }
                    }

                    super.onAnimationEnd(animation);
                }

                // Before the fade: restores the current mImageView to visible and opaque, then
                // retargets mImageView to the newest child and hides it, so the update listener
                // works on that child from here.
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    if (mImageView != null) {
                        mImageView.setVisibility(View.VISIBLE);
                        int alpha = 255;
                        mImageView.getBackground().setAlpha(alpha);
                        mImageView.setAlpha(1.0F);
                        ((ImageView) mImageView).setImageAlpha(alpha);
                        int position = getChildCount() - 1;
                        mImageView = getChildAt(position);
                        mImageView.setVisibility(View.INVISIBLE);
                    }

                    super.onAnimationStart(animation, isReverse);
                }
            };
        }

        if (this.mImageAlphaFadeInAnimationUpdateListener == null) {
            this.mImageAlphaFadeInAnimationUpdateListener = new CameraAnimatorUpdateListener() {
                // Maps input 0 to 1 onto alpha 0 to 255 for image and background, truncating, so
                // 0.5 gives 127; view alpha stays at 1 so only the drawables fade.
                public void onAnimationUpdate(float percent, float input) {
                    if (mImageView != null) {
                        int alpha = (int) (255.0F * input);
                        mImageView.setAlpha(1.0F);
                        ((ImageView) mImageView).setImageAlpha(alpha);
                        if (mImageView.getBackground() != null) {
                            mImageView.getBackground().setAlpha(alpha);
                        }
                    }
                }
            };
        }

    }

    /**
     * Halves the magnitude with a shift and keeps the sign: 7 gives 3, -7 gives -3, 0 gives 0.
     * trackMotionScroll uses it for half-speed movement past either end.
     */
    private static int getDeg2(int distance) {
        int half = Math.abs(distance) >> 1;
        return distance <= 0 ? -half : half;
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * While mLayoutMode is LAYOUT_ADD, each step scrolls by the scroller's movement since the last
     * frame, negated, so scrollY ends shifted by mAddDistance; the mode returns to LAYOUT_NORMAL
     * once the scroller finishes. A zero mAddDistance makes mPathPercent a float division by zero,
     * giving NaN or infinity rather than an exception.
     */
    public void computeScroll() {
        if (this.mLayoutMode == LAYOUT_ADD) {
            boolean bScroll = this.mAddScroller.computeScrollOffset();
            int scrollY = this.mAddScroller.getCurrY();
            int dy = this.mStartScrollY - scrollY;
            this.mPathDistance += Math.abs(dy);
            this.mPathPercent = (float) this.mPathDistance / (float) Math.abs(this.mAddDistance);
            if (bScroll) {
                if (this.mStartScrollY != scrollY) {
                    this.scrollBy(0, dy);
                }

                this.mStartScrollY = scrollY;
                // Each invalidation leads to another draw and so another computeScroll, until the
                // scroller stops.
                this.postInvalidate();
            } else if (this.mLayoutMode == LAYOUT_ADD) {
                this.mLayoutMode = LAYOUT_NORMAL;
            }
        }

        // During a fling each draw also advances the runnable, on top of its own posts.
        if (this.mTouchMode == TOUCH_MODE_FLING) {
            this.mTimelineFlingRunnable.run();
        }

    }

    /**
     * Reads density, screen width, paints, offsets and sizes from resources and creates the path
     * map, add scroller and handler; it must run before createPathPoints, which needs mDensity and
     * mSparseArrayPath. mPathStartX is the dimension plus one pixel.
     */
    private void init(Context context) {
        Resources resources = this.getResources();
        this.mDensity = resources.getDisplayMetrics().density;
        this.mScreenWidth = resources.getDisplayMetrics().widthPixels;
        this.mPaint = new Paint();
        this.mPaint.setFilterBitmap(true);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(Color.WHITE);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth((float) resources.getDimensionPixelSize(R.dimen.moodalbum_timeline_path_stroke_width));
        this.mTimeTextPaint = new Paint();
        this.mTimeTextPaint.setTextSize((float) resources.getInteger(R.integer.moodalbum_time_line_text_size) * this.mDensity);
        this.mTimeTextPaint.setColor(resources.getColor(R.color.moodalbum_time_line_text_color));
        this.mTimeHintPaint = new Paint();
        this.mTimeHintPaint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.moodalbum_timeline_hint_text_size));
        this.mTimeHintPaint.setColor(resources.getColor(R.color.moodalbum_time_line_text_color));
        // ViewGroups skip onDraw by default; this turns the timeline drawing on.
        this.setWillNotDraw(false);
        this.mSparseArrayPath = new SparseArray();
        this.mHintDefaultX = (int) resources.getDimension(R.dimen.moodalbum_timeline_hint_default_x);
        this.mHintDefaultY = (int) resources.getDimension(R.dimen.moodalbum_timeline_hint_default_y);
        this.mHintTextOffset = (int) resources.getDimension(R.dimen.moodalbum_timeline_hint_text_offset);
        this.mHintTextScrollerOffset = (int) resources.getDimension(R.dimen.moodalbum_timeline_hint_text_scroller_offset);
        this.mScrollerOffsetY = (int) resources.getDimension(R.dimen.moodalbum_timeline_scroller_offset_y);
        this.mAddScroller = new Scroller(context, new LinearInterpolator());
        this.mScrollerHandler = new ScrollerHandler(this);
        this.mPathOffsetUp = resources.getIntArray(R.array.moodalbum_time_path_offset_up);
        this.mPathOffsetDown = resources.getIntArray(R.array.moodalbum_time_path_offset_down);
        this.mPhotoX = resources.getIntArray(R.array.moodalbum_time_photo_offset_x);
        this.mPhotoY = resources.getIntArray(R.array.moodalbum_time_photo_offset_y);
        this.mTimelineAnimatableInfo = new DpTimelineAnimatableInfo();
        this.mImageviewPaddingSmall = (int) resources.getDimension(R.dimen.moodalbum_image_view_padding_small);
        this.mImageviewPaddingLarge = (int) resources.getDimension(R.dimen.moodalbum_image_view_padding_large);
        this.mMoreHint = resources.getString(R.string.moodalbum_timeline_hint);
        IMAGEVIEW_WIDTH = (int) resources.getDimension(R.dimen.moodalbum_timeline_image_view_width);
        IMAGEVIEW_HEIGHT = (int) resources.getDimension(R.dimen.moodalbum_timeline_image_view_height);
        this.mPathStartX = (int) resources.getDimension(R.dimen.moodalbum_timeline_path_start_x) + 1;
    }

    /**
     * Decodes the dot, default photo and timeline bitmaps; called on attach and from drawAll after
     * recycle has nulled them.
     */
    private void initBitmapResources(Context context) {
        Resources resources = this.getResources();
        this.mBigPointBitmap = BitmapFactory.decodeResource(resources, R.drawable.moodalbum_time_line_big_point);
        this.mSmallPointBitmap = BitmapFactory.decodeResource(resources, R.drawable.moodalbum_time_line_small_point);
        this.mDefaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.moodalbum_timelint_default);
        this.mTimeLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.moodalbum_time_line);
    }

    private void layoutChildren() {
    }

    /**
     * Full fade strength at both edges whenever vertical fading edges are turned on through
     * setFadingEdgeEnabled.
     */
    protected float getBottomFadingEdgeStrength() {
        return 1.0F;
    }

    protected float getTopFadingEdgeStrength() {
        return 1.0F;
    }

    /**
     * True while the fling runnable is active or spring mode is set.
     */
    public boolean isScrollerStatus() {
        return this.mTouchMode == TOUCH_MODE_FLING || this.mTouchMode == TOUCH_MODE_SPRING;
    }

    public void notifyChanged() {
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.initBitmapResources(this.getContext());
    }

    /**
     * Detaching releases bitmaps, children and the adapter link through recycle.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.recycle();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawAll(canvas);
    }

    /**
     * Takes over a gesture only when a drag passes the touch slop or a touch lands during a fling;
     * with no children it defers to the superclass. A down during a fling keeps fling mode and the
     * old motion position so onTouchEvent turns it into a drag.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int pointerIndex = 0;
        int childCount = this.getChildCount();
        if (childCount <= 0) {
            return super.onInterceptTouchEvent(motionEvent);
        } else {
            boolean b = false;
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    int touchMode = this.mTouchMode;
                    int eventX = (int) motionEvent.getX();
                    int eventY = (int) motionEvent.getY();
                    this.mActivePointerId = motionEvent.getPointerId(pointerIndex);
                    if (touchMode != TOUCH_MODE_FLING) {
                        this.mMotionX = eventX;
                        this.mMotionY = eventY;
                        this.mTouchMode = TOUCH_MODE_DOWN;
                    }

                    // MIN_VALUE marks that no move has been seen since the down.
                    this.mLastY = Integer.MIN_VALUE;
                    if (touchMode == TOUCH_MODE_FLING) {
                        b = true;
                    }

                    return b;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.mActivePointerId = INVALID_POINTER;
                    this.mTouchMode = TOUCH_MODE_REST;
                    return b;
                case MotionEvent.ACTION_MOVE:
                    switch (this.mTouchMode) {
                        case TOUCH_MODE_DOWN:
                            int activePointer = this.mActivePointerId;
                            pointerIndex = motionEvent.findPointerIndex(activePointer);
                            // If the followed pointer is gone, fall back to the first one.
                            if (pointerIndex == INVALID_POINTER) {
                                this.mActivePointerId = motionEvent.getPointerId(0);
                                pointerIndex = 0;
                            }

                            int y = (int) motionEvent.getY(pointerIndex);
                            if (this.startScrollIfNeeded(y)) {
                                Log.d("DpTimelineContainer", " onInterceptTouchEvent , ACTION_MOVE , startScrollIfNeeded = ");
                                return true;
                            }
                            return b;
                        default:
                            return b;
                    }
                default:
                    return b;
            }
        }
    }

    // 处理界面 Layout
    protected void onLayout(boolean z, int l, int t, int r, int b) {
        // Each visible child goes to its margins at its measured size; the bounds passed in are
        // not used, since positions come from setImageViewPosition.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView.getVisibility() != GONE) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
                int leftMargin = marginLayoutParams.leftMargin;
                int topMargin = marginLayoutParams.topMargin;
                childView.layout(leftMargin, topMargin, leftMargin + childView.getMeasuredWidth(), topMargin + childView.getMeasuredHeight());
            }
        }

        this.layoutChildren();
    }

    // 处理界面 Measure,并且分配给子view 大小
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The container takes its size from the superclass; each visible child is measured exactly
        // at the photo size plus its frame padding, so a 200 by 150 photo with padding 10, 4, 4, 4
        // gives 214 by 158.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView.getVisibility() != GONE) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
                int[] padding = this.getPaddingFromView(childView);
                int width = IMAGEVIEW_WIDTH + (padding == null ? 0 : padding[0] + padding[2]);
                int height = IMAGEVIEW_HEIGHT + (padding == null ? 0 : padding[1] + padding[3]);
                childView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }

    }

    // 处理 View 滑动
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Tracks velocity, starts dragging after the slop, scrolls through trackMotionScroll, and
        // on release starts TimelineFlingRunnable, which either flings or springs back. Every path
        // returns true, so the rest of the gesture keeps arriving here.
        boolean bRet = false;
        int action = motionEvent.getAction();
        int childCount = this.getChildCount();
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }

        this.mVelocityTracker.addMovement(motionEvent);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.mActivePointerId = motionEvent.getPointerId(0);
                // A down during a fling or spring skips the slop and resumes dragging at once.
                if (this.mTouchMode != TOUCH_MODE_FLING && this.mTouchMode != TOUCH_MODE_SPRING) {
                    this.mTouchMode = TOUCH_MODE_DOWN;
                } else {
                    this.mTouchMode = TOUCH_MODE_SCROLL;
                    this.mMotionCorrection = 0;
                }

                this.mMotionX = (int) motionEvent.getX();
                this.mMotionY = (int) motionEvent.getY();
                this.mLastY = Integer.MIN_VALUE;
                break;
            case MotionEvent.ACTION_UP:
                switch (this.mTouchMode) {
                    case TOUCH_MODE_DOWN:
                        this.mLayoutMode = LAYOUT_NORMAL;
                        this.mTouchMode = TOUCH_MODE_REST;
                        break;
                    case TOUCH_MODE_SCROLL:
                    case TOUCH_MODE_SNAP:
                        if (childCount > 0) {
                            VelocityTracker velocityTracker = this.mVelocityTracker;
                            // Velocity in pixels per second, capped at
                            // MAXIMUM_FLING_VELOCITY_LIST; the sign is flipped for the scroller
                            // because a finger moving down lowers scrollY.
                            velocityTracker.computeCurrentVelocity(1000, (float) this.mMaximumVelocity);
                            int vy = (int) velocityTracker.getYVelocity(this.mActivePointerId);
                            int absVy = Math.abs(vy);
                            if (absVy > this.mMinimumVelocity) {
                                if (this.mTimelineFlingRunnable == null) {
                                    this.mTimelineFlingRunnable = new TimelineFlingRunnable();
                                }

                                this.mTimelineFlingRunnable.start(-vy);
                            } else {
                                // A slow release still calls start, with uncapped velocity; start
                                // springs back when the projected travel is under one view height.
                                velocityTracker.computeCurrentVelocity(1000);
                                vy = (int) velocityTracker.getYVelocity();
                                if (this.mTimelineFlingRunnable == null) {
                                    this.mTimelineFlingRunnable = new TimelineFlingRunnable();
                                }

                                this.mTouchMode = TOUCH_MODE_REST;
                                this.mTimelineFlingRunnable.start(-vy);
                            }
                        } else {
                            this.mTouchMode = TOUCH_MODE_REST;
                        }
                        break;
                    default:
                        break;
                }

                // The tracker goes back to the pool on each release and is obtained again on the
                // next event.
                if (this.mVelocityTracker != null) {
                    this.mVelocityTracker.recycle();
                    this.mVelocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int activePointerIndex = this.mActivePointerId;
                int pointerIndex = motionEvent.findPointerIndex(activePointerIndex);
                if (pointerIndex == INVALID_POINTER) {
                    Log.e("DpTimelineContainer", "onTouchEvent, ACTION_MOVE, pointerIndex = -1,break");
                    break;
                }

                int y = (int) motionEvent.getY(pointerIndex);
                int iY = y - this.mMotionY;

                switch (this.mTouchMode) {
                    case TOUCH_MODE_DOWN:
                        this.startScrollIfNeeded(y);
                        return true;
                    case TOUCH_MODE_SCROLL:
                    case TOUCH_MODE_SNAP:
                        // A repeated Y adds no movement.
                        if (y == this.mLastY) {
                            return true;
                        } else {
                            int incrementalDeltaY;
                            // The first move after the slop measures from the slop point; later
                            // moves measure from the previous move.
                            if (this.mLastY != Integer.MIN_VALUE) {
                                incrementalDeltaY = y - this.mLastY;
                            } else {
                                incrementalDeltaY = iY - this.mMotionCorrection;
                            }

                            if (incrementalDeltaY != 0) {
                                // Of the two arguments, the second, this move's step, is the one
                                // applied as scroll.
                                bRet = this.trackMotionScroll(iY - this.mMotionCorrection, incrementalDeltaY);
                            }

                            if (bRet && this.getChildCount() > 0) {
                                this.mMotionY = y;
                                this.invalidate();
                            }

                            this.mLastY = y;
                        }
                    // Falls through to return true.
                    default:
                        return true;
                }
            case MotionEvent.ACTION_CANCEL:
                this.mTouchMode = TOUCH_MODE_REST;
                break;
        }

        return true;
    }

    /**
     * Any change of window focus stops a running fling.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (this.mTimelineFlingRunnable != null) {
            this.removeCallbacks(this.mTimelineFlingRunnable);
            this.mTimelineFlingRunnable.endFling();
        }

        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Releases bitmaps and children, then recycles the adapter and unregisters from it, if one is
     * set.
     */
    public void recycle() {
        this.recycleBitmap();
        this.removeAllViews();
        if (this.mTimelineAdapter != null) {
            this.mTimelineAdapter.recycle();
            this.mTimelineAdapter.unregisterCallback(this);
        }
    }

    /**
     * Recycles the shared bitmaps, then each child's image and background bitmaps from the last
     * child down, then those still held by mImageView and mAddImageView.
     */
    private void recycleBitmap() {
        if (this.mBigPointBitmap != null) {
            this.mBigPointBitmap.recycle();
            this.mBigPointBitmap = null;
        }

        if (this.mSmallPointBitmap != null) {
            this.mSmallPointBitmap.recycle();
            this.mSmallPointBitmap = null;
        }

        if (this.mDefaultBitmap != null) {
            this.mDefaultBitmap.recycle();
            this.mDefaultBitmap = null;
        }

        if (this.mTimeLineBitmap != null) {
            this.mTimeLineBitmap.recycle();
            this.mTimeLineBitmap = null;
        }

        int childCount = this.getChildCount();
        if (childCount > 0) {
            for (--childCount; childCount >= 0; --childCount) {
                ImageView imageView = (ImageView) this.getChildAt(childCount);
                this.recycleImageView(imageView);
                this.recycleImageViewBg(imageView);
                this.removeDetachedView(imageView, false);
            }
        }

        this.recycleImageView((ImageView) this.mImageView);
        this.recycleImageView(this.mAddImageView);
    }

    /**
     * Recycles the image's bitmap unless it is already recycled.
     */
    private void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
            if (bd != null) {
                Bitmap bitmap = bd.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }

    }

    /**
     * Same for the background, skipping drawables that are not bitmaps.
     */
    private void recycleImageViewBg(ImageView imageView) {
        if (imageView != null) {
            Drawable background = imageView.getBackground();
            if (background != null && background instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }

    }

    /**
     * Removes the entry at an index counted from the newest, so with five children index 1 means
     * child 3. Instead of moving views, each child from that one down to child 1 takes the info
     * and bitmap of the child below it; child 0 is then removed, or refilled with timelineInfo
     * when one is given. Positions and paths stay fixed and only contents shift.
     */
    public void remove(int index, final DpTimelineInfo timelineInfo) {
        int childCount = this.getChildCount();
        if (index >= 0 && index < childCount) {
            index = childCount - 1 - index;
            Log.e("DpTimelineContainer", "remove=index=" + index);
            BitmapDrawable bd = null;
            ImageView timelineImage = (ImageView) this.getChildAt(index);
            if (timelineImage != null) {
                bd = (BitmapDrawable) timelineImage.getDrawable();
            }

            for (int i = index; i > 0; --i) {
                DpTimelineComposition timeLineComposition = (DpTimelineComposition) this.getChildAt(i).getTag();
                DpTimelineComposition preTimelineComposition = (DpTimelineComposition) this.getChildAt(i - 1).getTag();
                timeLineComposition.setTimelineInfo(preTimelineComposition.getTimelineInfo());
                ImageView temp = (ImageView) this.getChildAt(i);
                temp.setImageBitmap(preTimelineComposition.getTimelineInfo().getBitmap());
            }

            if (bd != null) {
                Bitmap bitmap = bd.getBitmap();
                // The removed entry's bitmap is recycled unless it is the shared default one.
                if (bitmap != null && bitmap != this.mDefaultBitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            if (timelineInfo == null) {
                this.removeViewAt(0);
            } else {
                ImageView firstImage = (ImageView) this.getChildAt(0);
                DpTimelineComposition firstComposition = (DpTimelineComposition) firstImage.getTag();
                firstComposition.setTimelineInfo(timelineInfo);
                firstImage.setImageBitmap(timelineInfo.getBitmap());
            }

            childCount = this.getChildCount();
            // An emptied timeline scrolls back to the origin.
            if (childCount <= 0) {
                this.scrollTo(0, 0);
            }
        }

        this.tryNotifyChildCountChanged();
    }

    /**
     * Only notifies the listener; no child is removed.
     */
    public void remove(int index) {
        this.tryNotifyChildCountChanged();
    }

    public void removeAll() {
        this.removeAllViews();
        this.scrollTo(0, 0);
        this.tryNotifyChildCountChanged();
    }

    public void setFadingEdgeEnabled(boolean enabled) {
        this.setVerticalFadingEdgeEnabled(enabled);
        this.invalidate();
    }

    /**
     * Anchors the photo at its path's end: the bottom is the end Y plus the start Y, the top is
     * mPhotoY of the path in dp above that, and left is mPathStartX plus the end X minus mPhotoX
     * in dp. The tag's top Y is the smaller of the photo top and the start Y plus the lowest path
     * Y. E.g. path Y 0, -40, -120, -200, start 1000, mPhotoY 150 at density 2: photo top 500, path
     * minimum 880, top Y 500.
     */
    private void setImageViewPosition(ImageView imageView, int mPathStartY) {
        DpTimelineComposition composition = (DpTimelineComposition) imageView.getTag();
        int pathId = composition.getPathId();
        DpTimelinePath timelinePath = this.mSparseArrayPath.get(pathId);
        int[] pathX = timelinePath.getmTimelinePathX();
        int[] pathY = timelinePath.getmTimelinePathY();
        int length = pathX.length;
        int mPathEndX = pathX[length - 1];
        int mEndY = pathY[length - 1];
        int buttomY = mEndY + mPathStartY;
        int topY = buttomY - (int) ((float) this.mPhotoY[pathId] * this.mDensity);
        int i = 0;

        // Starting from 0 means only negative path Y values, points above the start, can lower the
        // minimum, and the last point is skipped.
        int minY;
        for (minY = 0; i < length - 1; ++i) {
            if (pathY[i] < minY) {
                minY = pathY[i];
            }
        }

        if (mPathStartY + minY >= topY) {
            minY = topY;
        } else {
            minY = mPathStartY + minY;
        }

        composition.setTopY(minY);
        MarginLayoutParams layoutParams = (MarginLayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = this.mPathStartX + mPathEndX - (int) ((float) this.mPhotoX[composition.getPathId()] * this.mDensity);
        layoutParams.topMargin = topY;
    }

    /**
     * Wraps position into a path id, so 13 with ten paths gives 3, uses it as path, rotation and
     * background index, and applies that background and rotation to the view.
     */
    private void setupTimelineComposition(ImageView imageView, int position) {
        DpTimelineComposition composition = (DpTimelineComposition) imageView.getTag();
        if (composition != null) {
            if (composition != null) {
                int pathId = position % this.mSparseArrayPath.size();
                composition.setPathId(pathId);
                composition.setDegree(pathId);
                composition.setBackgroudId(pathId);
                composition.setPathStartX(this.mPathStartX);
                imageView.setBackgroundResource(this.mBackgroudId[composition.getBackgroudId()]);
                imageView.setRotation(this.mDegree[composition.getBackgroudId()]);
            }

        }
    }

    /**
     * Registers with the adapter and builds one child per list item, each inserted at index 0 with
     * start Y growing by mPathOffsetUp of its path, so item 0 sits highest and ends as the last
     * child. A null adapter is ignored and an empty list adds nothing; requestLayout is needed
     * because the children were added in layout.
     */
    public void setTimelineAdapter(DpTimelineAdapter adapter) {
        if (adapter != null) {
            this.mTimelineAdapter = adapter;
            if (this.mTimelineAdapter != null) {
                this.mTimelineAdapter.registerCallback(this);
            }

            ArrayList timelineInfoList = this.mTimelineAdapter.getTimelineInfoList();
            int listCount = timelineInfoList.size();
            if (listCount > 0) {
                int preY = 0;

                for (int i = 0; i < listCount; ++i) {
                    ImageView iv = this.makeTimelineComposition(false, i);
                    if (iv != null) {
                        this.setupTimelineComposition(iv, i);
                        DpTimelineComposition composition = (DpTimelineComposition) iv.getTag();
                        DpTimelineInfo info = (DpTimelineInfo) timelineInfoList.get(i);
                        composition.setTimelineInfo(info);
                        iv.setImageBitmap(info.getBitmap() != null ? info.getBitmap() : this.mDefaultBitmap);
                        preY += (int) ((float) this.mPathOffsetUp[composition.getPathId()] * this.mDensity);
                        this.setImageViewPosition(iv, preY);
                        composition.setPathStartY(preY);
                    }
                }

                this.requestLayout();
            }
        }
    }

    public void setViewClickListener(View.OnClickListener clickListener) {
        this.mTimeLineClickListener = clickListener;
    }

    /**
     * Reveals the newest child, which add left invisible.
     */
    public void showAddImageView() {
        int childCount = this.getChildCount();
        View lastChild = this.getChildAt(childCount - 1);
        if (lastChild != null) {
            lastChild.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Starts the fade after 200 ms with the shared listeners; the start listener picks the newest
     * child as mImageView.
     */
    public void startImageAlphaAnimate() {
        ValueAnimator valueAnimator = this.getImageAlphaAnimate(1.0F);
        valueAnimator.setStartDelay(200L);
        this.mTakePhotoAnimator = new AnimatorSet();
        this.mTakePhotoAnimator.play(valueAnimator);
        this.mTakePhotoAnimator.setStartDelay(0L);
        this.mTakePhotoAnimator.addListener(this.mImageAlphaFadeInAnimationListener);
        this.mTakePhotoAnimator.start();
    }

    private void pathAnimatable(Canvas canvas, int x, int y) {
    }

    /**
     * Switches to scrolling once the drag from mMotionY exceeds the touch slop, stores that
     * distance as mMotionCorrection, cancels any long press and asks parents not to intercept.
     * E.g. down at 100, move to 125 with slop 16: correction 25, and a following move to 130
     * scrolls by 5.
     */
    private boolean startScrollIfNeeded(int y) {
        int iY = y - this.mMotionY;
        boolean b = Math.abs(iY) > this.mTouchSlop;
        if (b) {
            this.mTouchMode = TOUCH_MODE_SCROLL;
            this.mMotionCorrection = iY;
            this.cancelLongPress();
            this.requestDisallowInterceptTouchEvent(true);
        }

        return b;
    }

    /**
     * Signed difference of top Y values; with no previous entry, the new top Y itself.
     */
    private int getMoveDistance(DpTimelineComposition lastTimelineComposition, DpTimelineComposition mAddTimelineComposition) {
        int newTopY = mAddTimelineComposition.getTopY();
        int lastY = 0;
        if (lastTimelineComposition != null) {
            lastY = lastTimelineComposition.getTopY();
        }

        return newTopY - lastY;
    }

    // Scrolls by the delta; beyond either end it moves at half speed and switches to snap mode.
    boolean trackMotionScroll(int incrementalDeltaY, int overscroll) {
        // Both deltas are clamped to one view height less a pixel. The top limit is the newest
        // entry's top minus mScrollerOffsetY, and the bottom limit is child 0's bottom plus
        // mHintTextScrollerOffset; with children present the result is false.
        int childCount = this.getChildCount();
        if (childCount == 0) {
            return true;
        } else {
            int lastChildStartY = ((DpTimelineComposition) this.getChildAt(childCount - 1).getTag()).getTopY();
            int topY = this.getChildAt(0).getBottom();
            int height = this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
            if (incrementalDeltaY < 0) {
                incrementalDeltaY = Math.max(-(height - 1), incrementalDeltaY);
            } else {
                incrementalDeltaY = Math.min(height - 1, incrementalDeltaY);
            }

            if (overscroll < 0) {
                overscroll = Math.max(-(height - 1), overscroll);
            } else {
                overscroll = Math.min(height - 1, overscroll);
            }

            if (overscroll != 0) {
                // Above the top limit a downward drag moves at half speed until half a view past
                // the limit, then is pinned there. E.g. height 1000, newest top 200, offset 50:
                // limit 150, scrollY 100 with a drag of 20 goes to 90, and the pin is at -350.
                if (this.getScrollY() < lastChildStartY - this.mScrollerOffsetY) {
                    if (overscroll >= 0) {
                        if (this.getScrollY() - lastChildStartY + this.mScrollerOffsetY > -this.getHeight() / 2) {
                            this.scrollBy(0, -getDeg2(overscroll));
                        } else {
                            this.scrollTo(0, lastChildStartY - this.mScrollerOffsetY - this.getHeight() / 2);
                        }

                        this.mTouchMode = TOUCH_MODE_SNAP;
                        return false;
                    }
                } else if (this.getScrollY() + this.getHeight() > topY + this.mHintTextScrollerOffset && this.getScrollY() > lastChildStartY) {
                    // When all entries span less than one view height, the bottom stretch is
                    // measured from the newest entry's top instead of the bottom limit.
                    if (topY - lastChildStartY < this.getHeight()) {
                        if (overscroll <= 0) {
                            if (this.getScrollY() - lastChildStartY < this.getHeight() / 2) {
                                this.scrollBy(0, -getDeg2(overscroll));
                            } else {
                                this.scrollTo(0, this.getHeight() / 2 + lastChildStartY);
                            }

                            this.mTouchMode = TOUCH_MODE_SNAP;
                            return false;
                        }
                    } else if (overscroll <= 0) {
                        if (this.getScrollY() + this.getHeight() - topY - this.mHintTextScrollerOffset < this.getHeight() / 2) {
                            this.scrollBy(0, -getDeg2(overscroll));
                        } else {
                            this.scrollTo(0, topY + this.mHintTextScrollerOffset - this.getHeight() / 2);
                        }

                        this.mTouchMode = TOUCH_MODE_SNAP;
                        return false;
                    }
                }

                // Inside the limits, or dragging back toward them, content follows the finger one
                // to one; moving the finger down lowers scrollY.
                this.scrollBy(0, -overscroll);
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs flings and springbacks by posting itself each frame and feeding the OverScroller's
     * change since the last frame to trackMotionScroll until the scroller finishes or a limit
     * check ends it.
     */
    private class TimelineFlingRunnable implements Runnable {
        private int mTimelineHeight;
        private OverScroller mScroller;
        private int mLastFlingY;

        /**
         * Flings from 0 or from Integer.MAX_VALUE depending on direction, so the scroller has room
         * either way. Projected travel under one view height, or positive travel while the newest
         * entry's top Y is negative, springs back instead; otherwise it enters fling mode and
         * posts itself.
         */
        public void start(int initialVelocity) {
            int lastItemPos = DpTimelineContainer.this.getChildCount() - 1;
            if (this.mScroller == null) {
                this.mScroller = new OverScroller(DpTimelineContainer.this.getContext());
            }

            int initialY = initialVelocity < 0 ? Integer.MAX_VALUE : 0;
            this.mLastFlingY = initialY;
            this.mScroller.fling(0, initialY, 0, initialVelocity, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            DpTimelineComposition lastTimelineComposition = (DpTimelineComposition) DpTimelineContainer.this.getChildAt(lastItemPos).getTag();
            int deltaY = DpTimelineContainer.this.getScrollY();
            int topY = deltaY - lastTimelineComposition.getTopY();
            int conut = this.mScroller.getFinalY() - this.mScroller.getCurrY();
            if (Math.abs(conut) < DpTimelineContainer.this.getHeight() || conut > 0 && deltaY < topY) {
                this.startSpringback();
            } else {
                DpTimelineContainer.this.mTouchMode = TOUCH_MODE_FLING;
                DpTimelineContainer.this.invalidate();
                DpTimelineContainer.this.post(this);
            }

        }

        /**
         * First pulls scrollY to the newest entry's top minus mScrollerOffsetY when it is above
         * the static DpTimelineComposition.lastTopY plus the offset, or to lastTopY plus the
         * offset when it is below.
         */
        void startSpringback() {
            DpTimelineContainer.this.removeCallbacks(this);
            int lastItemPos = DpTimelineContainer.this.getChildCount() - 1;
            if (DpTimelineContainer.this.getScrollY() < DpTimelineComposition.lastTopY + DpTimelineContainer.this.mScrollerOffsetY) {
                DpTimelineComposition lastTimelineComposition = (DpTimelineComposition) DpTimelineContainer.this.getChildAt(lastItemPos).getTag();
                DpTimelineContainer.this.scrollTo(0, lastTimelineComposition.getTopY() - DpTimelineContainer.this.mScrollerOffsetY);
            } else if (DpTimelineContainer.this.getScrollY() > DpTimelineComposition.lastTopY + DpTimelineContainer.this.mScrollerOffsetY) {
                DpTimelineContainer.this.scrollTo(0, DpTimelineComposition.lastTopY + DpTimelineContainer.this.mScrollerOffsetY);
            }

            this.mTimelineHeight = DpTimelineContainer.this.getHeight();
            int topY = ((DpTimelineComposition) DpTimelineContainer.this.getChildAt(lastItemPos).getTag()).getTopY();
            this.mLastFlingY = DpTimelineContainer.this.getScrollY();

            // Springs from where the position was just held back to the newest entry's top, and
            // run() measures its steps from there. springBack returns false when the position is
            // already in range; the fling then ends at once.
            if (!this.mScroller.springBack(0, DpTimelineContainer.this.getScrollY(), 0, 0, topY, topY)) {
                this.endFling();
            } else {
                DpTimelineContainer.this.mTouchMode = TOUCH_MODE_FLING;
                DpTimelineContainer.this.invalidate();
                DpTimelineContainer.this.post(this);
            }

        }

        /**
         * Returns to rest and drops any pending post of this runnable.
         */
        private void endFling() {
            DpTimelineContainer.this.mTouchMode = DpTimelineContainer.TOUCH_MODE_REST;
            DpTimelineContainer.this.removeCallbacks(this);
        }

        /**
         * Each frame advances the scroller and scrolls by the change since the last frame; delta
         * is last minus current and trackMotionScroll applies its negative, so a rising scroller
         * value raises scrollY.
         */
        public void run() {
            OverScroller scroller = this.mScroller;
            if (scroller.isFinished()) {
                this.endFling();
            } else {
                int finishY = DpTimelineContainer.this.getChildCount() - 1;
                DpTimelineComposition firstChild = (DpTimelineComposition) DpTimelineContainer.this.getChildAt(finishY).getTag();
                boolean needToRepos = true;
                scroller.computeScrollOffset();
                int y = scroller.getCurrY();
                int delta = this.mLastFlingY - y;
                // Two checks compare scroller values with the scroll position and stop early: a
                // rising value while scrollY is at or above the top limit, or a falling value when
                // the last value is below scrollY minus the view height.
                if (this.mLastFlingY > 0 && DpTimelineContainer.this.getScrollY() <= firstChild.getTopY() - DpTimelineContainer.this.mScrollerOffsetY && y > this.mLastFlingY) {
                    needToRepos = false;
                }

                if (this.mLastFlingY < DpTimelineContainer.this.getScrollY() - DpTimelineContainer.this.getHeight() && y < this.mLastFlingY) {
                    needToRepos = false;
                }

                if (needToRepos) {
                    this.mLastFlingY = y;
                    DpTimelineContainer.this.trackMotionScroll(delta, delta);
                    DpTimelineContainer.this.post(this);
                } else {
                    this.endFling();
                }
            }

        }
    }

    /**
     * Receives the child count after each add or remove call.
     */
    public interface OnChildCountChangedListener {
        void onChildCountChanged(int childCount);
    }
}
