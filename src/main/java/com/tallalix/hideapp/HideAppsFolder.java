/*
 * Shows the hidden apps as a scrollable grid on the DragLayer and lets the user move apps between
 * the hidden set and the home screen. bind fills mContent from the model's hidden-app map and
 * keeps mContentInfos in step with the cells. handleClickAdd enters add mode: a background thread
 * gathers workspace apps, mHandler appends them after the hidden cells, and each tap records a
 * toggle in mSelectedStateChanged. OK runs saveChangedItem, which moves each toggled app into or
 * out of the hidden set, updates its dock, workspace or folder view and batch-writes the rows;
 * Cancel rebuilds the grid from mContentInfos. animateOpen and animateClosed move mState between
 * 0, 1 and 2, and onCloseComplete detaches the view and settles any pending add mode.
 */
package com.tallalix.hideapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.home.ApplicationInfo;
import com.tallalix.home.BaseCellLayout.CellInfo;
import com.tallalix.home.BaseFolder;
import com.tallalix.home.BubbleTextView;
import com.tallalix.home.CellLayout;
import com.tallalix.home.DockBar;
import com.tallalix.home.DragLayer;
import com.tallalix.home.FolderInfo;
import com.tallalix.home.FolderItemView;
import com.tallalix.home.FolderScroller;
import com.tallalix.home.IconCache;
import com.tallalix.home.ItemInfo;
import com.tallalix.home.Launcher;
import com.tallalix.home.LauncherAnimatorUpdateListener;
import com.tallalix.home.LauncherApplication;
import com.tallalix.home.LauncherModel;
import com.tallalix.home.R;
import com.tallalix.home.ShortcutInfo;
import com.tallalix.home.Workspace;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A LinearLayout whose children are placed by its own onLayout, not LinearLayout's. It is also the
 * click listener that grid cells use while add mode is on.
 */
public class HideAppsFolder extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "HideAppsFolder";
    /**
     * Message code for mHandler. A list in obj carries loaded candidates; an empty message asks it
     * to show candidates that are already cached.
     */
    private static final int MSG_ADDITEM_FOLDER = 8001;
    /**
     * Values for mState. Both animations set 1 while they run, a finished close sets 0, and a
     * finished open sets 2. isOpenedOrAnimating tests for 1 or 2.
     */
    static final int STATE_OPEN = 2;
    static final boolean DEBUG_ENABLE = false;
    static final boolean DEBUG_DRAG = false || DEBUG_ENABLE;
    static final boolean DEBUG_NORMAL = false || DEBUG_ENABLE;
    static final int STATE_NONE = -1;
    static final int STATE_ANIMATING = 1;
    static final int STATE_SMALL = 0;
    /**
     * Number of chosen cells in add mode. handleClickAdd seeds it with the hidden count and
     * onClick steps it. It is the numerator of the batch hint, and it gives the index of the first
     * candidate cell when candidates arrive.
     */
    int mHasChoosedItem = 0;
    /**
     * Candidate apps that are not hidden. The loader fills this list once, and it is kept across
     * add-mode sessions until animateOpen or a close clears it. saveChangedItem moves apps between
     * this list and mContentInfos.
     */
    ArrayList<ApplicationInfo> mTempAddFolderItem = new ArrayList<ApplicationInfo>();
    /**
     * Holds each cell toggled in add mode, mapped to its new chosen state. onClick drops an entry
     * when its cell returns to its starting state, so only real changes reach saveChangedItem.
     */
    private HashMap<ShortcutInfo, Boolean> mSelectedStateChanged = new HashMap<ShortcutInfo, Boolean>(12);
    Drawable mFolderScrollerBg = getResources().getDrawable(R.drawable.select_hideapps_bg);
    /**
     * A resource percent turned into a fraction; a value of 80 becomes 0.8F.
     */
    protected float mFolderShrinkFactor = getResources().getInteger(R.integer.config_folderShrinkPercent) / 100F;
    /**
     * The OK button sets this before handleClickAddOk, and Cancel clears it. onCloseComplete reads
     * it to choose between saving and discarding a pending add mode.
     */
    boolean mIsClickAddOk = false;
    protected boolean mIsInAddMode = false;
    /**
     * Current scroller background alpha, in the range 0 to 1. The animator in
     * showFolderScrollerBackground writes it, so a hide starts from wherever a show stopped.
     */
    float mScrollerBgAlpha = 0.0F;
    protected FrameLayout mFolderQuickTitleContainer;
    protected FrameLayout mFolderHeader;
    private FrameLayout mBottomAddLayout;
    /**
     * The scroller height recorded in onMeasure. onLayout and layoutChildren centre the stacked
     * children around it.
     */
    private int mTotalHeight;
    /**
     * Denominator of the batch hint, equal to the hidden count plus the candidates. onAddTempItem
     * sets it, and open and close reset it to 0.
     */
    private int mTotalItemSize = 0;
    protected int mMode = 1;
    protected int mFoldAlphaAnimDuration = 145;
    protected int mFoldCloseAnimDuration = 180;
    protected CellLayout mContent;
    protected FolderScroller mFolderScoll;
    protected int mState = -1;
    /**
     * When true, getItemsInReadingOrder rebuilds its cached list from the grid. Any code that
     * moves or replaces cells sets it.
     */
    protected boolean mItemsInvalidated = false;
    Rect mScrollRect = new Rect();
    Rect mTailRect = new Rect();
    Rect mEditRect = new Rect();
    protected int mShadowWidth = 0;
    /**
     * Becomes true once checkFolderScrollDirection sees a point inside the scroller's visible
     * rect.
     */
    protected boolean mMoveInValidAera = false;
    /**
     * Bands half a cell high at the top and bottom of the scroller's visible rect. A point in one
     * of them makes the scroller scroll up or down.
     */
    protected Rect mTopRect = new Rect();
    protected Rect mBottomRect = new Rect();
    Rect mValidAeraRect = new Rect();
    /**
     * Hidden apps shown in the grid, in the order their views were added. cleanTemItemToAdd
     * rebuilds the grid from this list alone, so it must hold only hidden apps.
     */
    ArrayList<ApplicationInfo> mContentInfos = new ArrayList<ApplicationInfo>();
    ImageView mFolderAdd;
    private Button mFolderAddOk;
    private Button mFolderAddCancel;
    protected ArrayList<View> mItemsInReadingOrder = new ArrayList<View>();
    protected TextView mFoldShower;
    /**
     * When true, onAddTempItem returns false, and the handler then leaves add mode.
     */
    protected boolean mSuppressOnAdd = false;
    /**
     * The header's natural height, measured in onFinishInflate. onMeasure uses it as the header's
     * exact height, and layout subtracts it from the starting top.
     */
    protected int mFolderNameHeight;
    protected LinearLayout mFolderTail;
    protected Launcher mLauncher;
    /**
     * A Handler built without a Looper binds to the thread that constructs the view, so results
     * posted by the loader thread are applied on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            switch(message.what) {
                case MSG_ADDITEM_FOLDER:
                    // A loader hands its candidates over here, on this thread. Only the first
                    // list of an add mode is taken, so a loader left from an earlier one neither
                    // races with nor doubles it.
                    if(message.obj != null) {
                        if(!mIsInAddMode || !mTempAddFolderItem.isEmpty()) {
                            break;
                        }
                        mTempAddFolderItem.addAll((ArrayList) message.obj);
                    }
                    // A null obj comes from handleClickAdd when candidates are cached. On either
                    // path the grid is rebuilt only if add mode is still on.
                    if(mIsInAddMode) {
                        setFoldClickInThis(true);
                        adjustFolderTail(true);
                        // onAddTempItem appends one cell per candidate. If it returns false, add
                        // mode is abandoned and cell clicks are switched off again.
                        boolean flag = onAddTempItem();
                        if(!flag) {
                            setFoldClickInThis(false);
                            mIsInAddMode = false;
                        } else {
                            setBatchAddHint();
                            mFoldShower.setVisibility(View.VISIBLE);
                            mFolderAdd.setVisibility(View.GONE);
                            // Rows to travel, capped at 4, set the scroll duration. With 4 columns
                            // and 9 hidden apps, 9/4+1 = 3 rows, so the scroll to the first
                            // candidate lasts 3 times SCROLL_ANIMATION_DURATION.
                            int needRowSize4 = mHasChoosedItem / mContent.getCellCountX() + 1;
                            if(needRowSize4 > 4) {
                                needRowSize4 = 4;
                            }
                            mFolderScoll.smoothScroll(mContent.getPositionYForIndex(mHasChoosedItem), needRowSize4 * BaseFolder.SCROLL_ANIMATION_DURATION);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private Toast mToast = null;
    protected final PackageManager mPackageManager;
    protected final IconCache mIconCache;
    protected final LayoutInflater mInflater;
    /**
     * Grid limits read from resources. If any of them is negative, the constructor falls back to
     * the model's workspace counts.
     */
    protected int mMaxCountX, mMaxCountY, mMaxNumItems;
    protected int mCellWidth;
    protected int mCellHeight;
    protected int mFolderContentPadding;
    /**
     * Both comparators sort lists in place. The alpha comparator orders candidate lists, and the
     * position comparator orders hidden cells before a rebuild.
     */
    HideAppsFolder.AlphaComparator mAlphaComparator = this.new AlphaComparator(this);
    HideAppsFolder.PositionComparator mPositionComparator = this.new PositionComparator(this);
    private Drawable mFolderContentUpMask = getResources().getDrawable(R.drawable.store_top_shadow);
    private Drawable mFolderContentDownMask = getResources().getDrawable(R.drawable.store_bottom_shadow);
    private int mFoldMaskHeight = getResources().getDimensionPixelSize(R.dimen.folder_mask_height);
    /**
     * These paddings are reapplied whenever the scroller background changes, because setting a
     * background drawable can replace a view's padding with the drawable's own.
     */
    int mFoldScrollPaddingLeft = getResources().getDimensionPixelSize(R.dimen.folder_scroll_padding_left);
    int mFoldScrollPaddingRight = getResources().getDimensionPixelSize(R.dimen.folder_scroll_padding_right);
    int mFoldScrollPaddingTop = getResources().getDimensionPixelSize(R.dimen.folder_scroll_padding_top);
    int mFoldScrollPaddingBottom = getResources().getDimensionPixelSize(R.dimen.folder_scroll_padding_bottom);


    /**
     * mLauncher is the context cast to Launcher, so this view must be inflated with a Launcher
     * context.
     */
    public HideAppsFolder(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        setAlwaysDrawnWithCacheEnabled(false);
        mInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();
        mIconCache = ((LauncherApplication)context.getApplicationContext()).getIconCache();
        Resources resources = getResources();
        mMaxCountX = resources.getInteger(R.integer.cell_count_x);
        mMaxCountY = resources.getInteger(R.integer.cell_count_y);
        mMaxNumItems = resources.getInteger(R.integer.max_num_items);
        if(mMaxCountX < 0 || mMaxCountY < 0 || mMaxNumItems < 0) {
            mMaxCountX = LauncherModel.getCellCountX();
            mMaxCountY = LauncherModel.getCellCountY();
            mMaxNumItems = mMaxCountX * mMaxCountY;
        }
        mLauncher = (Launcher)context;
        setClickable(true);
        setFocusableInTouchMode(true);
        mCellHeight = context.getResources().getDimensionPixelSize(R.dimen.hidefolder_cell_height);
        mShadowWidth = context.getResources().getDimensionPixelSize(R.dimen.folder_height_shadow_width);
        mFolderContentPadding = context.getResources().getDimensionPixelSize(R.dimen.hideapps_folder_padding);
        // When a size is negative, the width becomes the launcher cell width minus each cell's
        // share of both side paddings, rounded up. Padding 10 with 4 columns gives 20/4 = 5.
        // Padding 9 gives 18/4 = 4, remainder 2, so the share becomes 5.
        if(mCellWidth < 0 || mCellHeight < 0) {
            int totalPadding = mFolderContentPadding * 2;
            int cellCountX = context.getResources().getInteger(R.integer.cell_count_x);
            int remainder = totalPadding % cellCountX;
            int paddingPerCell = totalPadding / cellCountX;
            if(remainder != 0) {
                paddingPerCell++;
            }
            mCellWidth = Launcher.getCellWidth() - paddingPerCell;
            mCellHeight = Launcher.getCellHeight();
        }
    }

    /**
     * Shows the tail in add mode and sets it GONE otherwise. GONE also leaves it out of layout and
     * out of getFolderEffectiveRegion.
     */
    final void adjustFolderTail(boolean flag) {
        if(flag) {
            mFolderTail.setVisibility(View.VISIBLE);
        } else {
            mFolderTail.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the grid from mContentInfos alone, dropping every candidate cell. Items are sorted
     * by screen, row and column, and their cells are reset to -1, so createAndAddShortcut packs
     * them into the next free slots in that order. Callers set mItemsInvalidated first, so the
     * resize reads the new views rather than a stale cached list.
     */
    private void cleanTemItemToAdd() {
        mContent.removeAllViewsInLayout();
        ArrayList arraylist = mContentInfos;
        Collections.sort(arraylist, mPositionComparator);
        ShortcutInfo shortcutinfo;
        // The loop's update clause adds the view only after the body has reset its cell.
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext(); createAndAddShortcut(shortcutinfo)) {
            shortcutinfo = (ShortcutInfo)iterator.next();
            shortcutinfo.cellX = -1;
            shortcutinfo.cellY = -1;
        }

        setupContentForNumItems(arraylist.size());
        // The toggles are forgotten here, so saveChangedItem must finish iterating the map before
        // it calls this method.
        mSelectedStateChanged.clear();
    }

    /**
     * Inflates the view with no parent. animateOpen and animateClosed only animate once it sits in
     * a DragLayer.
     */
    public static HideAppsFolder fromXml(Context context) {
        return (HideAppsFolder)LayoutInflater.from(context).inflate(R.layout.hideapps_folder_xml, null);
    }

    /**
     * If the model has not finished loading the workspace, only a toast is shown and add mode is
     * not entered.
     */
    final void handleClickAdd() {
        if(!mLauncher.getModel().isWorkSpaceLoaded()) {
            makeToast(R.string.showPromptWorkspaceNoloaded);
            return;
        }
        // This flag is set before the loader starts. The loader checks it both before and after
        // loading, so a cancel or close in between stops it from posting.
        mIsInAddMode = true;
        mFolderAdd.setEnabled(false);
        mSelectedStateChanged.clear();
        if(mLauncher.isTidyUping()) {
            mLauncher.getWorkspace().endTidyUp(true);
        }
        // Every hidden cell starts chosen. The count assumes the grid holds exactly the views for
        // mContentInfos, which is true outside add mode.
        mHasChoosedItem = mContentInfos.size();
        for(int i = 0; i < mHasChoosedItem; i++) {
            ((FolderItemView)mContent.getChildAt(i)).setChoosed(true);
        }
        // Candidates kept from an earlier add mode are reused through an empty message instead of
        // being loaded again.
        if(mTempAddFolderItem != null && mTempAddFolderItem.size() != 0) {
            mHandler.sendEmptyMessage(MSG_ADDITEM_FOLDER);
        } else {
            // Loads the workspace apps that can be added, off the UI thread
            new Thread() {
                public void run() {
                    if(!mIsInAddMode) {
                        return;
                    }
                    // Entries with id -1 are logged and skipped. Each copy gets newinstalled 0 and
                    // cells -1, so it goes into the next free cell. The flags are set on new
                    // objects, not on the model's entries.
                    ArrayList arraylist = LauncherModel.loadAppsFromScreenData(true);
                    ArrayList candidates = new ArrayList();
                    for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); ) {
                        ApplicationInfo appinfo = (ApplicationInfo) iterator1.next();
                        if(appinfo.id == -1L) {
                            Log.e("HideAppsFolder", "LoadAllAppThread error " + appinfo);
                            continue;
                        }
                        ApplicationInfo appinfo1 = new ApplicationInfo(appinfo);
                        appinfo1.newinstalled = 0;
                        appinfo1.cellX = -1;
                        appinfo1.cellY = -1;
                        candidates.add(appinfo1);
                    }
                    Log.i("HideAppsFolder", "LoadAllAppThread tempItem = " + candidates.size());
                    // After the load the flag is checked again, so nothing is sorted or posted
                    // once add mode has ended. The sort runs here, off the UI thread.
                    if(mIsInAddMode) {
                        Collections.sort(candidates, mAlphaComparator);
                        mHandler.obtainMessage(MSG_ADDITEM_FOLDER, candidates).sendToTarget();
                    }
                }
            }.start() ;
        }
    }

    final void handleClickAddOk() {
        // The list is invalidated before saveChangedItem, so the rebuild inside it lays out the
        // new views.
        mItemsInvalidated = true;
        adjustFolderTail(false);
        // Passing false makes saveChangedItem re-sort mTempAddFolderItem alphabetically after apps
        // have moved back into it.
        saveChangedItem(false);
        mIsInAddMode = false;
        mIsClickAddOk = false;
        mFolderScoll.cancelSmoothScroll();
        mFolderScoll.smoothScrollTo(0, 0);
        mFolderAdd.setEnabled(true);
        mFolderAdd.setVisibility(View.VISIBLE);
        mFoldShower.setText(getHideFolderName());
        requestFocus();
        setFoldClickInThis(false);
    }

    /**
     * Applies each recorded toggle. The model entry is found by component, in the hidden map or in
     * the entry's screen. An entry that is not found is logged and left unchanged. A newly hidden
     * app leaves its dock, workspace or folder view. An unhidden app is placed by
     * addItemToWorkspace. All changed rows are written in one batch, then the grid is rebuilt;
     * flag true skips the candidate sort.
     */
    private void saveChangedItem(boolean flag) {
        DockBar dockbar = mLauncher.getDockBar();
        Workspace workspace = mLauncher.getWorkspace();
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        ApplicationInfo appinfo;
        for(Iterator iterator = mSelectedStateChanged.keySet().iterator(); iterator.hasNext();) {
            ShortcutInfo shortcutinfo = (ShortcutInfo)iterator.next();
            // The lookup uses isHidden before it is overwritten below, since that old value says
            // where the model still holds the app.
            if(shortcutinfo.isHidden) {
                appinfo = LauncherModel.loadAppFromHideHashMap(shortcutinfo.intent.getComponent());
            } else {
                appinfo = LauncherModel.loadAppFromScreenData(shortcutinfo.screenId, shortcutinfo.intent.getComponent());
            }
            if(appinfo == null) {
                Log.e("HideAppsFolder", "updateViewAndDatabase cannot find " + shortcutinfo);
                continue;
            }
            // Unboxes the recorded new state. A toggle that returned to its original state was
            // already removed by onClick.
            shortcutinfo.isHidden = mSelectedStateChanged.get(shortcutinfo);
            if(shortcutinfo.isHidden) {
                // The two lists stay disjoint: an app moves from the candidates into the hidden
                // list here, and back again in the else branch.
                mTempAddFolderItem.remove(shortcutinfo);
                mContentInfos.add((ApplicationInfo)shortcutinfo);
                // Container -101 removes the view through the DockBar and -100 through the
                // Workspace. Any other container is treated as a folder member and removed through
                // its folder's owner.
                if(appinfo.container == -101L) {
                    dockbar.removeView(appinfo);
                } else
                if(appinfo.container == -100L) {
                    workspace.removeView(appinfo);
                } else {
                    FolderInfo folderinfo = LauncherModel.loadFolderInfoFromScreenData(appinfo);
                    if(folderinfo != null) {
                        if(folderinfo.container == -101L) {
                            dockbar.removeView(folderinfo, appinfo);
                        } else {
                            workspace.removeView(folderinfo, appinfo);
                        }
                    } else {
                        Log.i("HideAppsFolder", "updateViewAndDatabase cannot find folderInfo.");
                    }
                }
                // A hidden app is given container -101 and screenId 999. Only these two columns
                // and isHidden are written for it.
                appinfo.isHidden = true;
                appinfo.newinstalled = 0;
                appinfo.container = -101L;
                appinfo.screenId = 999;
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("isHidden", Boolean.valueOf(appinfo.isHidden));
                contentvalues.put("container", Long.valueOf(appinfo.container));
                contentvalues.put("screenId", Integer.valueOf(appinfo.screenId));
                arraylist.add(appinfo);
                arraylist1.add(contentvalues);
            } else {
                ContentValues contentvalues1 = new ContentValues();
                // addItemToWorkspace runs before isHidden changes and fills contentvalues1 for the
                // new position. Only the isHidden column is added here.
                workspace.addItemToWorkspace(appinfo, contentvalues1);
                appinfo.isHidden = false;
                contentvalues1.put("isHidden", Boolean.valueOf(false));
                arraylist.add(appinfo);
                arraylist1.add(contentvalues1);
                // The cell's info takes the new screen, so a later lookup through
                // loadAppFromScreenData searches the right screen.
                shortcutinfo.screenId = appinfo.screenId;
                mContentInfos.remove(shortcutinfo);
                mTempAddFolderItem.add((ApplicationInfo)shortcutinfo);
            }
        }

        // The database write is skipped when the map was empty or every lookup failed.
        if(arraylist.size() > 0) {
            LauncherModel.updateItemsForHideApps(mLauncher, arraylist1, arraylist);
        }
        cleanTemItemToAdd();
        if(!flag) {
            Collections.sort(mTempAddFolderItem, mAlphaComparator);
        }
    }

    /**
     * In add mode each cell routes clicks to onClick; otherwise its listener is removed. Every
     * child is assumed to be a BubbleTextView.
     */
    final void setFoldClickInThis(boolean flag) {
        for(int i = 0; i < mContent.getChildCount(); i++) {
            if(flag) {
                ((BubbleTextView)mContent.getChildAt(i)).setInAddMode(flag);
                ((BubbleTextView)mContent.getChildAt(i)).setOnClickListener(this);
            } else {
                ((BubbleTextView)mContent.getChildAt(i)).setInAddMode(flag);
                ((BubbleTextView)mContent.getChildAt(i)).setOnClickListener(null);
            }
        }
    }

    /**
     * Fades to alpha 0.1 over mFoldCloseAnimDuration, and onCloseComplete does the cleanup when
     * the fade ends. If the parent is not a DragLayer, nothing animates and onCloseComplete is not
     * called from here.
     */
    public void animateClosed() {
        mTempAddFolderItem.clear();
        mTotalItemSize = 0;
        if(getParent() instanceof DragLayer) {
            AnimatorSet animatorset = new AnimatorSet();
            ArrayList arraylist = new ArrayList();
            ObjectAnimator objectanimator = ObjectAnimator.ofPropertyValuesHolder(this, new android.animation.PropertyValuesHolder[] {
                PropertyValuesHolder.ofFloat("alpha", new float[] {
                    0.1F
                })
            });
            objectanimator.setDuration(mFoldCloseAnimDuration);
            arraylist.add(objectanimator);
            animatorset.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    // The list is invalidated before onCloseComplete, so any rebuild there reads
                    // the current cells.
                    mItemsInvalidated = true;
                    onCloseComplete();
                    mState = 0;
                }

                public void onAnimationStart(Animator animator) {
                    mState = 1;
                    endTidyuping();
                    mFolderHeader.setVisibility(View.INVISIBLE);
                    mFolderAdd.setVisibility(View.INVISIBLE);
                    showFolderScrollerBackground(false);
                }
            });
            animatorset.playTogether(arraylist);
            animatorset.start();
        }
    }

    /**
     * Sizes the grid for its current cells, then measures and lays out at the DragLayer size so
     * positions exist before the first frame. It then fades to alpha 1 while the add button pops
     * in.
     */
    public void animateOpen() {
        mTempAddFolderItem.clear();
        mTotalItemSize = 0;
        setupContentDimensions(getItemCount());
        mFolderScoll.smoothScrollTo(0, 0);
        DragLayer draglayer = mLauncher.getDragLayer();
        // onMeasure sets this view's own size regardless of these specs. The call mainly measures
        // the children so that layoutChildren has their sizes.
        measure(MeasureSpec.makeMeasureSpec(draglayer.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(draglayer.getHeight(), MeasureSpec.EXACTLY));
        layoutChildren();
        if(getParent() instanceof DragLayer) {
            AnimatorSet animatorset = new AnimatorSet();
            ArrayList arraylist = new ArrayList();
            DragLayer.LayoutParams layoutparams = (DragLayer.LayoutParams)getLayoutParams();
            ObjectAnimator objectanimator = ObjectAnimator.ofPropertyValuesHolder(this, new android.animation.PropertyValuesHolder[] {
                PropertyValuesHolder.ofFloat("alpha", new float[] {
                    1.0F
                })
            });
            objectanimator.setDuration(mFoldAlphaAnimDuration);
            arraylist.add(objectanimator);
            // Pop-in for the add button: 0 to 1 over 200 ms, starting after 400 ms.
            // OvershootInterpolator with tension 3 lets the scale pass 1 briefly before settling.
            ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
                0.0F, 1.0F
            }).setDuration(200L);
            valueanimator.setInterpolator(new OvershootInterpolator(3F));
            valueanimator.setStartDelay(400L);
            valueanimator.addListener(new android.animation.Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                }


                public void onAnimationEnd(Animator animator) {
                    // During a tidy-up the add button is neither reset nor shown by this animator.
                    if(!mLauncher.isTidyUping()) {
                        mFolderAdd.setAlpha(1.0F);
                        mFolderAdd.setScaleX(1.0F);
                        mFolderAdd.setScaleY(1.0F);
                    }
                }


                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                    if(!mLauncher.isTidyUping()) {
                        mFolderAdd.setVisibility(View.VISIBLE);
                        mFolderAdd.setAlpha(0.0F);
                        mFolderAdd.setScaleX(0.0F);
                        mFolderAdd.setScaleY(0.0F);
                    }
                }

            });
            // Scale and alpha of the add button follow the same animated value.
            valueanimator.addUpdateListener(new LauncherAnimatorUpdateListener() {
                public void onAnimationUpdate(float reverseValue, float value) {
                    mFolderAdd.setScaleX(1.0F * value);
                    mFolderAdd.setScaleY(1.0F * value);
                    mFolderAdd.setAlpha(1.0F * value);
                }

            });
            arraylist.add(valueanimator);
            animatorset.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    // If the view was detached during the animation, mState becomes 0 rather than
                    // open, and focus and shaking are skipped.
                    if(getParent() == null) {
                        mState = 0;
                    } else {
                        mState = 2;
                        requestFocus();
                        startTidyuping();
                    }
                    mFolderHeader.setVisibility(View.VISIBLE);
                }

                public void onAnimationStart(Animator animator) {
                    mState = 1;
                    mFolderHeader.setVisibility(View.VISIBLE);
                    mFolderAdd.setVisibility(View.INVISIBLE);
                }

            });
            animatorset.playTogether(arraylist);
            animatorset.play(valueanimator);
            // With the set's 100 ms delay, the fade starts at about 100 ms and the button pop-in
            // at about 500 ms.
            animatorset.setStartDelay(100L);
            animatorset.start();
        }
    }

    /**
     * Places the given views, or the cached reading order when null, into vacant cells one by one,
     * packing them without gaps. Each view's layout params and item cell are synced to its new
     * slot. The list is taken before removeAllViews, because a rebuild of the cache after it would
     * read an empty grid.
     */
    public void arrangeChildren(ArrayList<View> arraylist) {
        int ai[] = new int[2];
        ArrayList arraylist1;
        if(arraylist == null) {
            arraylist1 = getItemsInReadingOrder();
        } else {
            arraylist1 = arraylist;
        }
        mContent.removeAllViews();
        Iterator iterator = arraylist1.iterator();
        do {
            if(!iterator.hasNext()) {
                break;
            }
            View view = (View)iterator.next();
            // Each view is added before the next lookup, so every lookup sees the cells already
            // taken.
            mContent.getVacantCell(ai, 1, 1);
            com.tallalix.home.BaseCellLayout.LayoutParams layoutparams = (com.tallalix.home.BaseCellLayout.LayoutParams)view.getLayoutParams();
            layoutparams.cellX = ai[0];
            layoutparams.cellY = ai[1];
            ItemInfo iteminfo = (ItemInfo)view.getTag();
            if(iteminfo.cellX != ai[0] || iteminfo.cellY != ai[1]) {
                iteminfo.cellX = ai[0];
                iteminfo.cellY = ai[1];
            }
            mContent.addViewToCellLayout(view, -1, (int)iteminfo.id, layoutparams, true);
        } while(true);
        mItemsInvalidated = true;
    }

    /**
     * Rebuilds the hidden grid from the model's hidden-app map, one copy per entry. Callers must
     * empty mContent first. The grid is sized for every entry so each can fit, then resized to the
     * count actually added. An app that finds no cell is kept out of mContentInfos, so the list
     * matches the views.
     */
    public void bind() {
        ArrayList arraylist = LauncherModel.loadHideAppsFromHashMap();
        mContentInfos.clear();
        setupContentForNumItems(arraylist.size());
        Iterator iterator = arraylist.iterator();
        while(iterator.hasNext()) {
            ApplicationInfo appinfo1 = (ApplicationInfo)iterator.next();
            ApplicationInfo appinfo = new ApplicationInfo(appinfo1);
            if(createAndAddShortcut(appinfo)) {
                mContentInfos.add(appinfo);
            }
        }
        setupContentForNumItems(mContentInfos.size());
        mFolderScoll.smoothScrollTo(0, 0);
        requestLayout();
    }

    /**
     * The point is tested against the scroller's local visible rect. The top band asks for
     * direction 1, the bottom band for 2, and anywhere else for 0. With cell height 200 and a
     * visible rect from 0 to 800, y from 0 to 99 gives 1 and y from 700 to 799 gives 2.
     */
    public void checkFolderScrollDirection(int i, int j) {
        Rect rect = new Rect();
        if(mFolderScoll.getLocalVisibleRect(rect)) {
            if(rect.contains(i, j)) {
                mMoveInValidAera = true;
            }
            mTopRect.set(rect.left, rect.top, rect.right, rect.top + mFolderScoll.getContentCellHeight() / 2);
            mBottomRect.set(rect.left, rect.bottom - mFolderScoll.getContentCellHeight() / 2, rect.right, rect.bottom);
            if(mTopRect.contains(i, j)) {
                mFolderScoll.checkFolderScrollDirection(1);
            } else
            if(mBottomRect.contains(i, j)) {
                mFolderScoll.checkFolderScrollDirection(2);
            } else {
                mFolderScoll.checkFolderScrollDirection(0);
            }
        }
    }

    /**
     * Inflates a cell and adds it at the info's cell when that cell is in range and free.
     * Otherwise it takes the first cell that fits the span and writes it back into the info. It
     * returns false, adding nothing, when no cell fits.
     */
    protected boolean createAndAddShortcut(ShortcutInfo shortcutinfo) {
        boolean flag = true;
        BubbleTextView bubbletextview = (BubbleTextView)mInflater.inflate(R.layout.folder_application, this, false);
        bubbletextview.applyFromShortcutInfo(shortcutinfo, mIconCache);
        bubbletextview.setLauncher(mLauncher);
        bubbletextview.setClickable(true);
        // New cells follow the current mode, so candidates added during add mode are clickable.
        if(mIsInAddMode) {
            bubbletextview.setOnClickListener(this);
            bubbletextview.setInAddMode(true);
        } else {
            bubbletextview.setInAddMode(false);
        }
        if(bubbletextview instanceof BubbleTextView) {
            bubbletextview.setDarkEffectListener(mLauncher.getDarkEffectListener());
        }
        if(shortcutinfo.cellX < 0 || shortcutinfo.cellY < 0 || mContent.getChildAt(shortcutinfo.cellX, shortcutinfo.cellY) != null || shortcutinfo.cellX >= mContent.getCellCountX() || shortcutinfo.cellY >= mContent.getCellCountY()) {
            if(!findAndSetEmptyCells(shortcutinfo)) {
                flag = false;
            }
        }
        if(flag) {
            com.tallalix.home.BaseCellLayout.LayoutParams layoutparams = new com.tallalix.home.BaseCellLayout.LayoutParams(shortcutinfo.cellX, shortcutinfo.cellY, shortcutinfo.spanX, shortcutinfo.spanY);
            mContent.addViewToCellLayout(bubbletextview, -1, (int)shortcutinfo.id, layoutparams, true);
        }
        return flag;
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * mContent is only set in onFinishInflate, hence the null check.
     */
    public void endTidyuping() {
        if(mContent != null) {
            mContent.stopShakeAnimations();
        }
    }

    /**
     * The info is left untouched when no cell fits the span.
     */
    protected boolean findAndSetEmptyCells(ShortcutInfo shortcutinfo) {
        int ai[] = new int[2];
        boolean flag;
        if(mContent.findCellForSpan(ai, shortcutinfo.spanX, shortcutinfo.spanY)) {
            shortcutinfo.cellX = ai[0];
            shortcutinfo.cellY = ai[1];
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public View getAddImageRegion() {
        return mFolderAdd;
    }

    public ArrayList<View> getAndInvalidateVisibleItems() {
        return mFolderScoll.getAndInvalidateVisibleItems();
    }

    public View getEditTextRegion() {
        return mFoldShower;
    }

    /**
     * Resets rect to empty, then unions in DragLayer coordinates the header (only when flag is
     * set), the scroller, and the tail when it is visible. The three parts are measured into
     * reused field rects.
     */
    public void getFolderEffectiveRegion(Rect rect, boolean flag) {
        if(rect == null) {
            rect = new Rect();
        } else {
            rect.set(0, 0, 0, 0);
        }
        DragLayer draglayer = mLauncher.getDragLayer();
        if(draglayer != null) {
            if(mFolderHeader != null && flag) {
                draglayer.getDescendantRectRelativeToSelf(mFolderHeader, mEditRect);
                rect.union(mEditRect);
            }
            if(mFolderScoll != null) {
                draglayer.getDescendantRectRelativeToSelf(mFolderScoll, mScrollRect);
                rect.union(mScrollRect);
            }
            if(mFolderTail != null && mFolderTail.getVisibility() == View.VISIBLE) {
                draglayer.getDescendantRectRelativeToSelf(mFolderTail, mTailRect);
                rect.union(mTailRect);
            }
        }
    }

    /**
     * The title shows the add-mode text while adding and the hidden-apps text otherwise.
     */
    public String getHideFolderName() {
        if(mIsInAddMode) {
            return mLauncher.getString(R.string.adds_text);
        } else {
            return mLauncher.getString(R.string.hide_applications);
        }
    }

    public View getItemAt(int i) {
        return mContent.getChildAt(i);
    }

    public int getItemCount() {
        return mContent.getChildCount();
    }

    public ArrayList<View> getItemsInReadingOrder() {
        return getItemsInReadingOrder(true);
    }

    /**
     * Rebuilds the cache row by row, left to right, only when mItemsInvalidated is set. The same
     * list object is returned each time, so a later rebuild changes lists that were handed out
     * earlier.
     */
    public ArrayList<View> getItemsInReadingOrder(boolean flag) {
        if(mItemsInvalidated) {
            mItemsInReadingOrder.clear();
            for(int i = 0; i < mContent.getCellCountY(); i++) {
                for(int j = 0; j < mContent.getCellCountX(); j++) {
                    View view = mContent.getChildAt(j, i);
                    if(view != null) {
                        mItemsInReadingOrder.add(view);
                    }
                }

            }

            mItemsInvalidated = false;
        }
        return mItemsInReadingOrder;
    }

    /**
     * Scans the grid in reading order and matches the tag by identity, not equals. It returns null
     * when no cell holds the info.
     */
    public View getViewForInfo(ShortcutInfo shortcutinfo)
    {
        int i = 0;
        do
        {
            if(i >= mContent.getCellCountY()) {
                break;
            }
            int j = 0;
            do
            {
                if(j >= mContent.getCellCountX())
                    break;
                View view = mContent.getChildAt(j, i);
                if(view != null && view.getTag() == shortcutinfo)
                    return view;
                j++;
            } while(true);
            i++;
        } while(true);
        return null;
    }

    /**
     * Leaves add mode without touching the model. Clearing mIsInAddMode before dropping pending
     * messages makes the handler ignore a list the loader posts later. The candidates stay cached
     * for the next add mode.
     */
    public void handleClickAddCancel() {
        mItemsInvalidated = true;
        mIsInAddMode = false;
        mHandler.removeMessages(MSG_ADDITEM_FOLDER);
        adjustFolderTail(false);
        cleanTemItemToAdd();
        mFolderScoll.cancelSmoothScroll();
        mFolderScoll.smoothScrollTo(0, 0);
        mFolderAdd.setEnabled(true);
        mFolderAdd.setVisibility(View.VISIBLE);
        mFoldShower.setText(getHideFolderName());
        requestFocus();
        setFoldClickInThis(false);
    }

    /**
     * Also true while the close animation runs, since both animations set 1.
     */
    public boolean isOpenedOrAnimating() {
        boolean flag;
        if(mState == STATE_ANIMATING || mState == STATE_OPEN) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Uses the same stacking as onLayout but reads the measured size. animateOpen calls it before
     * the first layout pass.
     */
    protected void layoutChildren() {
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int startTop = getPaddingTop() + (getMeasuredHeight() - mTotalHeight) / 2 - mFolderNameHeight;
        int childCount = getChildCount();
        int index = 0;
        int childTop = startTop;
        do {
            if(index >= childCount) {
                break;
            }
            View view = getChildAt(index);
            if(view.getVisibility() != View.GONE) {
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)view.getLayoutParams();
                childTop += layoutparams.topMargin;
                int childLeft = getPaddingLeft() + (availableWidth - childWidth) / 2 + layoutparams.leftMargin - layoutparams.rightMargin;
                view.layout(childLeft, childTop, childWidth + childLeft, childTop + childHeight);
                childTop += childHeight + layoutparams.bottomMargin;
            }
            index++;
        } while(true);
    }

    /**
     * The previous toast is cancelled, so repeated taps do not queue toasts.
     */
    protected void makeToast(int i) {
        if(mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(getContext(), i, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * mContent is emptied first because bind only adds cells.
     */
    public void notifyDataSetChanged() {
        mContent.removeAllViewsInLayout();
        bind();
    }

    /**
     * Grows the grid to the hidden count plus the candidates and appends one cell per candidate.
     * mHasChoosedItem still equals the hidden count here, because cell clicks are only routed to
     * onClick after this. It returns true even when some candidates found no cell.
     */
    public boolean onAddTempItem() {
        if(mSuppressOnAdd) {
            return false;
        }

        mTotalItemSize = mTempAddFolderItem.size() + mHasChoosedItem;
        setupContentForNumItems(mTotalItemSize);
        Iterator iterator = mTempAddFolderItem.iterator();
        do {
            if(!iterator.hasNext()) {
                break;
            }
            ShortcutInfo shortcutinfo = (ShortcutInfo)iterator.next();
            if(mIsInAddMode) {
                createAndAddShortcut(shortcutinfo);
            }
        } while(true);
        return true;
    }

    /**
     * Toggles the tapped cell and records the change only when it differs from the cell's starting
     * state. For example, tapping a hidden cell stores false and lowers the count by one; tapping
     * it again removes the entry and restores the count. The hint is then refreshed.
     */
    public void onClick(View view) {
        Object obj = view.getTag();
        if(obj instanceof ShortcutInfo) {
            if(mIsInAddMode) {
                ShortcutInfo shortcutinfo = (ShortcutInfo)obj;
                FolderItemView folderitemview = (FolderItemView)view;
                folderitemview.updateClickState();
                if(folderitemview.getIsStateChanged()) {
                    mSelectedStateChanged.put(shortcutinfo, folderitemview.getTmpChoosed());
                } else if(mSelectedStateChanged.containsKey(shortcutinfo)) {
                    mSelectedStateChanged.remove(shortcutinfo);
                }
                if(folderitemview.getTmpChoosed()) {
                    mHasChoosedItem++;
                } else {
                    mHasChoosedItem--;
                }
                setBatchAddHint();
            }
        } else if(obj instanceof CellInfo && !mIsInAddMode) {
        }
    }

    /**
     * Detaches from the DragLayer, drops pending messages and stops scrolling, then settles add
     * mode. When mIsClickAddOk is set the toggles are saved; otherwise the grid reverts to the
     * hidden apps. Finally it resets the controls and tells the launcher the folder has closed.
     */
    public void onCloseComplete() {
        DragLayer draglayer = (DragLayer)getParent();
        if(draglayer != null) {
            draglayer.removeView(this);
        }
        clearFocus();
        mHandler.removeMessages(MSG_ADDITEM_FOLDER);
        mFolderScoll.cancelSmoothScroll();
        mFolderScoll.cancelDragScroll();
        mFolderScoll.smoothScrollTo(0, 0);
        if(mIsInAddMode) {
            mIsInAddMode = false;
            if(mIsClickAddOk) {
                saveChangedItem(true);
                setupContentForNumItems(getItemCount());
            } else {
                mHandler.removeMessages(MSG_ADDITEM_FOLDER);
                cleanTemItemToAdd();
            }
        }
        mTempAddFolderItem.clear();
        mTotalItemSize = 0;
        mFolderAdd.setEnabled(true);
        mFolderAdd.setVisibility(View.VISIBLE);
        adjustFolderTail(false);
        mFoldShower.setVisibility(View.VISIBLE);
        mFoldShower.setEnabled(true);
        mFolderHeader.setBackgroundDrawable(null);
        mFolderScoll.setVisibility(View.VISIBLE);
        // Empty workspace screens are removed unless a tidy-up is running.
        if(!mLauncher.isTidyUping()) {
             mLauncher.getWorkspace().removeNullScreen(true);
        }
        mLauncher.commandCloseFolder();
    }

    /**
     * Finds the child views, wires the add, OK and Cancel buttons, and binds the hidden apps. The
     * OK and Cancel handlers set mIsClickAddOk before delegating, and mContent and
     * mFolderNameHeight are only valid after this runs.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderHeader = (FrameLayout)findViewById(R.id.folder_height_ll);
        mBottomAddLayout = (FrameLayout)findViewById(R.id.layout_add_bottom);
        mFolderAdd = (ImageView)findViewById(R.id.add);
        mFolderAdd.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                handleClickAdd();
            }
        });
        mFolderTail = (LinearLayout)findViewById(R.id.scroll_newer);
        mFolderQuickTitleContainer = (FrameLayout)findViewById(R.id.folder_scroller_container);
        mFolderAddOk = (Button)findViewById(R.id.adds_ok);
        mFolderAddOk.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                mIsClickAddOk = true;
                handleClickAddOk();
            }
        });
        mFolderAddCancel = (Button)findViewById(R.id.adds_cancel);
        mFolderAddCancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                mIsClickAddOk = false;
                handleClickAddCancel();
            }
        });
        mFolderScoll = (FolderScroller)findViewById(R.id.scroller_container);
        mFolderScoll.setPadding(mFoldScrollPaddingLeft, mFoldScrollPaddingTop, mFoldScrollPaddingRight, mFoldScrollPaddingBottom);
        mContent = mFolderScoll.getFolderContent();
        mContent.setOnClickListener(this);
        // measure(0, 0) is UNSPECIFIED in both axes, so the header's natural height becomes
        // mFolderNameHeight.
        mFolderHeader.measure(0, 0);
        mFolderNameHeight = mFolderHeader.getMeasuredHeight();
        mFoldShower = (TextView)findViewById(R.id.folder_name_title);
        mFoldShower.setVisibility(View.VISIBLE);
        mFoldShower.setText(getHideFolderName());
        // bind runs last because it needs mContent and mFolderScoll.
        bind();
    }

    /**
     * Stacks the visible children top to bottom, each centred horizontally and shifted by its left
     * margin minus its right margin. The first top centres mTotalHeight, then lifts it by the
     * header height. With height 1600, mTotalHeight 1000, header 100 and top padding 0, the first
     * top is 300 - 100 = 200.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int availableWidth = right - left - getPaddingLeft() - getPaddingRight();
        int startTop = getPaddingTop() + (getBottom() - getTop() - mTotalHeight) / 2 - mFolderNameHeight;
        int childCount = getChildCount();
        int index = 0;
        int childTop = startTop;
        do { 
            if(index >= childCount) {
                break;
            }
            View view = getChildAt(index);
            if(view.getVisibility() != View.GONE) {
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)view.getLayoutParams();
                childTop += layoutparams.topMargin;
                int childLeft = getPaddingLeft() + (availableWidth - childWidth) / 2 + layoutparams.leftMargin - layoutparams.rightMargin;
                view.layout(childLeft, childTop, childWidth + childLeft, childTop + childHeight);
                childTop += childHeight + layoutparams.bottomMargin;
            }
            index++;
        } while(true);
        // The masks are inset by mShadowWidth on each side and are mFoldMaskHeight tall. The lower
        // mask ends above the scroller's bottom padding.
        int maskLeft = mFolderQuickTitleContainer.getLeft() + mShadowWidth;
        int maskRight = mFolderQuickTitleContainer.getRight() - mShadowWidth;
        mFolderContentUpMask.setBounds(maskLeft, mFolderQuickTitleContainer.getTop(), maskRight, mFolderQuickTitleContainer.getTop() + mFoldMaskHeight);
        mFolderContentDownMask.setBounds(maskLeft, mFolderQuickTitleContainer.getBottom() - mFolderScoll.getPaddingBottom() - mFoldMaskHeight, maskRight, mFolderQuickTitleContainer.getBottom() - mFolderScoll.getPaddingBottom());
    }

    /**
     * Always reports the display width by the workspace height, or the display height when the
     * launcher gives none, and ignores the incoming specs. The scroller and its container get the
     * scroller's desired size, and the header gets that width less the scroll paddings. The bottom
     * layout gets half the leftover height: height 1800 with scroller 1000 gives 400.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTotalHeight = 0;
        mFolderScoll.setContentCellDimension();
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height;
        if(mLauncher != null) {
            height = mLauncher.getWorkspaceHeight();
        } else {
            height = 0;
        }
        if(height <= 0) {
            height = displaymetrics.heightPixels;
        }
        int scrollerHeight = mFolderScoll.getDesiredHeight();
        int scrollerWidthSpec = MeasureSpec.makeMeasureSpec(mFolderScoll.getDesiredWidth(), MeasureSpec.EXACTLY);
        int scrollerHeightSpec = MeasureSpec.makeMeasureSpec(scrollerHeight, MeasureSpec.EXACTLY);
        mFolderScoll.measure(scrollerWidthSpec, scrollerHeightSpec);
        mFolderQuickTitleContainer.measure(scrollerWidthSpec, scrollerHeightSpec);
        mTotalHeight = scrollerHeight + mTotalHeight;
        int headerWidthSpec = MeasureSpec.makeMeasureSpec((mFolderScoll.getDesiredWidth() - mFoldScrollPaddingLeft) - mFoldScrollPaddingRight, MeasureSpec.EXACTLY);
        int headerHeightSpec = MeasureSpec.makeMeasureSpec(mFolderNameHeight, MeasureSpec.EXACTLY);
        mFolderHeader.measure(headerWidthSpec, headerHeightSpec);
        int bottomHeightSpec = MeasureSpec.makeMeasureSpec((height - mTotalHeight) / 2, MeasureSpec.EXACTLY);
        mBottomAddLayout.measure(scrollerWidthSpec, bottomHeightSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Appends the count to the label. With 5 chosen of 12, the suffix is " (5 / 12)". The label
     * gets the title size, while the suffix, including its space and brackets, gets the count size
     * and colour.
     */
    protected void setBatchAddHint() {
        String s = mHasChoosedItem + " / " + mTotalItemSize;
        String s1 = getResources().getString(R.string.folder_adds_all_text);
        int i = s1.length();
        s1 = s1 + " (" + s + ")";
        int j = getResources().getColor(R.color.folder_adds_all_text_color);
        SpannableString spannablestring = new SpannableString(s1);
        spannablestring.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.folder_add_title_text_size)), 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.folder_add_text_count_size)), i, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(j), i, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFoldShower.setText(spannablestring);
    }

    /**
     * Sets mMaxCountX columns and enough rows for i items, never fewer than one. At 4 columns, 8
     * items give 2 rows, 9 give 3, and 0 give 1. Cells are captured in reading order before the
     * resize, then repacked.
     */
    public void setupContentDimensions(int i) {
        ArrayList arraylist = getItemsInReadingOrder();
        mContent.getCellCountX();
        mContent.getCellCountY();
        int j = mMaxCountX;
        int k;
        if(i % mMaxCountX != 0) {
            k = i / mMaxCountX + 1;
        } else if(i > 0) {
            k = i / mMaxCountX;
        } else {
            k = 1;
        }
        mContent.setGridSize(j, k);
        arrangeChildren(arraylist);
    }

    /**
     * When the view has no layout params yet, it gets DragLayer params with customPosition set.
     */
    public void setupContentForNumItems(int i) {
        setupContentDimensions(i);
        if((DragLayer.LayoutParams)getLayoutParams() == null) {
            DragLayer.LayoutParams layoutparams = new DragLayer.LayoutParams(0, 0);
            layoutparams.customPosition = true;
            setLayoutParams(layoutparams);
        }
    }

    /**
     * Fades the scroller background in from 0 to 1, or out from the current alpha to 0, over 300
     * ms. Alpha is scaled to 0 to 255, so 0.5 becomes 127. The drawable is attached when a show
     * starts and removed when a hide ends, and the padding is reapplied each time.
     */
    public void showFolderScrollerBackground(boolean flag) {
        float fromAlpha = 0.0f;
        float toAlpha = 0.0f;
        final boolean show = flag;
        final Drawable bg = mFolderScrollerBg;
        if(bg != null) {
            if(!flag) {
                fromAlpha = mScrollerBgAlpha;
            } else {
                mScrollerBgAlpha = 0.0F;
                toAlpha = 1.0f;
            }
            ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
                fromAlpha, toAlpha
            });
            valueanimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    mScrollerBgAlpha = ((Float)animation.getAnimatedValue()).floatValue();
                    if(bg != null) {
                        bg.setAlpha((int)(mScrollerBgAlpha * 255F));
                    }
                }
            });
            valueanimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    if(!show) {
                        mFolderScoll.setBackgroundDrawable(null);
                        mFolderScoll.setPadding(mFoldScrollPaddingLeft, mFoldScrollPaddingTop, mFoldScrollPaddingRight, mFoldScrollPaddingBottom);
                    }
                }


                public void onAnimationStart(Animator animator) {
                    if(show) {
                        mFolderScoll.setBackgroundDrawable(mFolderScrollerBg);
                        mFolderScoll.setPadding(mFoldScrollPaddingLeft, mFoldScrollPaddingTop, mFoldScrollPaddingRight, mFoldScrollPaddingBottom);
                    }
                }

            });
            valueanimator.setDuration(300L);
            valueanimator.setStartDelay(0L);
            valueanimator.start();
        }
    }

    /**
     * Shaking starts only while the global DragLayer.sTidyUping flag is set.
     */
    public void startTidyuping() {
        if(DragLayer.sTidyUping && mContent != null) {
            mContent.beginShakeAnimations();
        }
    }

    /**
     * Drops a single leading '\240' character (octal 240, U+00A0, a no-break space), so
     * AlphaComparator sorts such a title by its next character. Null and empty strings come back
     * unchanged.
     */
    public String stripStart(String s) {
        String s1;
        if(TextUtils.isEmpty(s) || s.charAt(0) != '\240') {
            s1 = s;
        } else {
            s1 = s.substring(1);
        }
        return s1;
    }

    public boolean updateAppInfo(ApplicationInfo appinfo) {
        return mContent.updateAppInfo(appinfo, true);
    }

    // Orders items alphabetically by title.
    class AlphaComparator implements Comparator<ShortcutInfo> {
        /**
         * Uses a Collator for the default locale, so the order follows locale rules rather than
         * char codes.
         */
        private final Collator sCollator = Collator.getInstance();
        HideAppsFolder hFolder;
        public AlphaComparator(HideAppsFolder hideappsfolder) {
            super();
            hFolder = hideappsfolder;
        }

        public final int compare(ShortcutInfo shortcutinfo, ShortcutInfo shortcutinfo1) {
            // String.valueOf turns a null title into the text "null", which then sorts like any
            // other word.
            String s = hFolder.stripStart(String.valueOf(shortcutinfo.title));
            String s1 = hFolder.stripStart(String.valueOf(shortcutinfo1.title));
            return sCollator.compare(s, s1);
        }
    }

    // Orders items by screen, then row, then column.
    class PositionComparator implements Comparator<ShortcutInfo> {
        HideAppsFolder hFolder;

        public PositionComparator(HideAppsFolder hideappsfolder) {
            super();
            hFolder = hideappsfolder;
        }

        /**
         * Uses comparisons rather than subtraction, so large values cannot overflow. For example,
         * screen 1 row 0 column 3 sorts before screen 1 row 1 column 0, and both sort before any
         * cell on screen 2.
         */
        public final int compare(ShortcutInfo lhs, ShortcutInfo rhs) {
            int lhsScreen = lhs.screenId;
            int rhsScreen = rhs.screenId;
            int lhsY = lhs.cellY;
            int rhsY = rhs.cellY;
            int lhsX = lhs.cellX;
            int rhsX = rhs.cellX;
            int result;
            if(lhsScreen == rhsScreen) {
                if(lhsY == rhsY) {
                    if(lhsX < rhsX) {
                        result = -1;
                    } else
                    if(lhsX > rhsX) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } else
                if(lhsY < rhsY) {
                    result = -1;
                } else {
                    result = 1;
                }
            } else
            if(lhsScreen < rhsScreen) {
                result = -1;
            } else {
                result = 1;
            }
            return result;
        }
    }
}
