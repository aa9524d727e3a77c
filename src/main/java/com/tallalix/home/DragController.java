/*
 * Runs a launcher drag from start to drop. The startDrag variants build a DropTarget.DragObject
 * with one DragView, or several in batch mode. The touch handlers turn each event into a clamped
 * drag-layer position and pass it to handleMoveEvent. That method moves the views, sends
 * enter/over/exit calls to the registered DropTarget under the pointer, and arms a delayed
 * ScrollRunnable near the left or right edge. A drag ends through drop then endDrag, or through
 * cancelDrag. mDragObject, mDragging, mLastDropTarget and mScrollState are shared by all of these,
 * so move, up and cancel handling expects a drag to have been started and endDrag to reset it.
 */
package com.tallalix.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Iterator;

public class DragController {
    static final boolean DEBUG_DRAG = false;
    static final boolean DEBUG_DROPTARGETS = false;
    static final boolean DEBUG_ENABLE = false;
    static final boolean DEBUG_NORMAL = false;
    static final boolean DEBUG_SECOND_POINTER = false;
    /**
     * Sentinel pointer id meaning no pointer is tracked; set after up and cancel.
     */
    protected static final int INVALID_POINTER = -1;
    private static final float MAX_FLING_DEGREES = 35F;
    /**
     * Extra band in pixels beside each edge zone where the scroll state is left as it is. With
     * mScrollZone of 40, x = 50 neither arms nor clears a scroll, while x = 70 clears it.
     */
    private static final int NEARME_FOLDER_OFFEST = 20;
    private static final boolean PROFILE_DRAWING_DURING_DRAG = false;
    /**
     * Same delay that handleMoveEvent and onTouchEvent post ScrollRunnable with as the literal
     * 800L.
     */
    private static final int SCROLL_DELAY = 800;
    /**
     * SCROLL_LEFT and SCROLL_RIGHT are directions given to onEnterScrollArea and
     * ScrollRunnable.setDirection.
     */
    static final int SCROLL_LEFT = 0;
    static final int SCROLL_NONE = -1;
    /**
     * SCROLL_OUTSIDE_ZONE and SCROLL_WAITING_IN_ZONE are the two values of mScrollState; much of
     * the code compares against the literals 0 and 1 instead.
     */
    private static final int SCROLL_OUTSIDE_ZONE = 0;
    static final int SCROLL_RIGHT = 1;
    private static final int SCROLL_WAITING_IN_ZONE = 1;
    private static final String TAG = "DragController";
    private static final int VIBRATE_DURATION = 35;
    public static final float WIDGET_SCALE_RATE = 0.85F;
    /**
     * startDrag(View, ...) hides the source view only for DRAG_ACTION_MOVE; a copy leaves it
     * visible.
     */
    public static int DRAG_ACTION_MOVE = 0;
    public static int DRAG_ACTION_COPY = 1;

    private InputMethodManager mInputMethodManager;
    /**
     * Resource integer read as a percentage, so a value of 80 gives 0.8; scales the view size when
     * placing the drag bitmap.
     */
    private float mSpringLoadedShrinkFactor;
    /**
     * Last down position in clamped drag-layer coordinates; used as the registration point and as
     * the first position of each new drag view.
     */
    private int mMotionDownX;
    private int mMotionDownY;
    /**
     * Non-null only between a startDrag call and endDrag; most drag-time methods dereference it
     * without a check.
     */
    private DropTarget.DragObject mDragObject;
    private Rect mRectTemp;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private DragScroller mDragScroller;
    /**
     * Width in pixels of the edge zones at the left of the screen and at the right of mScrollView
     * that trigger page scrolling.
     */
    private int mScrollZone;
    private View mScrollView;
    private final int mCoordinatesTemp[]; /* Location Coordinates Cache */
    /**
     * Target that last got onDragEnter, kept so the next move can send onDragExit when the target
     * under the pointer changes.
     */
    private DropTarget mLastDropTarget;
    /**
     * Searched from the end, so the most recently added target wins where hit rects overlap;
     * clear() sets this to null.
     */
    private ArrayList<DropTarget> mDropTargets;
    private ArrayList<DragListener> mListeners;
    private View mMoveTarget;
    /**
     * 0 while outside an edge zone, 1 once a zone has been entered and a scroll may be pending.
     */
    int mScrollState;
    private android.os.IBinder mWindowToken;
    private ScrollRunnable mScrollRunnable;
    private Handler mHandler;
    private Launcher mLauncher;
    private Vibrator mVibrator;
    /**
     * Shared result buffer of getClampedDragLayerPos; each caller copies the values out before the
     * next call overwrites them.
     */
    private int mTmpPoint[];
    private Rect mDragLayerRect;
    /**
     * Id of the pointer whose position drives the drag; onSecondaryPointerUp hands it to the other
     * finger.
     */
    protected int mActivePointerId;
    protected int mFlingToDeleteThresholdVelocity;
    private ArrayList<DragScroller> mDragScrollers;
    private Rect mScrollerRect;
    /**
     * Second-finger marker used to route multi-touch events to a DragScroller; -1 when unset.
     */
    private int mSecondPointerId;
    /**
     * Pointer trail for batch drags, newest first; grows by one entry per move and is emptied only
     * by endDrag.
     */
    private ArrayList<Coordinate> mCoordinates;
    /**
     * Distance at which a trailing batch view is pulled halfway toward the one ahead; set by the
     * batch startDrag.
     */
    private int mMaxDragGap;

    public DragController(Launcher launcher) {
        mRectTemp = new Rect();
        mCoordinatesTemp = new int[2];
        mDropTargets = new ArrayList<>();
        mListeners = new ArrayList<>();
        mScrollState = SCROLL_OUTSIDE_ZONE;
        mTmpPoint = new int[2];
        mDragLayerRect = new Rect();
        mActivePointerId = INVALID_POINTER;
        mDragScrollers = new ArrayList<>();
        mScrollerRect = new Rect();
        mSecondPointerId = INVALID_POINTER;
        mCoordinates = new ArrayList<>();
        Resources resources = launcher.getResources();
        mLauncher = launcher;
        mScrollRunnable = new ScrollRunnable();
        mHandler = new Handler();
        // The "vibrator" string is the Context.VIBRATOR_SERVICE name.
        mVibrator = (Vibrator) launcher.getSystemService("vibrator");
        mScrollZone = resources.getDimensionPixelSize(R.dimen.drag_lock_width);
        // Obtained up front for the first drag; releaseVelocityTracker nulls it at each drag end
        // and later calls obtain a new one lazily.
        mVelocityTracker = VelocityTracker.obtain();
        float density = resources.getDisplayMetrics().density;
        // Multiplies the configured value by screen density to get a pixel-based velocity
        // threshold.
        mFlingToDeleteThresholdVelocity = (int) (density * (float) resources.getInteger(R.integer.config_flingToDeleteMinVelocity));
        mSpringLoadedShrinkFactor = (float) resources.getInteger(R.integer.config_dragAppsCustomizeScaleDownBy) / 100F;
    }

    /**
     * Needed because releaseVelocityTracker sets the tracker to null after every drag, so the next
     * event must obtain a fresh one before adding movement.
     */
    private void acquireVelocityTrackerAndAddMovement(MotionEvent motionevent) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(motionevent);
    }

    /**
     * Drops any pending ScrollRunnable. If a zone was being waited in, it returns to outside and
     * resets the direction to right. It then sends onExitScrollArea to mDragScroller, not to the
     * scroller the runnable was armed with.
     */
    private void clearScrollRunnable() {
        mHandler.removeCallbacks(mScrollRunnable);
        if (mScrollState == 1) {
            mScrollState = SCROLL_OUTSIDE_ZONE;
            mScrollRunnable.setDirection(1);
            mDragScroller.onExitScrollArea();
        }
    }

    /**
     * Returns trail entry index for the view at that depth; index 0 is the newest pointer position
     * and is returned unchanged. The adjustment writes back into the stored entry, so later moves
     * see the pulled-in point. Example: previous (0,0), current (100,0), mMaxDragGap 60: distance
     * 100 >= 60, so current becomes (50,0).
     */
    private Coordinate computeCoordinate(int index) {
        Coordinate current, result;
        if (index > 0) {
            Coordinate previous = mCoordinates.get(index - 1);
            current = mCoordinates.get(index);
            // Pull the trailing view halfway towards its predecessor when the gap grows too large
            if (current.spaceTo(previous) >= mMaxDragGap) {
                current.axisX = (current.axisX + previous.axisX) / 2;
                current.axisY = (current.axisY + previous.axisY) / 2;
            }
            result = current;
        } else {
            result = mCoordinates.get(0);
        }
        return result;
    }

    /**
     * findDropTarget leaves the drop point in the target's own coordinates in coord. The target
     * gets preOnDrop, then onDrop only if acceptDrop agrees. The source is told the outcome in
     * every case, with a null target when nothing was hit.
     */
    private void drop(float x, float y) {
        boolean accepted = true;
        int coord[] = mCoordinatesTemp;
        DropTarget droptarget = findDropTarget((int) x, (int) y, coord);
        mDragObject.x = coord[0];
        mDragObject.y = coord[1];
        if (droptarget != null) {
            mDragObject.dragComplete = true;
            droptarget.preOnDrop(mDragObject);
            if (droptarget.acceptDrop(mDragObject)) {
                droptarget.onDrop(mDragObject);
            } else {
                accepted = false;
            }
        } else {
            accepted = false;
        }
        mDragObject.dragSource.onDropCompleted((View) droptarget, mDragObject, false, accepted);
    }

    /**
     * Tears down the drag views and state. With deferDragViewCleanupPostAnimation set, views are
     * only told to stop dragging and listeners are not sent onDragEnd here; onDeferredEndDrag does
     * both later. The velocity tracker is released even when no drag was active.
     */
    private void endDrag() {
        boolean deferCleanup = false;
        mLauncher.setWeatherIsIconOnDrag(false);
        if (mDragging) {
            mDragging = false;
            if (mDragObject.dragView != null) {
                deferCleanup = mDragObject.deferDragViewCleanupPostAnimation;
                if (!deferCleanup) {
                    mDragObject.dragView.remove();
                } else {
                    mDragObject.dragView.cancelDraging();
                }
                mDragObject.dragView = null;
                if (mLauncher.isInBatchMode()) {
                    // Batch views are walked from last to first, then the list is emptied so a
                    // later drag starts with none.
                    for (int i = mDragObject.dragViews.size() - 1; i >= 0; i--) {
                        if (!deferCleanup) {
                            mDragObject.dragViews.get(i).remove();
                        } else {
                            mDragObject.dragViews.get(i).cancelDraging();
                        }
                    }

                    mDragObject.dragViews.clear();
                }
            }
            if (!deferCleanup) {
                for (Iterator iterator = mListeners.iterator(); iterator.hasNext(); ((DragListener) iterator.next()).onDragEnd()) {
                }
            }
            mDragObject = null;
            mCoordinates.clear();
            // Runs only for an active drag, after mDragObject is cleared and the trail emptied.
            mLauncher.fadeInLiveWeatherDelay(30);
        }
        releaseVelocityTracker();
    }

    /**
     * Walks targets from last to first and returns the first visible, drop-enabled one whose hit
     * rect contains the point. On a hit, coord holds the point in that target's (or its
     * delegate's) coordinates. rawX and rawY are written for every candidate checked, before the
     * hit test.
     */
    private DropTarget findDropTarget(int x, int y, int[] coord) {
        Rect rect = mRectTemp;
        ArrayList<DropTarget> list = mDropTargets;
        for (int i = list.size() - 1; i >= 0; i--) {
            DropTarget droptarget = list.get(i);
            if (droptarget.getVisibility() == View.VISIBLE && droptarget.isDropEnabled(mDragObject)) {
                droptarget.getHitRect(rect);
                droptarget.getLocationInDragLayer(coord);
                // getHitRect is in parent coordinates; shifting by location minus left/top moves
                // it into drag-layer space. Example: left 10 in the parent and 110 in the drag
                // layer shifts the rect by 100.
                rect.offset(coord[0] - droptarget.getLeft(), coord[1] - droptarget.getTop());
                mDragObject.rawX = x;
                mDragObject.rawY = y;
                if (rect.contains(x, y)) {
                    DropTarget delegate = droptarget.getDropTargetDelegate(mDragObject);
                    if (delegate != null) {
                        delegate.getLocationInDragLayer(coord);
                        droptarget = delegate;
                    }
                    // Converts to local coordinates: x = 150 with an origin at 110 gives 40.
                    coord[0] = x - coord[0];
                    coord[1] = y - coord[1];
                    return droptarget;
                }
            }
        }

        return null;
    }

    /**
     * Clamps each axis into the drag layer's visible rect, right and bottom exclusive. With
     * 0..1080, x = 1200 becomes 1079 and x = -5 becomes 0. The returned array is the shared
     * mTmpPoint.
     */
    private int[] getClampedDragLayerPos(float x, float y) {
        mLauncher.getDragLayer().getLocalVisibleRect(mDragLayerRect);
        mTmpPoint[0] = (int) Math.max(mDragLayerRect.left, Math.min(x, mDragLayerRect.right - 1));
        mTmpPoint[1] = (int) Math.max(mDragLayerRect.top, Math.min(y, mDragLayerRect.bottom - 1));
        return mTmpPoint;
    }

    private void handleMoveEvent(int x, int y) {
        int batchDragViews = 0;
        // The main view follows the pointer directly; only batch views use the trail.
        mDragObject.dragView.move(x, y);
        batchDragViews = mDragObject.dragViews.size();
        if (mLauncher.isInBatchMode() && batchDragViews > 0) {
            // Pushes the new position to the front so index 0 is the pointer and higher indices
            // are older positions.
            mCoordinates.add(0, new Coordinate(x, y, 0, 0));
            int pendingDragViews = mCoordinates.size();
            // Until there are more trail points than batch views, every batch view sits on the
            // pointer. After that, view count-1-index follows trail point index. With 3 views and
            // 5 points, view 2 takes point 0, view 1 point 1 and view 0 point 2.
            if (pendingDragViews > batchDragViews) {
                for (int index = 0; index < batchDragViews; index++) {
                    Coordinate coordinate = computeCoordinate(index);
                    mDragObject.dragViews.get(batchDragViews - 1 - index).move(coordinate.axisX, coordinate.axisY);
                }
            } else {
                for (int index = 0; index < batchDragViews; index++) {
                    mDragObject.dragViews.get(index).move(x, y);
                }
            }
        }
        DropTarget droptarget = null;
        int coord[] = mCoordinatesTemp;
        droptarget = findDropTarget(x, y, coord);
        mDragObject.x = coord[0];
        mDragObject.y = coord[1];
        DropTarget newDropTarget;
        if (droptarget != null) {
            // Asks the hit target for a delegate and falls back to the target itself when there is
            // none.
            newDropTarget = droptarget.getDropTargetDelegate(mDragObject);
            if (newDropTarget == null) {
                newDropTarget = droptarget;
            }
            // Enter and exit fire only when the resolved target changes; onDragOver fires on every
            // move while over a target.
            if (mLastDropTarget != newDropTarget) {
                if (mLastDropTarget != null) {
                    mLastDropTarget.onDragExit(mDragObject);
                }
                newDropTarget.onDragEnter(mDragObject);
            }
            newDropTarget.onDragOver(mDragObject);
        } else {
            newDropTarget = droptarget;
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
        }
        mLastDropTarget = newDropTarget;
        // A visible DragScroller under the pointer takes precedence over the default mDragScroller
        // for edge scrolling.
        DragScroller scroller = getDragScroller(x, y, coord);
        if (x < mScrollZone + NEARME_FOLDER_OFFEST) {
            // Arms only on the first move into the left zone (state 0). Repeated moves there do
            // not repost. The state stays 1 even if onEnterScrollArea refuses, until the pointer
            // reaches the middle band.
            if (mScrollState == 0 && x < mScrollZone) {
                mScrollState = 1;
                if (scroller != null) {
                    if (scroller.onEnterScrollArea(x, y, 0)) {
                        mScrollRunnable.setDirection(0);
                        mScrollRunnable.setDragScroller(scroller);
                        mHandler.postDelayed(mScrollRunnable, 800L);
                    }
                } else if (mDragScroller.onEnterScrollArea(x, y, 0)) {
                    mScrollRunnable.setDirection(0);
                    mScrollRunnable.setDragScroller(mDragScroller);
                    mHandler.postDelayed(mScrollRunnable, 800L);
                }
            }
        } else if (x > mScrollView.getWidth() - mScrollZone - NEARME_FOLDER_OFFEST) {
            if (mScrollState == 0 && x > mScrollView.getWidth() - mScrollZone) {
                mScrollState = 1;
                if (scroller != null) {
                    if (scroller.onEnterScrollArea(x, y, 1)) {
                        mScrollRunnable.setDirection(1);
                        mScrollRunnable.setDragScroller(scroller);
                        mHandler.postDelayed(mScrollRunnable, 800L);
                    }
                } else if (mDragScroller.onEnterScrollArea(x, y, 1)) {
                    mScrollRunnable.setDirection(1);
                    mScrollRunnable.setDragScroller(mDragScroller);
                    mHandler.postDelayed(mScrollRunnable, 800L);
                }
            }
        } else {
            // Reached only in the middle band, beyond the NEARME_FOLDER_OFFEST margin of either
            // edge.
            clearScrollRunnable();
        }
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void addDragListener(DragListener draglistener) {
        mListeners.add(draglistener);
    }

    public void addDragScroller(DragScroller dragscroller) {
        // Ignores a scroller already registered, so it is never stored twice.
        if (!mDragScrollers.contains(dragscroller)) {
            mDragScrollers.add(dragscroller);
        }
    }

    public void addDropTarget(DropTarget droptarget) {
        // Ignores a target already registered, so it is never stored twice.
        if (!mDropTargets.contains(droptarget)) {
            mDropTargets.add(droptarget);
        }
    }

    /**
     * Notifies the current target of exit. It marks the drag cancelled and complete and forces
     * immediate view cleanup, so endDrag removes the views and notifies listeners now. The source
     * then learns of a failed drop with a null target. endDrag also runs when no drag is active,
     * releasing the tracker.
     */
    public void cancelDrag() {
        if (mDragging) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            mDragObject.cancelled = true;
            mDragObject.dragComplete = true;
            mDragObject.deferDragViewCleanupPostAnimation = false;
            mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
        }
        endDrag();
    }

    /**
     * Sets the drop-target and listener lists to null; removeDropTarget checks for a null list for
     * this reason.
     */
    public void clear() {
        if (mDropTargets != null) {
            mDropTargets.clear();
            mDropTargets = null;
        }

        if (mListeners != null) {
            mListeners.clear();
            mListeners = null;
        }
    }

    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        // Consumes key events for the whole drag by reporting true while dragging.
        return mDragging;
    }

    public boolean dispatchUnhandledMove(View view, int direction) {
        return mMoveTarget != null && mMoveTarget.dispatchUnhandledMove(view, direction);
    }

    public boolean dragging() {
        return mDragging;
    }

    public void dumpState() {
        for (int i = 0; i < mDropTargets.size(); i++) {
            Log.d(TAG, (new StringBuilder()).append("----> dropTargets[ ").append(i).append("] =").append(mDropTargets.get(i)).toString());
        }

    }

    public Object getDragInfo() {
        if (mDragObject != null) {
            return mDragObject.dragInfo;
        } else {
            return null;
        }
    }

    /**
     * Returns the first visible scroller, in registration order, whose global visible rect
     * contains the point, or null.
     */
    public DragScroller getDragScroller(int x, int y, int[] coord) {
        ArrayList<DragScroller> list = mDragScrollers;
        int size = list.size();
        Rect rect = mScrollerRect;


        for (int i = 0; i < size; i++) {
            DragScroller dragscroller = list.get(i);
            if (((View) dragscroller).getVisibility() == View.VISIBLE) {
                View view = (View) dragscroller;
                view.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    return dragscroller;
                }
            }
        }

        return null;
    }

    /**
     * Valid only during a drag; mDragObject is null otherwise.
     */
    DragView getDragView() {
        return mDragObject.dragView;
    }

    /** True while a dropped item still animates to its place. */
    public boolean isOnAnimation() {
        return mLauncher.getDragLayer().dropviewIsAnimating();
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Cancels an active drag when the dragged shortcut's package matches any removed app's
     * package, or when a dragged folder holds an item from such a package. Entries with a null
     * component are skipped.
     */
    public void onAppsRemoved(ArrayList<ApplicationInfo> apps, Context context) {
        if (mDragObject == null) {
            return;
        }
        Object obj = mDragObject.dragInfo;
        ComponentName componentname;
        if (obj instanceof ShortcutInfo) {
            componentname = ((ShortcutInfo) obj).intent.getComponent();
            ComponentName appComponent;
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
                ApplicationInfo applicationinfo = (ApplicationInfo) iterator.next();
                appComponent = applicationinfo.intent.getComponent();
                if (componentname != null && appComponent != null) {
                    if (componentname.getPackageName().equals(appComponent.getPackageName())) {
                        cancelDrag();
                        return;
                    }
                }
            }

        } else if (obj instanceof FolderInfo) {
            FolderInfo folderinfo = (FolderInfo) obj;
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
                ApplicationInfo applicationinfo = (ApplicationInfo) iterator.next();
                componentname = applicationinfo.intent.getComponent();
                if (componentname != null && folderinfo.findInfoForPackage(componentname.getPackageName())) {
                    cancelDrag();
                    return;
                }
            }

        }
    }

    /**
     * Same test as onAppsRemoved, applied to updated apps: a drag involving an updated package is
     * cancelled.
     */
    public void onAppsUpdated(ArrayList<ApplicationInfo> apps, Context context) {
        if (mDragObject == null) {
            return;
        }
        Object obj = mDragObject.dragInfo;
        ComponentName componentname;
        if (obj instanceof ShortcutInfo) {
            componentname = ((ShortcutInfo) obj).intent.getComponent();
            ComponentName appComponent;
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
                ApplicationInfo applicationinfo = (ApplicationInfo) iterator.next();
                appComponent = applicationinfo.intent.getComponent();
                if (componentname != null && appComponent != null) {
                    if (componentname.getPackageName().equals(appComponent.getPackageName())) {
                        cancelDrag();
                        return;
                    }
                }
            }

        } else if (obj instanceof FolderInfo) {
            FolderInfo folderinfo = (FolderInfo) obj;
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
                ApplicationInfo applicationinfo = (ApplicationInfo) iterator.next();
                componentname = applicationinfo.intent.getComponent();
                if (componentname != null && folderinfo.findInfoForPackage(componentname.getPackageName())) {
                    cancelDrag();
                    return;
                }
            }

        }
    }

    /**
     * Completes the cleanup that endDrag skipped for a deferred drag: removes the view and sends
     * onDragEnd to every listener.
     */
    void onDeferredEndDrag(DragView dragview) {
        dragview.remove();
        for (Iterator iterator = mListeners.iterator(); iterator.hasNext(); ((DragListener) iterator.next()).onDragEnd()) {
        }
    }

    public void onDeferredEndFling(com.tallalix.home.DropTarget.DragObject dragobject) {
        dragobject.dragSource.onFlingToDeleteCompleted();
    }

    /**
     * Hides the soft keyboard, notifies listeners, builds the DragObject and creates the single
     * DragView. Registration is the touch point relative to the view origin: down (300,500) with
     * origin (260,450) gives (40,50). xOffset also subtracts the drag region's left, so with
     * rect.left 8 it is 32.
     */
    public DragView onDragStart(Bitmap bitmap, int dragLayerX, int dragLayerY, DragSource dragsource, Object obj, int dragAction, Point point, Rect rect, boolean translucent, float scale) {
        int regionLeft = 0;
        int regionTop = 0;
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) mLauncher.getSystemService("input_method");
        }
        mInputMethodManager.hideSoftInputFromWindow(mWindowToken, 0);
        for (Iterator iterator = mListeners.iterator(); iterator.hasNext(); ((DragListener) iterator.next()).onDragStart(dragsource, obj, dragAction)) {
        }

        int registrationX = mMotionDownX - dragLayerX;
        int registrationY = mMotionDownY - dragLayerY;
        if (rect != null) {
            regionLeft = rect.left;
            regionTop = rect.top;
        }
        mDragging = true;
        mLauncher.setWeatherIsIconOnDrag(true);
        mDragObject = new com.tallalix.home.DropTarget.DragObject();
        mDragObject.dragComplete = false;
        mDragObject.xOffset = mMotionDownX - (regionLeft + dragLayerX);
        mDragObject.yOffset = mMotionDownY - (regionTop + dragLayerY);
        mDragObject.dragSource = dragsource;
        mDragObject.dragInfo = obj;
        // Reads the system haptic setting, treating a missing value as enabled.
        boolean hapticEnabled = 1 == Settings.System.getInt(mLauncher.getContentResolver(), "haptic_feedback_enabled", 1);
        if (hapticEnabled) {
            // Same 35 ms as VIBRATE_DURATION.
            mVibrator.vibrate(35L);
        }
        DragView dragview = new DragView(mLauncher, bitmap, registrationX, registrationY, 0, 0, bitmap.getWidth(), bitmap.getHeight(), translucent, scale);
        mDragObject.dragView = dragview;
        if (dragview != null && translucent) {
            dragview.setAlpha(0.8F);
        }
        if (point != null) {
            // Copies the caller's Point and Rect so later changes to them do not move the view.
            dragview.setDragVisualizeOffset(new Point(point));
        }
        if (rect != null) {
            dragview.setDragRegion(new Rect(rect));
        }
        return dragview;
    }


    /**
     * Runs before children see the event. DOWN records the start position and resets the last
     * target. UP finishes a drag. Returning mDragging makes the parent take the rest of the
     * gesture once a drag is active.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        acquireVelocityTrackerAndAddMovement(motionevent);
        int action = motionevent.getAction();
        int coord[] = getClampedDragLayerPos(motionevent.getX(), motionevent.getY());
        int x = coord[0];
        int y = coord[1];
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mMotionDownX = x;
                mMotionDownY = y;
                mLastDropTarget = null;
                mActivePointerId = motionevent.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mDragging) {
                    drop(x, y);
                }
                endDrag();
                mActivePointerId = INVALID_POINTER;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                cancelDrag();
                mActivePointerId = INVALID_POINTER;
                // Dereferences mDragScroller without a check, so setDragScoller must have been
                // called before a cancel arrives.
                mDragScroller.handleMotionEvent(motionevent);
                break;
            }
        }
        return mDragging;
    }

    /**
     * Extracts the lifting pointer's index from the action bits. If it was the active pointer, the
     * other of the first two pointers takes over and the down position moves to it: lifting index
     * 0 promotes index 1, any other index promotes 0.
     */
    protected void onSecondaryPointerUp(MotionEvent motionevent) {
        int pointerIndex = motionevent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = motionevent.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            int newPointerIndex;
            if (pointerIndex == 0) {
                newPointerIndex = 1;
            } else {
                newPointerIndex = 0;
            }
            int coord[] = getClampedDragLayerPos(motionevent.getX(newPointerIndex), motionevent.getY(newPointerIndex));
            int x = coord[0];
            int y = coord[1];
            mMotionDownX = x;
            mMotionDownY = y;
            mActivePointerId = motionevent.getPointerId(newPointerIndex);
        } else if (pointerId == mSecondPointerId) {
            mSecondPointerId = -1;
        }
    }

    /**
     * Handles events only while dragging and returns true for them; otherwise returns false
     * without looking at the event.
     */
    public boolean onTouchEvent(MotionEvent motionevent) {
        boolean flag = false;
        if (mDragging) {
            flag = true;
            acquireVelocityTrackerAndAddMovement(motionevent);
            int action = motionevent.getAction();
            int coord[] = getClampedDragLayerPos(motionevent.getX(), motionevent.getY());
            int x = coord[0];
            int y = coord[1];
            DragScroller scroller;
            switch (action & MotionEvent.ACTION_MASK) {
                default:
                    break;

                case MotionEvent.ACTION_DOWN: {
                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain();
                    }
                    mVelocityTracker.addMovement(motionevent);
                    mMotionDownX = x;
                    mMotionDownY = y;
                    // A down inside either edge zone enters the waiting state and posts a scroll
                    // with whatever direction and scroller the runnable last held.
                    if (x >= mScrollZone && x <= mScrollView.getWidth() - mScrollZone) {
                        mScrollState = SCROLL_OUTSIDE_ZONE;
                    } else {
                        mScrollState = 1;
                        mHandler.postDelayed(mScrollRunnable, 800L);
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                    try {
                        if (mVelocityTracker == null) {
                            mVelocityTracker = VelocityTracker.obtain();
                        }
                        mVelocityTracker.addMovement(motionevent);
                        // Velocity in pixels per 500 ms, capped at 600, passed to the drag view
                        // for its movement effect.
                        mVelocityTracker.computeCurrentVelocity(500, 600.0F);
                        mDragObject.dragView.setMoveSpeed(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
                        // findPointerIndex gives -1 when the active id is absent; max falls back
                        // to the first pointer.
                        int pointerIndex = Math.max(0, motionevent.findPointerIndex(mActivePointerId));
                        int secondPointerIndex = motionevent.findPointerIndex(mSecondPointerId);
                        if (pointerIndex > motionevent.getPointerCount()) {
                            Log.e(TAG, (new StringBuilder()).append("onTouchEvent -- pointerIndex = ").append(pointerIndex).append("/ ev.getPointerCount() = ").append(motionevent.getPointerCount()).toString());
                            break;
                        }
                        int moveCoord[] = getClampedDragLayerPos(motionevent.getX(pointerIndex), motionevent.getY(pointerIndex));
                        handleMoveEvent(moveCoord[0], moveCoord[1]);
                        // With two or more fingers, the extra finger's events go to the scroller
                        // under it when its index is above 0, else to mDragScroller.
                        if (motionevent.getPointerCount() >= 2) {
                            if (secondPointerIndex > 0) {
                                scroller = getDragScroller((int) motionevent.getX(secondPointerIndex), (int) motionevent.getY(secondPointerIndex), mCoordinatesTemp);
                                if (scroller != null) {
                                    scroller.handleMotionEvent(motionevent);
                                } else {
                                    mDragScroller.handleMotionEvent(motionevent);
                                }
                            } else {
                                mDragScroller.handleMotionEvent(motionevent);
                            }
                        }
                    } catch (Exception exception) {
                        Log.e(TAG, (new StringBuilder()).append(" onTouchEvent ").append(exception).toString());
                    }
                    break;

                case MotionEvent.ACTION_UP: {
                    int pointerIndex = Math.max(0, motionevent.findPointerIndex(mActivePointerId));
                    int coord2[] = getClampedDragLayerPos(motionevent.getX(pointerIndex), motionevent.getY(pointerIndex));
                    int x2 = coord2[0];
                    int y2 = coord2[1];
                    // A final move at the release point updates enter/over state before the drop,
                    // and the pending scroll is cancelled first.
                    handleMoveEvent(x2, y2);
                    clearScrollRunnable();
                    if (mDragging) {
                        drop(x2, y2);
                    }
                    releaseVelocityTracker();
                    endDrag();
                    mActivePointerId = INVALID_POINTER;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    mHandler.removeCallbacks(mScrollRunnable);
                    releaseVelocityTracker();
                    cancelDrag();
                    mActivePointerId = INVALID_POINTER;
                    mDragScroller.handleMotionEvent(motionevent);
                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // Stores the new pointer's action index and routes the event to the scroller
                    // under that finger, or to the default scroller.
                    mSecondPointerId = motionevent.getActionIndex();
                    scroller = getDragScroller((int) motionevent.getX(mSecondPointerId), (int) motionevent.getY(mSecondPointerId), mCoordinatesTemp);
                    if (scroller != null) {
                        scroller.handleMotionEvent(motionevent);
                    } else {
                        mDragScroller.handleMotionEvent(motionevent);
                    }
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    onSecondaryPointerUp(motionevent);
                    int actionIndex = motionevent.getActionIndex();
                    scroller = getDragScroller((int) motionevent.getX(actionIndex), (int) motionevent.getY(actionIndex), mCoordinatesTemp);
                    if (scroller != null) {
                        scroller.handleMotionEvent(motionevent);
                    } else {
                        mDragScroller.handleMotionEvent(motionevent);
                    }

                    // After the finger's event is handed on, the workspace scroll position is
                    // checked 50 ms later on the handler.
                    final Workspace workspace = mLauncher.getWorkspace();
                    if (workspace != null) {
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                workspace.checkScrollX();
                            }
                        }, 50L);
                    }

                    break;
                }
            }
        }
        return flag;
    }

    public void removeDragListener(DragListener draglistener) {
        mListeners.remove(draglistener);
    }

    public void removeDragScroller(DragScroller dragscroller) {
        // Null-checked like removeDropTarget, though clear() leaves the scroller list in place.
        if (mDragScrollers != null) {
            mDragScrollers.remove(dragscroller);
        }
    }

    public void removeDropTarget(DropTarget droptarget) {
        if (mDropTargets != null) {
            mDropTargets.remove(droptarget);
        }
    }

    public void setDragScoller(DragScroller dragscroller) {
        // Default scroller used when no registered scroller is under the pointer; also receives
        // cancel events.
        mDragScroller = dragscroller;
    }

    void setMoveTarget(View view) {
        mMoveTarget = view;
    }

    public void setScrollView(View view) {
        mScrollView = view;
    }

    public void setWindowToken(android.os.IBinder ibinder) {
        // Window token used to hide the soft keyboard when a drag starts.
        mWindowToken = ibinder;
    }

    /**
     * Creates the view through onDragStart and shows it at the down position. Views from a
     * PreviewView cannot shake. For any source other than DockBar, an initial move runs so targets
     * and edge zones react before the first touch move.
     */
    public void startDrag(Bitmap bitmap, int x, int y, DragSource dragsource, Object obj, int dragAction, Point point, Rect rect, boolean translucent, float scale) {
        DragView dragview = onDragStart(bitmap, x, y, dragsource, obj, dragAction, point, rect, translucent, scale);
        if (dragview != null) {
            dragview.show(mMotionDownX, mMotionDownY);
        } else {
            mDragging = false;
        }
        if (dragsource instanceof PreviewView) {
            dragview.setCanShake(false);
        }
        if (!(dragsource instanceof DockBar)) {
            handleMoveEvent(mMotionDownX, mMotionDownY);
        }
    }

    /**
     * Renders the view into a bitmap, places it, starts the drag and recycles the bitmap once
     * startDrag returns.
     */
    public void startDrag(View view, DragSource dragsource, Object obj, int dragAction, Rect rect, boolean translucent, float scale) {
        Bitmap bitmap = null;
        if (dragsource instanceof PreviewView) {
            bitmap = Utilities.getViewBitmap(view);
        } else {
            Workspace workspace = mLauncher.getWorkspace();
            bitmap = workspace.createDragBitmap(view, new Canvas(), 0, true, false);
        }
        if (bitmap == null) {
            Log.e(TAG, "startDrag(), b is null");
        } else {
            int coord[] = mCoordinatesTemp;
            mLauncher.getDragLayer().getLocationInDragLayer(view, coord);
            // Centres the bitmap horizontally on the view's scaled width: width 200, factor 0.8
            // and bitmap 140 give (160 - 140) / 2 = 10, so x = left + 10.
            int x = coord[0] + (int) ((view.getWidth() * mSpringLoadedShrinkFactor - (float) bitmap.getWidth()) / 2.0F);
            // The top is offset by the view's padding scaled by the same factor.
            startDrag(bitmap, x, coord[1] + (int) ((float) view.getPaddingTop() * mSpringLoadedShrinkFactor), dragsource, obj, dragAction, null, rect, translucent, scale);
            bitmap.recycle();

            if (dragAction == DRAG_ACTION_MOVE) {
                view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Batch drag: every cell view gets its own DragView shown at its cell location. The main view
     * is added last at the down point, and an initial move is sent. Unlike onDragStart, this path
     * does not vibrate or change the weather icon state.
     */
    public void startDrag(com.tallalix.home.BaseCellLayout.CellInfo cellinfo, Bitmap bitmap, int dragLayerX, int dragLayerY, DragSource dragsource, Object obj, int dragAction) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) mLauncher.getSystemService("input_method");
        }
        mInputMethodManager.hideSoftInputFromWindow(mWindowToken, 0);
        for (Iterator iterator = mListeners.iterator(); iterator.hasNext(); ((DragListener) iterator.next()).onDragStart(dragsource, obj, dragAction)) ;
        int registrationX = mMotionDownX - dragLayerX;
        int registrationY = mMotionDownY - dragLayerY;
        mDragging = true;
        // The larger bitmap side sets the trail gap: 120x96 gives 120.
        int maxGap = Math.max(bitmap.getWidth(), bitmap.getHeight());
        mMaxDragGap = maxGap;
        mDragObject = new com.tallalix.home.DropTarget.DragObject();
        mDragObject.dragComplete = false;
        mDragObject.xOffset = mMotionDownX - dragLayerX;
        mDragObject.yOffset = mMotionDownY - dragLayerY;
        mDragObject.dragSource = dragsource;
        mDragObject.dragInfo = obj;
        Workspace workspace = mLauncher.getWorkspace();
        for (View view : cellinfo.cells) {
            Bitmap cellBitmap = workspace.createDragBitmap(view, new Canvas());
            int coords[] = workspace.getLocationInDragLayer(view, cellBitmap);
            int cellX = coords[0];
            int cellY = coords[1];
            DragView dragview = new DragView(mLauncher, cellBitmap,
                    registrationX, registrationY,
                    0, 0,
                    cellBitmap.getWidth(), cellBitmap.getHeight(),
                    false, 1.0F);
            mDragObject.dragViews.add(dragview);
            dragview.show(cellX, cellY, dragLayerX, dragLayerY);
        }
        DragView mainDragView = new DragView(mLauncher, bitmap,
                registrationX, registrationY,
                0, 0,
                bitmap.getWidth(), bitmap.getHeight(),
                false, 1.0F);
        mDragObject.dragView = mainDragView;
        mainDragView.show(mMotionDownX, mMotionDownY);
        handleMoveEvent(mMotionDownX, mMotionDownY);
    }

    /** Told when a drag starts and ends (bars and lists that show themselves during drags). */
    public interface DragListener {
        void onDragStart(DragSource source, Object info, int dragAction);

        /**
         * Called from endDrag, or from onDeferredEndDrag when cleanup was deferred for a drop
         * animation.
         */
        void onDragEnd();
    }

    /** A point of the pointer trail that the trailing views of a batch drag follow. */
    static class Coordinate {
        int axisX;
        int axisY;
        int offsetX;
        int offsetY;

        Coordinate(int axisX, int axisY, int offsetX, int offsetY) {
            this.axisX = axisX;
            this.axisY = axisY;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        /** Straight-line distance to the other point. */
        int spaceTo(Coordinate other) {
            int dx = axisX - other.axisX;
            int dy = axisY - other.axisY;
            // Truncates toward zero: dx 3, dy 4 gives 5; dx 1, dy 1 gives 1.
            return (int) Math.sqrt(dx * dx + dy * dy);
        }
    }

    /**
     * Posted 800 ms after a drag enters an edge zone: scrolls the scroller one page that way and
     * leaves the zone state, so staying at the edge does not scroll again until the zone is
     * re-entered.
     */
    private class ScrollRunnable implements Runnable {
        /**
         * Defaults to 0, so a runnable posted before any setDirection scrolls left.
         */
        private int mDirection;
        private DragScroller mScroller;

        ScrollRunnable() {
        }

        void setDirection(int direction) {
            mDirection = direction;
        }

        void setDragScroller(DragScroller scroller) {
            mScroller = scroller;
        }

        public void run() {
            // Uses the scroller it was armed with, falling back to the default scroller.
            DragScroller scroller = mScroller != null ? mScroller : mDragScroller;
            if (scroller != null) {
                if (mDirection == SCROLL_LEFT) {
                    scroller.scrollLeft();
                } else {
                    scroller.scrollRight();
                }
                // Resets the zone state so the next move into a zone arms a fresh scroll.
                mScrollState = SCROLL_OUTSIDE_ZONE;
                scroller.onExitScrollArea();
            }
        }
    }
}
