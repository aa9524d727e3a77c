/*
 * Manages one horizontal row of launcher items, shortcut views and folder icons, that can be
 * dragged into, out of and within the row. onLayoutChildren spreads the children evenly across the
 * width. While a drag hovers, startAnimation slides them through CallBacks.startMove to open a
 * slot at the index from getPosInDock, and computeScroll clears mIsAnimating and requests layout
 * once no child is moving. Below MAX_NUM_HOTSEATS a drop inserts the item; at the limit it either
 * goes into the folder under the pointer or swaps places with the item there. After each change,
 * child order, each ItemInfo.cellX, the static sScreenData list and LauncherModel's database are
 * brought back in step, and the removal overrides unregister WeatherIcon children that addView
 * registered.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tallalix.home.weatherIcon.SnowIconDrawInfo;
import com.tallalix.home.weatherIcon.WeatherIcon;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.weatherIcon.WeatherIconDrawInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Plays both drag roles: as DragSource it lifts its own children out in startDrag, and as
 * DropTarget it receives items from any source. Drag progress is tracked in mWillPos (target
 * index) and mWillChildCount (slot count to lay out), which are inherited from the base class and
 * reset to -1 by clearAllPos.
 */
public class DockBar extends BaseDockBar implements DragSource, DropTarget {
    private static final boolean DEBUG_DRAG = false;
    private static final boolean DEBUG_NORMAL = false;
    private static final boolean DEBUG_SIZE = false;
    static final boolean DEBUG_UNREAD = false;

    private static final String TAG = "DockBar";

    /**
     * Static, so every DockBar instance shares it; it is kept as an ordered list of the dock's
     * item infos, with insertions made at the child index so its order follows the views.
     */
    public static WorkspaceScreenData sScreenData = new WorkspaceScreenData();

    /**
     * mCellHeight and mCellWidth are written by cellToPoint as a side effect, with the size of the
     * child it located; drawFolderAnimation reads mCellWidth straight after that call.
     */
    protected int mCellHeight;
    protected int mCellWidth;
    private DragController mDragController;
    /**
     * The child lifted out by startDrag. It is no longer attached after startDrag, and onDrop,
     * onDropCompleted or restoreDragInfo re-add it from this reference; clear() drops it.
     */
    private View mDragView;
    /**
     * Window location of the item pushed out by a swap in changeViewIntentInPos, captured before
     * that view is removed and returned by getSwitchPostion.
     */
    private int[] mSwitchPositon;

    /**
     * Reused by getPosInDock for every hit test, so drag-over events allocate no Rect.
     */
    private Rect mTmpRect = new Rect();
    /**
     * Set only when a swap with a Workspace or Folder source happened; cleared by
     * clearChangeViewFlag on drag enter, exit and cancel.
     */
    private boolean mChangeView = false;

    /**
     * Info of the item displaced by the last swap, returned by getSwitchInfo; by then it carries
     * the placement the dragged item came from.
     */
    private ItemInfo mSwitchItemInfo = null;

    WeatherIconController mWeatherIconController = null;

    /**
     * Folder icon under the pointer while the dock is full; it receives onDragEnter in onDragOver
     * and onDragExit in cleanupAddToFolder.
     */
    private FolderIcon mDragOverFolderIcon = null;
    /**
     * Ring animators drawn beneath the children in dispatchDraw; showFolderAccept adds and
     * hideFolderAccept removes entries.
     */
    protected ArrayList<BaseFolderIcon.FolderRingAnimator> mFolderOuterRings = new ArrayList<BaseFolderIcon.FolderRingAnimator>();
    /**
     * Output buffer handed to cellToPoint by drawFolderAnimation, so no array is allocated per
     * frame.
     */
    protected int[] mTempLocation = new int[2];

    Drawable mBackground;

    float mSpringLoadedTranslationY;
    float mSpringLoadedShrinkFactor;

    public DockBar(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        mWeatherIconController = WeatherIconController.getInstance();
        mBackground = context.getResources().getDrawable(R.drawable.dock_background);
        mSpringLoadedTranslationY = getResources().getDimension(R.dimen.spring_loaded_translation_Y);
        // Divides by 100.0f so the integer resource becomes a float fraction; a resource value of
        // 90 gives 0.9, whereas integer division would give 0.
        mSpringLoadedShrinkFactor = getResources().getInteger(R.integer.config_workspaceSpringLoadScaleSelect)/100.0f;
    }

    /**
     * Handles a drop on a full dock at child index pos. Returns true only when dragInfo is not a
     * folder and a child exists at pos. A folder target absorbs the dragged item; any other target
     * swaps placement data with the dragged item and is replaced by a new view for it at the same
     * index.
     */
    private boolean changeViewIntentInPos(DragSource dragSource, Object dragInfo, int pos) {
        boolean result = false;

        if (dragInfo != null) {
            View view = getChildAt(pos);
            if (view != null) {
                ItemInfo targetInfo = (ItemInfo) view.getTag();
                ItemInfo itemInfo = (ItemInfo) dragInfo;
                if (!(itemInfo instanceof FolderInfo)) {
                    if (targetInfo instanceof FolderInfo) {
                        // Every non-folder dragged item is treated as a ShortcutInfo from here on,
                        // both for the workspace cleanup and for folderInfo.add.
                        ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
                        if (dragSource instanceof Workspace) {
                            // Drops the item from whichever workspace screen list has its
                            // screenId, so it is not kept on its old screen once it lives in the
                            // folder.
                            for (WorkspaceScreenData screenData: LauncherModel.sWorkspaceScreens) {
                                if (screenData.getScreenId() == shortcutInfo.screenId) {
                                    screenData.removeItem(shortcutInfo);
                                }
                            }
                        }
                        FolderIcon folderIcon = (FolderIcon) view;
                        // The folder is notified before its info gains the new shortcut.
                        folderIcon.mFolder.notifyDrop();
                        FolderInfo folderInfo = (FolderInfo) targetInfo;
                        folderInfo.add(shortcutInfo);
                    } else {
                        int location[] = new int[2];
                        // The location is read while the view is still attached; after removeView
                        // it would no longer describe the slot on screen.
                        view.getLocationInWindow(location);
                        mSwitchPositon = location;
                        removeView(view);
                        if (dragSource instanceof Workspace) {
                            for (WorkspaceScreenData screenData: LauncherModel.sWorkspaceScreens) {
                                if (screenData.getScreenId() == itemInfo.screenId) {
                                    screenData.removeItem(itemInfo);
                                }
                            }
                        }
                        // copyToFirst is true, so afterwards itemInfo holds the dock slot's
                        // container, screen, cell and span, and targetInfo holds the placement the
                        // dragged item had.
                        switchItemInfoData(itemInfo, targetInfo, true);
                        if (itemInfo instanceof ShortcutInfo) {
                            // The displaced item leaves the dock's list; addViewInPos below adds
                            // the dragged item to it because it is not yet contained.
                            sScreenData.removeItem(targetInfo);
                        }

                        // addViewInPos builds the new view, sets cellX, renumbers the children
                        // from pos and writes them to the database.
                        addViewInPos(itemInfo, pos);
                        // Other sources leave mChangeView false, so getChangeViewFlag reports a
                        // swap only for Workspace and Folder drags.
                        if ((dragSource instanceof Workspace) || (dragSource instanceof Folder)) {
                            mChangeView = true;
                            mSwitchItemInfo = targetInfo;
                        }
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Titles are shown only while the workspace is in its normal state; called on drag enter, on
     * drop and on every frame of the size animations.
     */
    private void checkTextVisible() {
        if (mLauncher.getWorkspace().isNormal())
            onTextVisible(true);
        else
            onTextVisible(false);
    }

    /**
     * Does nothing when no folder is hovered, so onDragOver, onDragExit and preOnDrop can all call
     * it freely.
     */
    private void cleanupAddToFolder() {
        if (mDragOverFolderIcon != null) {
            mDragOverFolderIcon.onDragExit(null);
            mDragOverFolderIcon = null;
        }
    }

    /**
     * Run at the end of onDrop, onDropCompleted and restoreDragInfo so no target index, slot count
     * or dragged view carries into the next drag.
     */
    private void clear() {
        clearAllPos();
        clearDragView();
    }

    private void clearAllPos() {
        mWillPos = -1;
        mWillChildCount = -1;
    }

    private void clearDragView() {
        mDragView = null;
    }

    /**
     * Only x is used; y and both offsets are ignored. Invisible children are skipped, such as the
     * dragged view re-added as INVISIBLE in onDrop.
     */
    private int getPosInDock(int x, int y, int xOffset, int yOffset) {
        int size = getChildCount();
        int result = -1;
        // With room left the result is an insertion index: the first visible child whose centre
        // lies right of x. With centres at 60, 180 and 300, x = 200 gives 2 and x = 350 gives 3,
        // appending. An empty dock gives 0.
        if (size < BaseDockBar.MAX_NUM_HOTSEATS) {
            int viewX = x;
            for (int i = 0; i < size; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                mTmpRect.setEmpty();
                child.getHitRect(mTmpRect);
                if (viewX < mTmpRect.centerX()) {
                    result = i;
                    break;
                }
            }
            if (result < 0) {
                result = size;
            }
        } else {
            // When full the result is the child under the pointer: the first visible child whose
            // right edge exceeds x, or the last child if x is past them all. It never returns an
            // index past the end here.
            int viewX = x;
            for (int i = 0; i < size; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                mTmpRect.setEmpty();
                child.getHitRect(mTmpRect);
                if (viewX < mTmpRect.right) {
                    result = i;
                    break;
                }
            }
            if (result < 0) {
                result = size - 1;
            }

        }
        return result;
    }

    /**
     * Puts the orange box background on the child at pos and clears every other child's
     * background; folder icons never get the box. pos = -1 matches no child and so clears all
     * highlights.
     */
    private void onDragOverOneItem(int pos)
    {
        int count = getChildCount();
        for (int j = 0; j < count; j++)
        {
            View view = getChildAt(j);
            if (pos == j)
            {
                ItemInfo itemInfo = (ItemInfo)view.getTag();
                if ((view instanceof BaseFolderIcon))
                    view.setBackgroundDrawable(null);
                else
                    view.setBackgroundResource(R.drawable.shortcut_box_orange_small);
            }
            else
            {
                view.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Removes the dragged item from the workspace screen list with its screenId before onDrop adds
     * it to the dock. A null dragObject does nothing.
     */
    private void removeDataFromWorkspace(DropTarget.DragObject dragObject)
    {
        if (dragObject != null)
        {
            ItemInfo itemInfo = (ItemInfo)dragObject.dragInfo;
            Iterator iterator = LauncherModel.sWorkspaceScreens.iterator();
            while (iterator.hasNext())
            {
                WorkspaceScreenData screenData = (WorkspaceScreenData)iterator.next();
                if (screenData.getScreenId() == itemInfo.screenId)
                    screenData.removeItem(itemInfo);
            }
        }
    }

    /**
     * Slides children to new slots through CallBacks.startMove; children that do not implement
     * CallBacks are not moved. pos = -1 spreads the current children evenly, closing any gap. A
     * pos of 0 or more lays out mWillChildCount slots and leaves slot pos empty.
     */
    private void startAnimation(int pos)
    {
        // A hidden dock starts no animation and leaves mIsAnimating as it was.
        if (getVisibility() != VISIBLE)
            return;
        int count = getChildCount();
        if (count <= 0)
            return;
        int width = getWidth();
        getChildAt(0);
        // Set even if no child ends up moving; computeScroll, run on the redraw that
        // postInvalidate below schedules, clears it once no child reports isMoving.
        mIsAnimating = true;
        int margin;
        int cellSpace;
        if (-1 == pos)
        {
            // Same margin formula as onLayoutChildren, so slide targets match the later layout.
            // With width 1080, no padding, icon width 180 and 4 children: margin = (1080 - 720) /
            // 10 = 36, cellSpace = (1080 - 72) / 4 = 252, and child i targets left 36 + 252 * i.
            margin = (width - 2 * getPaddingLeft() - count * Utilities.getIconWidth()) / (2 * (count + 1));
            if (count != 0)
                cellSpace = (width - 2 * margin) / count;
            else
                cellSpace = 0;

            int offset = 0;
            for (int index = 0; index < count; index++)
            {
                if (index > 0)
                    offset += cellSpace;
                View child = getChildAt(index);
                int targetLeft = margin + offset;
                int childWidth = child.getWidth();
                // Moves the child's centre onto the centre of its cell. Once the child's width
                // equals cellSpace, as onLayoutChildren makes it, this reduces to targetLeft minus
                // the current left.
                int delta = targetLeft + cellSpace / 2 - child.getLeft() - childWidth / 2;
                if (child.getLeft() != targetLeft)
                    if ((child instanceof DockBar.CallBacks))
                    {
                        ((DockBar.CallBacks)child).startMove(delta, 0, true);
                    }
            }
        }
        else if (mWillChildCount > 0)
        {
            // Slots are counted from mWillChildCount, which onDragEnter sets to count + 1, so the
            // layout has room for the item being inserted. A pos of 0 or more with mWillChildCount
            // at or below 0 moves nothing.
            margin = (width - 2 * getPaddingLeft() - mWillChildCount * Utilities.getIconWidth()) / (2 * (mWillChildCount + 1));
            if (mWillChildCount != 0)
                cellSpace = (width - 2 * margin) / mWillChildCount;
            else
                cellSpace = 0;

            // room left free at the drop position
            int gap = 0;
            // With at least one child and a positive cellSpace this leaves gap equal to cellSpace,
            // i.e. one whole slot.
            for (int index = 0; index < count; index++)
            {
                if (cellSpace > gap)
                    gap = cellSpace;
            }
            int offset = 0;

            for (int index = 0; index < count; index++)
            {
                View child = getChildAt(index);
                if (child.getVisibility() == View.VISIBLE)
                {
                    // Children left of pos keep their plain slot index.
                    if (index < pos)
                    {
                        if (index > 0)
                            offset += cellSpace;
                        int targetLeft = margin + offset;
                        int childWidth = child.getWidth();
                        int delta = targetLeft + cellSpace / 2 - child.getLeft() - childWidth / 2;
                        if ((child instanceof DockBar.CallBacks))
                            ((DockBar.CallBacks)child).startMove(delta, 0, true);
                    }
                    else
                    {
                        int start = margin;
                        // From pos onward every child gets one extra slot of offset. With 3
                        // children, mWillChildCount 4 and pos 1: child 0 takes slot 0, child 1
                        // slot 2, child 2 slot 3, leaving slot 1 free for the drop.
                        if (index == pos)
                            offset += gap;
                        if (index > 0)
                            offset += cellSpace;
                        int targetLeft = start + offset;
                        int childWidth = child.getWidth();
                        int delta = targetLeft + cellSpace / 2 - child.getLeft() - childWidth / 2;
                        if ((child instanceof DockBar.CallBacks))
                            ((DockBar.CallBacks)child).startMove(delta, 0, true);
                    }
                }
            }
        }
        postInvalidate();
    }

    /**
     * Swaps container, screen, cell and span between two infos when copyToFirst is true; when
     * false, only info's values are copied into other and info is unchanged. info's values are
     * snapshotted first so overwriting info does not lose them.
     */
    private void switchItemInfoData(ItemInfo info, ItemInfo other, boolean copyToFirst)
    {
        long container = info.container;
        int screenId = info.screenId;
        int cellX = info.cellX;
        int cellY = info.cellY;
        int spanX = info.spanX;
        int spanY = info.spanY;
        if (copyToFirst)
        {
            info.container = other.container;
            info.screenId = other.screenId;
            info.cellX = other.cellX;
            info.cellY = other.cellY;
            info.spanX = other.spanX;
            info.spanY = other.spanY;
        }
        other.container = container;
        other.screenId = screenId;
        other.cellX = cellX;
        other.cellY = cellY;
        other.spanX = spanX;
        other.spanY = spanY;
        // Folder contents follow their folder's new screenId so the shortcuts inside stay on the
        // same screen as their folder.
        if ((info instanceof FolderInfo))
        {
            Iterator iterator = ((FolderInfo)info).contents.iterator();
            while (true)
            {
                if (!iterator.hasNext())
                    break;
                ((ShortcutInfo)iterator.next()).screenId = info.screenId;
            }
        }
        if ((other instanceof FolderInfo))
        {
            Iterator iterator = ((FolderInfo)other).contents.iterator();
            while (true)
            {
                if (!iterator.hasNext())
                    break;
                ((ShortcutInfo)iterator.next()).screenId = other.screenId;
            }
        }
    }

    /**
     * Brings the database and sScreenData up to date after a view was inserted at pos. Every child
     * from pos to the end gets cellX equal to its index and is written with the fixed container
     * -101 and screen 999 used for all dock entries here; children before pos did not shift, so
     * they are left alone.
     */
    private void updateDatabasesWhenInsertOneItem(ItemInfo info, int pos)
    {
        int count = getChildCount();
        for (int j = pos; j < count; j++)
        {
            ItemInfo childInfo = (ItemInfo)getChildAt(j).getTag();
            childInfo.cellX = j;
            LauncherModel.addOrMoveItemInDatabase(mLauncher, childInfo, -101L, 999, j, 0);
        }
        if (!sScreenData.containsItem(info))
        {
            // Inserts at pos only when pos lies within the list; a larger pos appends. The item is
            // added only when not already present, so a repeated insert does not duplicate it.
            if (pos > sScreenData.getItemSize())
                sScreenData.addItem(info);
            else
                sScreenData.addItem(pos, info);
        }

        // Folder contents are written under the folder's id, and the folder is registered in
        // sScreenData's folder map by id.
        if ((info instanceof FolderInfo))
        {
            FolderInfo folderInfo = (FolderInfo)info;
            updateFolderChildToDataBase((FolderInfo)info);
            sScreenData.getFolders().put(folderInfo.id, folderInfo);
        }
    }

    /**
     * Rejects everything in batch mode. With room left any item is accepted. When full, the child
     * under the pointer decides: a dragged folder is refused, and so is any item that folder
     * icon's acceptDrop refuses.
     */
    @Override
    public boolean acceptDrop(DropTarget.DragObject dragObject)
    {
        boolean accepted;
        if (mLauncher.isInBatchMode())
        {
            accepted = false;
            return accepted;
        }
        if (getChildCount() >= BaseDockBar.MAX_NUM_HOTSEATS)
        {
            int pos = getPosInDock(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset);
            View view = getChildAt(pos);
            if (view != null)
            {
                if ((dragObject.dragInfo instanceof FolderInfo))
                    return false;
                if (((view instanceof FolderIcon)) && (!((FolderIcon)view).acceptDrop(dragObject.dragInfo)))
                    return false;
            }
        }

        accepted = true;
        return accepted;
    }

    /**
     * ViewGroup's shorter addView overloads end up in this three-argument one, so every insert
     * passes here. Registration with the weather controller is posted, so it runs on a later pass
     * of the UI thread's queue, after the add has finished.
     */
    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params)
    {
        super.addView(view, index, params);
        if ((view instanceof WeatherIcon))
        {
            final WeatherIcon weatherIcon = (WeatherIcon)view;
            post(new Runnable()
            {
                public void run()
                {
                    mWeatherIconController.registerIconForDockbar(weatherIcon);
                }
            });
        }
    }

    /**
     * Builds a view for the item and inserts it at cellX, clamped to the child range. Returns
     * false only for a null item. Item types 0, 1, 2001 and 3000 become shortcut views forced to
     * the icon width, type 3 becomes a folder icon, and any other type throws
     * IllegalStateException.
     */
    public boolean addViewInPos(Object o, int cellX)
    {
        boolean added = false;
        if (o != null)
        {
            ItemInfo itemInfo = (ItemInfo)o;
            View view;
            switch (itemInfo.itemType)
            {
                case 0:
                case 1:
                case 2001:
                case 3000:
                    view = mLauncher.createShortcut(R.layout.application, this, (ShortcutInfo)itemInfo);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = Utilities.getIconWidth();
                    view.setLayoutParams(layoutParams);
                    break;
                case 3:
                    view = mLauncher.createFolderIcon((FolderInfo)itemInfo, this);
                    break;
                default:
                    throw new IllegalStateException("Unknown item type: " + itemInfo.itemType);
            }
            view.setOnLongClickListener(mLauncher);
            int count = getChildCount();
            // Clamping: an empty dock or a negative cellX inserts at 0, and a cellX past the end
            // appends. With 3 children, cellX 7 inserts at 3, and that clamped value is the one
            // handed on to the database update.
            if (count == 0)
            {
                itemInfo.cellX = 0;
                addView(view, 0);
                cellX = 0;
            }
            else if (cellX < 0)
            {
                itemInfo.cellX = 0;
                addView(view, 0);
                cellX = 0;
            }
            else if (cellX > count)
            {
                itemInfo.cellX = count;
                addView(view, count);
                cellX = count;
            }
            else
            {
                itemInfo.cellX = cellX;
                addView(view, cellX);
            }

            // Order matters: the new view joins the shake animation, checkChildPos renumbers every
            // cellX from the final child order, and then the database is written from the clamped
            // index.
            syncAnim(view);
            checkChildPos();
            updateDatabasesWhenInsertOneItem(itemInfo, cellX);
            added = true;
        }
        return added;
    }

    /**
     * Starts or adjusts the hint animation on every child implementing IShakeInterface;
     * stopShakeAnimations is its counterpart.
     */
    public void beginShakeAnimations()
    {
        int count = getChildCount();
        for (int j = 0; ; j++)
        {
            if (j >= count)
                return;
            View view = getChildAt(j);
            if ((view instanceof IShakeInterface))
                ((IShakeInterface)view).beginOrAdjustHintAnimations();
        }
    }

    /**
     * Undoes drag feedback when a drag out of the dock is cancelled: clears the swap flag and
     * pending indices, then either closes the gap (room left) or clears the highlight (full).
     */
    public void cancelDragFromDockbar()
    {
        clearChangeViewFlag();
        int count = getChildCount();
        clearAllPos();
        if (count < BaseDockBar.MAX_NUM_HOTSEATS)
        {
            startAnimation(-1);
            return;
        }
        onDragOverOneItem(-1);
    }

    /**
     * Computes the top-left of child cellX from measured widths; cellY is ignored. The free width
     * is split into count + 1 equal gaps: width 1000, padding 20, three 200-wide children gives
     * gap (960 - 600) / 4 = 90, and child 1 sits at x = 20 + 2 * 90 + 200 = 400.
     */
    void cellToPoint(int cellX, int cellY, int location[])
    {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = getChildCount();
        int width = getWidth();
        int height = getHeight();
        int gapCount = count + 1;
        int freeSpace = width - 2 * left;
        for (int index = 0; index < count; index++)
        {
            freeSpace -= getChildAt(index).getMeasuredWidth();
        }

        int gap = freeSpace / gapCount;

        int offset = 0;
        for (int index = 0; index < count; index++)
        {
            View view = getChildAt(index);

            if (index > 0) {
                offset += getChildAt(index - 1).getMeasuredWidth();
            }

            // Every child is cast to CallBacks here, so each child must implement it.
            DockBar.CallBacks callbacks = (DockBar.CallBacks)view;
            // A GONE or moving child is skipped; if it is the requested one, location and the cell
            // size fields keep their previous values.
            if (view.getVisibility() == View.GONE || callbacks.isMoving())
                continue;
            int y = top + (height - view.getMeasuredHeight()) / 2;
            int x = left + (index + 1) * gap + offset;
            if (cellX == index)
            {
                mCellWidth = getChildAt(index).getMeasuredWidth();
                mCellHeight = view.getMeasuredHeight();
                location[0] = x;
                location[1] = y;
                return;
            }
        }
    }

    /**
     * Runs a 300 ms animation. At its start each BubbleTextView gets setNormalSize(false), and on
     * every frame setSmallScale receives 1 - 0.2 * fraction, which falls from 1.0 to 0.8; fraction
     * 0.5 gives 0.9.
     */
    public void changeStateToNormal()
    {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener()
        {
            public void onAnimationCancel(Animator animation)
            {
            }

            public void onAnimationEnd(Animator animation)
            {
            }

            public void onAnimationRepeat(Animator animation)
            {
            }

            public void onAnimationStart(Animator animation)
            {
                int count = getChildCount();
                for (int j = 0; ; j++)
                {
                    if (j >= count)
                        return;
                    View view = getChildAt(j);
                    if ((view instanceof BubbleTextView))
                        ((BubbleTextView)view).setNormalSize(false);
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Rechecked each frame so titles follow the workspace state while it changes.
                checkTextVisible();
                float fraction = ((Float)animation.getAnimatedValue()).floatValue();
                int count = getChildCount();
                for (int j = 0; ; j++)
                {
                    if (j >= count)
                    {
                        invalidate();
                        return;
                    }
                    View view = getChildAt(j);
                    if ((view instanceof BubbleTextView))
                    {
                        BubbleTextView bubbleTextView = (BubbleTextView)view;
                        bubbleTextView.setSmallScale(1.0F - 0.2F * fraction);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Same 300 ms timing as changeStateToNormal, but each BubbleTextView's own scaleX and scaleY
     * are set, falling from 1.0 to 0.8, after setSmStartAnimation at the start.
     */
    public void changeStateToSmall()
    {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener()
        {
            public void onAnimationCancel(Animator animation)
            {
            }

            public void onAnimationEnd(Animator animation)
            {
            }

            public void onAnimationRepeat(Animator animation)
            {
            }

            public void onAnimationStart(Animator animation)
            {
                int count = getChildCount();
                for (int j = 0; ; j++)
                {
                    if (j >= count)
                        return;
                    View view = getChildAt(j);
                    if ((view instanceof BubbleTextView))
                        ((BubbleTextView)view).setSmStartAnimation();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                checkTextVisible();
                float fraction = ((Float)animation.getAnimatedValue()).floatValue();
                int count = getChildCount();
                for (int j = 0; ; j++)
                {
                    if (j >= count)
                    {
                        invalidate();
                        return;
                    }
                    View view = getChildAt(j);
                    if ((view instanceof BubbleTextView))
                    {
                        BubbleTextView bubbleTextView = (BubbleTextView)view;
                        bubbleTextView.setScaleX(1.0F - 0.2F * fraction);
                        bubbleTextView.setScaleY(1.0F - 0.2F * fraction);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Sets each child's cellX to its index, the rule removeView(ItemInfo) depends on to find
     * views. Weather icons that have draw info get a new draw info built from the current one,
     * keeping the snow subclass, with the new cellX and cellY -1, pushed through the controller.
     */
    public void checkChildPos()
    {
        int count = getChildCount();
        WeatherIconController controller = WeatherIconController.getInstance();
        for (int j = 0; ; j++)
        {
            if (j >= count)
                return;
            View view = getChildAt(j);
            ItemInfo itemInfo = (ItemInfo)view.getTag();
            itemInfo.cellX = j;
            if ((view instanceof WeatherIcon))
            {
                WeatherIcon weatherIcon = (WeatherIcon)view;
                WeatherIconDrawInfo drawInfo = weatherIcon.getDrawInfo();
                if (drawInfo != null)
                {
                    if ((drawInfo instanceof SnowIconDrawInfo))
                    {
                        SnowIconDrawInfo snowDrawInfo = new SnowIconDrawInfo(drawInfo);
                        snowDrawInfo.setCellXY(itemInfo.cellX, -1);
                        controller.updateIcon(weatherIcon, snowDrawInfo);
                    }
                    else
                    {
                        drawInfo = new WeatherIconDrawInfo(drawInfo);
                        drawInfo.setCellXY(itemInfo.cellX, -1);
                        controller.updateIcon(weatherIcon, drawInfo);
                    }
                }
            }
        }
    }


    public void clearChangeViewFlag()
    {
        mChangeView = false;
    }

    /**
     * While mIsAnimating is set, checks whether any child still reports isMoving. Once none does,
     * the flag is cleared and requestLayout lets onLayoutChildren place children at their final
     * slots; while any child moves, no layout is requested.
     */
    @Override
    public void computeScroll()
    {
        boolean isAnimating = false;
        if (mIsAnimating)
        {
            for (int index = 0; ; index++)
            {
                if (index >= this.getChildCount())
                {
                    if (!isAnimating)
                    {
                        mIsAnimating = false;
                        requestLayout();
                    }
                    return;
                }
                DockBar.CallBacks callBacks = (DockBar.CallBacks)getChildAt(index);
                if ((callBacks != null) && (callBacks.isMoving()))
                    isAnimating = true;
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        // Rings are drawn before super.dispatchDraw, so they sit beneath the child icons.
        if (mFolderOuterRings.size() > 0)
        {
            drawFolderAnimation(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * For each ring, cellToPoint locates its cell and updates mCellWidth. The ring is centred
     * horizontally on that cell and vertically at the preview centre plus the dock's top padding.
     * With location (400, 30), mCellWidth 200 and size 160, the centre x is 500 and the canvas
     * shifts to x = 420.
     */
    public void drawFolderAnimation(Canvas canvas)
    {
        Utilities.getIconWidth();
        Iterator iterator = mFolderOuterRings.iterator();
        while (true)
        {
            if (!iterator.hasNext())
                return;
            BaseFolderIcon.FolderRingAnimator ringAnimator = (BaseFolderIcon.FolderRingAnimator)iterator.next();
            Drawable innerRing = ringAnimator.getSharedInnerRingDrawable();
            cellToPoint(ringAnimator.mCellX, ringAnimator.mCellY, mTempLocation);
            int size = (int)ringAnimator.getOuterRingSize();
            int centerX = mTempLocation[0] + mCellWidth / 2;
            int centerY = mTempLocation[1] + BaseFolderIcon.FolderRingAnimator.sPreviewSize / 2
                    + BaseFolderIcon.FolderRingAnimator.sPreviewTopPaddingInDockbar;
            canvas.save();
            canvas.translate(centerX - size / 2, centerY - size / 2);
            innerRing.setBounds(0, 0, size, size);
            innerRing.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * BubbleTextViews get the dark effect, other children half alpha; exitBatchMode reverses both.
     */
    public void enterBatchMode()
    {
        int count = getChildCount();
        for (int j = 0; ; j++)
        {
            if (j >= count)
                return;
            View view = getChildAt(j);
            if (view != null)
                if ((view instanceof BubbleTextView))
                    ((BubbleTextView)view).setDarkEffect();
                else
                    view.setAlpha(0.5F);
        }
    }

    /**
     * Gives no drop estimate.
     */
    public Rect estimateDropLocation(DragSource dragSource, int x, int y, int xOffset, int yOffset,
                                     DragView dragView, Object dragInfo, Rect rect)
    {
        return null;
    }

    public void exitBatchMode()
    {
        int count = getChildCount();
        for (int j = 0; ; j++)
        {
            if (j >= count)
                return;
            View view = getChildAt(j);
            if (view != null)
                if ((view instanceof BubbleTextView))
                    ((BubbleTextView)view).clearDarkEffect();
                else
                    view.setAlpha(1.0F);
        }
    }

    public boolean getChangeViewFlag()
    {
        return mChangeView;
    }

    public View getDragView()
    {
        return mDragView;
    }

    /**
     * The dock handles its own drops, so it names no delegate target.
     */
    @Override
    public DropTarget getDropTargetDelegate(DropTarget.DragObject dragObject)
    {
        return null;
    }

    /**
     * Widens the hit area to the full drag-layer width and down to its bottom edge, with a height
     * of the dock height divided by scaleX. With a 1920-tall drag layer, a 300-tall dock and scale
     * 0.8: top = 1920 - 375 = 1545.
     */
    @Override
    public void getHitRect(Rect rect)
    {
        super.getHitRect(rect);
        rect.left = 0;
        rect.top = (int) (mLauncher.getDragLayer().getHeight() - getHeight() / getScaleX());
        rect.bottom = mLauncher.getDragLayer().getHeight();
        rect.right = mLauncher.getDragLayer().getWidth();
    }

    @Override
    public void getLocationInDragLayer(int[] location)
    {
        mLauncher.getDragLayer().getLocationInDragLayer(this, location);
    }

    public ItemInfo getSwitchInfo()
    {
        return mSwitchItemInfo;
    }

    public int[] getSwitchPostion()
    {
        return mSwitchPositon;
    }

    /**
     * Invalidates so the ring disappears on the next draw; removing a ring that is not in the list
     * only redraws.
     */
    public void hideFolderAccept(BaseFolderIcon.FolderRingAnimator ringAnimator)
    {
        if (mFolderOuterRings.contains(ringAnimator))
            mFolderOuterRings.remove(ringAnimator);
        invalidate();
    }

    /**
     * Enabled only while no folder is open, and only for shortcut, folder or application infos.
     */
    @Override
    public boolean isDropEnabled(DropTarget.DragObject dragObject)
    {
        boolean enabled = false;
        if(! mLauncher.getWorkspace().isFolderShowing()) {
            if(dragObject.dragInfo instanceof ShortcutInfo)
                enabled = true;
            else
                if(dragObject.dragInfo instanceof FolderInfo)
                    enabled = true;
                else
                    if(dragObject.dragInfo instanceof ApplicationInfo)
                        enabled = true;
        }
        return enabled;
    }

    /**
     * Ignored in batch mode. A drag out of a folder that is now empty first removes that folder's
     * icon. With room left, mWillChildCount becomes count + 1, so startAnimation lays out one
     * extra slot, and the gap opens only if the index changed and no slide is running.
     */
    @Override
    public void onDragEnter(DropTarget.DragObject dragObject)
    {
        if (!mLauncher.isInBatchMode())
        {
            removeFolderIcon(dragObject);
            clearChangeViewFlag();
            int count = getChildCount();
            if (count < BaseDockBar.MAX_NUM_HOTSEATS)
            {
                mWillChildCount = (count + 1);
                int pos = getPosInDock(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset);
                if ((mWillPos != pos) && (!mIsAnimating))
                {
                    startAnimation(pos);
                    mWillPos = pos;
                }

            }

            mDragOverFolderIcon = null;
            checkTextVisible();
        }
    }

    /**
     * Ignored in batch mode. The folder hover always ends. If the pointer merely left (drag not
     * complete), all drag state resets and the dock either clears its highlight (full) or closes
     * the gap; if the drag is complete, state is left for onDrop.
     */
    @Override
    public void onDragExit(DropTarget.DragObject dragObject)
    {
        if (!mLauncher.isInBatchMode())
        {
            cleanupAddToFolder();
            if (!dragObject.dragComplete)
            {
                clearChangeViewFlag();
                clearAllPos();
                if (getChildCount() >= BaseDockBar.MAX_NUM_HOTSEATS)
                {
                    onDragOverOneItem(-1);
                    return;
                }
                startAnimation(-1);
                return;
            }else
                Log.i(TAG, "onDragExit return, dragObject.dragComplete = " + dragObject.dragComplete);
        }
    }

    /**
     * Full dock: on moving to a new child, the old folder hover ends. A folder child becomes the
     * hovered folder and is asked whether it accepts the item. If it refuses, or a folder is being
     * dragged, only mWillPos changes; otherwise the child is highlighted and the folder is
     * entered.
     */
    @Override
    public void onDragOver(DropTarget.DragObject dragObject)
    {
        if (!mLauncher.isInBatchMode())
        {
            int pos = getPosInDock(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset);
            if (getChildCount() >= BaseDockBar.MAX_NUM_HOTSEATS)
            {
                if (mWillPos != pos)
                {
                    cleanupAddToFolder();
                    View view = getChildAt(pos);
                    boolean rejected = false;
                    if ((view instanceof FolderIcon))
                    {
                        mDragOverFolderIcon = ((FolderIcon)view);
                        rejected = !((FolderIcon)view).acceptDrop(dragObject.dragInfo);
                    }
                    if ((rejected) || ((dragObject.dragInfo instanceof FolderInfo)))
                    {
                        mWillPos = pos;
                        return;
                    }
                    onDragOverOneItem(pos);
                    if (mDragOverFolderIcon != null)
                        mDragOverFolderIcon.onDragEnter(dragObject.dragInfo);
                    mWillPos = pos;
                    return;
                }

            }else{
                // With room left, mWillPos is updated only when a slide starts, so a change that
                // arrives mid-animation is retried on a later onDragOver.
                if (mWillPos != pos)
                {
                    if (!mIsAnimating)
                    {
                        startAnimation(pos);
                        mWillPos = pos;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Room left: the gap is set to the drop index first, so mWillPos equals pos below. A drag that
     * began here re-adds the saved mDragView; any other source gets a new view through
     * addViewInPos. Full dock: other sources swap or add into a folder, and a drag from this dock
     * changes nothing.
     */
    @Override
    public void onDrop(DropTarget.DragObject dragObject)
    {
        if (getChildCount() < BaseDockBar.MAX_NUM_HOTSEATS)
        {
            int pos = getPosInDock(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset);
            if (mWillPos != pos)
            {
                startAnimation(pos);
                mWillPos = pos;
            }
            if ((dragObject.dragSource == this) && (mDragView != null))
            {
                ItemInfo itemInfo = (ItemInfo)dragObject.dragInfo;
                // Removing and then re-inserting at pos moves the item inside sScreenData instead
                // of duplicating it.
                sScreenData.removeItem(itemInfo);
                // The re-added view stays invisible while animateViewIntoPosition flies the drag
                // view onto layoutRect; this is the only path that sets
                // deferDragViewCleanupPostAnimation to true.
                mDragView.setVisibility(View.INVISIBLE);
                addView(mDragView, pos);
                Rect layoutRect = getLayOutRect(pos);
                dragObject.deferDragViewCleanupPostAnimation = true;
                mLauncher.getDragLayer().animateViewIntoPosition(dragObject.dragView, this.mDragView, layoutRect, -1, null, this);
                syncAnim(mDragView);
                checkChildPos();
                // Rewrites every child's cellX and database row, because the move can shift items
                // on both sides of pos.
                updateDataBaseForDockBar();
                if (pos > sScreenData.getItemSize())
                    sScreenData.addItem(itemInfo);
                else
                    sScreenData.addItem(pos, itemInfo);

            }else{
                removeDataFromWorkspace(dragObject);
                addViewInPos(dragObject.dragInfo, mWillPos);
                dragObject.deferDragViewCleanupPostAnimation = false;
            }
        }else
        {
            onDragOverOneItem(-1);
            int pos = getPosInDock(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset);
            if ((mWillPos != pos) && (!mIsAnimating))
            {
                startAnimation(pos);
                mWillPos = pos;
            }

            if (dragObject.dragSource != this)
                changeViewIntentInPos(dragObject.dragSource, dragObject.dragInfo, mWillPos);
            dragObject.deferDragViewCleanupPostAnimation = false;
        }

        // Shared tail: drag state is cleared, layout settles the final slots, and titles match the
        // workspace state.
        clear();
        requestLayout();
        checkTextVisible();
    }

    /**
     * Called on the dock as the drag source. On failure, the lifted view returns to its old cellX,
     * which startDrag left in the tag; a gap opens there first and the view is re-added only if
     * cellX is from 0 to the child count. On success elsewhere, the item leaves sScreenData, and
     * except for folders the database is renumbered.
     */
    @Override
    public void onDropCompleted(View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success)
    {
        if (!success)
        {
            if (mDragView != null)
            {
                // count + 1 slots, because the view being restored is not yet attached when the
                // gap animation starts.
                mWillChildCount = (1 + getChildCount());
                mLauncher.getWorkspace().sendCommandToCurrScreen(18, null);
                int cellX = ((ItemInfo)mDragView.getTag()).cellX;
                startAnimation(cellX);
                if ((cellX > -1) && (cellX <= getChildCount()))
                {
                    addView(mDragView, cellX);
                    mDragView.setVisibility(View.VISIBLE);
                }
                dragObject.deferDragViewCleanupPostAnimation = false;
            }
        } else if (target != this)
        {
            sScreenData.removeItem((ItemInfo)dragObject.dragInfo);
            if (!(dragObject.dragInfo instanceof FolderInfo)){
                updateDataBaseForDockBar();
                requestLayout();
            }
        }
        checkChildPos();
        clear();
    }

    @Override
    public void onFlingToDelete(DropTarget.DragObject dragObject, int x, int y, PointF pointF) {
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /**
     * Gives each of the childNum children the same cell width, cellXSpace, remeasuring a child
     * exactly when its width differs while keeping its measured height, and places child i at
     * cellXWidth + i * cellXSpace, centred vertically below the top padding. With width 1080, no
     * padding, icon width 180 and 5 children: margin 15, cellXSpace 210, child 2 spans 435 to 645.
     */
    @Override
    protected void onLayoutChildren() {
        int childNum = getChildCount();
        int width = getWidth();
        int height = getHeight();
        int cellWidth = Utilities.getIconWidth();
        final int left = getPaddingLeft();
        // cellXWidth : horizontal margin before the first cell
        int cellXWidth = (width - 2 * left - childNum * cellWidth) / (2 * (childNum + 1));
        int cellYHeight = getPaddingTop();
        int cellSpace = (width - 2 * cellXWidth);
        for (int index1 = 0; index1 < childNum; index1++) {
            View view = getChildAt(index1);
            cellSpace -= view.getMeasuredWidth();
        }

        int cellXSpace;
        if (childNum != 0) {
            cellXSpace = (width - 2 * cellXWidth) / childNum;
        } else {
            cellXSpace = 0;
        }

        int itemCount = 0;
        for (int index = 0; index < childNum; index++) {
            final View child = getChildAt(index);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp.width != cellXSpace) {
                lp.width = cellXSpace;
                child.setLayoutParams(lp);
                child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                child.invalidate();
            }
            // The offset advances before the GONE or moving check, so a skipped child still holds
            // its slot and later children do not shift left.
            if (index > 0) {
                itemCount += cellXSpace;
            }
            CallBacks callBack = (CallBacks)child;
            // Moving children are left where their own slide puts them; computeScroll requests
            // another layout when all have stopped.
            if (child.getVisibility() == View.GONE || callBack.isMoving()) {
                continue;
            }
            int childHeight = child.getMeasuredHeight();
            int top = cellYHeight + (height - childHeight) / 2;
            int targetLeft = cellXWidth + itemCount;
            child.layout(targetLeft, top, targetLeft + cellXSpace, top + childHeight);
        }
    }

    /**
     * Forwards to every child implementing IIconTextVisible.
     */
    public void onTextVisible(boolean visible)
    {
        int count = getChildCount();
        for (int j = 0; ; j++)
        {
            if (j >= count)
                return;
            View view = getChildAt(j);
            if ((view instanceof IIconTextVisible))
                ((IIconTextVisible)view).onTextVisible(visible);
        }
    }

    /**
     * Clears highlight and folder hover before onDrop runs, except in batch mode.
     */
    @Override
    public void preOnDrop(DropTarget.DragObject dragObject)
    {
        if (!mLauncher.isInBatchMode())
        {
            onDragOverOneItem(-1);
            cleanupAddToFolder();
        }
    }

    public void recycle()
    {
        // Goes through the removeAllViews override, so weather icons are unregistered too.
        removeAllViews();
    }

    /**
     * Each WeatherIcon is unregistered from the controller before the views are detached, matching
     * the registration in addView.
     */
    @Override
    public void removeAllViews()
    {
        int count = getChildCount();
        for (int j = 0; ; j++)
        {
            if (j >= count)
            {
                super.removeAllViews();
                return;
            }
            View view = getChildAt(j);
            if ((view == null) || (!(view instanceof WeatherIcon)))
                continue;
            WeatherIcon weatherIcon = (WeatherIcon)view;
            mWeatherIconController.unregisterIconForDockbar(weatherIcon);
        }
    }

    @Override
    public void removeAllViewsInLayout()
    {
        int count = getChildCount();
        for (int j = 0; ; j++)
        {
            if (j >= count)
            {
                super.removeAllViewsInLayout();
                return;
            }
            View view = getChildAt(j);
            if ((view == null) || (!(view instanceof WeatherIcon)))
                continue;
            WeatherIcon weatherIcon = (WeatherIcon)view;
            mWeatherIconController.unregisterIconForDockbar(weatherIcon);
        }
    }

    @Override
    public void removeDragViewApp(Object dropObject)
    {
    }

    /**
     * Only when the drag source is a Folder with no items left is its icon temporarily removed.
     */
    public void removeFolderIcon(DropTarget.DragObject dragObject)
    {
        if ((dragObject != null) && (dragObject.dragSource != null) && ((dragObject.dragSource instanceof Folder)))
        {
            Folder folder = (Folder)dragObject.dragSource;
            if (folder.getItemCount() == 0)
                folder.tempRemoveFolderIcon();
        }
    }

    /**
     * Touches only sScreenData; views and the database are unchanged.
     */
    public void removeFolderInfo(FolderInfo folderInfo)
    {
        sScreenData.removeItem(folderInfo);
    }

    public void removeItemInfo(ItemInfo itemInfo)
    {
        sScreenData.removeItem(itemInfo);
    }

    void removeItems(ArrayList<ApplicationInfo> apps) {
        removeItems(apps, null);
    }

    /**
     * Removes every item whose component package belongs to one of apps. Shortcuts inside folders
     * (other than excludedFolder) are removed from the folder and the database right away;
     * top-level shortcut views are queued and removed after the scan, so the loop index is not
     * shifted while iterating. A null list does nothing.
     */
    void removeItems(ArrayList<ApplicationInfo> apps, FolderInfo excludedFolder)
    {
        if (apps != null)
        {
            // A HashSet holds each package once, and a component has one package, so a shortcut
            // matches at most one entry and is queued at most once.
            HashSet<String> packageNames = new HashSet<String>();
            int size = apps.size();
            for (int j = 0; j < size; j++)
                packageNames.add(apps.get(j).componentName.getPackageName());
            ArrayList<View> viewsToRemove = new ArrayList<View>();
            for (int k = 0; k < getChildCount(); k++)
            {
                View child = getChildAt(k);
                ItemInfo childInfo = (ItemInfo)child.getTag();
                if ((childInfo instanceof FolderInfo))
                {
                    FolderInfo folderInfo = (FolderInfo)childInfo;
                    if (folderInfo != excludedFolder)
                    {
                        ArrayList<ShortcutInfo> contents = folderInfo.contents;
                        ArrayList<ShortcutInfo> shortcutsToRemove = new ArrayList<ShortcutInfo>();
                        for (ShortcutInfo shortcutInfo : contents)
                        {
                            ComponentName componentName = shortcutInfo.intent.getComponent();
                            if (componentName != null)
                            {
                                for (String packageName : packageNames)
                                {
                                    String componentPackage = componentName.getPackageName();
                                    if (componentPackage != null && componentPackage.equals(packageName))
                                        shortcutsToRemove.add(shortcutInfo);
                                }
                            }
                        }
                        for (ShortcutInfo shortcutInfo : shortcutsToRemove)
                        {
                            folderInfo.remove(shortcutInfo);
                            LauncherModel.deleteItemFromDatabase(mLauncher, shortcutInfo);
                            // When a removal leaves the folder with exactly one shortcut, k steps
                            // back so the same child index is examined again on the next pass.
                            if (folderInfo.contents.size() == 1)
                                k--;
                        }
                    }
                }
                else if ((childInfo instanceof ShortcutInfo))
                {
                    ComponentName componentName = ((ShortcutInfo)childInfo).intent.getComponent();
                    if (componentName != null)
                    {
                        String componentPackage = componentName.getPackageName();
                        if (componentPackage != null)
                        {
                            for (String packageName : packageNames)
                            {
                                if (packageName.equals(componentPackage))
                                    viewsToRemove.add(child);
                            }
                        }
                    }
                }
            }
            // Each queued view leaves the layout, sScreenData and the database; checkChildPos then
            // renumbers cellX across the remaining children.
            int removeCount = viewsToRemove.size();
            for (int m = 0; m < removeCount; m++)
            {
                View view = viewsToRemove.get(m);
                ItemInfo itemInfo = (ItemInfo)view.getTag();
                removeView(view);
                sScreenData.removeItem(itemInfo);
                LauncherModel.deleteItemFromDatabase(mLauncher, itemInfo);
            }
            checkChildPos();
        }
    }

    /**
     * Stops at the first child that matches: a folder containing the shortcut loses it and its
     * database row, leaving the folder view in place; a top-level shortcut matched by reference is
     * removed from layout, sScreenData and the database. A null shortcut does nothing.
     */
    void removeShortcut(ShortcutInfo shortcutInfo) {
        if (shortcutInfo != null) {
            ArrayList viewsToRemove = new ArrayList();
            int count = getChildCount();
            int j = 0;
            do
            {
                if (j >= count)
                    break;
                View view = getChildAt(j);
                ItemInfo itemInfo = (ItemInfo) view.getTag();
                if (itemInfo instanceof FolderInfo) {
                    FolderInfo folderInfo = (FolderInfo) itemInfo;
                    if (folderInfo.contents.contains(shortcutInfo)) {
                        folderInfo.remove(shortcutInfo);
                        LauncherModel.deleteItemFromDatabase(mLauncher, shortcutInfo);
                        break;
                    }
                } else {
                    if(itemInfo instanceof ShortcutInfo) {
                        if((ShortcutInfo)itemInfo == shortcutInfo) {
                            viewsToRemove.add(view);
                            break;
                        }
                    }
                }
                j++;
            }
            while (true);
            int size = viewsToRemove.size();
            for (int l = 0; l < size; l++) {
                View view = (View) viewsToRemove.get(l);
                ItemInfo itemInfo = (ItemInfo) view.getTag();
                removeView(view);
                sScreenData.removeItem(itemInfo);
                LauncherModel.deleteItemFromDatabase(mLauncher, itemInfo);
            }

            checkChildPos();
        }
    }

    /**
     * Unregisters a weather icon before it is detached; startDrag and the swap path both go
     * through here.
     */
    @Override
    public void removeView(View view)
    {
        if ((view != null) && ((view instanceof WeatherIcon)))
            mWeatherIconController.unregisterIconForDockbar((WeatherIcon)view);
        super.removeView(view);
    }

    /**
     * Scans children from last to first for the FolderIcon whose tag is this exact folderInfo and
     * removes the item from that folder only; no view or database row changes. No match does
     * nothing.
     */
    public void removeView(FolderInfo folderInfo, ItemInfo itemInfo)
    {
        int last = -1 + getChildCount();
        int j = last;
        for (; ; j--)
        {
            if (j < 0)
                return;
            View view = getChildAt(j);
            if (((view instanceof FolderIcon)) && (view.getTag() == folderInfo))
            {
                folderInfo.remove((ShortcutInfo)itemInfo);
                return;
            }
        }
    }

    /**
     * Locates the view by cellX, so it relies on cellX equalling the child index as checkChildPos
     * keeps it; an out-of-range cellX gives a null view and only logs. Only BubbleTextViews are
     * removed. startAnimation(-1) then slides the remaining children to even slots before the data
     * is renumbered.
     */
    public void removeView(ItemInfo itemInfo)
    {
        View view = getChildAt(itemInfo.cellX);
        if ((view instanceof BubbleTextView))
        {
            removeViewInLayout(view);
            startAnimation(-1);
            sScreenData.removeItem(itemInfo);
            updateDataBaseForDockBar();
            checkChildPos();
        }else{
            Log.i(TAG, "removeView info not exists or not a bubbleTextView.");
        }
    }

    /**
     * Unregisters a weather icon at index before ViewGroup removes it.
     */
    @Override
    public void removeViewAt(int index)
    {
        View view = getChildAt(index);
        if ((view != null) && ((view instanceof WeatherIcon)))
            mWeatherIconController.unregisterIconForDockbar((WeatherIcon)view);
        super.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(View view)
    {
        if ((view != null) && ((view instanceof WeatherIcon)))
            mWeatherIconController.unregisterIconForDockbar((WeatherIcon)view);
        super.removeViewInLayout(view);
    }

    /**
     * Unregisters every weather icon in the range start to start + count - 1 before the views are
     * detached.
     */
    @Override
    public void removeViews(int start, int count)
    {
        for (int i = start; ; i++)
        {
            if (i >= start + count)
            {
                super.removeViews(start, count);
                return;
            }
            View view = getChildAt(i);
            if ((view == null) || (!(view instanceof WeatherIcon)))
                continue;
            WeatherIcon weatherIcon = (WeatherIcon)view;
            mWeatherIconController.unregisterIconForDockbar(weatherIcon);
        }
    }

    @Override
    public void removeViewsInLayout(int start, int count)
    {
        for (int i = start; ; i++)
        {
            if (i >= start + count)
            {
                super.removeViewsInLayout(start, count);
                return;
            }
            View view = getChildAt(i);
            if ((view == null) || (!(view instanceof WeatherIcon)))
                continue;
            WeatherIcon weatherIcon = (WeatherIcon)view;
            mWeatherIconController.unregisterIconForDockbar(weatherIcon);
        }
    }

    @Override
    public void restoreDragInfo(DropTarget.DragObject dragObject)
    {
    }

    /**
     * Puts the lifted view back at the cellX stored in its tag, renumbers cellX and clears drag
     * state; with no lifted view it only clears.
     */
    public void restoreDragInfo(Object dragInfo)
    {
        if (mDragView != null)
        {
            ItemInfo itemInfo = (ItemInfo)mDragView.getTag();
            addView(mDragView, itemInfo.cellX);
            checkChildPos();
        }
        clear();
    }

    /**
     * Must be called before startDrag, which reads mDragController.
     */
    public void setDragController(DragController dragController)
    {
        mDragController = dragController;
    }

    /**
     * The ring shows on the next draw of the dock.
     */
    public void showFolderAccept(BaseFolderIcon.FolderRingAnimator ringAnimator)
    {
        mFolderOuterRings.add(ringAnimator);
    }

    /**
     * Ignored while a drag is running. mWillPos and mWillChildCount start at the view's current
     * index and the current count, so a drag that stays over the same slot starts no slide.
     * setNormalSize(true) is in force only during the startDrag call. The view is then detached,
     * and mDragView is kept to re-add it later.
     */
    public void startDrag(View view)
    {
        if (!mDragController.isDragging())
        {
            mWillPos = indexOfChild(view);
            mWillChildCount = getChildCount();
            mDragView = view;
            mLauncher.getWorkspace().sendCommandToCurrScreen(17, null);
            if ((view instanceof BubbleTextView))
                ((BubbleTextView)view).setNormalSize(true);
            mDragController.startDrag(view, this, view.getTag(), DragController.DRAG_ACTION_MOVE, null, false, 1.0f);
            if ((view instanceof BubbleTextView))
                ((BubbleTextView)view).setNormalSize(false);
            removeView(view);
        }
    }

    /**
     * Ends the hint animation on every child implementing IShakeInterface.
     */
    public void stopShakeAnimations()
    {
        int count = getChildCount();
        for (int j = 0; ; j++)
        {
            if (j >= count)
                return;
            View view = getChildAt(j);
            if ((view instanceof IShakeInterface))
                ((IShakeInterface)view).completeAndClearReorderHintAnimations();
        }
    }

    @Override
    public boolean supportsFlingToDelete()
    {
        return true;
    }

    /**
     * Only an IShakeInterface view is synced. It stops its own hint animation and joins the first
     * other shaking child found; with no such child it keeps its current animation.
     */
    public void syncAnim(View view)
    {
        if ((view instanceof IShakeInterface)){
            int count = getChildCount();
            View other;
            int j = 0;
            // find another shaking child to join its animation
            while (true) {
                if (j >= count) {
                    other = null;
                    break;
                }

                other = getChildAt(j);
                if ((other != null) && ((other instanceof IShakeInterface)) && (other != view))
                    break;
                j++;
            }
            if (other != null) {
                ((IShakeInterface) view).completeAndClearReorderHintAnimations();
                ((IShakeInterface) other).joinAnimations(view);
            }
        }
    }

    /**
     * Rewrites every child's cellX and database row from index 0, with the same fixed container
     * and screen values as updateDatabasesWhenInsertOneItem. An empty dock writes nothing.
     */
    public void updateDataBaseForDockBar() {
        int count = getChildCount();
        for (int j = 0; ; j++) {
            if (j >= count) {
                return;
            }
            ItemInfo itemInfo = (ItemInfo) getChildAt(j).getTag();
            itemInfo.cellX = j;
            LauncherModel.addOrMoveItemInDatabase(mLauncher, itemInfo, -101L, 999, j, 0);
        }
    }

    /**
     * Folder icons receive every app through updateAppInfo. A top-level shortcut with an explicit
     * component takes the icon, intent and title from each app whose component equals its own,
     * writes the change to the database, and for BubbleTextViews also swaps the drawn bitmap. Apps
     * that are null or lack a component are skipped for shortcuts.
     */
    public void updateDockbarItemShortcuts(ArrayList<ApplicationInfo> apps)
    {
        int count = getChildCount();
        IconCache iconCache = mLauncher.getIconCache();
        for (int j = 0; j < count; j++)
        {
            View view = getChildAt(j);
            ItemInfo itemInfo = (ItemInfo)view.getTag();
            if ((itemInfo instanceof FolderInfo) && ((view instanceof FolderIcon)))
            {
                FolderIcon folderIcon = (FolderIcon)view;
                for (ApplicationInfo app : apps)
                    folderIcon.updateAppInfo(app);
                folderIcon.invalidate();
            }
            else if (itemInfo instanceof ShortcutInfo)
            {
                ShortcutInfo shortcutInfo = (ShortcutInfo)itemInfo;
                ComponentName componentName = shortcutInfo.intent.getComponent();
                if (componentName != null)
                {
                    for (ApplicationInfo app : apps)
                    {
                        if ((app == null) || (app.componentName == null) || (!app.componentName.equals(componentName)))
                            continue;
                        shortcutInfo.setIcon(iconCache.getIcon(app.intent));
                        shortcutInfo.intent = app.intent;
                        shortcutInfo.title = app.title;
                        LauncherModel.updateItemInDatabase(mLauncher, shortcutInfo);
                        if ((view instanceof BubbleTextView))
                        {
                            BubbleTextView bubbleTextView = (BubbleTextView)view;
                            bubbleTextView.mDrawableTop.setBitmap(app.iconBitmap);
                        }
                        view.invalidate();
                    }
                }
            }
        }
    }

    public void updateDrawables(){

    }

    /**
     * Each child of the folder takes the folder's screenId and is written with the folder's id as
     * container, keeping its own cellX and cellY. A null folder does nothing.
     */
    void updateFolderChildToDataBase(FolderInfo folderInfo) {
        if (folderInfo != null) {
            for (ShortcutInfo shortcutInfo : folderInfo.contents) {
                shortcutInfo.screenId = folderInfo.screenId;
                LauncherModel.addOrMoveItemInDatabase(mLauncher, shortcutInfo, folderInfo.id,
                        folderInfo.screenId, shortcutInfo.cellX, shortcutInfo.cellY);
            }

        }
    }
    /** A dock child that slides to a new slot by itself (BubbleTextView, FolderIcon). */
    public interface CallBacks {
        /**
         * computeScroll, cellToPoint and onLayoutChildren all read this to leave a sliding child
         * alone.
         */
        boolean isMoving();

        /** Slides the view by (deltaX, deltaY) from where it is. */
        void startMove(int deltaX, int deltaY, boolean useKeyCode);

        /**
         * Ends the slide; the child is expected to stop reporting isMoving after this.
         */
        void endMove();
    }

    /** A dock child that shows or hides its title (hidden while the dock shrinks). */
    public interface IIconTextVisible {
        /**
         * Called with false while the workspace is not in its normal state.
         */
        void onTextVisible(boolean visible);
    }

    /** Runs the slide of one dock child: a scroller from its left/top by the given delta. */
    public static class MovingHelper {
        /**
         * Scroller durations are in milliseconds, so each slide lasts a quarter second.
         */
        private static final int MOVE_DURATION = 250;
        /**
         * The decelerate interpolator makes each slide start fast and slow down toward its target.
         */
        private final android.widget.Scroller mScroller;
        /**
         * Set by startMove and cleared only by endMove, not when the scroller finishes, so
         * isMoving stays true until endMove is called.
         */
        private boolean mMoving = false;

        private MovingHelper(Context context) {
            mScroller = new android.widget.Scroller(context,
                    new android.view.animation.DecelerateInterpolator());
        }

        /** One helper per view: each child keeps its own. */
        public static MovingHelper getInstance(View view, Context context) {
            // The view argument is not used; each call returns a new helper with its own scroller.
            return new MovingHelper(context);
        }

        /** Moves from (left, top) by (deltaX, deltaY). */
        public void startMove(int left, int top, int deltaX, int deltaY, boolean useKeyCode) {
            // An unfinished slide is aborted so the new one starts from the given left and top
            // instead of continuing the old path.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mScroller.startScroll(left, top, deltaX, deltaY, MOVE_DURATION);
            mMoving = true;
        }

        /**
         * Advances the scroller to the current time and returns true while the slide is still
         * running; getCurrX and getCurrY read the position it computed.
         */
        public boolean computeScrollOffset() {
            return mScroller.computeScrollOffset();
        }

        /**
         * Aborts any unfinished slide and clears the moving flag, the only place that flag is
         * cleared.
         */
        public void endMove() {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mMoving = false;
        }

        public boolean isMoving() {
            return mMoving;
        }

        /**
         * Position as of the last computeScrollOffset call, not recomputed here.
         */
        public int getCurrX() {
            return mScroller.getCurrX();
        }

        public int getCurrY() {
            return mScroller.getCurrY();
        }
    }
}
