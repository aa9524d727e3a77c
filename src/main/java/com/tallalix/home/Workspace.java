package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import com.tallalix.home.effect.EffectController;
import com.tallalix.freemelite.settings.LauncherSettingPreferenceActivity;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen pages. Each page is a CellLayout with a screen id (private pages, ids from 2000,
 * come first); the workspace places the model's items on them, scrolls between them, shrinks
 * them while an item is dragged (spring loaded) and takes drops of icons, folders and widgets.
 * Its anonymous and inner classes are the Workspace$N / Workspace$X classes of this package.
 */
public class Workspace extends PagedView implements DropTarget, DragSource, DragScroller,
        DragController.DragListener {
    private static final String TAG = "Workspace";
    /** Launcher preference: the screen id of the default page chosen in the page overview. */
    static final String DEFAULT_SCREEN_ID = "default_screen_id";

    /** Whether the drag layer behind a shrunk workspace is blurred. */
    static boolean BLUR_SHOW = false;

    /** Page types of addScreen: a page that keeps items, or a virtual page at the end. */
    public enum WorkspacePageType {
        VIRTUAL,
        SOLID
    }

    /** Callback with no arguments, invoked when the workspace screen changes. */
    public interface IScreenChangeCallBack {
        void onScreenChange();
    }

    /** Item containers: the pages and the dock bar. */
    static final long CONTAINER_DESKTOP = -100L;
    static final long CONTAINER_DOCKBAR = -101L;

    // drag modes (setDragMode)
    static final int DRAG_MODE_NONE = 0;
    static final int DRAG_MODE_CREATE_FOLDER = 1;
    static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    static final int DRAG_MODE_REORDER = 3;

    private static final int CHILDREN_OUTLINE_FADE_OUT_DURATION = 375;
    private static final int REORDER_TIMEOUT = 250;
    private static final int FOLDER_CREATION_TIMEOUT = 250;
    private static final float MAX_SWIPE_ANGLE = (float) Math.PI / 3;

    // ---- state read and written by the Workspace$N classes
    int mSavedCurrentPage;
    State mState = State.NORMAL;
    View mAppWidgetViewInDraglayer;
    View mAppWidgetViewInWorkspace;
    AnimationSet myAnimationSet;
    Drawable mWidgetDrawable;
    final WallpaperManager mWallpaperManager;
    int mWallpaperWidth;
    int mWallpaperHeight;
    int mDisplayWidth;
    int mDisplayHeight;
    final HolographicOutlineHelper mOutlineHelper = new HolographicOutlineHelper();
    Bitmap mDragOutline = null;
    Bitmap mDragOutlineInOccupiedArea = null;
    Runnable mDelayedResizeRunnable;
    int[] mTargetCell = new int[2];
    int[] mEmptyCell = new int[] { -1, -1 };
    boolean mIsTargetCellRight = false;
    float[] mDragViewVisualCenter = new float[2];
    CellLayout mDragTargetLayout = null;
    int mLastReorderX = -1;
    int mLastReorderY = -1;
    BaseCellLayout.CellInfo mDragInfo;
    BaseFolderIcon.FolderRingAnimator mDragFolderRingAnimator = null;
    float mActualScale = 1.0f;
    DragController mDragController;
    View.OnLongClickListener mLongClickListener;
    float mTransitionProgress;
    final DelIconAnim mDelIconAnim;
    boolean mIsIntPointAlphaDraw = false;
    boolean mRenderTitlelineShadow = false;
    float mTranslationXFactorInMini = 1.0f;

    float[] mOldTranslationXs;
    float[] mOldTranslationYs;
    float[] mOldScaleXs;
    float[] mOldScaleYs;
    float[] mOldBackgroundAlphas;
    float[] mOldBackgroundAlphaMultipliers;
    float[] mOldAlphas;
    float[] mOldRotationYs;
    float[] mNewTranslationXs;
    float[] mNewTranslationYs;
    float[] mNewScaleXs;
    float[] mNewScaleYs;
    float[] mNewBackgroundAlphas;
    float[] mNewBackgroundAlphaMultipliers;
    float[] mNewAlphas;
    float[] mNewRotationYs;
    float[] mOffsetXs;

    // ---- own state
    private final Handler mSnapHandler;
    private final Handler mWidgetAnimHandler;
    private final Workspace$WallpaperOffsetInterpolator mWallpaperOffset;
    private boolean mNeedScrollWallpaper = true;
    private boolean mCanUpdateWallpaper = true;
    private final GestureDetector mDoubleClickDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final float mSpringLoadedShrinkFactor;
    private final float mSpringLoadedTranslationY;
    private Animator mStateAnimator;
    private boolean mIsSwitchingStateNow = false;
    private int mDragMode = DRAG_MODE_NONE;
    private final Alarm mReorderAlarm = new Alarm();
    private final Alarm mFolderCreationAlarm = new Alarm();
    private FolderIcon mDragOverFolderIcon = null;
    private View mLastDragOverView = null;
    private boolean mOpenFolderState = false;
    private boolean mBatchMode = false;
    private final ArrayList<View> mBatchCells = new ArrayList<View>();
    private IScreenChangeCallBack mScreenChangeCallBack;
    private TallalixPendingAddWidgetInfo mPendingWidgetInfo;
    private int mPendingWidgetPosition = -1;
    private final int[] mTempXY = new int[2];
    private final Rect mTempRect = new Rect();

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        mWallpaperManager = WallpaperManager.getInstance(context);
        mWallpaperOffset = new Workspace$WallpaperOffsetInterpolator(this, this);
        mSnapHandler = new Workspace$SnapHandler(this);
        mWidgetAnimHandler = new Workspace$WidgetAnimHandler(this);
        mDelIconAnim = new DelIconAnim(this);
        mDoubleClickDetector = new GestureDetector(context, new Workspace$DoubleClickListener(this));
        mScaleDetector = new ScaleGestureDetector(context, new Workspace$ScaleDetectorListener(this));
        mSpringLoadedShrinkFactor = res.getInteger(R.integer.config_workspaceSpringLoadScaleSelect) / 100.0f;
        mSpringLoadedTranslationY = res.getDimension(R.dimen.spring_loaded_translation_Y);
        // the grid picked in the launcher settings, else the resource's
        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(context);
        mCellCountX = prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_CELL_COUNT_X_EXTRA, res.getInteger(R.integer.cell_count_x));
        mCellCountY = prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_CELL_COUNT_Y_EXTRA, res.getInteger(R.integer.cell_count_y));
        // the model places loaded items on a grid of the same size
        LauncherModel.updateWorkspaceLayoutCells(mCellCountX, mCellCountY);
        mScrollEffect = new EffectController(this);
        mIsDataReady = true;
        setWillNotDraw(false);
        setClipChildren(false);
        setHapticFeedbackEnabled(false);
    }

    // ---- setup

    /** Reads the display size and sizes the wallpaper for scrolling across the pages. */
    public void initScreens() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mDisplayWidth = dm.widthPixels;
        mDisplayHeight = dm.heightPixels;
        mWallpaperWidth = mDisplayWidth * 2;
        mWallpaperHeight = mDisplayHeight;
        new Workspace$SuggestWallpaperDimensionsThread(this).start();
        setPageSwitchListener(new Workspace$WorkspacePageSwitchListener(this));
    }

    public void setup(DragController dragController) {
        mDragController = dragController;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        mLongClickListener = l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(l);
        }
    }

    public void setOnScreenChangeListener(IScreenChangeCallBack callBack) {
        mScreenChangeCallBack = callBack;
    }

    /** Clears the drop targets the pages' widgets registered (before a rebind). */
    public void clearDropTargets() {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof DropTarget && mDragController != null) {
                    mDragController.removeDropTarget((DropTarget) child);
                }
            }
        }
    }

    // ---- pages

    private CellLayout newPage(int screenId) {
        CellLayout page = (CellLayout) View.inflate(getContext(), R.layout.workspace_screen, null);
        page.setScreenId(screenId);
        page.setGridSize(mCellCountX, mCellCountY);
        page.setOnLongClickListener(mLongClickListener);
        page.setOnClickListener(mLauncher);
        page.setSoundEffectsEnabled(false);
        return page;
    }

    /** Adds a page for the screen id at the end (private pages are bound first). */
    public void addChildScreen(int screenId) {
        addView(newPage(screenId));
        updateScrollingIndicatorPosition();
    }

    /** A full-screen private page (the news page): its widget spans the whole grid, as the model stores it. */
    public void addNewsChildScreen(int screenId) {
        CellLayout page = newPage(screenId);
        addView(page);
        updateScrollingIndicatorPosition();
    }

    /**
     * Adds an empty page at the end: the model gives it a new screen id and keeps it, and its row
     * is written at the end of the screens table (LauncherModel$AddScreenInDatabaseTask).
     */
    public void addScreen(WorkspacePageType type) {
        LauncherModel model = mLauncher.getModel();
        int screenId = model.generateNewScreenId(false);
        if (screenId == -1) {
            return;
        }
        model.addScreen(screenId);
        model.addScreenInWorkspaceInDB(screenId);
        addChildScreen(screenId);
    }

    /**
     * A new private page before the normal pages; returns its index. The model gives it a free
     * private screen id and keeps it, and its row is written to the private pages table.
     */
    public int addNewPrivatePage(boolean snap) {
        int index = getPrivatePageCount();
        LauncherModel model = mLauncher.getModel();
        int screenId = model.generateNewScreenId(true);
        model.addScreen(screenId, true);
        model.insertOneScreenInWorkspaceInDB(screenId, true);
        addView(newPage(screenId), index);
        if (mCurrentPage >= index) {
            mCurrentPage++;
        }
        if (snap) {
            snapToPage(index);
        }
        return index;
    }

    public void removeScreen(int index) {
        removeScreen(index, false);
    }

    /** Removes a page; with updateDatabase its row goes too. */
    public void removeScreen(int index, boolean updateDatabase) {
        CellLayout page = (CellLayout) getChildAt(index);
        if (page == null) {
            return;
        }
        if (updateDatabase) {
            mLauncher.getModel().deleteOneScreenInWorkspaceFromDB(page.getScreenId(), page.isPrivatePage());
            mLauncher.getModel().removeOneScreenData(page.getScreenId(), page.isPrivatePage());
        }
        // the model's page list follows the pages shown, so screen ids map to the same index
        mLauncher.getModel().removeOneScreenData(page.getScreenId(), page.isPrivatePage());
        removeViewAt(index);
        if (mCurrentPage >= getChildCount()) {
            mCurrentPage = Math.max(0, getChildCount() - 1);
        } else if (mCurrentPage > index) {
            mCurrentPage--;
        }
        if (mDefaultPage >= getChildCount()) {
            mDefaultPage = Math.max(getPrivatePageCount(), getChildCount() - 1);
        } else if (mDefaultPage > index) {
            mDefaultPage--;
        }
        requestLayout();
        updateScrollingIndicatorPosition();
        post(new Workspace$CheckScrollAfterRemoveRunnable(this));
    }

    /** Removes the normal pages that hold nothing, keeping at least one normal page. */
    public void removeNullScreen(boolean updateDatabase) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (!page.isPrivatePage() && page.getChildCount() == 0
                    && getChildCount() - getPrivatePageCount() > 1) {
                removeScreen(i, updateDatabase);
            }
        }
    }

    /** Moves the page at oldIndex to newIndex (the screen preview's reorder). */
    public void moveScreen(int oldIndex, int newIndex) {
        View page = getChildAt(oldIndex);
        if (page == null || oldIndex == newIndex) {
            return;
        }
        mLauncher.getModel().moveOneScreenInWorkspaceFromDB(oldIndex, newIndex);
        mLauncher.getModel().moveOneScreenData(oldIndex, newIndex);
        removeViewAt(oldIndex);
        addView(page, Math.min(newIndex, getChildCount()));
        requestLayout();
        post(new Workspace$CheckScrollAfterMoveRunnable(this));
    }

    /** Jumps from one page to another without animation. */
    public void moveToScreen(int fromScreen, int toScreen) {
        setCurrentPage(toScreen);
    }

    /** The last page keeps no screen id of its own once its items are gone. */
    public void clearScreenIdForLastPage() {
        CellLayout last = (CellLayout) getChildAt(getChildCount() - 1);
        if (last != null && last.getChildCount() == 0) {
            last.setScreenId(-1);
        }
    }

    public int getTotalScreen() {
        return getChildCount();
    }

    public int getPrivatePageCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (((CellLayout) getChildAt(i)).isPrivatePage()) {
                count++;
            }
        }
        return count;
    }

    public boolean isPrivatePage(int index) {
        View page = getChildAt(index);
        return page instanceof CellLayout && ((CellLayout) page).isPrivatePage();
    }

    public boolean isCurrentPrivatePage() {
        return isPrivatePage(mCurrentPage);
    }

    /** The provider class of the widget on a private page, null for other pages. */
    public String getPrivatePageClassName(int index) {
        View page = getChildAt(index);
        if (page instanceof CellLayout) {
            ComponentName cn = ((CellLayout) page).getPrivateComponentName();
            return cn != null ? cn.getClassName() : null;
        }
        return null;
    }

    /** True when a private page already shows a widget of this provider class. */
    public boolean isPrivatepageAdded(String className) {
        for (int i = 0; i < getChildCount(); i++) {
            if (className.equals(getPrivatePageClassName(i))) {
                return true;
            }
        }
        return false;
    }

    /** The picture of a private page's widget for the page list (drawn on demand). */
    public Bitmap getPrivatePageIcon(int screenId, boolean reFetch) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page.getScreenId() == screenId && page.getWidth() > 0 && page.getHeight() > 0) {
                return Utilities.getViewBitmap(page);
            }
        }
        return null;
    }

    public void invalitePrivatePage() {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page.isPrivatePage()) {
                page.invalidate();
            }
        }
    }

    void invalidateAllPages() {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                page.getChildAt(j).invalidate();
            }
        }
    }

    /** Index of the page the open folder's icon is on, -1 when none. */
    public int getPageForView(Folder folder) {
        if (folder == null || folder.getInfo() == null) {
            return -1;
        }
        FolderInfo info = folder.getInfo();
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page.getScreenId() == info.screenId) {
                return i;
            }
        }
        return -1;
    }

    public CellLayout getParentCellLayoutForView(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page.indexOfChild(v) >= 0) {
                return page;
            }
        }
        return null;
    }

    // ---- default page

    public void setDefaultPage(int page) {
        mDefaultPage = Math.max(0, page);
        // kept by the page's screen id, so that checkDefaultPage finds it again after a restart
        CellLayout layout = (CellLayout) getChildAt(mDefaultPage);
        if (layout != null) {
            LauncherSharedPrefs.getLauncherPrefs(getContext()).edit()
                    .putInt(DEFAULT_SCREEN_ID, layout.getScreenId()).apply();
        }
    }

    public int getDefaultPage() {
        return mDefaultPage;
    }

    public boolean isDefaultPage() {
        return mCurrentPage == mDefaultPage;
    }

    /**
     * The default page is the one whose screen id the launcher preferences keep; it is the first
     * normal page after the private pages when the saved one lies outside the normal pages.
     */
    public void checkDefaultPage(Launcher launcher, int normalCount, int privateCount) {
        int saved = launcher.getIndexByScreenId(
                LauncherSharedPrefs.getLauncherPrefs(launcher).getInt(DEFAULT_SCREEN_ID, -1));
        if (saved >= 0 && saved != mDefaultPage) {
            if (mCurrentPage == mDefaultPage) {
                setCurrentPage(saved);
            }
            mDefaultPage = saved;
        }
        if (mDefaultPage < privateCount || mDefaultPage >= privateCount + normalCount) {
            if (mCurrentPage == mDefaultPage) {
                setCurrentPage(privateCount); // the home screen opens on its default page
            }
            mDefaultPage = privateCount;
        }
    }

    /** Keeps the current page in range after pages were rebuilt. */
    public void checkCurrentPage() {
        if (mCurrentPage < 0 || mCurrentPage >= getChildCount()) {
            setCurrentPage(Math.min(mDefaultPage, Math.max(0, getChildCount() - 1)));
        }
    }

    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToPage(mDefaultPage);
        } else {
            setCurrentPage(mDefaultPage);
        }
    }

    /** Scroll position may drift from a page (a page removed while scrolling): snap back. */
    public void checkScrollX() {
        if (mScroller.isFinished() && getChildCount() > 0
                && getScrollX() != getScrollForPage(mCurrentPage)) {
            snapToPage(mCurrentPage);
        }
    }

    /** Shows the dock bar of the current page (a private page has its own) and hides the others. */
    public void changeDockbar(boolean animate) {
        Launcher$PrivatePageDockBarManager manager = mLauncher.getPrivatePageDockBarManager();
        if (manager == null) {
            return;
        }
        BaseDockBar current = manager.getDockbar(getNextPage());
        if (current == null) {
            return;
        }
        DockBar dock = mLauncher.getDockBar();
        if (dock != null) {
            dock.setVisibility(current == dock ? VISIBLE : INVISIBLE);
        }
        for (PrivatePageDockBar bar : manager.getPrivatePageDockBarList()) {
            bar.setVisibility(current == bar ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onPageBeginMoving() {
        super.onPageBeginMoving();
        sendCommandToCurrScreen(8, mCurrentPage); // the page left: screen change begins
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        sendCommandToCurrScreen(9, mCurrentPage); // the page come to: screen change ends
        if (mDelayedResizeRunnable != null) {
            mDelayedResizeRunnable.run();
            mDelayedResizeRunnable = null;
        }
    }

    @Override
    protected void notifyPageSwitchListener() {
        super.notifyPageSwitchListener();
        if (mScreenChangeCallBack != null) {
            mScreenChangeCallBack.onScreenChange();
        }
    }

    // ---- items on pages

    public void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screen, x, y, spanX, spanY, false);
    }

    public void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY,
            boolean insert) {
        addInScreen(child, container, screen, x, y, spanX, spanY, insert, false);
    }

    /**
     * Puts the item's view on page screen (an index) at cell (x, y); dock items (container -101)
     * go to the dock bar at slot x.
     *
     * @param insert add as first child rather than last
     */
    public void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY,
            boolean insert, boolean insertAtFirst) {
        if (container == CONTAINER_DOCKBAR) {
            DockBar dock = mLauncher.getDockBar();
            if (child.getParent() == null) {
                dock.addView(child, Math.min(x, dock.getChildCount()));
            }
            return;
        }
        if (screen < 0 || screen >= getChildCount()) {
            Log.e(TAG, "addInScreen: screen " + screen + " out of 0.." + (getChildCount() - 1));
            return;
        }
        CellLayout layout = (CellLayout) getChildAt(screen);
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        BaseCellLayout.LayoutParams lp;
        if (genericLp instanceof BaseCellLayout.LayoutParams) {
            lp = (BaseCellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        } else {
            lp = new BaseCellLayout.LayoutParams(x, y, spanX, spanY);
        }
        if (spanX < 0 && spanY < 0) {
            lp.isLockedToGrid = false;
        }
        ItemInfo info = child.getTag() instanceof ItemInfo ? (ItemInfo) child.getTag() : null;
        int childId = info != null ? LauncherModel.getCellLayoutChildIdFromScreenId(container,
                layout.getScreenId(), x, y, spanX, spanY) : -1;
        if (!layout.addViewToCellLayout(child, (insert || insertAtFirst) ? 0 : -1, childId, lp, true)) {
            Log.w(TAG, "Failed to add to item at (" + lp.cellX + "," + lp.cellY + ") to CellLayout");
        }
        if (!(child instanceof Folder)) {
            child.setHapticFeedbackEnabled(false);
            child.setOnLongClickListener(mLongClickListener);
        }
        if (child instanceof DropTarget && mDragController != null) {
            mDragController.addDropTarget((DropTarget) child);
        }
    }

    public void addInScreen(FolderIcon child, long container, int screen, int x, int y, int spanX,
            int spanY, boolean insert) {
        addInScreen((View) child, container, screen, x, y, spanX, spanY, insert, false);
    }

    /** Adds an app's shortcut to a page at the cell; the database row is written too. */
    public void addApplicationShortcut(ShortcutInfo info, CellLayout target, long container, int screen,
            int cellX, int cellY, boolean insertAtFirst, int intersectX, int intersectY) {
        View view = mLauncher.createShortcut(R.layout.application, target, info);
        int[] cell = mTempXY;
        target.findNearestVacantArea(intersectX, intersectY, 1, 1, cell);
        if (cell[0] < 0) {
            return;
        }
        addInScreen(view, container, screen, cell[0], cell[1], 1, 1, insertAtFirst);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, target.getScreenId(), cell[0], cell[1]);
    }

    /**
     * Puts an item on the first free cell of the page.
     *
     * @return false when the page is full
     */
    public boolean addExternalItemToScreen(ItemInfo info, CellLayout layout) {
        int[] cell = mTempXY;
        if (!layout.findCellForSpan(cell, Math.max(1, info.spanX), Math.max(1, info.spanY))) {
            return false;
        }
        View view;
        if (info instanceof ShortcutInfo) {
            view = mLauncher.createShortcut(R.layout.application, layout, (ShortcutInfo) info);
        } else if (info instanceof FolderInfo) {
            view = mLauncher.createFolderIcon((FolderInfo) info, layout);
        } else {
            return false;
        }
        addInScreen(view, CONTAINER_DESKTOP, indexOfChild(layout),
                cell[0], cell[1], Math.max(1, info.spanX), Math.max(1, info.spanY), false);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info,
                CONTAINER_DESKTOP, layout.getScreenId(), cell[0], cell[1]);
        return true;
    }

    /** Puts an app item on the first page with room and stores its new place into values. */
    public void addItemToWorkspace(ShortcutInfo info, ContentValues values) {
        addApps(new ArrayList<ShortcutInfo>(Collections.singletonList(info)));
        info.onAddToDatabase(values);
    }

    public void addItemToWorkspace(ApplicationInfo info, ContentValues values) {
        addItemToWorkspace((ShortcutInfo) info, values);
    }

    /** Places newly installed apps on the first pages that have room, adding pages when full. */
    public void addApps(ArrayList<ShortcutInfo> apps) {
        for (ShortcutInfo info : apps) {
            boolean placed = false;
            for (int i = getPrivatePageCount(); i < getChildCount() && !placed; i++) {
                placed = addExternalItemToScreen(info, (CellLayout) getChildAt(i));
            }
            if (!placed) {
                addScreen(WorkspacePageType.SOLID);
                addExternalItemToScreen(info, (CellLayout) getChildAt(getChildCount() - 1));
            }
        }
    }

    /** Removes the shortcuts (on pages and in folders) of removed apps. */
    public void removeItems(ArrayList<ApplicationInfo> apps) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            ArrayList<View> remove = new ArrayList<View>();
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                Object tag = child.getTag();
                if (tag instanceof ShortcutInfo && matchesAny((ShortcutInfo) tag, apps)) {
                    LauncherModel.deleteItemFromDatabase(mLauncher, (ItemInfo) tag);
                    remove.add(child);
                } else if (tag instanceof FolderInfo) {
                    FolderInfo folder = (FolderInfo) tag;
                    for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
                        if (matchesAny(item, apps)) {
                            LauncherModel.deleteItemFromDatabase(mLauncher, item);
                            folder.remove(item);
                        }
                    }
                }
            }
            for (View v : remove) {
                page.removeViewInLayout(v);
                if (v instanceof DropTarget && mDragController != null) {
                    mDragController.removeDropTarget((DropTarget) v);
                }
            }
            if (!remove.isEmpty()) {
                page.requestLayout();
                page.invalidate();
            }
        }
    }

    private static boolean matchesAny(ShortcutInfo info, ArrayList<ApplicationInfo> apps) {
        if (info.intent == null || info.intent.getComponent() == null) {
            return false;
        }
        ComponentName cn = info.intent.getComponent();
        for (ApplicationInfo app : apps) {
            if (app.componentName != null && app.componentName.getPackageName().equals(cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Takes updated apps' icons and titles into their shortcuts and folder icons. */
    public void updateShortcuts(ArrayList<ApplicationInfo> apps) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (ApplicationInfo app : apps) {
                page.updateAppInfo(app, true);
                for (int j = 0; j < page.getChildCount(); j++) {
                    View child = page.getChildAt(j);
                    if (child instanceof FolderIcon) {
                        ((FolderIcon) child).updateAppInfo(app);
                    }
                }
            }
        }
    }

    /** Updated apps' widgets are rebuilt by their hosts: the pages are redrawn. */
    public void updateWidgets(ArrayList<ApplicationInfo> apps) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (page.getChildAt(j) instanceof AppWidgetHostView) {
                    page.getChildAt(j).invalidate();
                }
            }
        }
    }

    /** Removes the widgets of the given packages from every page (Workspace$RemovePackageWidgetsRunnable on each page). */
    public void removeShortCutForAppWidget(ArrayList<String> packageNames) {
        AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
        for (int i = getChildCount() - 1; i >= 0; i--) {
            post(new Workspace$RemovePackageWidgetsRunnable(this, (CellLayout) getChildAt(i), manager, packageNames));
        }
    }

    /** Removes the view showing the item (the same object, or the same database row) from its page. */
    public void removeView(ItemInfo info) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                Object tag = child.getTag();
                if (tag == info || (info.id != -1 && tag instanceof ItemInfo && ((ItemInfo) tag).id == info.id)) {
                    page.removeView(child);
                    return;
                }
            }
        }
    }

    /** Takes the item out of the folder (on any page) whose info is folderInfo. */
    public void removeView(FolderInfo folderInfo, ItemInfo itemInfo) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof FolderIcon && child.getTag() == folderInfo) {
                    folderInfo.remove((ShortcutInfo) itemInfo);
                    return;
                }
            }
        }
    }

    public void removeAppWidgetInPage(LauncherAppWidgetInfo info) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child.getTag() == info) {
                    page.removeView(child);
                    return;
                }
            }
        }
    }

    public void removeShortcutInfoInPage(ShortcutInfo info) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child.getTag() == info) {
                    page.removeView(child);
                    LauncherModel.deleteItemFromDatabase(mLauncher, info);
                    return;
                }
            }
        }
    }

    /** True when a recommended item with this url or component is already on a page. */
    public boolean isRecommendAdded(String url, ComponentName cn) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                Object tag = page.getChildAt(j).getTag();
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    if ((url != null && url.equals(info.url))
                            || (cn != null && info.intent != null && cn.equals(info.intent.getComponent()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Unread counts changed: the icons of the component redraw their badge. */
    public void updateComponentUnreadChanged(ComponentName component, int unreadNum) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                Object tag = child.getTag();
                if (tag instanceof ShortcutInfo && child instanceof BubbleTextView) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    if (info.intent != null && component.equals(info.intent.getComponent())) {
                        ((BubbleTextView) child).updateShortcutUnreadNum(unreadNum);
                    }
                } else if (child instanceof FolderIcon) {
                    ((FolderIcon) child).updateFolderUnreadNum(component, unreadNum);
                }
            }
        }
    }

    /**
     * Orders the shortcuts of the normal pages by how often their apps are used (the package
     * map's counts) and lays them out again in reading order over the pages.
     */
    public void performSmartSort(List<String> intervals, final HashMap<String, Integer> pkgs) {
        ArrayList<View> icons = new ArrayList<View>();
        int first = getPrivatePageCount();
        for (int i = first; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).spanX <= 1
                        && ((ItemInfo) child.getTag()).spanY <= 1) {
                    icons.add(child);
                }
            }
        }
        Collections.sort(icons, new Comparator<View>() {
            public int compare(View a, View b) {
                return usage(b) - usage(a);
            }

            private int usage(View v) {
                Object tag = v.getTag();
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                        && ((ShortcutInfo) tag).intent.getComponent() != null) {
                    Integer n = pkgs.get(((ShortcutInfo) tag).intent.getComponent().getPackageName());
                    return n != null ? n : 0;
                }
                return 0;
            }
        });
        for (View v : icons) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        int page = first;
        for (View v : icons) {
            ItemInfo info = (ItemInfo) v.getTag();
            while (page < getChildCount() && !((CellLayout) getChildAt(page)).findCellForSpan(mTempXY, 1, 1)) {
                page++;
            }
            if (page >= getChildCount()) {
                addScreen(WorkspacePageType.SOLID);
                ((CellLayout) getChildAt(page)).findCellForSpan(mTempXY, 1, 1);
            }
            CellLayout target = (CellLayout) getChildAt(page);
            addInScreen(v, CONTAINER_DESKTOP, page, mTempXY[0], mTempXY[1], 1, 1, false);
            LauncherModel.moveItemInDatabase(mLauncher, info, CONTAINER_DESKTOP,
                    target.getScreenId(), mTempXY[0], mTempXY[1]);
        }
    }

    // ---- widget commands: the in-app widgets (music, mood album, news) take numbered commands

    /** Sends a command to the widgets of the current page: data is an int[] or any object. */
    public void sendCommandToCurrScreen(int command, Object data) {
        sendCommandToPage(mCurrentPage, command, data);
    }

    public void sendCommandToScreen(int command, int screen) {
        sendCommandToPage(screen, command, null);
    }

    private void sendCommandToPage(int index, int command, Object data) {
        View page = getChildAt(index);
        if (!(page instanceof CellLayout)) {
            return;
        }
        CellLayout layout = (CellLayout) page;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof LauncherAppWidgetHostView) {
                if (data instanceof int[]) {
                    ((LauncherAppWidgetHostView) child).command(command, (int[]) data, null);
                } else {
                    ((LauncherAppWidgetHostView) child).command(command, null, data);
                }
            }
        }
    }

    public void commandLauncherStart() {
        sendCommandToCurrScreen(LauncherAppWidgetHostView.COMMAND_LAUNCHER_START, null);
    }

    public void commandLauncherPause() {
        sendCommandToCurrScreen(LauncherAppWidgetHostView.COMMAND_LAUNCHER_PAUSE, null);
    }

    public void commandShowPreview() {
        sendCommandToCurrScreen(LauncherAppWidgetHostView.COMMAND_LAUNCHER_SHOW_3D_PREVIEW, null);
    }

    public void commandHidePreview() {
        sendCommandToCurrScreen(LauncherAppWidgetHostView.COMMAND_LAUNCHER_HIDE_3D_PREVIEW, null);
    }

    public void commandLauncherAddAppWidget(LauncherAppWidgetHostView hostView) {
        if (hostView != null) {
            hostView.command(LauncherAppWidgetHostView.COMMAND_LAUNCHER_ADDWIDGET, null, null);
        }
    }

    // ---- wallpaper

    public void setNeedScrollWallpaper(boolean needScrollWallpaper) {
        mNeedScrollWallpaper = needScrollWallpaper;
        if (!needScrollWallpaper) {
            mWallpaperOffset.setFinalX(0.5f);
            updateWallpaperOffset();
        }
    }

    public void setCanUpdateWallpaper(boolean canUpdateWallpaper) {
        mCanUpdateWallpaper = canUpdateWallpaper;
    }

    /** The wallpaper follows the scroll: 0 at the first normal page, 1 at the last. */
    public void syncWallpaperOffsetWithScroll() {
        if (!mNeedScrollWallpaper) {
            return;
        }
        int first = getScrollForPage(getPrivatePageCount());
        int last = getScrollForPage(Math.max(getPrivatePageCount(), getChildCount() - 1));
        float x = last > first ? (getScrollX() - first) / (float) (last - first) : 0.5f;
        mWallpaperOffset.setFinalX(x);
        mWallpaperOffset.jumpToFinal();
        updateWallpaperOffset();
    }

    private void updateWallpaperOffset() {
        IBinder token = getWindowToken();
        if (!mCanUpdateWallpaper || token == null) {
            return;
        }
        int normalPages = getChildCount() - getPrivatePageCount();
        mWallpaperOffset.setWallpaperOffsetSteps(normalPages > 1 ? 1.0f / (normalPages - 1) : 1.0f);
        mWallpaperOffset.computeScrollOffset();
        mWallpaperManager.setWallpaperOffsets(token, mWallpaperOffset.getCurrX(), mWallpaperOffset.getCurrY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        syncWallpaperOffsetWithScroll();
    }

    public void onResume() {
        sendCommandToCurrScreen(12, new int[] {1}); // launcher resume; 1: the page is shown
        syncWallpaperOffsetWithScroll();
        checkScrollX();
    }

    /** Home pressed while on the home screen: back to the default page. */
    public void onHomeResume() {
        if (!isNormal()) {
            changeStateToSmall(State.NORMAL);
        }
        if (mCurrentPage != mDefaultPage) {
            mSnapHandler.sendMessage(mSnapHandler.obtainMessage(1, mDefaultPage, 0));
        }
    }

    // ---- states

    public boolean isNormal() {
        return mState == State.NORMAL;
    }

    public boolean isSpringLoaded() {
        return mState == State.SPRING_LOADED;
    }

    @Override
    public boolean isSwitchingState() {
        return mIsSwitchingStateNow;
    }

    public boolean isLocked() {
        return mLauncher != null && mLauncher.isWorkspaceLocked();
    }

    public boolean isTidyUping() {
        return DragLayer.sTidyUping;
    }

    public boolean isBlurShow() {
        return BLUR_SHOW && !isNormal();
    }

    public boolean isDrawingBackgroundGradient() {
        return !isNormal();
    }

    public float getNormalAlpha() {
        return 1.0f;
    }

    public void setToSpringLoaded() {
        changeStateToSmall(State.SPRING_LOADED, false, 0);
    }

    public void changeStateToSmall(State state) {
        changeStateToSmall(state, true, 0);
    }

    private void initAnimationArrays(int childCount) {
        if (mOldTranslationXs != null && mOldTranslationXs.length == childCount) {
            return;
        }
        mOldTranslationXs = new float[childCount];
        mOldTranslationYs = new float[childCount];
        mOldScaleXs = new float[childCount];
        mOldScaleYs = new float[childCount];
        mOldBackgroundAlphas = new float[childCount];
        mOldBackgroundAlphaMultipliers = new float[childCount];
        mOldAlphas = new float[childCount];
        mOldRotationYs = new float[childCount];
        mNewTranslationXs = new float[childCount];
        mNewTranslationYs = new float[childCount];
        mNewScaleXs = new float[childCount];
        mNewScaleYs = new float[childCount];
        mNewBackgroundAlphas = new float[childCount];
        mNewBackgroundAlphaMultipliers = new float[childCount];
        mNewAlphas = new float[childCount];
        mNewRotationYs = new float[childCount];
        mOffsetXs = new float[childCount];
    }

    /**
     * Shrinks the pages for dragging (SPRING_LOADED) or brings them back (NORMAL): each page
     * moves from its current scale, translation and background to the state's values.
     */
    public void changeStateToSmall(State state, boolean animated, int delay) {
        State oldState = mState;
        boolean oldStateIsNormal = oldState == State.NORMAL;
        boolean stateIsSpringLoaded = state == State.SPRING_LOADED;
        mState = state;
        if (oldStateIsNormal != (state == State.NORMAL)) {
            sendCommandToCurrScreen(oldStateIsNormal ? 6 : 7, null); // enter / exit mini state
        }
        if (mStateAnimator != null) {
            mStateAnimator.cancel();
            mStateAnimator = null;
        }
        int childCount = getChildCount();
        initAnimationArrays(childCount);
        float scale = stateIsSpringLoaded ? mSpringLoadedShrinkFactor : 1.0f;
        float translationY = stateIsSpringLoaded ? mSpringLoadedTranslationY : 0f;
        float bgAlpha = stateIsSpringLoaded ? 1.0f : 0f;
        for (int i = 0; i < childCount; i++) {
            BaseCellLayout page = (BaseCellLayout) getChildAt(i);
            mOldTranslationXs[i] = page.getTranslationX();
            mOldTranslationYs[i] = page.getTranslationY();
            mOldScaleXs[i] = page.getScaleX();
            mOldScaleYs[i] = page.getScaleY();
            mOldBackgroundAlphas[i] = page.getBackgroundAlpha();
            mOldBackgroundAlphaMultipliers[i] = 1.0f;
            mOldAlphas[i] = page.getAlpha();
            mOldRotationYs[i] = page.getRotationY();
            mNewTranslationXs[i] = 0f;
            mNewTranslationYs[i] = translationY;
            mNewScaleXs[i] = scale;
            mNewScaleYs[i] = scale;
            mNewBackgroundAlphas[i] = bgAlpha;
            mNewBackgroundAlphaMultipliers[i] = 1.0f;
            mNewAlphas[i] = 1.0f;
            mNewRotationYs[i] = 0f;
        }
        if (!stateIsSpringLoaded && DragLayer.sTidyUping) {
            stopShakeAnimations();
        }
        if (BLUR_SHOW && animated) {
            // The drag layer's blurred background fades in behind the shrunk pages and out again.
            ValueAnimator blur = stateIsSpringLoaded ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
            blur.setDuration(300);
            blur.addUpdateListener(new Workspace$BlurAlphaUpdateListener(this));
            blur.addListener(new Workspace$PrivatePageBackgroundResetListener(this));
            blur.start();
        }
        if (animated) {
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            anim.setDuration(300);
            anim.setStartDelay(delay);
            anim.setInterpolator(new DecelerateInterpolator(2.0f));
            anim.addUpdateListener(new Workspace$StateChangeUpdateListener(this, childCount));
            anim.addListener(new Workspace$StateChangeAnimatorListener(this, oldStateIsNormal, stateIsSpringLoaded, childCount, state));
            anim.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIsSwitchingStateNow = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsSwitchingStateNow = false;
                }
            });
            mStateAnimator = anim;
            anim.start();
        } else {
            for (int i = 0; i < childCount; i++) {
                BaseCellLayout page = (BaseCellLayout) getChildAt(i);
                page.setTranslationX(mNewTranslationXs[i]);
                page.setTranslationY(mNewTranslationYs[i]);
                page.setScaleX(mNewScaleXs[i]);
                page.setScaleY(mNewScaleYs[i]);
                page.setBackgroundAlpha(mNewBackgroundAlphas[i]);
                page.setBackgroundAlphaMultiplier(mNewBackgroundAlphaMultipliers[i]);
                page.setAlpha(mNewAlphas[i]);
            }
            mTransitionProgress = 1.0f;
        }
    }

    /** Puts every page back to its resting place (no translation, scale or rotation). */
    public void resetTranslationForPages() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            page.setRotationY(0f);
            if (isNormal()) {
                page.setScaleX(1f);
                page.setScaleY(1f);
            }
        }
    }

    /** Shifts the pages by a page width for the open/close slide of the screen preview. */
    public void offsetWorWidthForAnimation(boolean out) {
        int width = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(out ? -width : 0);
        }
    }

    /** Translation that keeps a page centred while it turns by rotationY at the given scale. */
    float computeTranslationX(BaseCellLayout page, float offsetX, float rotationY, float scale) {
        return offsetX * scale + getOffsetXForRotation(rotationY, page.getWidth(), page.getHeight());
    }

    /** How far a page of this size appears to move sideways when turned by degrees. */
    float getOffsetXForRotation(float degrees, int width, int height) {
        double radians = Math.toRadians(degrees);
        return (float) (width / 2.0 * (1 - Math.cos(radians))) * Math.signum(degrees);
    }

    void enableAllPageHardwareType() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    void disableAllPageHardwareType() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    /** Hides the pages while the screen preview or main menu covers them. */
    public void hideWorkspaceUi() {
        setVisibility(INVISIBLE);
    }

    public void hideMainMenu() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /** Plays the page effect once so the user can see the newly picked one. */
    public void showEffectPreview(String effectName) {
        mPlayEffectPreview = true;
        if (mScrollEffect != null) {
            mScrollEffect.changeEffect(true);
        }
        int target = mCurrentPage + 1 < getChildCount() ? mCurrentPage + 1 : mCurrentPage - 1;
        if (target >= 0) {
            mSavedCurrentPage = mCurrentPage;
            snapToPage(target, 600);
            mSnapHandler.sendMessageDelayed(mSnapHandler.obtainMessage(1, mSavedCurrentPage, 0), 800);
        }
    }

    public void recycleRenderScriptWidgetBitmap() {
        mWidgetDrawable = null;
    }

    /** Weather icons on the pages keep their screen rects in step with the pages' new places. */
    void updateWeatherIconRects() {
        com.tallalix.home.weatherIcon.WeatherIconController.getInstance().onPageSwitch(
                getChildAt(mCurrentPage), mCurrentPage);
    }

    // ---- tidy-up (the icons shake and can be arranged)

    public void startTidyUp() {
        startTidyUp(true, true);
    }

    public void startTidyUp(boolean animate, boolean showDelIcons) {
        DragLayer.sTidyUping = true;
        if (showDelIcons) {
            mDelIconAnim.initAnimParam(true, new Runnable() {
                public void run() {
                    beginShakeAnimations(true);
                }
            });
        } else {
            beginShakeAnimations(true);
        }
    }

    public void endTidyUp() {
        endTidyUp(true);
    }

    public void endTidyUp(boolean animate) {
        endTidyUp(animate, true, false);
    }

    /**
     * Leaves the tidy-up: the icons stop shaking, the delete marks zoom away, and with
     * removeBlank the empty normal pages go.
     */
    public void endTidyUp(boolean animate, boolean toNormal, boolean removeBlank) {
        if (!DragLayer.sTidyUping) {
            return;
        }
        DragLayer.sTidyUping = false;
        stopShakeAnimations();
        mDelIconAnim.initAnimParam(false, null);
        if (toNormal && !isNormal()) {
            changeStateToSmall(State.NORMAL, animate, 0);
        }
        if (removeBlank) {
            performRemoveBlank(true);
        }
    }

    /** Removes the empty normal pages (with updateDatabase, their rows too). */
    public void performRemoveBlank(boolean updateDatabase) {
        removeNullScreen(updateDatabase);
    }

    void beginShakeAnimations(boolean allPages) {
        if (allPages) {
            for (int i = 0; i < getChildCount(); i++) {
                ((CellLayout) getChildAt(i)).beginShakeAnimations();
            }
        } else {
            CellLayout page = (CellLayout) getChildAt(mCurrentPage);
            if (page != null) {
                page.beginShakeAnimations();
            }
        }
        DockBar dock = mLauncher.getDockBar();
        if (dock != null) {
            dock.beginShakeAnimations();
        }
    }

    public void stopShakeAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).stopShakeAnimations();
        }
        DockBar dock = mLauncher.getDockBar();
        if (dock != null) {
            dock.stopShakeAnimations();
        }
    }

    /** Closes the "uninstall?" dialog an icon's delete mark opened. */
    public void cancelCellLayoutDelDialog() {
        mLauncher.removeDialog(Launcher.DIALOG_UNINSTALL_APP);
    }

    // ---- folders

    /** The folder open over the workspace (a child of the drag layer), if any. */
    public Folder getOpenFolder() {
        DragLayer dragLayer = mLauncher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                if (folder.getInfo() != null && folder.getInfo().opened) {
                    return folder;
                }
            }
        }
        return null;
    }

    public boolean isFolderShowing() {
        return getOpenFolder() != null;
    }

    public boolean isFolderShowingOrAnimating() {
        return isFolderShowing() || mOpenFolderState;
    }

    public void setOpenFolderState(boolean openFolderState) {
        mOpenFolderState = openFolderState;
    }

    /**
     * A dropped icon on another icon makes a folder holding both.
     *
     * @return true when the folder was made
     */
    boolean createUserFolderIfNecessary(View newView, long container, CellLayout target, int[] targetCell,
            float distance, boolean external, DragView dragView, Runnable postAnimationRunnable) {
        View v = target.getChildAt(targetCell[0], targetCell[1]);
        if (v == null || v == newView || !(v.getTag() instanceof ShortcutInfo)
                || !(newView.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        ShortcutInfo sourceInfo = (ShortcutInfo) newView.getTag();
        ShortcutInfo destInfo = (ShortcutInfo) v.getTag();
        target.removeView(v);
        int screen = indexOfChild(target);
        // two apps of one category in apptype.db make a folder named after it
        int type = mLauncher.getModel().getAppType(mLauncher, sourceInfo);
        FolderIcon fi = mLauncher.addFolder(target, container, screen, targetCell[0], targetCell[1], null,
                type == mLauncher.getModel().getAppType(mLauncher, destInfo) ? type : -1);
        destInfo.cellX = -1;
        destInfo.cellY = -1;
        sourceInfo.cellX = -1;
        sourceInfo.cellY = -1;
        fi.addItem(destInfo);
        fi.addItem(sourceInfo);
        if (postAnimationRunnable != null) {
            postAnimationRunnable.run();
        }
        return true;
    }

    /**
     * A dropped icon on a folder goes into the folder.
     *
     * @return true when it was added
     */
    boolean addToExistingFolderIfNecessary(View newView, CellLayout target, int[] targetCell, float distance,
            DropTarget.DragObject d, boolean external) {
        View dropOverView = target.getChildAt(targetCell[0], targetCell[1]);
        if (dropOverView instanceof FolderIcon) {
            FolderIcon fi = (FolderIcon) dropOverView;
            if (fi.acceptDrop(d.dragInfo)) {
                fi.onDrop(d);
                return true;
            }
        }
        return false;
    }

    // ---- batch mode (several icons picked and moved together)

    public void enterBatchMode() {
        mBatchMode = true;
        mBatchCells.clear();
        // the icons stop shaking, so a tap picks an icon
        endTidyUp(true, false, false);
    }

    public void exitBatchMode() {
        mBatchMode = false;
        for (View v : mBatchCells) {
            if (v instanceof BatchBar.BatchIcon) {
                ((BatchBar.BatchIcon) v).setBatchSelected(false);
            }
        }
        mBatchCells.clear();
    }

    public void setBatchModeState(boolean batchMode) {
        mBatchMode = batchMode;
    }

    public int getBatchCellsSize() {
        return mBatchCells.size();
    }

    public void addTagToCellInfo(BubbleTextView view) {
        if (!mBatchCells.contains(view)) {
            mBatchCells.add(view);
        }
        mLauncher.getBatchBar().updateBatchCount(mBatchCells.size());
    }

    public void removeTagFromCellInfo(BubbleTextView view) {
        mBatchCells.remove(view);
        mLauncher.getBatchBar().updateBatchCount(mBatchCells.size());
    }

    /** Starts one drag that carries all the selected icons. */
    public void startBatchDrag(BaseCellLayout.CellInfo cellInfo) {
        View child = cellInfo.cell;
        if (child == null || !child.isInTouchMode()) {
            return;
        }
        cellInfo.cells.clear();
        for (View v : mBatchCells) {
            if (v != child) {
                cellInfo.cells.add(v);
            }
        }
        mDragInfo = cellInfo;
        Bitmap b = createDragBitmap(child, new Canvas());
        int[] loc = getLocationInDragLayer(child, b);
        mDragController.startDrag(cellInfo, b, loc[0], loc[1], this, child.getTag(), DragController.DRAG_ACTION_MOVE);
        for (View v : cellInfo.cells) {
            v.setVisibility(INVISIBLE);
        }
        child.setVisibility(INVISIBLE);
    }

    // ---- drag

    public void startDrag(BaseCellLayout.CellInfo cellInfo) {
        View child = cellInfo.cell;
        if (child == null || !child.isInTouchMode()) {
            return;
        }
        mDragInfo = cellInfo;
        child.setVisibility(INVISIBLE);
        post(new Workspace$CreateDragOutlinesRunnable(this, child));
        beginDragShared(child, this);
    }

    public void beginDragShared(View child, DragSource source) {
        mDragController.startDrag(child, source, child.getTag(), DragController.DRAG_ACTION_MOVE, null, false, 1.0f);
    }

    public BaseCellLayout.CellInfo getDragInfo() {
        return mDragInfo;
    }

    public void clearDragInfo() {
        mDragInfo = null;
    }

    /** True when the long press on an empty cell may start the page menu. */
    public boolean acceptCellInfo() {
        return mDragInfo == null && !isPageMoving();
    }

    public void onDragStartedWithItem(View v) {
        post(new Workspace$RecreateDragOutlinesRunnable(this, v));
    }

    /** A picture of the view for the drag: the view drawn into a bitmap of its size. */
    public Bitmap createDragBitmap(View v, Canvas canvas) {
        return createDragBitmap(v, canvas, 0, true, false);
    }

    public Bitmap createDragBitmap(View v, Canvas canvas, int padding, boolean drawView, boolean pruneToDrawable) {
        int width = Math.max(1, v.getWidth() + padding);
        int height = Math.max(1, v.getHeight() + padding);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(b);
        if (drawView) {
            canvas.save();
            canvas.translate(-v.getScrollX() + padding / 2, -v.getScrollY() + padding / 2);
            v.draw(canvas);
            canvas.restore();
        }
        canvas.setBitmap(null);
        return b;
    }

    /** Where the bitmap of the view sits in the drag layer (its top left, centred on the view). */
    public int[] getLocationInDragLayer(View v, Bitmap b) {
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(v, loc);
        loc[0] += (v.getWidth() - b.getWidth()) / 2;
        loc[1] += (v.getHeight() - b.getHeight()) / 2;
        return loc;
    }

    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    /** The outlines shown where the dragged item would land (blue) or is blocked (red). */
    void createDragOutlines(View child, int padding) {
        Bitmap red = createDragBitmap(child, new Canvas(), padding, true, false);
        Bitmap blue = createDragBitmap(child, new Canvas(), padding, true, false);
        Canvas canvasRed = new Canvas(red);
        Canvas canvasBlue = new Canvas(blue);
        Resources res = getResources();
        new Workspace$DragOutlinesBlurRunnable(this, new Bitmap[] { red, blue }, canvasRed,
                res.getColor(R.color.outline_color_occupied), canvasBlue,
                res.getColor(R.color.outline_color)).run();
    }

    void clearOutlines() {
        mDragOutline = null;
        mDragOutlineInOccupiedArea = null;
    }

    public void setDragMode(int dragMode) {
        if (dragMode != mDragMode) {
            if (dragMode == DRAG_MODE_NONE) {
                cleanupAddToFolder();
                cleanupReorder(false);
                cleanupFolderCreation();
            } else if (dragMode == DRAG_MODE_ADD_TO_FOLDER) {
                cleanupReorder(true);
                cleanupFolderCreation();
            } else if (dragMode == DRAG_MODE_CREATE_FOLDER) {
                cleanupAddToFolder();
                cleanupReorder(true);
            } else if (dragMode == DRAG_MODE_REORDER) {
                cleanupAddToFolder();
                cleanupFolderCreation();
            }
            mDragMode = dragMode;
        }
    }

    private void cleanupFolderCreation() {
        mLastDragOverView = null;
        if (mDragFolderRingAnimator != null && mDragTargetLayout != null) {
            mDragTargetLayout.hideFolderAccept(mDragFolderRingAnimator);
        }
        mFolderCreationAlarm.cancelAlarm();
    }

    private void cleanupAddToFolder() {
        if (mDragOverFolderIcon != null) {
            mDragOverFolderIcon.onDragExit(null);
            mDragOverFolderIcon = null;
        }
    }

    private void cleanupReorder(boolean cancelAlarm) {
        if (cancelAlarm) {
            mReorderAlarm.cancelAlarm();
        }
        mLastReorderX = -1;
        mLastReorderY = -1;
    }

    public CellLayout getCurrentDropLayout() {
        return (CellLayout) getChildAt(getNextPage());
    }

    public void setDragTargetLayout(CellLayout layout) {
        if (mDragTargetLayout != null) {
            mDragTargetLayout.revertTempState();
            mDragTargetLayout.onDragExit(null);
        }
        mDragTargetLayout = layout;
        if (mDragTargetLayout != null) {
            mDragTargetLayout.onDragEnter(null);
        }
        cleanupReorder(true);
        cleanupFolderCreation();
        setDragMode(DRAG_MODE_NONE);
    }

    /** The cell nearest to the pixel in the layout. */
    int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout, int[] recycle) {
        return layout.findNearestArea(pixelX, pixelY, spanX, spanY, recycle);
    }

    /** Moves the batch's icons so the target cell is free for the dragged one. */
    void realTimeReorder(int[] target, float[] dragViewVisualCenter, int delay) {
        realTimeReorder(mEmptyCell, target, mIsTargetCellRight, delay);
    }

    /**
     * Shifts the icons between the empty cell and the target cell one cell towards the empty
     * cell (in reading order), so the target cell becomes empty.
     */
    void realTimeReorder(int[] empty, int[] target, boolean targetRight, int delay) {
        CellLayout layout = mDragTargetLayout;
        if (layout == null || empty[0] < 0 || target[0] < 0) {
            return;
        }
        int countX = layout.getCellCountX();
        int emptyIndex = empty[1] * countX + empty[0];
        int targetIndex = target[1] * countX + target[0];
        if (emptyIndex == targetIndex) {
            return;
        }
        int step = targetIndex > emptyIndex ? 1 : -1;
        for (int i = emptyIndex + step; step > 0 ? i <= targetIndex : i >= targetIndex; i += step) {
            View v = layout.getChildAt(i % countX, i / countX);
            if (v != null) {
                int to = i - step;
                if (layout.animateChildToPosition(v, to % countX, to / countX, 230, delay, true, true)) {
                    empty[0] = i % countX;
                    empty[1] = i / countX;
                }
            }
        }
    }

    // ---- DragListener

    public void onDragStart(DragSource source, Object info, int dragAction) {
        if (source != this && info instanceof ItemInfo) {
            mDragInfo = null;
        }
    }

    public void onDragEnd() {
        setDragMode(DRAG_MODE_NONE);
    }

    // ---- DragScroller

    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        return !isFolderShowing();
    }

    // ---- DropTarget

    public boolean isDropEnabled(DropTarget.DragObject dragObject) {
        return getVisibility() == VISIBLE && !isFolderShowing();
    }

    public boolean acceptDrop(DropTarget.DragObject d) {
        CellLayout layout = mDragTargetLayout != null ? mDragTargetLayout : getCurrentDropLayout();
        if (layout == null || layout.isPrivatePage()) {
            return false;
        }
        if (d.dragSource == this && mDragInfo != null) {
            return true;
        }
        return layout.acceptDrop(d);
    }

    public void preOnDrop(DropTarget.DragObject dragObject) {
        mReorderAlarm.cancelAlarm();
    }

    public void onDragEnter(DropTarget.DragObject d) {
        setDragTargetLayout(getCurrentDropLayout());
    }

    public void onDragOver(DropTarget.DragObject d) {
        CellLayout layout = getCurrentDropLayout();
        if (layout != mDragTargetLayout) {
            setDragTargetLayout(layout);
        }
        if (mDragTargetLayout == null) {
            return;
        }
        mDragViewVisualCenter = getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset, d.dragView);
        ItemInfo item = d.dragInfo instanceof ItemInfo ? (ItemInfo) d.dragInfo : null;
        int spanX = item != null ? Math.max(1, item.spanX) : 1;
        int spanY = item != null ? Math.max(1, item.spanY) : 1;
        mTargetCell = findNearestArea((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1],
                spanX, spanY, mDragTargetLayout, mTargetCell);
        View over = mDragTargetLayout.getChildAt(mTargetCell[0], mTargetCell[1]);
        View dragged = mDragInfo != null ? mDragInfo.cell : null;
        if (item instanceof ShortcutInfo && over != null && over != dragged) {
            // An icon held over another icon makes a folder after a moment; over a folder it
            // goes into the folder.
            if (over instanceof FolderIcon && ((FolderIcon) over).acceptDrop(item)) {
                if (mDragMode != DRAG_MODE_ADD_TO_FOLDER) {
                    setDragMode(DRAG_MODE_ADD_TO_FOLDER);
                    mDragOverFolderIcon = (FolderIcon) over;
                    mDragOverFolderIcon.onDragEnter(item);
                }
                return;
            }
            if (mDragMode == DRAG_MODE_CREATE_FOLDER && over == mLastDragOverView) {
                return;
            }
            if (over.getTag() instanceof ShortcutInfo && (mDragMode == DRAG_MODE_NONE || mDragMode == DRAG_MODE_REORDER)) {
                // armed once per cell, so holding still lets it go off
                if (!mFolderCreationAlarm.alarmPending() || over != mLastDragOverView) {
                    mLastDragOverView = over;
                    mFolderCreationAlarm.setOnAlarmListener(new Workspace$FolderCreationAlarmListener(this,
                            mDragTargetLayout, mTargetCell[0], mTargetCell[1]));
                    mFolderCreationAlarm.setAlarm(FOLDER_CREATION_TIMEOUT);
                }
                return;
            }
        } else if (mDragMode == DRAG_MODE_ADD_TO_FOLDER || mDragMode == DRAG_MODE_CREATE_FOLDER) {
            setDragMode(DRAG_MODE_NONE);
        }
        if (mTargetCell[0] != mLastReorderX || mTargetCell[1] != mLastReorderY) {
            View child = mDragInfo != null ? mDragInfo.cell : null;
            mReorderAlarm.cancelAlarm();
            mReorderAlarm.setOnAlarmListener(new Workspace$ReorderAlarmListener(this, mDragViewVisualCenter,
                    spanX, spanY, spanX, spanY, d.dragView, child));
            mReorderAlarm.setAlarm(REORDER_TIMEOUT);
        }
    }

    public void onDragExit(DropTarget.DragObject d) {
        mReorderAlarm.cancelAlarm();
        if (mDragTargetLayout != null) {
            mDragTargetLayout.clearDragOutlines();
            mDragTargetLayout.revertTempState();
        }
        setDragTargetLayout(null);
    }

    /** The dragged view's centre in the target layout's coordinates. */
    private float[] getDragViewVisualCenter(int x, int y, int xOffset, int yOffset, DragView dragView) {
        float[] res = new float[2];
        int left = x - xOffset;
        int top = y - yOffset;
        res[0] = left + (dragView != null ? dragView.getDragRegion().width() / 2f : 0f);
        res[1] = top + (dragView != null ? dragView.getDragRegion().height() / 2f : 0f);
        if (mDragTargetLayout != null) {
            int[] loc = mTempXY;
            loc[0] = 0;
            loc[1] = 0;
            // the page is shrunk while editing: its cells are smaller on screen by its scale
            float scale = mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(mDragTargetLayout, loc);
            res[0] = (res[0] - loc[0]) / scale;
            res[1] = (res[1] - loc[1]) / scale;
        }
        return res;
    }

    /** Puts the dropped item at the target cell of the current page and saves its place. */
    public void onDrop(DropTarget.DragObject d) {
        CellLayout layout = mDragTargetLayout != null ? mDragTargetLayout : getCurrentDropLayout();
        if (layout == null) {
            return;
        }
        mDragViewVisualCenter = getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset, d.dragView);
        ItemInfo info = (ItemInfo) d.dragInfo;
        int spanX = Math.max(1, info.spanX);
        int spanY = Math.max(1, info.spanY);
        View cell = mDragInfo != null ? mDragInfo.cell : null;
        int screen = indexOfChild(layout);
        if (cell != null && (mDragMode == DRAG_MODE_CREATE_FOLDER || mDragMode == DRAG_MODE_ADD_TO_FOLDER)) {
            int[] target = findNearestArea((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1],
                    1, 1, layout, null);
            CellLayout oldParent = getParentCellLayoutForView(cell);
            boolean done = mDragMode == DRAG_MODE_CREATE_FOLDER
                    ? createUserFolderIfNecessary(cell, CONTAINER_DESKTOP, layout, target, 0f, false, d.dragView, null)
                    : addToExistingFolderIfNecessary(cell, layout, target, 0f, d, false);
            if (done) {
                if (oldParent != null) {
                    oldParent.removeView(cell);
                }
                setDragMode(DRAG_MODE_NONE);
                post(new Workspace$UpdatePageThumbRunnable(this, layout));
                return;
            }
        }
        // no drop animation runs here: the drag views go when the drag ends, and its listeners hear it
        d.deferDragViewCleanupPostAnimation = false;
        if (cell != null && d.dragSource == this) {
            mTargetCell = layout.createArea((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1],
                    spanX, spanY, spanX, spanY, cell, mTargetCell, null, 0);
            if (mTargetCell[0] >= 0) {
                CellLayout oldParent = getParentCellLayoutForView(cell);
                if (oldParent != null) {
                    oldParent.removeView(cell);
                }
                addInScreen(cell, CONTAINER_DESKTOP, screen,
                        mTargetCell[0], mTargetCell[1], spanX, spanY, false);
                LauncherModel.moveItemInDatabase(mLauncher, info, CONTAINER_DESKTOP,
                        layout.getScreenId(), mTargetCell[0], mTargetCell[1]);
                // the batch's other icons take the free cells nearest the drop
                for (View v : mDragInfo.cells) {
                    int[] free = layout.findNearestVacantArea((int) mDragViewVisualCenter[0],
                            (int) mDragViewVisualCenter[1], 1, 1, null);
                    if (free[0] >= 0) {
                        getParentCellLayoutForView(v).removeView(v);
                        addInScreen(v, CONTAINER_DESKTOP, screen, free[0], free[1], 1, 1, false);
                        LauncherModel.moveItemInDatabase(mLauncher, (ItemInfo) v.getTag(), CONTAINER_DESKTOP,
                                layout.getScreenId(), free[0], free[1]);
                    }
                    v.setVisibility(VISIBLE);
                }
                if (cell instanceof LauncherAppWidgetHostView) {
                    // A moved widget gets its resize frame; while pages scroll it waits.
                    Runnable resize = new Workspace$AddResizeFrameRunnable(this, info, (LauncherAppWidgetHostView) cell, layout);
                    post(new Workspace$ResizeOrDeferRunnable(this, resize));
                }
            }
            for (View v : mDragInfo.cells) {
                v.setVisibility(VISIBLE);
            }
            cell.setVisibility(VISIBLE);
        } else if (info instanceof ShortcutInfo) {
            mTargetCell = layout.findNearestVacantArea((int) mDragViewVisualCenter[0],
                    (int) mDragViewVisualCenter[1], 1, 1, mTargetCell);
            if (mTargetCell[0] >= 0) {
                View view = mLauncher.createShortcut(R.layout.application, layout, (ShortcutInfo) info);
                addInScreen(view, CONTAINER_DESKTOP, screen,
                        mTargetCell[0], mTargetCell[1], 1, 1, false);
                LauncherModel.addOrMoveItemInDatabase(mLauncher, info,
                        CONTAINER_DESKTOP, layout.getScreenId(),
                        mTargetCell[0], mTargetCell[1]);
            }
        } else if (info instanceof PendingAddItemInfo) {
            new Workspace$AddPendingItemRunnable(this, (PendingAddItemInfo) info, screen).run();
        }
        layout.clearDragOutlines();
        post(new Workspace$UpdatePageListRunnable(this, layout));
    }

    public void onFlingToDelete(DropTarget.DragObject dragObject, int x, int y, PointF vec) {
    }

    public DropTarget getDropTargetDelegate(DropTarget.DragObject dragObject) {
        return null;
    }

    // ---- DragSource

    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (mDragInfo != null && mDragInfo.cell != null) {
            if (!success) {
                for (View v : mDragInfo.cells) {
                    v.setVisibility(VISIBLE);
                }
                mDragInfo.cell.setVisibility(VISIBLE);
            } else if (target != this) {
                CellLayout parent = getParentCellLayoutForView(mDragInfo.cell);
                if (parent != null) {
                    parent.removeView(mDragInfo.cell);
                }
            }
        }
        mDragInfo = null;
    }

    public void onFlingToDeleteCompleted() {
    }

    public boolean supportsFlingToDelete() {
        return false;
    }

    public void removeDragViewApp(Object dragInfo) {
        if (mDragInfo != null && mDragInfo.cell != null && mDragInfo.cell.getTag() == dragInfo) {
            CellLayout parent = getParentCellLayoutForView(mDragInfo.cell);
            if (parent != null) {
                parent.removeView(mDragInfo.cell);
            }
        }
    }

    public void restoreDragInfo(DropTarget.DragObject dragObject) {
        if (mDragInfo != null && mDragInfo.cell != null) {
            mDragInfo.cell.setVisibility(VISIBLE);
        }
    }

    // ---- widgets

    /** The private page widget about to be added (from the toggle bar)... */
    public void setWidgetInfo(TallalixPendingAddWidgetInfo info) {
        mPendingWidgetInfo = info;
    }

    /** ...and its position in the toggle bar's list. */
    public void setWidgetPosition(int position) {
        mPendingWidgetPosition = position;
    }

    /** Stops a widget's add animation and puts its view back to full opacity. */
    public void clearAppWidgetAnimation() {
        mWidgetAnimHandler.removeMessages(1);
        if (mAppWidgetViewInDraglayer != null) {
            new Workspace$WidgetAddAnimationListener(this, mLauncher.getDragLayer()).onAnimationEnd(null);
        }
    }

    /** Ends the resize of a widget (the resize frames go). */
    public void exitWidgetResizeMode() {
        mLauncher.getDragLayer().clearAllResizeFrames();
    }

    // ---- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        mDoubleClickDetector.onTouchEvent(ev);
        if (ev.getPointerCount() > 1) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void determineScrollingStart(MotionEvent ev) {
        if (isSwitchingState() || isFolderShowing()) {
            return;
        }
        // A steep drag is a vertical gesture, not a page scroll.
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float deltaX = Math.abs(ev.getX(pointerIndex) - mDownMotionX);
        float deltaY = Math.abs(ev.getY(pointerIndex) - mLastMotionY);
        if (deltaX > 0 && (float) Math.atan(deltaY / deltaX) > MAX_SWIPE_ANGLE) {
            return;
        }
        super.determineScrollingStart(ev);
    }
}
