/*
 * Hosts the home screen's top-level views, intercepts touches, and animates dragged items into
 * their drop positions. Touches go first through dispatchTouchEvent, which feeds the particle
 * trail. onInterceptTouchEvent then lets handleTouchDown close an open folder or hide-apps view,
 * or start a widget resize; after that it checks for corner swipes and vertical flings, which it
 * sends to dispatchGestureEvent, and otherwise hands the event to the DragController. Every drop
 * animation variant computes its target with getDescendantCoordRelativeToSelf and runs as the
 * single animation kept in mDropAnim, which ends in onDropAnimateEnd or fadeOutDragView. setup
 * must run before the view is attached or touched, and onMeasure reports derived sizes back to the
 * Launcher.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.freemelite.settings.GestureSharedPrefs;
import com.tallalix.hideapp.HideAppsFolder;
import com.tallalix.home.particle.MagicTrackManager;
import com.tallalix.home.settings.Setting;
import com.tallalix.util.VersionManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * A FrameLayout that also lays out children with its own LayoutParams at explicit positions, and
 * listens to its own child changes so it can keep the workspace index current.
 */
public class DragLayer extends FrameLayout implements
        ViewGroup.OnHierarchyChangeListener {
    /**
     * Values for the animationEndStyle argument of animateView: 0 ends the drop at once through
     * onDropAnimateEnd, 1 fades the drag view out first, and 2 leaves it on screen.
     */
    public static final int ANIMATION_END_DISAPPEAR = 0;
    public static final int ANIMATION_END_FADE_OUT = 1;
    public static final int ANIMATION_END_REMAIN_VISIBLE = 2;
    static final String TAG = "DragLayer";
    static final boolean DEBUG = false;
    //static codes.begin
    public static boolean sTidyUping = false;
    /**
     * Read by handleTouchDown together with sTidyUping: when both are set, a touch outside an open
     * folder ends tidy-up instead of closing the folder.
     */
    public static boolean sStartTidyUpInFolder = false;
    public static boolean sStartTidyUpInSmallWorkspace = false;
    //static codes.end
    static final boolean DEBUG_ANIMATE = false;
    static final boolean DEBUG_ATTACH = false;
    static final boolean DEBUG_DRAW = false;
    static final boolean DEBUG_EVENTS = false;
    static final boolean DEBUG_FOCUS = false;
    static final boolean DEBUG_KEY = false;
    static final boolean DEBUG_LAYOUT = false;
    static final boolean DEBUG_MEASURE = false;
    /**
     * Widget resize frames currently added as children. handleTouchDown tests them in list order,
     * and they are committed and removed together by clearAllResizeFrames.
     */
    private final ArrayList<AppWidgetResizeFrame> mResizeFrames;
    Launcher mLauncher;
    DragController mDragController;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL in dispatchTouchEvent, before
     * any child sees the event.
     */
    protected boolean mIsOnTouching;
    /**
     * Scratch array reused by getDescendantRectRelativeToSelf, so that method allocates nothing
     * per call.
     */
    private int[] mTmpXY = new int[2];
    /**
     * The current drop animation. It is a ValueAnimator for single-view drops and an AnimatorSet
     * for multi-view drops, and each new drop cancels it first.
     */
    private Animator mDropAnim = null;
    private ValueAnimator mFadeOutAnim = null;
    private TimeInterpolator mCubicEaseOutInterpolator = new DecelerateInterpolator(1.5f);
    /**
     * The drag view being animated by the current single-view drop; onDropAnimateEnd recycles its
     * bitmap and sets this back to null.
     */
    DragView mDropView = null;
    View mAnchorView = null;
    /**
     * Shared scratch rect for the folder and hide-apps hit tests; each test overwrites it before
     * reading it.
     */
    private Rect mHitRect = new Rect();
    /**
     * Index of the workspace among this layer's children, or -1 until a launcher is set and the
     * hierarchy changes.
     */
    private int mWorkspaceIndex = -1;
    private Drawable mTopShadow = null;
    private Drawable mBottomShadow = null;
    private int mTopShadowHeight = 0;
    private int mBottomShadowHeight = 0;
    /**
     * Toggle bar height as a per-mille fraction of the layer height, applied in onMeasure.
     */
    private int mToggleBarHeightPercentage = 0;
    private int mPagePointDownTranslationConfigY = 0;
    /**
     * True from the start of a drop animation until onDropAnimateEnd runs; reported by
     * dropviewIsAnimating.
     */
    boolean mDropViewIsAnimating = false;
    /**
     * Scroll position of the anchor view when the current drop animation began; the update
     * callback subtracts the live scroll from it so the drag view follows the anchor's content.
     */
    int mAnchorViewInitialScrollX = 0;
    private final PagedView.ZoomInInterpolator mZoomInInterpolator = new PagedView.ZoomInInterpolator();
    private ValueAnimator mDragLayerBgAlphaAnim = null;
    /**
     * Last alpha applied to the background, from 0 to 1. setDragLayerBgAlpha compares against it
     * to skip tiny changes and uses it as the start of an animated change.
     */
    float mDragLayerBgAlpha = 1.0f;
    // Related with magic track
    private MagicTrackManager mMagicTrackManager;
    /**
     * Frame whose handle received ACTION_DOWN; while it is set, onTouchEvent sends move and up
     * events to it instead of the DragController.
     */
    private AppWidgetResizeFrame mCurrentResizeFrame;
    private View mToggle;
    private Rect mTopRect;
    private Rect mBottomRect;
    private ToggleBar mToggleBar;
    /**
     * Paddings saved during a portrait measure pass and restored in a landscape pass.
     */
    private int mOriginPaddingLeft;
    private int mOriginPaddingRight;
    private int mOriginPaddingTop;
    private int mOriginPaddingBottom;
    /**
     * Down position saved by onInterceptTouchEvent, used as the origin for the corner-swipe and
     * vertical-fling tests.
     */
    private float mInterceptYDown;
    private float mInterceptXDown;
    private VelocityTracker mVelocityTracker;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;
    /**
     * Minimum vertical travel, read from resources, that a fling needs before it becomes a
     * gesture.
     */
    private int mDockGesDistance;
    /**
     * Flings that start at or above this y are not treated as gestures.
     */
    private int mStatusBarHeight;
    /**
     * Down point of a widget resize; move deltas are measured from here.
     */
    private int mXDown;
    private int mYDown;

    /**
     * Creates the helper rects and the resize frame list, then reads the fling distance and status
     * bar height used by gesture detection.
     */
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopRect = new Rect();
        mBottomRect = new Rect();
        mResizeFrames = new ArrayList<AppWidgetResizeFrame>();

        // With splitting off, every pointer of a multi-touch sequence goes to the same child, so
        // the drag and resize code sees one stream of events.
        setMotionEventSplittingEnabled(false);
        // Needed for getChildDrawingOrder to be called; that method currently returns each child's
        // own index.
        setChildrenDrawingOrderEnabled(true);

        // Registers itself so that each child added or removed refreshes mWorkspaceIndex.
        setOnHierarchyChangeListener(this);
        Resources resources = context.getResources();
        mDockGesDistance = resources.getInteger(R.integer.config_dock_hide_distance);
        mStatusBarHeight = (int) resources.getDimension(R.dimen.status_bar_height);
    }

    /**
     * Builds equal-sized from and to rects from the drag view's measured size at the two top-left
     * points, then delegates to the rect-based animateView with no custom interpolators.
     */
    private void animateViewIntoPosition(DragView dragView, int fromX, int fromY, int toX, int toY,
                                         float finalAlpha, float initScaleX, float initScaleY,
                                         float finalScaleX, float finalScaleY, Runnable onCompleteRunnable,
                                         int animationEndStyle, int duration, View anchorView) {
        Rect from = new Rect(fromX, fromY, fromX + dragView.getMeasuredWidth(),
                fromY + dragView.getMeasuredHeight());
        Rect to = new Rect(toX, toY, toX + dragView.getMeasuredWidth(),
                toY + dragView.getMeasuredHeight());

        animateView(dragView, from, to, finalAlpha, initScaleX, initScaleY, finalScaleX, finalScaleY,
                duration, null, null, onCompleteRunnable, animationEndStyle, anchorView);
    }

    /**
     * Cancelling an Animator also fires its end listeners, so any completion work of the earlier
     * drop or fade runs at this point.
     */
    private void cancelDropAnimation() {
        if (mDropAnim != null) {
            mDropAnim.cancel();
        }
        if (mFadeOutAnim != null) {
            mFadeOutAnim.cancel();
        }
    }

    /**
     * Stretches the shadow drawable over the given rect and draws it; a null shadow draws nothing.
     */
    private void drawShadow(Canvas canvas, Drawable shadow, Rect dirty) {
        if (shadow != null) {
            shadow.setBounds(dirty);
            shadow.draw(canvas);
        }
    }

    /**
     * Runs for 150 ms, setting the drop view's alpha to 1 - percent so it goes from opaque to
     * invisible. When it finishes, onDropAnimateEnd clears the drag info and recycles the view.
     */
    final void fadeOutDragView() {
        mFadeOutAnim = new ValueAnimator();
        mFadeOutAnim.setDuration(150);
        mFadeOutAnim.setFloatValues(0.0f, 1.0f);
        mFadeOutAnim.removeAllUpdateListeners();
        mFadeOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (Float) animation.getAnimatedValue();
                // mDropView can be cleared while the fade is running, for example by
                // clearAnimatedView, so it is checked on every frame.
                if (mDropView != null) {
                    mDropView.setAlpha(1 - percent);
                }
            }
        });
        mFadeOutAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                onDropAnimateEnd();
            }
        });
        mFadeOutAnim.start();
    }

    /**
     * Handles ACTION_DOWN in priority order: a resize handle, then an open folder, then the
     * hide-apps view. It returns true when the touch was used up. The folder checks run only for
     * the intercept pass (intercept == true), so onTouchEvent's call can only start a resize or
     * dismiss the hide-apps view.
     */
    private boolean handleTouchDown(MotionEvent ev, boolean intercept) {
        Rect hitRect = new Rect();
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        for (AppWidgetResizeFrame child : mResizeFrames) {
            child.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                // The frame expects coordinates relative to its own top-left, so the layer
                // coordinates are shifted by its left and top.
                if (child.beginResizeIfPointInRegion(x - child.getLeft(), y - child.getTop())) {
                    mCurrentResizeFrame = child;
                    mXDown = x;
                    mYDown = y;
                    // Keeps ancestors from taking over the gesture while the widget is being
                    // resized.
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            }
        }

        Folder currentFolder = mLauncher.getWorkspace().getOpenFolder();
        if (currentFolder != null && intercept) {
            // While the folder name is being edited, a tap anywhere outside the folder closes it
            // and uses up the touch.
            if (currentFolder.isEditingName() && !isEventOverFolder(currentFolder, ev)) {
                mLauncher.closeFolder();
                return true;
            }

            // Touches on the name edit field are passed through, so the field itself gets them.
            if (isEventOverFolderTextRegion(currentFolder, ev)) {
                return false;
            }

            if (!isEventOverFolder(currentFolder, ev)) {
                if (sTidyUping && sStartTidyUpInFolder) {
                    // finish tidy up.
                    mLauncher.endTidyUp();
                } else {
                    mLauncher.closeFolder();
                }
                return true;
            }
        }

        if (mLauncher.isShowHideAppsView()) {
            final HideAppsFolder hideAppsView = mLauncher.getHideAppsView();
            if (hideAppsView != null && !isEventOverHideAppsView(hideAppsView, ev)) {
                mLauncher.removeHideAppsView();
                return true;
            }
        }

        return false;
    }

    /**
     * A point counts as inside the folder if it falls in the effective region, in the name label
     * region when the name is not being edited, or in the add-image region. Each region is written
     * into mHitRect in layer coordinates before it is tested.
     */
    private boolean isEventOverFolder(Folder folder, MotionEvent ev) {
        boolean edittingName = folder.isEditingName();
        folder.getFolderEffectiveRegion(mHitRect, edittingName);
        if (mHitRect.contains((int) ev.getX(), (int) ev.getY())) {
            return true;
        }

        if (!edittingName) {
            getDescendantRectRelativeToSelf(folder.getNameShowRegion(), mHitRect);
            if (mHitRect.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }

        getDescendantRectRelativeToSelf(folder.getAddImageRegion(), mHitRect);
        if (mHitRect.contains((int) ev.getX(), (int) ev.getY())) {
            return true;
        }

        return false;
    }

    private boolean isEventOverFolderTextRegion(Folder folder, MotionEvent ev) {
        getDescendantRectRelativeToSelf(folder.getEditTextRegion(), mHitRect);
        if (mHitRect.contains((int) ev.getX(), (int) ev.getY())) {
            return true;
        }

        return false;
    }

    /**
     * The effective region is always requested with the editing flag set to true here; the
     * add-image region is mapped into layer coordinates in the same way as for folders.
     */
    private boolean isEventOverHideAppsView(HideAppsFolder hideAppsView, MotionEvent ev) {
        hideAppsView.getFolderEffectiveRegion(mHitRect, true);

        if (mHitRect.contains((int) ev.getX(), (int) ev.getY())) {

            return true;
        }

        getDescendantRectRelativeToSelf(hideAppsView.getAddImageRegion(), mHitRect);
        if (mHitRect.contains((int) ev.getX(), (int) ev.getY())) {
            return true;
        }

        return false;
    }

    /**
     * Ends a drop: it clears the workspace's drag info, recycles the drop view, and clears the
     * animating flag. It is called directly, after a fade-out, or when a multi-view set finishes.
     */
    final void onDropAnimateEnd() {

        mLauncher.getWorkspace().clearDragInfo();
        recycleDropView();

        mDropViewIsAnimating = false;

    }

    final void recycleDropView() {
        // mDropView is declared as DragView, so the instanceof test only guards against null.
        if (mDropView != null && mDropView instanceof DragView) {
            final DragView dragView = mDropView;
            dragView.recycleBitmap();
        }

        mDropView = null;
    }

    /**
     * Called on every child add or remove so mWorkspaceIndex follows the workspace's position; it
     * does nothing until setup has provided a launcher.
     */
    private void updateChildIndices() {
        if (mLauncher != null) {
            mWorkspaceIndex = indexOfChild(mLauncher.getWorkspace());
        }
    }

    /**
     * The frame is created for the given widget and cell layout, added as a custom-positioned
     * child that onLayout places itself, and tracked in mResizeFrames. snapToWidget(false) is
     * called once the frame has been added.
     */
    public void addResizeFrame(ItemInfo itemInfo, LauncherAppWidgetHostView widgetView, CellLayout cellLayout) {
        AppWidgetResizeFrame dragView = new AppWidgetResizeFrame(getContext(), itemInfo, widgetView,
                cellLayout, this);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.customPosition = true;
        addView(dragView, lp);
        mResizeFrames.add(dragView);

        dragView.snapToWidget(false);
    }

    /**
     * Core single-view drop. It cancels any earlier drop, takes ownership of dragView as
     * mDropView, and runs a 0-to-1 ValueAnimator that updateCb turns into motion. When it
     * finishes, it runs onCompleteRunnable and then the end action chosen by animationEndStyle. A
     * null interpolator leaves the ValueAnimator on linear timing.
     */
    public void animateView(DragView dragView, ValueAnimator.AnimatorUpdateListener updateCb,
                            int duration, TimeInterpolator interpolator, Runnable onCompleteRunnable, int animationEndStyle,
                            View anchorView) {

        mDropViewIsAnimating = true;

        // Done before mDropView is reassigned, so end listeners fired by the cancel still act on
        // the earlier view.
        cancelDropAnimation();
        mDropView = dragView;
        mDropView.cancelAnimation();
        // Resetting the layout params lets the update callback position the view purely through
        // translation relative to this layer.
        mDropView.resetLayoutParams();

        if (anchorView != null) {
            mAnchorViewInitialScrollX = anchorView.getScrollX();
        }
        mAnchorView = anchorView;

        mDropAnim = ValueAnimator.ofFloat(0f, 1f);
        mDropAnim.setInterpolator(interpolator);
        mDropAnim.setDuration(duration);
        ((ValueAnimator) mDropAnim).addUpdateListener(updateCb);
        mDropAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }

                switch (animationEndStyle) {

                    case ANIMATION_END_DISAPPEAR:
                        onDropAnimateEnd();
                        break;
                    case ANIMATION_END_FADE_OUT:
                        fadeOutDragView();
                        break;
                    case ANIMATION_END_REMAIN_VISIBLE:
                        break;
                }
            }
        });

        mDropAnim.start();
    }

    /**
     * Moves the drag view from the from rect's top-left to the to rect's top-left, while
     * interpolating alpha and scale. A negative duration is derived from the travel distance; for
     * example, with a 3-4 offset, dist is 5.
     */
    public void animateView(DragView dragView, final Rect from, final Rect to,
                            final float finalAlpha, final float initScaleX, final float initScaleY,
                            final float finalScaleX, final float finalScaleY, int duration,
                            final Interpolator motionInterpolator, final Interpolator alphaInterpolator,
                            Runnable onCompleteRunnable, int animationEndStyle,
                            View anchorView) {

        float dist = (float) Math.sqrt(Math.pow(to.left - from.left, 2) +
                Math.pow(to.top - from.top, 2));

        Resources r = getResources();
        float maxDist = r.getInteger(R.integer.config_dropAnimMaxDist);

        // The distance is scaled by DecelerateInterpolator(1.5), which gives 1-(1-t)^3. With
        // dist/maxDist = 0.5 the factor is 0.875, so a configured maximum of 400 would become 350.
        // Distances at or past maxDist keep the full maximum. The compound assignment truncates
        // the product back to int.
        if (duration < 0) {
            duration = r.getInteger(R.integer.config_dropAnimMaxDuration);
            if (dist < maxDist) {
                duration *= mCubicEaseOutInterpolator.getInterpolation(dist / maxDist);
            }
        }

        // The shared cubic ease-out is used when either custom interpolator is missing. When both
        // are given, the timer stays linear and the two interpolators shape motion and alpha
        // separately.
        TimeInterpolator interpolator = ((alphaInterpolator == null) || (motionInterpolator == null)) ?
                mCubicEaseOutInterpolator : null;

        final DragView dragView1 = dragView;
        // Start values are captured when the animation is set up, so alpha and scale are
        // interpolated from the view's state at that moment.
        final float initAlpha = dragView.getAlpha();
        final float dragViewScaleX = dragView.getScaleX();
        final float dragViewScaleY = dragView.getScaleY();
        ValueAnimator.AnimatorUpdateListener updateCb1 = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float percent = (Float) animation.getAnimatedValue();

                float alphaPercent = percent;
                if (alphaInterpolator != null) {
                    alphaPercent = alphaInterpolator.getInterpolation(percent);
                }
                float motionPercent = percent;
                if (motionInterpolator != null) {
                    motionPercent = motionInterpolator.getInterpolation(percent);
                }

                // scale starts from the drag view's current scale
                final float initialScaleX = initScaleX * dragViewScaleX;
                // Scale changes with the raw percent and ignores both interpolators, while alpha
                // follows alphaPercent and position follows motionPercent.
                final float initialScaleY = initScaleY * dragViewScaleY;
                float scaleX = initialScaleX + (finalScaleX - initialScaleX) * percent;
                float scaleY = initialScaleY + (finalScaleY - initialScaleY) * percent;
                float alpha = initAlpha + (finalAlpha - initAlpha) * alphaPercent;

                float x = from.left + (to.left - from.left) * motionPercent;
                float y = from.top + (to.top - from.top) * motionPercent;

                // follow the anchor view if it has scrolled since the animation started
                int anchorOffset = mAnchorView != null
                        ? mAnchorViewInitialScrollX - mAnchorView.getScrollX() : 0;

                // The drag view's own scroll is subtracted because translation is applied on top
                // of it. anchorOffset is positive when the anchor's scrollX has dropped; for
                // example, 1080 down to 0 shifts the view 1080 pixels right.
                dragView1.setTranslationX(x - dragView1.getScrollX() + anchorOffset);
                dragView1.setTranslationY(y - dragView1.getScrollY());
                dragView1.setScaleX(scaleX);
                dragView1.setScaleY(scaleY);
                dragView1.setAlpha(alpha);
            }
        };

        animateView(dragView, updateCb1, duration, interpolator, onCompleteRunnable,
                animationEndStyle, anchorView);
    }

    /**
     * Animates the drag view onto a cell layout child at its final cell position. The child is
     * hidden until the animation finishes, then made visible again after the caller's runnable.
     * The target starts at the child's lp.x/lp.y, is mapped into layer coordinates, and then gets
     * a type-specific adjustment. After arriving, the drag view fades out.
     */
    public void animateViewIntoPosition(DragView dragView, View child, int duration,
                                        final Runnable onFinishAnimationRunnable, View anchorView) {

        ViewParent parent = child.getParent();
        if (parent instanceof CellLayout) {
            CellLayout cl = (CellLayout) parent;
            // Measuring first makes the child's measured width and height valid for the centering
            // math below.
            cl.measureChild(child);
        }

        BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) child.getLayoutParams();
        int fromX = lp.x;
        int fromY = lp.y;

        int[] coord = new int[]{fromX, fromY};
        // childOffsetScale is the product of scaleX along the parent chain; it turns the child's
        // unscaled sizes into on-screen layer pixels.
        float childOffsetScale = getDescendantCoordRelativeToSelf((View) child.getParent(), coord);
        int toX = coord[0];
        int toY = coord[1];

        if (child instanceof TextView) {
            TextView tv = (TextView) child;
            // Text icons are aligned below their top padding and centered horizontally. For
            // example, a 120 px drag view over a 100 px child at scale 0.9 gives (120 - 90) / 2 =
            // 15, so toX moves 15 left. The batch-mode form writes the same offset with its sign
            // flipped.
            toY += Math.round(tv.getPaddingTop() * childOffsetScale);

            if (!mLauncher.isInBatchMode()) {
                toX -= (dragView.getMeasuredWidth() -
                        Math.round(child.getMeasuredWidth() * childOffsetScale)) / 2;
            } else {
                toX += (Math.round(child.getMeasuredWidth() * childOffsetScale) -
                        dragView.getMeasuredWidth()) / 2;
            }

        } else if (child instanceof FolderIcon) {
            if (!mLauncher.isInBatchMode()) {
                toY -= 1;
                toX -= (dragView.getMeasuredWidth() -
                        Math.round(child.getMeasuredWidth() * childOffsetScale)) / 2;
            } else {
                toY += Math.round(child.getPaddingTop() * childOffsetScale);

                toX += (Math.round(child.getMeasuredWidth() * childOffsetScale) -
                        dragView.getMeasuredWidth()) / 2;
            }
        } else if (child instanceof LauncherAppWidgetHostView && mLauncher.getWorkspace().isSpringLoaded()) {
            invalidate();
        } else {
            // Other children are centered on both axes by half the scaled size difference. This
            // branch uses the drag view's current height but its measured width.
            toY -= Math.round((dragView.getHeight() - child.getMeasuredHeight()) * childOffsetScale) / 2;
            toX -= Math.round((dragView.getMeasuredWidth() - child.getMeasuredWidth()) * childOffsetScale) / 2;
        }

        // The animation starts where the drag view currently sits on screen, measured in window
        // coordinates relative to this layer.
        Rect r = new Rect();
        getViewRectRelativeToSelf(dragView, r);
        fromX = r.left;
        fromY = r.top;

        child.setVisibility(INVISIBLE);

        Runnable onCompleteRunnable = new Runnable() {
            @Override
            public void run() {
                if (onFinishAnimationRunnable != null) {
                    onFinishAnimationRunnable.run();
                }
                child.setVisibility(VISIBLE);
            }
        };

        animateViewIntoPosition(dragView, fromX, fromY, toX, toY,
                1f, 1f, 1f, 1f, 0f, onCompleteRunnable, ANIMATION_END_FADE_OUT, duration, anchorView);
    }

    /**
     * Variant whose target is r offset from the parent's top-left in window coordinates. toX and
     * toY are read before getDescendantCoordRelativeToSelf rewrites coord, so only the scale from
     * that call is used. It expects the parent to be a View.
     */
    public void animateViewIntoPosition(DragView dragView, View child, Rect r, int duration,
                                        final Runnable onFinishAnimationRunnable, View anchorView) {

        ViewParent parent = child.getParent();
        if (parent instanceof CellLayout) {
            CellLayout cl = (CellLayout) parent;
        }

        int[] coord = new int[2];
        ((View) parent).getLocationInWindow(coord);
        coord[0] += r.left;
        coord[1] += r.top;

        int toX = coord[0];
        int toY = coord[1];
        float childOffsetScale = getDescendantCoordRelativeToSelf((View) child.getParent(), coord);

        if (child instanceof TextView) {
            TextView tv = (TextView) child;
            // Index 1 of getCompoundDrawables is the top drawable, so text icons are centered
            // vertically on their icon's intrinsic height rather than on the whole view.
            Drawable dr = tv.getCompoundDrawables()[1];
            toY += Math.round(tv.getPaddingTop() * childOffsetScale);

            toY -= (dragView.getHeight() - Math.round(dr.getIntrinsicHeight() * childOffsetScale)) / 2;
            toX -= (dragView.getMeasuredWidth() -
                    Math.round(child.getMeasuredWidth() * childOffsetScale)) / 2;
        } else if (child instanceof FolderIcon) {
            // Folder icons sit one pixel higher and are centered horizontally; in the
            // spring-loaded state the layer is also redrawn.
            toY -= 1;
            toX -= (dragView.getMeasuredWidth() -
                    Math.round(child.getMeasuredWidth() * childOffsetScale)) / 2;
            if (mLauncher.getWorkspace().isSpringLoaded()) {
                invalidate();
            }
        } else if (child instanceof LauncherAppWidgetHostView && mLauncher.getWorkspace().isSpringLoaded()) {
            invalidate();
        } else {
            toY -= Math.round((dragView.getHeight() - child.getMeasuredHeight()) * childOffsetScale) / 2;
            toX -= Math.round((dragView.getMeasuredWidth() - child.getMeasuredWidth()) * childOffsetScale) / 2;
        }

        Rect r1 = new Rect();
        getViewRectRelativeToSelf(dragView, r1);
        int fromX = r1.left;
        int fromY = r1.top;

        child.setVisibility(INVISIBLE);

        Runnable onCompleteRunnable = new Runnable() {
            @Override
            public void run() {
                if (onFinishAnimationRunnable != null) {
                    onFinishAnimationRunnable.run();
                }
                child.setVisibility(VISIBLE);
            }
        };

        animateViewIntoPosition(dragView, fromX, fromY, toX, toY,
                1f, 1f, 1f, 1f, 0f, onCompleteRunnable, ANIMATION_END_FADE_OUT, duration, anchorView);
    }

    /**
     * Convenience form: a negative duration lets animateView derive it from distance, and no
     * anchor view is followed.
     */
    public void animateViewIntoPosition(DragView dragView, View child,
                                        final Runnable onFinishAnimationRunnable) {
        animateViewIntoPosition(dragView, child, -1, onFinishAnimationRunnable, null);
    }

    /**
     * Animates several drag views back at once. dragViews and delayedViews are paired by index,
     * with the given pair appended last, so both lists must be the same length and each view's
     * parent must be a CellLayout. All animations play together under one interpolator and
     * duration, and onDropAnimateEnd runs when the whole set ends.
     */
    public void animateViewIntoPosition(DragView dragView, View child, ArrayList<DragView> dragViews,
                                        ArrayList<View> delayedViews, int duration, final Runnable onFinishAnimationRunnable, View anchorView) {

        ArrayList<View> newChildList = new ArrayList<View>(delayedViews);
        newChildList.add(child);
        ArrayList<DragView> newDragViewList = new ArrayList<DragView>(dragViews);
        newDragViewList.add(dragView);

        int numViews = newDragViewList.size();
        ArrayList<Animator> a = new ArrayList<Animator>(numViews);
        // Walks backwards, so the appended main pair's animator is added to the list first.
        for (int i = numViews - 1; i >= 0; i--) {
            View view = newChildList.get(i);
            CellLayout cl = (CellLayout) view.getParent();
            cl.measureChild(view);
            BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) view.getLayoutParams();
            DragView dv = newDragViewList.get(i);
            int fromX = lp.x;
            int fromY = lp.y;

            int[] coord = new int[]{fromX, fromY};
            float childOffsetScale = getDescendantCoordRelativeToSelf(cl, coord);
            // Each target is the cell origin in layer coordinates, centered horizontally on the
            // scaled view width and pushed down by its scaled top padding.
            int endX = coord[0] + (Math.round(view.getMeasuredWidth() * childOffsetScale) -
                    dv.getMeasuredWidth()) / 2;
            int endY = coord[1] + Math.round(view.getPaddingTop() * childOffsetScale);

            Rect r = new Rect();
            getViewRectRelativeToSelf(dv, r);
            dv.cancelAnimation();
            dv.resetLayoutParams();
            view.setVisibility(INVISIBLE);

            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float percent = (Float) animation.getAnimatedValue();
                    dv.setTranslationX(r.left + (endX - r.left) * percent);
                    dv.setTranslationY(r.top + (endY - r.top) * percent);
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each item swaps back on its own: the real view reappears and its drag view
                    // is removed from layout.
                    view.setVisibility(VISIBLE);
                    dv.setVisibility(GONE);
                }
            });

            a.add(va);
        }

        mDropViewIsAnimating = true;
        cancelDropAnimation();
        mDropAnim = new AnimatorSet();

        mDropAnim.setInterpolator(mCubicEaseOutInterpolator);
        mDropAnim.setDuration(duration);

        mDropAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                onDropAnimateEnd();
            }
        });
        ((AnimatorSet) mDropAnim).playTogether(a);
        mDropAnim.start();
    }

    /**
     * Moves the drag view from where it sits to pos while scaling it to scale. Alpha stays at 1,
     * style 0 ends the drop at once, and the -1 duration is derived from distance.
     */
    public void animateViewIntoPosition(DragView dragView, int[] pos, float scale, final Runnable onFinishRunnable) {
        Rect r = new Rect();
        getViewRectRelativeToSelf(dragView, r);
        animateViewIntoPosition(dragView, r.left, r.top, pos[0], pos[1], 1, 1, 1,
                scale, scale, onFinishRunnable, 0, -1, null);
    }

    /**
     * Commits each frame's resize before removing it, then empties the list; onInterceptTouchEvent
     * calls this for every event that handleTouchDown did not use up.
     */
    public void clearAllResizeFrames() {
        if (mResizeFrames.size() > 0) {
            for (AppWidgetResizeFrame frame : mResizeFrames) {
                frame.commitResize();
                removeView(frame);
            }
            mResizeFrames.clear();
        }
    }

    /**
     * Stops the drop animation and gives the current drag view to the DragController's deferred
     * end-drag; mDropView is then cleared so later ends do not touch it.
     */
    public void clearAnimatedView() {
        if (mDropAnim != null) {
            mDropAnim.cancel();
        }
        if (mDropView != null) {
            mDragController.onDeferredEndDrag(mDropView);
        }
        mDropView = null;
        invalidate();
    }

    public void clearDragLayerBgAlphaAnim() {
        if (mDragLayerBgAlphaAnim != null) {
            mDragLayerBgAlphaAnim.cancel();
            mDragLayerBgAlphaAnim = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    //gesture.begin
    public void dispatchGestureEvent(int gesture) {
        // function is the action stored in preferences for this gesture id. In the cases below, 1
        // shows hidden apps, 2 quick access, 3 the notification panel, 4 search, 5 spring-loaded
        // mode and 6 the lock screen; any other value does nothing.
        int function = GestureSharedPrefs.getGestureFunction(mLauncher, gesture);
        // while the drag layer is covered only the spring-loaded function is allowed
        if (mLauncher.isDragLayerCovered() && function != 5) {
            return;
        }

        switch (function) {
            case 1:
                mLauncher.showHideAppsView();
                break;
            case 2:
                // Gesture 3, the bottom-right diagonal swipe, passes false to quick access; every
                // other gesture mapped to function 2 passes true.
                if(gesture == 3)
                    mLauncher.showQuickAccess(false);
                else
                    mLauncher.showQuickAccess(true);
                break;
            case 3:
                expandStatusBar(mLauncher);
                break;
            case 4:
                mLauncher.showSearchView();
                break;
            case 5:
                mLauncher.showSpringLoaded();
                break;
            case 6:
                mLauncher.showLockScreen();
                break;
            default:
                break;
        }
    }
    //gesture.end

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The DragController sees key events first; only the ones it leaves unhandled reach the
        // children.
        return mDragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, so only single-pointer down and up values change
        // mIsOnTouching.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsOnTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsOnTouching = false;
                break;
        }

        // Every touch event also goes to the particle trail manager before normal dispatch; that
        // manager exists only after setup has run.
        mMagicTrackManager.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return mDragController.dispatchUnhandledMove(focused, direction);
    }

    public boolean dropviewIsAnimating() {
        return mDropViewIsAnimating;
    }

    /**
     * Expands the notification panel by calling StatusBarManager.expandNotificationsPanel through
     * reflection on the "statusbar" system service. Any exception is printed and ignored, so the
     * call quietly does nothing where the method cannot be reached.
     */
    public void expandStatusBar(Context context) {
        Object statusBarService = context.getSystemService("statusbar");
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand = statusbarManager.getMethod("expandNotificationsPanel");
            expand.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public View getAnimatedView() {
        return mDropView;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int childIndex) {
        // Whatever the workspace index is, children are drawn in their natural order.
        if (mWorkspaceIndex != -1)
            mLauncher.getWorkspace().isDrawingBackgroundGradient();

        return childIndex;
    }

    /**
     * Maps coord from descendant's local space into this layer. Each level's transform matrix is
     * applied, its position in its parent is added, and every ancestor's scroll is taken away; the
     * descendant's own scroll is left in. The walk stops at this layer or at a parent that is not
     * a View. The return value is the product of scaleX over the descendant and its ancestors
     * below this layer, so callers can convert unscaled sizes.
     */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float[] pts = {coord[0], coord[1]};
        Matrix matrix = descendant.getMatrix();
        matrix.mapPoints(pts);

        float scale = 1.0f;
        scale *= descendant.getScaleX();
        pts[0] += descendant.getLeft();
        pts[1] += descendant.getTop();

        View viewParent;
        ViewParent parent = descendant.getParent();
        while ((parent) instanceof View && parent != this) {
            viewParent = (View) parent;
            matrix = viewParent.getMatrix();
            matrix.mapPoints(pts);
            scale *= viewParent.getScaleX();
            pts[0] += viewParent.getLeft() - viewParent.getScrollX();
            pts[1] += viewParent.getTop() - viewParent.getScrollY();
            parent = viewParent.getParent();
        }

        coord[0] = Math.round(pts[0]);
        coord[1] = Math.round(pts[1]);
        return scale;
    }

    /**
     * The rect's top-left is the mapped origin, but its width and height are the descendant's
     * unscaled size; callers scale them with the returned factor when needed.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        mTmpXY[0] = 0;
        mTmpXY[1] = 0;
        float scale = getDescendantCoordRelativeToSelf(descendant, mTmpXY);
        r.set(mTmpXY[0], mTmpXY[1], mTmpXY[0] + descendant.getWidth(),
                mTmpXY[1] + descendant.getHeight());
        return scale;
    }

    public Launcher getLauncher() {
        return mLauncher;
    }

    public void getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        getDescendantCoordRelativeToSelf(child, loc);
    }

    /**
     * Unlike the descendant mapping, this uses the difference in window positions, so it works for
     * views in any part of the window. The size is the view's measured size.
     */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];

        v.getLocationInWindow(loc);
        int vX = loc[0];
        int vY = loc[1];

        int left = vX - x;
        int top = vY - y;
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        r.set(left, top, right, bottom);
    }

    public boolean hasResizeFrames() {
        return mResizeFrames.size() > 0;
    }

    public boolean isWidgetBeingResized() {
        return mCurrentResizeFrame != null;
    }

    /**
     * Loads the shadows and the per-mille size settings that onMeasure uses, then starts the
     * particle effect; setup must already have created the manager.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTopShadow = getResources().getDrawable(R.drawable.xml_workspace_shadow_top);
        mBottomShadow = getResources().getDrawable(R.drawable.xml_workspace_shadow_bottom);
        mTopShadowHeight = getResources().getDimensionPixelOffset(R.dimen.workspace_page_indicator_height);
        mBottomShadowHeight = getResources().getDimensionPixelOffset(R.dimen.toggle_bar_height);
        mToggleBarHeightPercentage = getResources().getInteger(R.integer.toggle_bar_height_percentage);
        mPagePointDownTranslationConfigY = getResources().getInteger(R.integer.workspace_translation_y_at_xlarge);
        mMagicTrackManager.onParticleStart();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        updateChildIndices();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        updateChildIndices();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the drawable callbacks so the shadows no longer hold a reference to this view once
        // it is detached.
        mTopShadow.setCallback(null);
        mTopShadow = null;
        mBottomShadow.setCallback(null);
        mBottomShadow = null;
        mMagicTrackManager.onParticleStop();
    }

    @Override
    protected void onFinishInflate() {
        // onMeasure needs mToggleBar, so the toggle views must be found here before the first
        // measure pass.
        super.onFinishInflate();
        mToggle = findViewById(R.id.toggle);
        mToggleBar = (ToggleBar) mToggle.findViewById(R.id.toggle_list_view);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // pass the motion event on to the launcher
        if (mLauncher != null) {
            mLauncher.updateMotionEvent(ev.getX(), ev.getY(), ev.getAction());
        }

        // When handleTouchDown uses a down event, the layer takes the whole gesture and the resize
        // frames are left alone for that event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && handleTouchDown(ev, true)) {
            return true;
        }
        clearAllResizeFrames();

        // Gesture detection runs only on the normal workspace outside preview. Every event in this
        // state is fed to a lazily obtained VelocityTracker, which is recycled on ACTION_UP.
        if (mLauncher.isInWorkspace() && mLauncher.isWorkspaceNormal() && !mLauncher.isInPreviewView()) {
            float x = ev.getX();
            float y = ev.getY();

            ViewConfiguration configuration = ViewConfiguration.get(mLauncher);
            mMinimumFlingVelocity = configuration
                    .getScaledMinimumFlingVelocity();
            mMaximumFlingVelocity = configuration
                    .getScaledMaximumFlingVelocity();

            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(ev);
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mInterceptXDown = ev.getX();
                    mInterceptYDown = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // diagonal swipe up from the bottom left or bottom right corner
                    if (mInterceptYDown > getMeasuredHeight() * 0.8f && mInterceptXDown < getMeasuredWidth() * 0.2f) {
                        // A move that starts in the bottom 20 percent and left 20 percent and then
                        // travels more than 50 px both up and to the right is gesture 2; the
                        // mirrored move from the bottom-right corner is gesture 3. Either one
                        // takes over the gesture.
                        if (mInterceptYDown - y > 50 && x - mInterceptXDown > 50) {
                            dispatchGestureEvent(2);
                            return true;
                        }
                    } else if (mInterceptYDown > getMeasuredHeight() * 0.8f && mInterceptXDown > getMeasuredWidth() * 0.8f) {
                        if (mInterceptYDown - y > 50 && mInterceptXDown - x > 50) {
                            dispatchGestureEvent(3);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int deltaX = (int) (x - mInterceptXDown);
                    int deltaY = (int) (y - mInterceptYDown);

                    VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per second (1000 ms units), capped at the system's
                    // maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000,
                            mMaximumFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    Workspace mWorkspace = mLauncher.getWorkspace();
                    // A fling counts when its speed beats the minimum, its vertical travel beats
                    // mDockGesDistance and is more than twice the horizontal travel, and it
                    // started below the status bar. For example, deltaX 40 and deltaY -300 pass
                    // the ratio test because 300 > 80.
                    if (Math.abs(velocity) > mMinimumFlingVelocity
                            && Math.abs(deltaY) > mDockGesDistance
                            && Math.abs(deltaY) > Math.abs(deltaX) * 2
                            && mInterceptYDown < getMeasuredHeight()
                            && mInterceptYDown > mStatusBarHeight) {

                        CellLayout currentPage = (CellLayout) mWorkspace
                                .getChildAt(mWorkspace.getCurrentPage());
                        if (currentPage != null) {
                            int count = currentPage.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View view = currentPage.getChildAt(i);
                                if (view instanceof AppWidgetHostView) {
                                    AppWidgetHostView db = (AppWidgetHostView) view;
                                    Rect rect = new Rect();
                                    db.getGlobalVisibleRect(rect);
                                    // vertical swipes starting on a widget row belong to the widget
                                    if (mInterceptYDown > rect.top && mInterceptYDown < rect.bottom) {
                                        // The event is left to the widget, and the drag controller
                                        // is not consulted.
                                        return false;
                                    }
                                }
                            }
                        }

                        // Upward flings, with a negative deltaY, become gesture 0 and downward
                        // flings gesture 1.
                        if (deltaY < 0) {
                            dispatchGestureEvent(0);
                        } else {
                            dispatchGestureEvent(1);
                        }

                        return true;
                    }
                    break;
                default:
                    break;
            }


        }

        // Anything not handled above goes to the DragController, which decides whether a drag
        // should take over.
        return mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout places every child first; children whose DragLayer.LayoutParams have
        // customPosition set are then moved to their stored x, y, width and height.
        super.onLayout(changed, l, t, r, b);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) child.getLayoutParams();
            if (flp instanceof LayoutParams) {
                final LayoutParams lp = (LayoutParams) flp;
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In landscape the saved portrait paddings are restored and the width and height specs are
        // swapped, so children are measured as if in portrait, and the larger side is used as the
        // height below. In portrait the current paddings are saved, and on KitKat or later the top
        // padding is set to 0 before measuring.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (width > height) {
            setPadding(mOriginPaddingLeft, mOriginPaddingTop, mOriginPaddingRight, mOriginPaddingBottom);
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            height = width;
        } else {
            mOriginPaddingLeft = getPaddingLeft();
            mOriginPaddingRight = getPaddingRight();
            mOriginPaddingTop = getPaddingTop();
            mOriginPaddingBottom = getPaddingBottom();
            if (VersionManager.isKitkatOrLater()) {
                setPadding(getPaddingLeft(), 0, getPaddingRight(),
                        getPaddingBottom());
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // The toggle bar's parent is assumed to be a RelativeLayout. Its height is a per-mille
        // share of the layer height; for example, 80 with a height of 1920 gives 153, because
        // integer division drops the fraction.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToggleBar.getLayoutParams();
        params.height = mToggleBarHeightPercentage * height / 1000;
        mToggleBar.setLayoutParams(params);

        int translationY = mPagePointDownTranslationConfigY * height / 1000;
        mLauncher.setPagePointDownTranslation(translationY);
        // The workspace is offset by 6 percent of the height, for example 115 px on a 1920 px
        // layer.
        double scroll = 0.06;
        mLauncher.setWorkspaceTranslation((int) (height * scroll));
        mLauncher.setDragLayerHeight(height);
        // These read the workspace's measured sizes after super.onMeasure has measured the
        // children.
        mLauncher.setWorkspaceWidth(mLauncher.getWorkspace().getMeasuredWidth());
        mLauncher.setWorkspaceHeight(mLauncher.getWorkspace().getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (handleTouchDown(ev, false)) {
                    return true;
                }
            }
        }

        // While a resize is in progress, every event goes to the frame as a delta from the down
        // point. Up or cancel applies the last delta, finishes the resize and releases the frame,
        // and the DragController is skipped.
        if (mCurrentResizeFrame != null) {
            handled = true;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    mCurrentResizeFrame.visualizeResizeForDelta(x - mXDown, y - mYDown);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mCurrentResizeFrame.visualizeResizeForDelta(x - mXDown, y - mYDown);
                    mCurrentResizeFrame.onTouchUp();
                    mCurrentResizeFrame = null;
            }
        }

        if (!handled) {
            handled = mDragController.onTouchEvent(ev);
        }

        return handled;
    }

    public void openToggle() {
        if (mLauncher != null) {
            mLauncher.changeWorkspaceState(PagedView.State.SPRING_LOADED);
        }
    }

    /**
     * Removes only the first frame that wraps the given widget view, and returns right after
     * removing it from the list. Unlike clearAllResizeFrames, it does not commit the resize.
     */
    public boolean removeResizeFrames(LauncherAppWidgetHostView lahv) {
        if (mResizeFrames.size() > 0) {
            for (AppWidgetResizeFrame frame : mResizeFrames) {
                if (frame.getWidgetHostView() == lahv) {
                    mResizeFrames.remove(frame);
                    removeView(frame);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // A downward focus request with no previous focus rect is refused; all other requests go
        // through the normal search.
        return direction == View.FOCUS_DOWN && previouslyFocusedRect == null ? false :
                super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Sets the background alpha from 0 to 1, either at once or over the configured duration with
     * the zoom-in interpolator. A null background or a change of 0.01 or less is ignored; for
     * example, going from 1.0 to 0.995 does nothing. The drawable's alpha is (int)(255 * alpha),
     * so 0.5 becomes 127.
     */
    public void setDragLayerBgAlpha(boolean animate, float alpha) {
        Drawable background = getBackground();
        if (background == null) {
            return;
        }
        if (Math.abs(mDragLayerBgAlpha - alpha) <= 0.01f) {
            return;
        }

        // A running fade is cancelled first, so a new request starts from the alpha that fade had
        // reached.
        clearDragLayerBgAlphaAnim();
        if (!animate) {
            mDragLayerBgAlpha = alpha;
            background.setAlpha((int) (255 * alpha));
        } else {
            int duration = getResources().getInteger(R.integer.config_dragLayerBgAlphaDuration);
            final float oldAlpha = mDragLayerBgAlpha;
            mDragLayerBgAlphaAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
            mDragLayerBgAlphaAnim.setInterpolator(mZoomInInterpolator);
            mDragLayerBgAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (Float) animation.getAnimatedValue();
                    float nAlpha = oldAlpha + (alpha - oldAlpha) * percent;
                    background.setAlpha((int) (255 * nAlpha));
                    mDragLayerBgAlpha = nAlpha;
                }
            });
            mDragLayerBgAlphaAnim.start();
        }
    }

    /**
     * Must run before the layer is attached and before the first touch, because onAttachedToWindow
     * and dispatchTouchEvent both use the particle manager created here. The manager starts with
     * the particle id stored in Setting.
     */
    public void setup(Launcher launcher, DragController controller) {
        mLauncher = launcher;
        mDragController = controller;
        mMagicTrackManager = new MagicTrackManager(launcher, false);
        mMagicTrackManager.setParentView(this);
        final int particleId = Setting.getParticleId();
        mMagicTrackManager.setParticleId(particleId);
    }

    /**
     * When the given id differs from the one stored in Setting, the manager is reset to the stored
     * id; when they match, nothing changes.
     */
    public void showMagicTrackPreview(int particleId) {

        if (particleId != Setting.getParticleId()) {
            mMagicTrackManager.setParticleId(Setting.getParticleId());
        }
    }

    /**
     * customPosition makes onLayout place the child at x and y using the params' width and height,
     * instead of FrameLayout gravity.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public boolean customPosition = false;
        public int x;
        public int y;

        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
