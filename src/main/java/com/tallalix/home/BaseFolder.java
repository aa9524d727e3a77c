package com.tallalix.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import java.util.ArrayList;

/**
 * The base of an open folder (Folder): the header with the folder's name (shown, or edited with
 * suggested names), the scrolling grid of its items and the tail with the add button. It takes
 * drops of icons and starts drags of its items; the subclass fills in the items and animations.
 */
public abstract class BaseFolder extends LinearLayout implements DragSource, DropTarget,
        View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {
    static final int STATE_NONE = -1;
    static final int STATE_SMALL = 0;
    static final int STATE_ANIMATING = 1;
    static final int STATE_OPEN = 2;
    /** Time to scroll the grid by one row (ms). */
    public static final int SCROLL_ANIMATION_DURATION = 150;
    /** A drag that leaves the folder for this long closes it. */
    private static final int ON_EXIT_CLOSE_DELAY = 800;

    /** The name a new folder gets. */
    static String sDefaultFolderName;

    protected Launcher mLauncher;
    protected DragController mDragController;
    protected final LayoutInflater mInflater;
    protected final IconCache mIconCache;
    protected int mMaxCountX;
    protected int mMaxCountY;
    protected int mMaxNumItems;
    protected int mState = STATE_NONE;
    protected int mFoldAlphaAnimDuration = 145;
    protected int mFoldCloseAnimDuration = 180;
    protected int mShadowWidth = 0;

    // the header: the name shown or edited, and suggested names
    protected FrameLayout mFolderHeader;
    protected FrameLayout mFolderQuickTitleContainer;
    protected TextView mFoldShower;
    protected FolderEditText mFolderName;
    protected int mFolderNameHeight;
    protected boolean mIsEditingName = false;
    protected LinearLayout mFolderNameRecommendation;
    protected ImageView mFolderNameSave;
    protected TextView mFolderNameGames;
    protected TextView mFolderNameTools;
    protected TextView mFolderNameJobs;
    protected TextView mFolderNameLife;
    protected TextView mFolderNameShopping;
    protected TextView mFolderNameSystem;
    protected TextView mFolderNameSocial;
    protected TextView mFolderNameNoUse;

    // the grid and the tail
    protected FolderScroller mFolderScoll;
    protected LinearLayout mFolderTail;
    protected boolean mIsInAddMode = false;
    protected ArrayList<View> mItemsInReadingOrder = new ArrayList<View>();
    protected boolean mItemsInvalidated = false;
    protected Drawable mIconDrawable;

    // drag state
    protected View mCurrentDragView;
    protected boolean mDragInProgress = false;
    protected boolean mDeleteFolderOnDropCompleted = false;
    protected boolean mSuppressFolderDeletion = false;
    protected boolean mItemAddedBackToSelfViaIcon = false;
    protected boolean mSuppressOnAdd = false;
    protected boolean mRearrangeOnClose = false;
    protected boolean mOpenInDragMode = false;
    protected boolean mMoveInValidAera = false;
    protected int[] mEmptyCell = new int[2];
    protected int[] mTargetCell = new int[2];
    protected int[] mPreviousTargetCell = new int[2];
    protected final Alarm mReorderAlarm = new Alarm();
    protected final Alarm mOnExitAlarm = new Alarm();
    protected Rect mTopRect = new Rect();
    protected Rect mBottomRect = new Rect();
    /** Where the open folder sits in the drag layer (set by centerAboutIcon). */
    protected final Rect mTargetRect = new Rect();
    protected final Rect mTempRect = new Rect();
    private final Rect mEffectiveRect = new Rect();
    private Toast mToast;
    private final Rect mPartRect = new Rect();

    // the open/close zoom between the folder icon and the folder
    protected int[] mFolderIconCenter = new int[2];
    protected int[] mFirstChildCenter = new int[2];
    protected int[] mChildOffset = new int[2];
    protected int[] mFolderScrollPos = new int[2];
    protected float mOldAlpha, mNewAlpha;
    protected float mOldScaleX, mNewScaleX;
    protected float mOldScaleY, mNewScaleY;
    protected float mOldTranslationX, mNewTranslationX;
    protected float mOldTranslationY, mNewTranslationY;

    /** A suggested name puts its text into the name field. */
    protected final View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v instanceof TextView && mFolderName != null) {
                CharSequence name = ((TextView) v).getText();
                mFolderName.setText(name);
                mFolderName.setSelection(name.length());
            }
        }
    };

    /** A tap on the shown name starts editing it. */
    protected final View.OnClickListener mNameClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            startEditingFolderName();
        }
    };

    /** The save mark shows while the edited name is not empty. */
    protected final TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (mFolderNameSave != null && mIsEditingName) {
                mFolderNameSave.setVisibility(s.toString().trim().length() > 0 ? VISIBLE : INVISIBLE);
            }
        }
    };

    private final OnAlarmListener mOnExitAlarmListener = new OnAlarmListener() {
        public void onAlarm(Alarm alarm) {
            completeDragExit();
        }
    };

    public BaseFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlwaysDrawnWithCacheEnabled(false);
        mInflater = LayoutInflater.from(context);
        mIconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        Resources res = getResources();
        mMaxCountX = res.getInteger(R.integer.cell_count_x);
        mMaxCountY = res.getInteger(R.integer.cell_count_y);
        mMaxNumItems = mMaxCountX * mMaxCountY;
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
        if (sDefaultFolderName == null) {
            sDefaultFolderName = res.getString(R.string.folder_name);
        }
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    // ---- what the subclass does

    public abstract void animateOpen();

    public abstract void animateClosed();

    public abstract void arrangeChildren(ArrayList<View> list);

    public abstract void centerAboutIcon();

    public abstract void doneEditingFolderName(boolean commit);

    public abstract void startEditingFolderName();

    public abstract View getAddImageRegion();

    public abstract View getEditTextRegion();

    public abstract FolderIcon getFolderIcon();

    public abstract FolderInfo getInfo();

    public abstract View getItemAt(int index);

    public abstract int getItemCount();

    public abstract ArrayList<View> getItemsInReadingOrder(boolean includeCurrentDragItem);

    public abstract void onCloseComplete();

    public abstract void positionAndSizeAsIcon();

    public abstract void realTimeReorder(int[] empty, int[] target);

    public abstract void replaceFolderWithFinalItem(boolean animate);

    public abstract void setFocusOnFirstChild();

    public abstract void setupContentDimensions(int count);

    public abstract void updateItemLocationsInDatabase();

    protected abstract void viewVisibilityChange();

    public ArrayList<View> getItemsInReadingOrder() {
        return getItemsInReadingOrder(true);
    }

    /** Shows a short message, replacing the one still shown. */
    protected void makeToast(int resId) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /** Tells accessibility services (when on) what happened, e.g. the folder was renamed. */
    protected void sendCustomAccessibilityEvent(int type, String text) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(type);
            onInitializeAccessibilityEvent(event);
            event.getText().add(text);
            am.sendAccessibilityEvent(event);
        }
    }

    // ---- state

    public boolean isEditingName() {
        return mIsEditingName;
    }

    /** Leaves the name editing without saving a change. */
    public void dismissEditingName() {
        if (mIsEditingName) {
            doneEditingFolderName(false);
        }
    }

    public boolean isInAddMode() {
        return mIsInAddMode;
    }

    public boolean folderIsAnimating() {
        return mState == STATE_ANIMATING;
    }

    /** A folder holds at most the launcher's grid of items. */
    public boolean isFull() {
        return getItemCount() >= mMaxNumItems;
    }

    /** The folder's name view takes the focus only while the folder has no item. */
    protected void updateTextViewFocus() {
        if (mFoldShower != null) {
            mFoldShower.setFocusable(getItemCount() == 0);
        }
    }

    /** Sizes the grid for count items and makes sure the folder has drag layer params. */
    public void setupContentForNumItems(int count) {
        setupContentDimensions(count);
        if (!(getLayoutParams() instanceof DragLayer.LayoutParams)) {
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
            lp.customPosition = true;
            setLayoutParams(lp);
        }
    }

    /** True when cell a comes after cell b in reading order. */
    protected boolean readingOrderGreaterThan(int[] a, int[] b) {
        return a[1] > b[1] || (a[1] == b[1] && a[0] > b[0]);
    }

    /** The name shown in the header (what a tap on the header hits). */
    public View getNameShowRegion() {
        return mFoldShower;
    }

    /**
     * The part of the drag layer the folder takes: the grid, the tail when shown and, with
     * includeHeader, the header. Touches outside it close the folder.
     */
    public void getFolderEffectiveRegion(Rect rect, boolean includeHeader) {
        rect.setEmpty();
        DragLayer dragLayer = mLauncher.getDragLayer();
        if (dragLayer == null) {
            return;
        }
        if (mFolderHeader != null && includeHeader) {
            dragLayer.getDescendantRectRelativeToSelf(mFolderHeader, mPartRect);
            rect.union(mPartRect);
        }
        if (mFolderScoll != null) {
            dragLayer.getDescendantRectRelativeToSelf(mFolderScoll, mPartRect);
            rect.union(mPartRect);
        }
        if (mFolderTail != null && mFolderTail.getVisibility() == VISIBLE) {
            dragLayer.getDescendantRectRelativeToSelf(mFolderTail, mPartRect);
            rect.union(mPartRect);
        }
    }

    /**
     * The centre of the drag view in the grid's coordinates.
     *
     * @param recycle filled and returned when not null
     */
    protected float[] getDragViewVisualCenter(int x, int y, int xOffset, int yOffset, DragView dragView,
            float[] recycle) {
        float[] res = recycle != null ? recycle : new float[2];
        int left = x - xOffset;
        int top = y - yOffset;
        Rect region = dragView != null ? dragView.getDragRegion() : null;
        res[0] = left + (region != null ? region.width() / 2f : 0f);
        res[1] = top + (region != null ? region.height() / 2f : 0f);
        int[] loc = new int[2];
        View content = mFolderScoll != null ? mFolderScoll : this;
        mLauncher.getDragLayer().getLocationInDragLayer(content, loc);
        res[0] -= loc[0] + content.getPaddingLeft();
        res[1] -= loc[1] + content.getPaddingTop();
        return res;
    }

    /** An item was dropped onto the folder's icon: the folder is told its drop is handled. */
    public void notifyDrop() {
        if (mDragInProgress) {
            mItemAddedBackToSelfViaIcon = true;
        }
    }

    /** A drag that left the folder: the folder closes. */
    public void completeDragExit() {
        mOnExitAlarm.cancelAlarm();
    }

    // ---- FolderInfo.FolderListener (Folder adds onAdd / onRemove)

    public void onTitleChanged(CharSequence title) {
        if (mFoldShower != null) {
            mFoldShower.setText(title);
        }
    }

    public void onItemsChanged() {
        mItemsInvalidated = true;
        updateTextViewFocus();
    }

    // ---- focus of the name field

    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mFolderName && hasFocus && !mIsEditingName) {
            startEditingFolderName();
        }
    }

    // ---- DropTarget

    public boolean isDropEnabled(DropTarget.DragObject d) {
        return true;
    }

    public boolean acceptDrop(DropTarget.DragObject d) {
        Object info = d.dragInfo;
        if (!(info instanceof ShortcutInfo)) {
            return false;
        }
        int itemType = ((ItemInfo) info).itemType;
        return (itemType == 0 || itemType == 1) && !isFull();
    }

    public void onDragEnter(DropTarget.DragObject d) {
        mPreviousTargetCell[0] = -1;
        mPreviousTargetCell[1] = -1;
        mOnExitAlarm.cancelAlarm();
    }

    /** Records whether the drag is over the folder's grid. */
    public void onDragOver(DropTarget.DragObject d) {
        getFolderEffectiveRegion(mEffectiveRect, false);
        if (mEffectiveRect.contains(d.x, d.y)) {
            mMoveInValidAera = true;
        }
    }

    public void onDragExit(DropTarget.DragObject d) {
        // A drag that leaves the folder (not a drop) closes it after a moment.
        if (!d.dragComplete) {
            mOnExitAlarm.setOnAlarmListener(mOnExitAlarmListener);
            mOnExitAlarm.setAlarm(ON_EXIT_CLOSE_DELAY);
        }
        mReorderAlarm.cancelAlarm();
        if (mFolderScoll != null) {
            mFolderScoll.cancelDragScroll();
        }
    }

    public void preOnDrop(DropTarget.DragObject d) {
        mReorderAlarm.cancelAlarm();
    }

    /** The drop ends the drag over the grid. */
    public void onDrop(DropTarget.DragObject d) {
        mReorderAlarm.cancelAlarm();
        mMoveInValidAera = false;
        if (mFolderScoll != null) {
            mFolderScoll.cancelDragScroll();
        }
    }

    public void onFlingToDelete(DropTarget.DragObject d, int x, int y, PointF vec) {
    }

    public DropTarget getDropTargetDelegate(DropTarget.DragObject d) {
        return null;
    }

    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    // ---- DragSource (Folder adds onDropCompleted and supportsFlingToDelete)

    public void onFlingToDeleteCompleted() {
    }

    /** The dragged item went elsewhere for good: its view leaves the grid. */
    public void removeDragViewApp(Object dragInfo) {
        if (mCurrentDragView != null && mCurrentDragView.getTag() == dragInfo && mFolderScoll != null) {
            mFolderScoll.getFolderContent().removeView(mCurrentDragView);
            mCurrentDragView = null;
        }
    }

    /** The drop failed: the dragged item's view shows again in the grid. */
    public void restoreDragInfo(DropTarget.DragObject d) {
        if (mCurrentDragView != null) {
            mCurrentDragView.setVisibility(VISIBLE);
        }
    }
}
