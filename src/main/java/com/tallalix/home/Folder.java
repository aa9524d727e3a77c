/*
 * Runs the panel that opens over the workspace to show one folder's shortcuts in a scrollable cell
 * grid (mContent). It zooms in from and back to the folder icon, reorders items while a drag
 * hovers, and writes cell positions to the database. bind fills the grid from FolderInfo.contents,
 * and the FolderListener callbacks onAdd and onRemove keep it in step afterwards. A drag starts in
 * onLongClick, onDragOver arms a short alarm that runs realTimeReorder, and onDrop and
 * onDropCompleted settle the item and persist positions. In add mode, handleClickAdd loads
 * candidate apps and the handler appends them as tickable views. Taps are recorded in
 * mSelectedStateChanged, OK applies them through saveChangedItem, and cancel or close discards
 * them through cleanTemItemToAdd.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.home.animation.TallalixAccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Folder extends BaseFolder implements FolderInfo.FolderListener {
	private static final String TAG = "Launcher.Folder";
	static final boolean DEBUG_DRAG = false;
	static final boolean DEBUG_NORMAL = false;
	static final boolean DEBUG_ENABLE = false;

	/**
	 * Icon on the workspace or dock this panel belongs to; it anchors centering and the zoom
	 * animation, gets unread counts, and is detached and re-added around drags. Set through
	 * setFolderIcon before the panel is used.
	 */
	FolderIcon mFolderIcon;
	// mHasChoosedItem record the Selected Item Number
	int mHasChoosedItem = 0;
	// mTempAddFolderItem keep all app info of Apps which are not in this folder at the very beginning
	ArrayList<ApplicationInfo> mTempAddFolderItem = new ArrayList<ApplicationInfo>();
	/**
	 * Sorts the add-mode candidates by title after they are loaded and after members are moved
	 * out.
	 */
	AlphaComparator mAlphaComparator = new AlphaComparator();
	PositionComparator mPositionComparator = new PositionComparator();

	ImageView mFolderAdd;
	protected CellLayout mContent;
	protected FolderInfo mInfo;
	private int mTotalHeight;
	private ShortcutInfo mCurrentDragInfo;
	/**
	 * Holds each item whose tick differs from its state when add mode began, mapped to its new
	 * state: true means move into the folder, false means move out. Entries are dropped when a tap
	 * restores the starting state, and the map is cleared on entering add mode and by
	 * cleanTemItemToAdd.
	 */
	private HashMap<ShortcutInfo, Boolean> mSelectedStateChanged = new HashMap<ShortcutInfo, Boolean>(12);

	private FrameLayout mBottomAddLayout;
	private int mFolderEditNameMarginTop;
	private Drawable mFolderHeaderBg;
	Drawable mFolderScrollerBg;

	private Button mFolderAddOk;
	private Button mFolderAddCancel;
	/**
	 * Denominator of the "chosen / total" hint; onAddTempItem sets it to candidates plus chosen
	 * members, and it is reset to 0 on open and close.
	 */
	private int mTotalItemSize = 0; 
	/**
	 * Set true only by the OK button just before handleClickAddOk runs; onCloseComplete reads it
	 * to decide between saving and discarding pending ticks.
	 */
	boolean mIsClickAddOk = false;
	/**
	 * Set by saveChangedItem when items moved between folder and workspace; a later
	 * onCloseComplete then asks the workspace to drop empty screens. Cleared only through
	 * resetContentChanged.
	 */
	private boolean mContentChanged = false;
	/**
	 * Config percent turned into a fraction, e.g. 80 becomes 0.8; drawZoomAnimation multiplies the
	 * icon-size scale by it.
	 */
	protected float mFolderShrinkFactor;
	/**
	 * Current highlight alpha in 0..1, kept so a hide animation starts from wherever the show
	 * animation had reached.
	 */
	float mScrollerBgAlpha = 0;

	private Drawable mFolderContentUpMask;
	private Drawable mFolderContentDownMask;
	/**
	 * Height of the fade masks that onLayout places at the top and bottom of the title container.
	 */
	private int mFoldMaskHeight;
	/**
	 * Scroller padding from resources; applied in onFinishInflate and subtracted in onMeasure to
	 * get the header width.
	 */
	int mFoldScrollPaddingLeft;
	int mFoldScrollPaddingRight;
	int mFoldScrollPaddingTop;
	int mFoldScrollPaddingBottom;

	/**
	 * Handler message that turns on pick mode and appends the candidate views; sent directly when
	 * candidates are cached, or after LoadAllAppThread delivers them.
	 */
	private static final int MSG_ADDITEM_FOLDER = 8001;

	// Suppresses the text selection action mode of the folder name editor.
	public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		// Returning false here stops the action mode from starting, so no copy or paste bar
		// appears over the editor.
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		public void onDestroyActionMode(ActionMode mode) {
		}

		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}
	};

	/**
	 * Fired by mReorderAlarm 150 ms after the drag target cell last changed (see onDragOver), so
	 * items only shift once the pointer settles; realTimeReorder updates mEmptyCell in place.
	 */
	public OnAlarmListener mReorderAlarmListener = new OnAlarmListener() {
		public void onAlarm(Alarm alarm) {
			realTimeReorder(mEmptyCell, mTargetCell);
		}
	};

	/**
	 * Only resources are read here; child views do not exist until onFinishInflate.
	 */
	public Folder (Context context, AttributeSet attrs) {
		super(context, attrs);

		mFolderEditNameMarginTop = getResources().getDimensionPixelSize(R.dimen.folder_edit_name_margin_top);
		mFolderHeaderBg = getResources().getDrawable(R.drawable.focused);
		mFolderShrinkFactor = (float)getResources().getInteger(R.integer.config_folderShrinkPercent) / 100;
		mFolderScrollerBg = getResources().getDrawable(R.drawable.focused_red);
		mFolderContentUpMask = getResources().getDrawable(R.drawable.folder_content_up_mask);
		mFolderContentDownMask = getResources().getDrawable(R.drawable.folder_content_down_mask);
		mFoldMaskHeight = getResources().getDimensionPixelSize(R.dimen.folder_mask_height);
		mFoldScrollPaddingLeft = getResources().getDimensionPixelSize(R.dimen.folder_scroll_padding_left);
		mFoldScrollPaddingRight = getResources().getDimensionPixelSize(R.dimen.folder_scroll_padding_right);
		mFoldScrollPaddingTop = getResources().getDimensionPixelSize(R.dimen.folder_scroll_padding_top);
		mFoldScrollPaddingBottom = getResources().getDimensionPixelSize(R.dimen.folder_scroll_padding_bottom);
	}

	/**
	 * GONE rather than INVISIBLE, so outside add mode the tail takes no room in the stacked
	 * layout.
	 */
	final void adjustFolderTail(boolean isAddMode) {
		if(isAddMode == true) {
			mFolderTail.setVisibility(View.VISIBLE);
		} else {
			mFolderTail.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the grid from mInfo.contents alone, throwing away any candidate views and tick
	 * state shown in add mode. removeAllViewsInLayout avoids a layout request per removal, and
	 * setupContentForNumItems sizes the grid afterwards. Pending toggles are cleared too, so
	 * saveChangedItem must apply them before this runs.
	 */
	private void cleanTemItemToAdd() {
		// Clean all the items in cell layout and re-add them
		mContent.removeAllViewsInLayout();
		ArrayList<ShortcutInfo> children = mInfo.contents;
		for (ShortcutInfo child : children) {
			createAndAddShortcut(child);
		}
		// Layout current cell layout.
		setupContentForNumItems(children.size());
		mSelectedStateChanged.clear();
	}

	/**
	 * Inflates the user_folder layout, whose root must be a Folder; onFinishInflate runs during
	 * this call and wires the child views.
	 */
	public static Folder fromXml(Context context) {
		return (Folder) LayoutInflater.from(context).inflate(
				R.layout.user_folder, null);
	}

	/**
	 * Enters add mode, where members and other apps can be ticked in or out. Candidates come from
	 * the model's screen data, so nothing starts until the workspace is loaded. The add button is
	 * disabled to stop a second entry while the list is loading.
	 */
	final void handleClickAdd() {
		if (mLauncher.getModel().isWorkSpaceLoaded() == false) {
			makeToast(R.string.workspace_not_init_yet);
			return;
		}
		mIsInAddMode = true;
		mFolderAdd.setEnabled(false);
		mSelectedStateChanged.clear();
		// Leaves workspace tidy-up first, so no shake or drag state carries into pick mode.
		if (mLauncher.isTidyUping()) {
			mLauncher.getWorkspace().endTidyUp(true, false, false);
		}
		// Every member starts ticked, so the chosen count begins at the member count, e.g. a
		// folder of 5 shows "5 / total".
		mHasChoosedItem = mInfo.contents.size();
		// Before candidates are appended, the grid holds only member views, so the first
		// mHasChoosedItem children are the members.
		for(int i = 0; i < mHasChoosedItem; i++) {
			FolderItemView tmpItemView = (FolderItemView) mContent.getChildAt(i);
			if(tmpItemView != null) {
				tmpItemView.setChoosed(true);
			}
		}
		// A non-empty cache is reused, which skips a second load from the database.
		if(mTempAddFolderItem == null || mTempAddFolderItem.size() == 0) {
			new LoadAllAppThread().start();
		} else {
			mHandler.sendEmptyMessage(MSG_ADDITEM_FOLDER);
		}
	}

	/**
	 * Leaves add mode keeping the ticks: saveChangedItem moves items and rebuilds the grid from
	 * contents. mItemsInvalidated makes the next reading-order query rescan the new grid.
	 */
	final void handleClickAddOk() {
		mItemsInvalidated = true;
		adjustFolderTail(false);
		mIsInAddMode = false;
		saveChangedItem(false);
		// Counts views rebuilt from contents, so it is zero when every member was unticked; the
		// now empty folder is then closed.
		if (getItemCount() < 1) {// and if this folder contain no item
			animateClosed();
			// we add or delete a folder, remove the dimming view
			mLauncher.hideBlurBg();
		}
		mFolderScoll.cancelSmoothScroll();
		mFolderScoll.smoothScrollTo(0, 0);
		mFolderAdd.setEnabled(true);
		mFolderAdd.setVisibility(View.VISIBLE);
		// Puts the real title back over the "chosen / total" hint that setBatchAddHint wrote into
		// the same label.
		String title = Launcher.getRealSystemFolderTitle(mLauncher, mInfo.title.toString());
		mFoldShower.setText(title);
		this.requestFocus();
		mIsClickAddOk = false;
		// Members go back to long-click-to-drag with no click handler.
		setFoldClickInThis(false);
	}

	/**
	 * Applies each recorded toggle. An unticked member leaves contents for the workspace, has its
	 * new place written, and, if it is an application, a copy goes back into the candidate cache.
	 * A ticked candidate has its stored record looked up, its view removed from dock or desktop,
	 * and the record added to contents. The grid is then rebuilt. batchSave skips re-sorting the
	 * cache, which onCloseComplete clears right after its batch save.
	 */
	private void saveChangedItem(boolean batchSave) {
		boolean updateState = false;
		DockBar dockBar = mLauncher.getDockBar();
		Workspace workpSpace = mLauncher.getWorkspace();
		Set<ShortcutInfo> itemsInfos = mSelectedStateChanged.keySet();
		for (ShortcutInfo itemInfo : itemsInfos) {
			ContentValues values = new ContentValues();

			// Unboxing is safe because onClick only ever puts a Boolean for a key.
			boolean isSelected = mSelectedStateChanged.get(itemInfo);
			if (!isSelected) {
				// remove succeeds only for a current member, so an unticked item that is not in
				// contents moves nowhere but still sets updateState.
				if (itemInfo instanceof ShortcutInfo && mInfo.contents.remove(itemInfo) == true) {
					workpSpace.addItemToWorkspace(itemInfo, values);
					LauncherModel.updateItemInDatabaseHelper(mLauncher,
							values, itemInfo, "");
					// item type 0: application
					if(itemInfo.itemType == 0) {
						ApplicationInfo appInfo = (ApplicationInfo)itemInfo;
						mTempAddFolderItem.add(new ApplicationInfo(appInfo));
					}
				}
				updateState = true;
			} else {
				// recover from mTempAddFolderItem
				if (!(itemInfo instanceof ApplicationInfo)) {
					continue;
				}
				// Candidates are copies with cell -1 made by LoadAllAppThread, so the live record
				// is fetched by screen and component to learn where it sits now.
				ComponentName cn = itemInfo.intent.getComponent();

				ApplicationInfo appInfo = LauncherModel
						.loadAppFromScreenData(itemInfo.screenId, cn);
				if (appInfo == null) {
					Log.i(TAG,
							"saveChangedItem cannot find item from database");
					continue;
				}
				// -101: dock bar, -100: desktop
				if (appInfo.container == -101L) {
					dockBar.removeView(appInfo);
				} else if (appInfo.container == -100L) {
					workpSpace.removeView(appInfo);
				}

				// Removed from the cache so the moved app is not offered again in the next add
				// session.
				mTempAddFolderItem.remove(itemInfo);
				mInfo.contents.add(appInfo);
			}
		}
		// Remove all the item from mContent
		cleanTemItemToAdd();
		// sort mTempAddFolderItem
		if (updateState && !batchSave) {
			Collections.sort(mTempAddFolderItem, mAlphaComparator);
		}
		mContentChanged = true;
	}

	/**
	 * Switches every grid view between pick mode, where a click toggles its tick, and normal mode,
	 * where a long click starts a drag. Each child is cast to BubbleTextView, so only such views
	 * may sit in mContent.
	 */
	final void setFoldClickInThis(boolean isAddMode) {
		for(int i = 0; i < mContent.getChildCount(); i++) {
			BubbleTextView itemView = (BubbleTextView) mContent.getChildAt(i);
			if(isAddMode) {
				itemView.setInAddMode(isAddMode);
				itemView.setOnClickListener(this);
			} else {
				itemView.setInAddMode(isAddMode);
				itemView.setOnLongClickListener(this);
				itemView.setOnClickListener(null);
			}
		}
	}

	/**
	 * Sends all item tags in reading order with this folder's id and screen in one model call,
	 * unlike updateItemLocationsInDatabase, which writes one row per item.
	 */
	private void updateItemLocationsInDatabaseBatch() {
		ArrayList<View> list = getItemsInReadingOrder();
		ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		for (int i = 0; i < list.size(); i++) {
			items.add((ItemInfo) list.get(i).getTag());
		}

		LauncherModel.moveItemsInDatabase(mLauncher, items, mInfo.id,
				mInfo.screenId);
	}

	@Override
	public void animateClosed() {
		mTempAddFolderItem.clear();
		mTotalItemSize = 0;
		
		if (!(getParent() instanceof DragLayer))
			return;

		// Disable the cursor shown before animation over.
		mFolderName.setCursorVisible(false);

		// Fades to 0.1 alpha while drawZoomAnimation shrinks the panel toward the icon; both run
		// together, and the end listener detaches the panel through onCloseComplete.
		AnimatorSet anim = new AnimatorSet();
		ArrayList<Animator> animList = new ArrayList<Animator>();

		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(this,
				PropertyValuesHolder.ofFloat("alpha", 0.1f));
		oa.setDuration(mFoldCloseAnimDuration);
		animList.add(oa);

		Animator zoom = drawZoomAnimation(false);
		animList.add(zoom);

		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				makeToast(R.string.folder_inside_close_tip);
				onCloseComplete();
				// Drops the hardware layer that the open animation set.
				setLayerType(LAYER_TYPE_NONE, null);
			}
		});
		anim.playTogether(animList);
		anim.start();

		if (mOpenInDragMode) {
			mOpenInDragMode = false;
		}
	}

	@Override
	public void animateOpen() {
		mTempAddFolderItem.clear();
		mTotalItemSize = 0;
		
		if (mDragController.isDragging()) {
			mOpenInDragMode = true;
			mMoveInValidAera = false;
		} else {
			mOpenInDragMode = false;
		}

		AnimatorSet anim = new AnimatorSet();
		ArrayList<Animator> animList = new ArrayList<Animator>();

		int count = getItemCount();
		// Resizes the grid for the current count and repacks items, so the zoom targets the final
		// layout.
		setupContentDimensions(count);
		mFolderScoll.smoothScrollTo(0, 0);
		positionAndSizeAsIcon();
		DragLayer drag = mLauncher.getDragLayer();
		// Measures exactly at the DragLayer's size, matching what onMeasure reports, then places
		// the children directly because no layout pass has run yet.
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(drag.getWidth(),
				MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(drag.getHeight(),
				MeasureSpec.EXACTLY);
		measure(widthMeasureSpec, heightMeasureSpec);
		layoutChildren();

		// The sizes above are still prepared when detached, but no animation starts.
		if (!(getParent() instanceof DragLayer))
			return;

		final View currentPage = mLauncher.getWorkspace().getChildAt(
				mLauncher.getModel().getScreen(mInfo.screenId));
		final DockBar dockBar = mLauncher.getDockBar();
		centerAboutIcon();
		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(this,
				PropertyValuesHolder.ofFloat("alpha", 1f));
		oa.setDuration(mFoldAlphaAnimDuration);
		animList.add(oa);

		Animator zoom = drawZoomAnimation(true);
		animList.add(zoom);
		ValueAnimator shrinkAnim;
		// A 200 ms bounce runs after the 300 ms zoom (start delay 300). Overshoot tension 3 lets
		// the value pass 1 briefly, so the scale briefly goes a little above 1.0.
		shrinkAnim = ValueAnimator.ofFloat(0, 1).setDuration(200);
		shrinkAnim.setInterpolator(new OvershootInterpolator(3));
		shrinkAnim.setStartDelay(300);
		shrinkAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!mDragController.isDragging()
						&& !mDragController.isOnAnimation()) {
					mContent.readyAccessibilityFocus();
				}
				setLayerType(LAYER_TYPE_NONE, null);
			}
		});

		shrinkAnim.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = ((Float) animation.getAnimatedValue())
						.floatValue();
				// Maps value 0..1 onto scale 0.9..1.0, e.g. 0.5 gives 0.95.
				float newScale = 0.9f + 0.1f * value;
				DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
				lp.customPosition = true;
				setScaleX(newScale);
				setScaleY(newScale);
				// Keeps the scaled panel centred on mTargetRect: for a rect 100..500 wide (centre
				// 300) at scale 0.9, x = 300 - 400*0.9/2 = 120.
				lp.x = (int) (mTargetRect.centerX() - (mTargetRect.width() * newScale) / 2);
				lp.y = (int) (mTargetRect.centerY() - ((mTargetRect.height() * newScale) / 2));
			}
		});
		animList.add(shrinkAnim);

		// On start, the current page and dock take the workspace's normal alpha, pending position
		// writes are flushed, a hardware layer is used for the animation, and the workspace enters
		// its open-folder spring-loaded state.
		anim.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				Workspace workspace = mLauncher.getWorkspace();
				mState = STATE_ANIMATING;
				// Because workspace is too heavy to turn alpha, so we
				// offset the width to make it out of view.
				if (workspace.mIsIntPointAlphaDraw) {
					workspace.offsetWorWidthForAnimation(true);
				}
				float alpha = workspace.getNormalAlpha();
				currentPage.setAlpha(alpha);
				dockBar.setAlpha(alpha);

				workspace.mRenderTitlelineShadow = false;
				// The flag means the grid changed since positions were last written; the batch
				// write runs once here rather than per change.
				if (mItemsInvalidated) {
					updateItemLocationsInDatabaseBatch();
					mItemsInvalidated = false;
				}
				setLayerType(LAYER_TYPE_HARDWARE, null);
				workspace.setOpenFolderState(true);
				workspace.setToSpringLoaded();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A panel closed or removed during the animation must not be marked open or touch
				// the workspace.
				if (getParent() == null) {
					return;
				}
				mState = STATE_OPEN;
				Workspace workspace = mLauncher.getWorkspace();
				// Because workspace is too heavy to turn alpha, so we
				// shift the width back.
				if (workspace.mIsIntPointAlphaDraw) {
					workspace.offsetWorWidthForAnimation(false);
				}
				// Get the state of mFolderName again, if it still exist,
				// set the cursor visible
				if (mFolderName != null) {
					mFolderName.setCursorVisible(true);
				}
				// Tidy-up began while the folder was opening, so the items start shaking now that
				// they are in place.
				if (DragLayer.sTidyUping) {
					startTidyuping();
				}
				mFolderAdd.setVisibility(View.VISIBLE);
				// If we open the folder in drag mode, hide the current
				// workspace's ui.
				if (mOpenInDragMode)
					workspace.hideWorkspaceUi();
			}
		});

		// shrinkAnim is already in the together-set; its own 300 ms delay keeps it after the zoom,
		// and the whole set waits 100 ms more.
		anim.playTogether(animList);
		anim.play(shrinkAnim);
		anim.setStartDelay(100);
		anim.start();

		if (mOpenInDragMode) {
			if (mContent.getCellCountY() <= 4) {
				mContent.getCellCountY();
			}
			// The first free slot after the last item becomes the gap for the incoming drag, e.g.
			// 7 items in 4 columns give cell (3,1).
			count = getItemCount();
			mEmptyCell[0] = count % mContent.getCellCountX();
			mEmptyCell[1] = count / mContent.getCellCountX();
		}
	}

	@Override
	public void arrangeChildren(ArrayList<View> list) {
		int[] vacant = new int[2];
		if (list == null) {
			// Get items to arrange, always in reading order.
			list = getItemsInReadingOrder();
		}

		mContent.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View v = list.get(i);
			// The grid was emptied above, so each vacant cell found is the next one not yet filled
			// by this loop.
			mContent.getVacantCell(vacant, 1, 1);
			BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) v.getLayoutParams();
			lp.cellX = vacant[0];
			lp.cellY = vacant[1];
			ItemInfo info = (ItemInfo) v.getTag();
			if (info.cellX != vacant[0] || info.cellY != vacant[1] || info.container != mInfo.id) {
				info.cellX = vacant[0];
				info.cellY = vacant[1];
				LauncherModel.addOrMoveItemInDatabase(mLauncher,
						info, mInfo.id, mInfo.screenId, info.cellX,
						info.cellY);
			}
			mContent.addViewToCellLayout(v, -1, (int) info.id, lp, true);
		}
		mItemsInvalidated = true;
	}

	/**
	 * Attaches a folder record: sizes the grid for its contents, creates a view per item, and
	 * registers for add and remove callbacks. All positions are then written, because
	 * createAndAddShortcut may have moved items whose stored cell was taken or out of range.
	 */
	public void bind(FolderInfo info) {
		mInfo = info;
		ArrayList<ShortcutInfo> children = info.contents;
		setupContentForNumItems(children.size());
		for (ShortcutInfo child : children) {
			if (createAndAddShortcut(child)) {
			}
		}
		mItemsInvalidated = true;
		updateTextViewFocus();
		mInfo.addListener(this);

		// Only the default name is shown as-is; any other title goes through
		// getRealSystemFolderTitle for display.
		if (!sDefaultFolderName.contentEquals(mInfo.title)) {
			String title = Launcher.getRealSystemFolderTitle(mLauncher, mInfo.title.toString());
			mFoldShower.setText(title);
		} else {
			mFoldShower.setText(sDefaultFolderName);
		}
		updateItemLocationsInDatabaseBatch();
	}

	@Override
	public void centerAboutIcon() {
		Workspace workspace = mLauncher.getWorkspace();
		CellLayout current = workspace.getCurrentDropLayout();
		// With no drop layout, the layout params and mTargetRect keep their previous values.
		if (current == null)
			return;

		DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
		int width = getPaddingLeft() + getPaddingRight()
				+ mFolderScoll.getDesiredWidth();
		int tmpHeight = getPaddingTop() + getPaddingBottom()
				+ mFolderScoll.getDesiredHeight();
		int height = mFolderNameHeight + tmpHeight;

		DragLayer dragLayer = (DragLayer) mLauncher
				.findViewById(R.id.drag_layer);

		dragLayer.getDescendantRectRelativeToSelf(mFolderIcon, mTempRect);
		int centerX = mTempRect.centerX();
		int centerY = mTempRect.centerY();
		int centeredLeft = centerX - width / 2;
		int centeredTop = centerY - height / 2;
		// We need to bound the folder to the currently visible workspace area
		Rect folderLocation = new Rect();
		dragLayer.getDescendantRectRelativeToSelf(current, folderLocation);
		int left = Math.max(folderLocation.left,
				centeredLeft);
		left = Math.min(left, folderLocation.left + folderLocation.width() - width);
		int top = Math.max(folderLocation.top,
				centeredTop);
		top = Math.min(top, folderLocation.top + folderLocation.height() - height);
		if (width >= folderLocation.width()) {
			left = folderLocation.left + (folderLocation.width() - width) / 2;
		}
		if (height >= folderLocation.height()) {
			top = folderLocation.top + (folderLocation.height() - height) / 2;
		}
		int folderPivotX = width / 2 + (centeredLeft - left);
		int folderPivotY = height / 2 + (centeredTop - top);
		setPivotX(folderPivotX);
		setPivotY(folderPivotY);
		lp.width = width;
		lp.height = height;
		lp.x = left;
		lp.y = top;
		// Saved for the bounce animation in animateOpen, which recentres the scaled panel on this
		// rect.
		mTargetRect.set(left, top, left + width, top + height);
	}

	/**
	 * Takes a point in the scroller's local coordinates, including its scroll offset. Once the
	 * point has been inside the visible area, mMoveInValidAera stays true (nothing here resets
	 * it). Bands half a cell high at the top and bottom edges request auto-scroll, e.g. with 120
	 * px cells a point within 60 px of the top scrolls up.
	 */
	public void checkFolderScrollDirection(int x, int y) {
		Rect scroll = new Rect();
		if(mFolderScoll.getLocalVisibleRect(scroll) == true) {
			if(scroll.contains(x, y)) {
				mMoveInValidAera = true;
			}
			mTopRect.set(scroll.left, scroll.top, scroll.right, scroll.top + mFolderScoll.getContentCellHeight()/2);
			mBottomRect.set(scroll.left, scroll.bottom - mFolderScoll.getContentCellHeight()/2, scroll.right, scroll.bottom);
			// 1: scroll up, 2: scroll down, 0: no scroll
			if(mTopRect.contains(x, y)) {
				mFolderScoll.checkFolderScrollDirection(1);
			} else if(mBottomRect.contains(x, y)) {
				mFolderScoll.checkFolderScrollDirection(2);
			} else {
				mFolderScoll.checkFolderScrollDirection(0);
			}
		}
	}

	@Override
	public void completeDragExit() {
		super.completeDragExit();
		mLauncher.closeFolder();
		mCurrentDragInfo = null;
		mCurrentDragView = null;
		mSuppressOnAdd = false;
		mRearrangeOnClose = true;
	}

	/**
	 * Builds the view for one item, wired for pick mode or normal dragging according to the
	 * current mode. The folder icon's unread count is updated either way. Returns false and adds
	 * nothing when the stored cell is unusable and no free cell exists. Candidates arrive with
	 * cell -1, so they always take the next free cell.
	 */
	protected boolean createAndAddShortcut(ShortcutInfo item) {
		BubbleTextView textView = (BubbleTextView) mInflater.inflate(
				R.layout.folder_application, this, false);
		textView.applyFromShortcutInfo(item, mIconCache);
		textView.setLauncher(mLauncher);
		if (mIsInAddMode) {
			textView.setOnClickListener(this);
			textView.setInAddMode(true);
		} else {
			textView.setOnLongClickListener(this);
			textView.setInAddMode(false);
		}

		if (textView instanceof BubbleTextView) {
			textView.setDarkEffectListener(mLauncher.getDarkEffectListener());
		}
		mFolderIcon.updateFolderUnreadNum(item.intent.getComponent(),
				item.unreadNum);
		boolean ret = true;
		// If the stored cell is taken or out of range, look for an empty one.
		if (((mContent.getChildAt(item.cellX, item.cellY) == null && item.cellX >= 0
				&& item.cellY >= 0 && item.cellX < mContent.getCellCountX() && item.cellY < mContent
				.getCellCountY())) || findAndSetEmptyCells(item)) {
			BaseCellLayout.LayoutParams lp = new BaseCellLayout.LayoutParams(
					item.cellX, item.cellY, item.spanX, item.spanY);
			textView.setOnKeyListener(new FolderKeyEventListener());
			mContent.addViewToCellLayout(textView, -1, (int) item.id, lp, true);
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public void doneEditingFolderName(boolean commit) {
		String newTitle = mFolderName.getText().toString().trim();
		// Read before editDefaultFolder runs, so the comparison uses the name as it was before
		// this edit.
		String realName = Launcher.getRealSystemFolderTitle(mLauncher, mInfo.title.toString());	
		mInfo.editDefaultFolder(mLauncher, newTitle);
		
		if(TextUtils.isEmpty(newTitle) || newTitle.equals(realName)) {
			mFoldShower.setText(realName);
		} else {
			mInfo.setTitle(newTitle);
			mFoldShower.setText(newTitle);
		}
		mFolderName.clearFocus();
		mFolderName.setVisibility(View.INVISIBLE);
		mFoldShower.setVisibility(View.VISIBLE);
		mFolderHeader.setBackgroundDrawable(null);
		LauncherModel.updateItemInDatabase(mLauncher, mInfo);
		if (commit) {
			String editName = newTitle;
			sendCustomAccessibilityEvent(
					AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
					String.format(getContext().getString(R.string.folder_renamed), editName));
			mFolderNameRecommendation.setVisibility(View.INVISIBLE);
			mFolderNameSave.setVisibility(View.INVISIBLE);
			mFolderScoll.setVisibility(View.VISIBLE);
			if(!mLauncher.isTidyUping()) {
				// During tidy-up the add button stays hidden, as onLongClick left it.
				mFolderAdd.setVisibility(View.VISIBLE);
			}
		}
		requestFocus();
		mIsEditingName = false;
	}

	/**
	 * Builds the zoom animator used on open and close. The scale at the icon end is icon preview
	 * size over full icon size times the shrink factor, e.g. 48/96*0.8 = 0.4. The translation puts
	 * the first item's icon centre on the icon's first preview slot, with that centre as pivot.
	 * Opening runs from the icon state to identity; closing runs from the current transform to the
	 * icon state. Only translation and scale are applied here; callers fade alpha with their own
	 * animator.
	 */
	public Animator drawZoomAnimation(final boolean presenting) {
		int[] tmpFolderIconPos = new int[2];
		int[] tmpLocalCenter = new int[2];
	 
		int smallIconSize = mFolderIcon.getSmallIconSize();
		float scaleRelativeToDragLayer = (float)smallIconSize / Utilities.getIconWidth() * mFolderShrinkFactor;

		mFolderIcon.getLocationOnScreen(tmpFolderIconPos);
		mFolderIcon.getLocalCenterForIndex(0, tmpLocalCenter);
		mFolderIconCenter[0] = tmpFolderIconPos[0] + tmpLocalCenter[0];
		mFolderIconCenter[1] = tmpFolderIconPos[1] + tmpLocalCenter[1];

		// When the panel is scaled down, its on-screen position would reflect the scale, so the
		// position saved by an earlier call is reused.
		if (presenting || getScaleX() >= 1.0f) {
			mFolderScoll.getLocationOnScreen(mFolderScrollPos);
		} else {
			Log.w(TAG, " drawZoomAnimation -- -- getScaleX() = " + getScaleX());
		}

		// With an empty grid, mChildOffset keeps its previous value.
		View firstChild = mContent.getChildAtPosition(0);
		if(firstChild != null) {
			BubbleTextView btv = (BubbleTextView) firstChild;
			btv.getLocalIconCenter(mChildOffset);
		}

		mFirstChildCenter[0] = mFolderScrollPos[0]
				+ mFolderScoll.getFirstChildPaddingLeft()
				+ mChildOffset[0];
		mFirstChildCenter[1] = mFolderScrollPos[1]
				+ mFolderScoll.getFirstChildPaddingTop()
				+ mChildOffset[1];

		if (presenting) {
			mOldScaleX = scaleRelativeToDragLayer;
			mOldScaleY = scaleRelativeToDragLayer;
			mOldTranslationX = mFolderIconCenter[0]
					- mFirstChildCenter[0];
			mOldTranslationY = mFolderIconCenter[1]
					- mFirstChildCenter[1];
			setPivotX(mFirstChildCenter[0]);
			setPivotY(mFirstChildCenter[1]);
			mOldAlpha = 0.1f;

			mNewTranslationX = 0;
			mNewTranslationY = 0;
			mNewScaleX = 1.0f;
			mNewScaleY = 1.0f;
			mNewAlpha = 1.0f;
		} else {
			mOldTranslationX = getTranslationX();
			mOldTranslationY = getTranslationY();
			mOldScaleX = getScaleX();
			mOldScaleY = getScaleY();
			mOldAlpha = getAlpha();

			mNewTranslationX = mFolderIconCenter[0]
					- mFirstChildCenter[0];
			mNewTranslationY = mFolderIconCenter[1]
					- mFirstChildCenter[1];
			mNewScaleX = scaleRelativeToDragLayer;
			mNewScaleY = scaleRelativeToDragLayer;
			mNewAlpha = 0.2f;
			setPivotX(mFirstChildCenter[0]);
			setPivotY(mFirstChildCenter[1]);
		}

		// Opening takes 300 ms. Closing takes 300 ms only while the launcher is resuming;
		// otherwise it is 0 and jumps straight to the icon state.
		int duration = presenting ? 300 : mLauncher.isResuming() ? 300 : 0;
		ValueAnimator zoomAnim = ValueAnimator.ofFloat(0, 1);
		zoomAnim.setDuration(duration);
		zoomAnim.setInterpolator(presenting ? new TallalixAccelerateDecelerateInterpolator()
				: new AccelerateDecelerateInterpolator());
		zoomAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Opening cancels grid tidy-up; closing ends it and hides the cursor so it does
				// not blink while the panel shrinks.
				mState = presenting ? STATE_ANIMATING : STATE_SMALL;
				if(presenting) {
					mContent.cancelTidyUp();
				} else {
					mContent.endTidyUp(true);
					mFolderName.setCursorVisible(false);
				}
			}
		});

		zoomAnim.addUpdateListener(new AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = ((Float) animation.getAnimatedValue())
						.floatValue();

				// Linear blend, e.g. old 200, new 0 at value 0.25 gives 150.
				setTranslationX(((1 - value) * mOldTranslationX)
						+ (value * mNewTranslationX));
				setTranslationY(((1 - value) * mOldTranslationY)
						+ (value * mNewTranslationY));
				setScaleX(((1 - value) * mOldScaleX)
						+ (value * mNewScaleX));
				setScaleY(((1 - value) * mOldScaleY)
						+ (value * mNewScaleY));
			}
		});

		return zoomAnim;
	}

	public void endTidyuping() {
		if (mContent != null) {
			mContent.stopShakeAnimations();
		}
	}

	
	/**
	 * Writes the found cell into the item only on success; on failure the item's cell is left
	 * unchanged.
	 */
	protected boolean findAndSetEmptyCells(ShortcutInfo item) {
		int[] emptyCell = new int[2];
		if (mContent.findCellForSpan(emptyCell, item.spanX, item.spanY)) {
			item.cellX = emptyCell[0];
			item.cellY = emptyCell[1];
			return true;
		} else {
			return false;
		}
	}
	@Override
	public View getAddImageRegion() {
		return mFolderAdd;
	}
	/**
	 * Delegates to the scroller.
	 */
	public ArrayList<View> getAndInvalidateVisibleItems() {
		return mFolderScoll.getAndInvalidateVisibleItems();
	}

	@Override
	public View getEditTextRegion() {
		return mFoldShower;
	}

	@Override
	public FolderIcon getFolderIcon() {
		return mFolderIcon;
	}

	@Override
	public FolderInfo getInfo() {
		return mInfo;
	}

	@Override
	public View getItemAt(int index) {
		return mContent.getChildAt(index);
	}

	@Override
	public int getItemCount() {
		return mContent.getChildCount();
	}

	@Override
	public ArrayList<View> getItemsInReadingOrder(boolean includeCurrentDragItem) {
		if (mItemsInvalidated) {
			mItemsInReadingOrder.clear();
			for (int y = 0; y < mContent.getCellCountY(); y++) {
				for (int x = 0; x < mContent.getCellCountX(); x++) {
					View v = mContent.getChildAt(x, y);
					if (v != null) {
						if ((v.getTag() != mCurrentDragInfo)
								|| includeCurrentDragItem) {
							mItemsInReadingOrder.add(v);
						}
					}
				}
			}
			mItemsInvalidated = false;
		}
		return mItemsInReadingOrder;
	}

	/**
	 * Matches by reference on the view tag; returns null when the item has no view in the grid.
	 */
	public View getViewForInfo(ShortcutInfo item) {
		for (int y = 0; y < mContent.getCellCountY(); y++) {
			for (int x = 0; x < mContent.getCellCountX(); x++) {
				View v = mContent.getChildAt(x, y);
				if (v != null) {
					if (v.getTag() == item) {
						return v;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Leaves add mode discarding all ticks. A queued populate message is dropped, and the grid is
	 * rebuilt from contents only.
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
		String title = Launcher.getRealSystemFolderTitle(mLauncher, mInfo.title.toString());
		mFoldShower.setText(title);
		this.requestFocus();
		setFoldClickInThis(false);
	}

	/**
	 * Callers treat a panel still animating open as already open.
	 */
	public boolean isOpenedOrAnimating() {
		return mState == STATE_OPEN || mState == STATE_ANIMATING;
	}

	/**
	 * Stacks visible children top to bottom, each centred horizontally and shifted by its left
	 * minus right margin. The first child starts so the content block is vertically centred with
	 * the header above it, e.g. height 1600, content 800, header 100 and no padding give a top of
	 * 300. Used by animateOpen before a real layout pass; onLayout does the same and also places
	 * the masks.
	 */
	protected void layoutChildren() {
		int count = getChildCount();

		int contentWidth = getMeasuredWidth() - getPaddingLeft()
				- getPaddingRight();
		int innerTop = getPaddingTop() + (getMeasuredHeight() - mTotalHeight)
				/ 2 - mFolderNameHeight;
		int innerBottom = innerTop;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

				innerTop += lp.topMargin;
				innerBottom = innerTop;

				int childLeft = (getPaddingLeft() + (contentWidth - childWidth)
						/ 2 + lp.leftMargin - lp.rightMargin);
				child.layout(childLeft, innerTop, childLeft + childWidth,
						innerTop + childHeight);
				innerTop = innerBottom + childHeight + lp.bottomMargin;
			}
		}
	}

	/**
	 * Listener callback for an item added to the folder record. It is skipped while mSuppressOnAdd
	 * is set, because onDrop has already put the returning item's own view back. If the grid is
	 * full it grows by one item's worth and searches again; the cell is then written to the
	 * database.
	 */
	@Override
	public void onAdd(ShortcutInfo item) {
		mItemsInvalidated = true;
		if (mSuppressOnAdd)
			return;
		if (!findAndSetEmptyCells(item)) { // if empty cell can't be found ,
			// create screen for add.
			setupContentForNumItems(getItemCount() + 1);
			findAndSetEmptyCells(item);
		}
		createAndAddShortcut(item);
		LauncherModel.addOrMoveItemInDatabase(mLauncher,
				item, mInfo.id, mInfo.screenId,
				item.cellX, item.cellY);
		// The drop into a drag-mode folder is done, so later drops use the nearest cell again.
		if (mInfo.opened && mOpenInDragMode) {
			mOpenInDragMode = false;
		}
	}

	/**
	 * Sizes the grid for members plus candidates and appends one view per candidate. Candidates
	 * have no cell, so they fill in after the members in title order. mTotalItemSize becomes the
	 * hint's denominator. Returns false without changes while an add is suppressed.
	 */
	public boolean onAddTempItem() {
		if (mSuppressOnAdd) {
			return false;
		} else {
			mTotalItemSize = mTempAddFolderItem.size() + mHasChoosedItem;
			setupContentForNumItems(mTempAddFolderItem.size() + mHasChoosedItem);
			ShortcutInfo appInfo;
			for(Iterator<ApplicationInfo> i = mTempAddFolderItem.iterator(); i.hasNext(); ) {
				appInfo = i.next();
				if (mIsInAddMode) {
					createAndAddShortcut(appInfo);
				}
			}
			return true;
		} 
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof ShortcutInfo) {
			if (mIsInAddMode == true) {
				ShortcutInfo item = (ShortcutInfo) tag;
				FolderItemView itemView = (FolderItemView) v;
				itemView.updateClickState();
				if (itemView.getIsStateChanged()) {
					mSelectedStateChanged.put(item, itemView.getTmpChoosed());
				} else if (mSelectedStateChanged.containsKey(item) == true) {
					mSelectedStateChanged.remove(item);
				}
				if (itemView.getTmpChoosed()) {
					mHasChoosedItem++;
				} else {
					mHasChoosedItem--;
				}
				setBatchAddHint();
			}
		} else if (tag instanceof BaseCellLayout.CellInfo && mIsInAddMode == false) {
			// User clicked on an empty cell. Close this.
			mLauncher.closeFolder(this);
		}
	}

	@Override
	public void onCloseComplete() {
		DragLayer parent = (DragLayer) getParent();
		// Remove it only if present.
		if (parent != null) {
			parent.removeView(this);
		}
		mDragController.removeDropTarget(this);
		clearFocus();
		mFolderIcon.requestFocus();

		mHandler.removeMessages(MSG_ADDITEM_FOLDER);

		mFolderScoll.cancelSmoothScroll();
		mFolderScoll.cancelDragScroll();
		mFolderScoll.smoothScrollTo(0, 0);

		if (mIsInAddMode) {
			mIsInAddMode = false;
			if (mIsClickAddOk) {
				// batchSave true skips sorting the cache, which is cleared a few lines below.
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
		String title = Launcher.getRealSystemFolderTitle(mLauncher, mInfo.title.toString());
		mFoldShower.setText(title);
		mFolderHeader.setBackgroundDrawable(null);
		mFolderName.setVisibility(View.INVISIBLE);
		mFolderNameSave.setVisibility(View.INVISIBLE);
		mFolderNameRecommendation.setVisibility(View.INVISIBLE);
		mFolderScoll.setVisibility(View.VISIBLE);
		if (mRearrangeOnClose) {
			setupContentForNumItems(getItemCount());
			mRearrangeOnClose = false;
		}
		if (getItemCount() < 1) {
			// mSuppressFolderDeletion is a one-shot set by onDropCompleted for a failed drop; it
			// is cleared right after.
			if (!mDragInProgress && !mSuppressFolderDeletion) {
				replaceFolderWithFinalItem(true);
			} else if (mDragInProgress) {
				mDeleteFolderOnDropCompleted = true;
			}
		}
		mSuppressFolderDeletion = false;
		if (mContentChanged && !mLauncher.isTidyUping()) {
			// Only remove the empty screen happen when close the folder.
			mLauncher.getWorkspace().removeNullScreen(true);
		}
		// Tells the launcher that closing has finished; it runs on every completed close.
		mLauncher.commandCloseFolder();
	}

	@Override
	public void onDragOver(DropTarget.DragObject d) {
		super.onDragOver(d);
		float[] r = getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset, d.dragView,
				null);
		r[0] += mFolderScoll.getScrollX();
		r[1] += mFolderScoll.getScrollY();
		checkFolderScrollDirection((int)r[0], (int)r[1]);
		if (mOpenInDragMode && !mMoveInValidAera) {
			int count = getItemCount();
			mTargetCell[0] = count % mContent.getCellCountX();
			mTargetCell[1] = count / mContent.getCellCountX();
		} else {
			mTargetCell = mContent.findNearestArea(
					(int)r[0], (int)r[1], 1, 1, mTargetCell);
		}

		if (mTargetCell[0] != mPreviousTargetCell[0]
				|| mTargetCell[1] != mPreviousTargetCell[1]) {
			mReorderAlarm.cancelAlarm();
			mReorderAlarm.setOnAlarmListener(mReorderAlarmListener);
			mReorderAlarm.setAlarm(150);
			mPreviousTargetCell[0] = mTargetCell[0];
			mPreviousTargetCell[1] = mTargetCell[1];
		}
	}

	@Override
	public void onDrop(DropTarget.DragObject d) {
		super.onDrop(d);
		ShortcutInfo info = (ShortcutInfo) d.dragInfo;
		if (info == mCurrentDragInfo) {
			BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) mCurrentDragView
					.getLayoutParams();
			lp.cellX = mEmptyCell[0];
			lp.cellY = mEmptyCell[1];
			Runnable onCompleteRunnable = new Runnable() {
				@Override
				public void run() {
				}
			};
			mContent.addViewToCellLayout(mCurrentDragView, -1, (int) info.id, lp, true);

			mCurrentDragView.setVisibility(View.INVISIBLE);
			if (d.dragView.hasDrawn()) {
				mLauncher.getDragLayer().animateViewIntoPosition(d.dragView,
						mCurrentDragView, onCompleteRunnable);
			} else {
				d.deferDragViewCleanupPostAnimation = false;
				mCurrentDragView.setVisibility(View.VISIBLE);
			}
			mItemsInvalidated = true;
			setupContentDimensions(getItemCount());
			mSuppressOnAdd = true;
		} else {
			if (d.dragView != null) {
				d.deferDragViewCleanupPostAnimation = false;
			}
			showFolderScrollerBackground(false);
		}
		mInfo.add(info);
	}

	@Override
	public void onDropCompleted(View target, DropTarget.DragObject d,
			boolean isFlingToDelete, boolean success) {
		boolean updateData = true;

		if (success) {
			// If the icon in the folder drag to dock_bar, we should add this folder icon to the current folder's view
			if (target instanceof DockBar) {
				DockBar dockBar = (DockBar) target;
				if (dockBar.getChangeViewFlag()) {
					ItemInfo info = dockBar.getSwitchInfo();
					
					if (info instanceof ShortcutInfo) {
						info.screenId = mInfo.screenId;
						info.container = mInfo.id;
						notifyDrop();
						mInfo.add((ShortcutInfo) info);
						if (mFolderIcon.getParent() == null) {
							updateData = false;
							// The icon is re-attached, and the final position write is skipped for
							// this case.
							reAddeFolderIcon();
						}
					}
				}
			}

			if (mDeleteFolderOnDropCompleted && !mItemAddedBackToSelfViaIcon) {
				replaceFolderWithFinalItem(true);
			}
		} else {
			boolean reAdded = false;
			if (mFolderIcon.getParent() == null) {
				reAdded = true;
				reAddeFolderIcon();
			}
			if(target != null && reAdded == false){
				mFolderIcon.onDrop(d);
			} else {
				mFolderIcon.dropNoAnimation(d);
			}

			if (mOnExitAlarm.alarmPending() || mState == STATE_ANIMATING) {
				mSuppressFolderDeletion = true;
			}
			// Let the icon animate back to its parent
			d.deferDragViewCleanupPostAnimation = false;
		}

		if (target != this) {
			// The drag went elsewhere while the exit alarm was still waiting, so the exit finishes
			// now instead of on the alarm.
			if (mOnExitAlarm.alarmPending()) {
				mOnExitAlarm.cancelAlarm();
				completeDragExit();
			}
		}
		// Each drag flag is reset, so the next drag starts clean whatever branch ran above.
		mDeleteFolderOnDropCompleted = false;
		mDragInProgress = false;
		mItemAddedBackToSelfViaIcon = false;
		mCurrentDragInfo = null;
		mCurrentDragView = null;
		mSuppressOnAdd = false;
		showFolderScrollerBackground(false);
		if (updateData) {
			updateItemLocationsInDatabase();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFolderHeader = (FrameLayout) findViewById(R.id.folder_header);
		mBottomAddLayout = (FrameLayout) findViewById(R.id.folder_bottom);

		mFolderAdd = (ImageView) findViewById(R.id.folder_add_img);
		mFolderAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClickAdd();
			}
		});

		mFolderTail = (LinearLayout) findViewById(R.id.folder_tail);
		mFolderQuickTitleContainer = (FrameLayout) findViewById(R.id.folder_content_title_mask_lay);
		mFolderNameRecommendation = (LinearLayout) findViewById(R.id.folder_recommendation);
		
		mFolderAddOk = (Button) findViewById(R.id.folder_add_ok);
		mFolderAddOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsClickAddOk = true;
				handleClickAddOk();
			}

		});
		mFolderAddCancel = (Button) findViewById(R.id.folder_add_cancel);
		mFolderAddCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsClickAddOk = false;
				handleClickAddCancel();
			}
		});
		mFolderScoll = (FolderScroller) findViewById(R.id.folder_inner_scroller);
		mFolderScoll.setPadding(mFoldScrollPaddingLeft, mFoldScrollPaddingTop, 
				mFoldScrollPaddingRight, mFoldScrollPaddingBottom);

		// The grid lives inside the scroller; its own click listener catches taps on empty cells
		// for onClick.
		mContent = mFolderScoll.getFolderContent();
		mContent.setOnClickListener(this);
		mFolderName = (FolderEditText) findViewById(R.id.fold_editor);
		mFolderName.setSelectAllOnFocus(true);
		mFolderName.addTextChangedListener(mTextWatcher);
		mFolderName.setFolder(this);
		mFolderName.setOnFocusChangeListener(this);

		mFolderHeader.measure(0, 0);
		mFolderNameHeight = mFolderHeader.getMeasuredHeight();
		mFolderName.setCustomSelectionActionModeCallback(mActionModeCallback);
		mFolderName.setSelectAllOnFocus(false);
		// Adds no-suggestions and capitalise-each-word to the editor's existing input type.
		mFolderName.setInputType(mFolderName.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		mFolderName.setVisibility(View.INVISIBLE);
		mFoldShower = (TextView) findViewById(R.id.fold_name_shower);
		mFoldShower.setVisibility(View.VISIBLE);
		mFoldShower.setOnClickListener(mNameClickListener);

		mFolderNameGames = (TextView) findViewById(R.id.folder_game);
		mFolderNameGames.setOnClickListener(mClickListener);
		mFolderNameTools = (TextView) findViewById(R.id.folder_tool);
		mFolderNameTools.setOnClickListener(mClickListener);
		mFolderNameJobs = (TextView) findViewById(R.id.folder_work);
		mFolderNameJobs.setOnClickListener(mClickListener);
		mFolderNameLife = (TextView) findViewById(R.id.folder_life);
		mFolderNameLife.setOnClickListener(mClickListener);
		mFolderNameShopping = (TextView) findViewById(R.id.folder_shopping);
		mFolderNameShopping.setOnClickListener(mClickListener);
		mFolderNameSystem = (TextView) findViewById(R.id.folder_system);
		mFolderNameSystem.setOnClickListener(mClickListener);
		mFolderNameSocial = (TextView) findViewById(R.id.folder_social);
		mFolderNameSocial.setOnClickListener(mClickListener);
		mFolderNameNoUse = (TextView) findViewById(R.id.folder_nouse);
		mFolderNameNoUse.setOnClickListener(mClickListener);
		mFolderNameSave = (ImageView) findViewById(R.id.folder_save);
		mFolderNameSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				doneEditingFolderName(true);
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int count = getChildCount();

		// Reused as the width available inside the horizontal padding.
		right = (right - left - getPaddingLeft() - getPaddingRight());

		
		int innerTop = mIsEditingName ? mFolderEditNameMarginTop : getPaddingTop() + (getBottom() - getTop() - mTotalHeight)
				/ 2 - mFolderNameHeight;
		int innerBottom = innerTop;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

				innerTop += lp.topMargin;
				innerBottom = innerTop;

				int childLeft = (getPaddingLeft() + (right - childWidth) / 2
						+ lp.leftMargin - lp.rightMargin);
				child.layout(childLeft, innerTop, childLeft + childWidth,
						innerTop + childHeight);
				innerTop = innerBottom + childHeight + lp.bottomMargin;
			}
		}

		int lSidePadding = mFolderQuickTitleContainer.getLeft() + mShadowWidth;
		int rSidePadding = mFolderQuickTitleContainer.getRight() - mShadowWidth;
		mFolderContentUpMask.setBounds(lSidePadding,
				mFolderQuickTitleContainer.getTop(),
				rSidePadding,
				mFolderQuickTitleContainer.getTop()
				+ mFoldMaskHeight);
		mFolderContentDownMask.setBounds(lSidePadding,
				mFolderQuickTitleContainer.getBottom()
				- mFolderScoll.getPaddingBottom() - mFoldMaskHeight,
				rSidePadding,
				mFolderQuickTitleContainer.getBottom()
				- mFolderScoll.getPaddingBottom());
	}

	@Override
	public boolean onLongClick(View v) {
		// user can't long click the item in add mode
		if (mIsInAddMode == true)
			return false;

		Object tag = v.getTag();
		if (tag instanceof ShortcutInfo) {
			ShortcutInfo item = (ShortcutInfo) tag;
			if (!v.isInTouchMode()) {
				return false;
			}
			mLauncher.fadeOutLiveWeather(0);
			Workspace mWorkspace = mLauncher.getWorkspace();
			if (!DragLayer.sTidyUping) {
				DragLayer.sStartTidyUpInFolder = true;
				mWorkspace.startTidyUp();
			}
			mWorkspace.onDragStartedWithItem(v);
			mWorkspace.beginDragShared(v, this);
			if(mWorkspace.isNormal()) {
				mLauncher.showPageListView();
				mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
			}
			mFolderAdd.setVisibility(View.INVISIBLE);
			// top compound drawable
			mIconDrawable = ((TextView) v).getCompoundDrawables()[1];
			// Set before mInfo.remove below, so onRemove sees the dragged item and does not remove
			// its view again or close the folder.
			mCurrentDragInfo = item;
			mEmptyCell[0] = item.cellX;
			mEmptyCell[1] = item.cellY;
			mCurrentDragView = v;
			
			mContent.removeView(mCurrentDragView);
			mInfo.remove(mCurrentDragInfo);
			mDragInProgress = true;
			mItemAddedBackToSelfViaIcon = false;
			mOpenInDragMode = false;
			
			showFolderScrollerBackground(true);
		}
		return true;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = 0;
		int parentHeight = 0;
		mTotalHeight = 0;
		mFolderScoll.setContentCellDimension();

		final Resources res = getResources();
		final DisplayMetrics dm = res.getDisplayMetrics();

		parentWidth = dm.widthPixels;
		parentHeight = mLauncher != null ? mLauncher.getWorkspaceHeight() : 0;
		if (parentHeight <= 0) {
			parentHeight = dm.heightPixels;
		}

		int desiredHeight = mFolderScoll.getDesiredHeight();

		int actualHeightSpec = MeasureSpec.makeMeasureSpec(desiredHeight,
				MeasureSpec.EXACTLY);
		int actualWidthSpec = MeasureSpec.makeMeasureSpec(
				mFolderScoll.getDesiredWidth(), MeasureSpec.EXACTLY);

		mFolderScoll.measure(actualWidthSpec, actualHeightSpec);
		mFolderQuickTitleContainer.measure(actualWidthSpec, actualHeightSpec);
		mTotalHeight += desiredHeight;

		int oldMeasureWidth = mFolderScoll.getDesiredWidth() - mFoldScrollPaddingLeft - mFoldScrollPaddingRight;
		final int nameHeightSpec = MeasureSpec.makeMeasureSpec(oldMeasureWidth,
							                                   MeasureSpec.EXACTLY);
		final int nameWidthSpec = MeasureSpec.makeMeasureSpec(mFolderNameHeight,
				                                              MeasureSpec.EXACTLY);
		mFolderHeader.measure(nameHeightSpec, nameWidthSpec);

		int bottomAddWidthSpec = MeasureSpec.makeMeasureSpec((parentHeight
				- mTotalHeight)
				/ 2, MeasureSpec.EXACTLY);

		mBottomAddLayout.measure(actualWidthSpec, bottomAddWidthSpec);

		setMeasuredDimension(parentWidth, parentHeight);
	}

	@Override
	public void onRemove(ShortcutInfo item) {
		mItemsInvalidated = true;
		if (item != mCurrentDragInfo) {
			View v = getViewForInfo(item);
			if (v != null) {
				mContent.removeView(v);
				if (mState == STATE_ANIMATING) {
					mRearrangeOnClose = true;
				} else {
					setupContentForNumItems(getItemCount());
				}
				if (getItemCount() < 1) {
					mLauncher.closeFolder();
				}
				if (!mInfo.opened && getItemCount() < 1) {
					if ( !LauncherModel.isExternalAppAvailable() && mLauncher.getModel().isFolderHasApp(mInfo.id)) {
						replaceFolderWithFinalItemNotUpdateDataBase();
					} else {
						replaceFolderWithFinalItem(false);
					}

				}
			}
		}
	}

	@Override
	public void positionAndSizeAsIcon() {
		if (!(getParent() instanceof DragLayer))
			return;
		setScaleX(1.0f);
		setScaleY(1.0f);
		setAlpha(0.0f);
		setTranslationX(0.0f);
		setTranslationY(0.0f);
		mState = STATE_SMALL;
	}
	/**
	 * Puts the folder icon back where its record says: at index cellX in the dock, or in its
	 * container's cell layout on its screen using the icon's current layout params. Does nothing
	 * if that dock or layout is missing.
	 */
	public void reAddeFolderIcon() {
		// -101: dock bar
		if (mInfo.container == -101L) {
			DockBar dockBar = mLauncher.getDockBar();
			if (dockBar != null) {
				dockBar.addView(mFolderIcon, mInfo.cellX);
			}
		} else {
			int realIndex = mLauncher.getModel().getScreen(mInfo.screenId);
			CellLayout layout = mLauncher.getCellLayout(mInfo.container, realIndex);
			if(layout != null) {
				int childId = LauncherModel.getCellLayoutChildIdFromScreenId(
						mInfo.container, mInfo.screenId, mInfo.cellX,
						mInfo.cellY, mInfo.spanX, mInfo.spanY);
				BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) mFolderIcon.getLayoutParams();
				layout.addViewToCellLayout(mFolderIcon, -1, childId, lp, true, false);
			}
		}
	}

	@Override
	public void realTimeReorder(int[] empty, int[] target) {
		int delay = 0;
		float delayAmount = 30;
		if (readingOrderGreaterThan(target, empty)) {
			int startX;
			// A gap in the last column has nothing after it on its row, so the scan starts on the
			// next row.
			int startY = (empty[0] >= mContent.getCellCountX() - 1)?empty[1] + 1: empty[1];
			for(int y = startY; y <= target[1]; y++) {
				startX = y == empty[1] ? (empty[0] + 1 ): 0;
				for (int x = startX; x <= (y < target[1] ? (mContent.getCellCountX() - 1): target[0]); x++) {
					View v = mContent.getChildAt(x,y);
					if (mContent.animateChildToPosition(v, empty[0], empty[1],
							230, delay, true, true)) {
						empty[0] = x;
						empty[1] = y;
						delay += delayAmount;
						delayAmount *= 0.9;
					}
				}
			}
		} else
		{
			int startX;
			// A gap in column 0 has nothing before it on its row, so the scan starts on the row
			// above.
			int startY = (empty[0] == 0)?empty[1] - 1: empty[1];
			for(int y = startY; y >= target[1]; y--) {
				startX = y == empty[1] ? (empty[0] - 1) : (mContent.getCellCountX() - 1);
				for (int x = startX; x >= (y > target[1] ? 0 : target[0]); x--) {
					View v = mContent.getChildAt(x,y);
					if (mContent.animateChildToPosition(v, empty[0], empty[1],
							230, delay, true, true)) {
						empty[0] = x;
						empty[1] = y;
						delay += delayAmount;
						delayAmount *= 0.9;
					}
				}	
			}
		}
	}

	/**
	 * Built during construction, so messages run on the looper of the thread that created the
	 * view; the candidate list is only appended there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ADDITEM_FOLDER:
				// the members take taps as choices, and the tail shows the OK and cancel buttons
				setFoldClickInThis(true);
				adjustFolderTail(true);
				onAddTempItem();
			}
		}
	};

	@Override
	public void replaceFolderWithFinalItem(boolean animate) {
		Runnable onCompleteRunnable = new Runnable() {
			@Override
			public void run() {
				mLauncher.removeFolder(mInfo);
				LauncherModel.deleteItemFromDatabase(mLauncher, mInfo);
			}
		};

		View finalChild = getItemAt(0);
		if (animate && finalChild != null) {
			mFolderIcon.performDestroyAnimation(finalChild, onCompleteRunnable);
		} else {
			onCompleteRunnable.run();
		}
	}
	/**
	 * Detaches the folder icon directly from the dock or its cell layout, chosen by screen id, and
	 * then removes the folder and deletes its record.
	 */
	public void replaceFolderWithFinalItemNotUpdateDataBase() {
		// screen id 999: dock bar
		if (mInfo.screenId != 999) {
			int realIndex = mLauncher.getModel().getScreen(mInfo.screenId);
			CellLayout cellLayout = mLauncher.getCellLayout(
					mInfo.container, realIndex);
			if (null == cellLayout) {
				Log.e(TAG,
					  "replaceFolderWithFinalItem -- null == cellLayout");
			} else {
				cellLayout.removeView(mFolderIcon);
			}
		} else {
			DockBar dockBar = mLauncher.getDockBar();
			if (dockBar != null) {
				dockBar.removeView(mFolderIcon);
			}
		}
		mLauncher.removeFolder(mInfo);
		LauncherModel.deleteItemFromDatabase(mLauncher, mInfo);
	}

	public void resetContentChanged() {
		mContentChanged = false;
	}

	/**
	 * Shows "label (chosen / total)" in the title label, e.g. 3 of 20 gives "label (3 / 20)". The
	 * label part uses the first text size, and the count part from index len to the end uses the
	 * second size and the count colour.
	 */
	protected void setBatchAddHint() {
		CharSequence countText = new StringBuilder(mHasChoosedItem + " / "
				+ mTotalItemSize);
		CharSequence addAllLabel = getResources().getString(R.string.folder_add_all);
		int len = addAllLabel.length();
		StringBuilder hintText = new StringBuilder(addAllLabel + " (" + countText + ")");
		int countColor = getResources().getColor(
				R.color.uninstall_textcolor_black_80);
		SpannableString bb = new SpannableString(hintText);

		AbsoluteSizeSpan fb = new AbsoluteSizeSpan(
				getResources()
				.getDimensionPixelOffset(
						R.dimen.folder_addall_text_size_first));
		bb.setSpan(fb, 0, len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan sb = new AbsoluteSizeSpan(
				getResources()
				.getDimensionPixelOffset(
						R.dimen.folder_addall_text_size_second));
		bb.setSpan(sb, len, hintText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan fcs = new ForegroundColorSpan(countColor);
		bb.setSpan(fcs, len, hintText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mFoldShower.setText(bb);
	}

	@Override
	public void setFocusOnFirstChild() {
		// The top-left cell, which is the first item in reading order.
		View firstChild = mContent.getChildAt(0, 0);
		if (firstChild != null) {
			firstChild.requestFocus();
		}
	}

	public void setFolderIcon(FolderIcon icon) {
		mFolderIcon = icon;
	}

	@Override
	public void setupContentDimensions(int count) {
		ArrayList<View> list = getItemsInReadingOrder();
		int countX = mContent.getCellCountX();
		int countY = mContent.getCellCountY();
		countY = 1;
		int hintCount = mOpenInDragMode ? 1 : 0;

		countX = mMaxCountX;
		countY = ((count % mMaxCountX) != 0) ? (count / mMaxCountX + 1)
				: (((count % mMaxCountX) == 0) && (count > 0)) ? ( count / mMaxCountX + hintCount)
						: 1;

		mContent.setGridSize(countX, countY);

		arrangeChildren(list);
	}

	/**
	 * Fades the drag highlight in from 0 to 1, or out from its current alpha to 0, over 300 ms.
	 * Each frame invalidates this view so the new alpha is drawn. The end listener pins a finished
	 * fade-in at full alpha.
	 */
	public void showFolderScrollerBackground(final boolean isShow) {
		if (mFolderScrollerBg == null) {
			return;
		}
		ValueAnimator folderScrollerBgAnimator;
		float srcAlpha = 0;
		float dstAlpha = 0;
		if(isShow == true) {
			srcAlpha = 0;
			dstAlpha = 1;
			mScrollerBgAlpha = 0;
		} else {
			srcAlpha = mScrollerBgAlpha;
			dstAlpha = 0;
		}
		folderScrollerBgAnimator = ValueAnimator.ofFloat(srcAlpha, dstAlpha);
		folderScrollerBgAnimator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mScrollerBgAlpha = ((Float) animation.getAnimatedValue()).floatValue();
				mFolderScrollerBg.setAlpha((int) (mScrollerBgAlpha * 255));
				invalidate();
			}
		});
		folderScrollerBgAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if(isShow == true) {
					mScrollerBgAlpha = 1;
					mFolderScrollerBg.setAlpha(255);
				}
			}
		});
		folderScrollerBgAnimator.setDuration(300);
		folderScrollerBgAnimator.setStartDelay(0);
		folderScrollerBgAnimator.start();
	}

	@Override
	public void startEditingFolderName() {
		if (mIsInAddMode) {
			return;
		}
		mFoldShower.setVisibility(View.INVISIBLE);
		mFoldShower.clearFocus();
		mFolderHeader.setBackgroundDrawable(mFolderHeaderBg);
		mFolderName.setVisibility(View.VISIBLE);
		mFolderName.setCursorVisible(true);
		if (sDefaultFolderName.equals(mFoldShower.getText())) {
			mFolderName.setText("");
		} else {
			CharSequence name = mFoldShower.getText();
			mFolderName.setText(name);
			mFolderName.setSelection(name.length());
		}
		mFolderName.requestFocus();
		mIsEditingName = true;
	}

	public void startTidyuping() {
		// Shaking starts only while tidy-up is active and the grid exists.
		if (DragLayer.sTidyUping && mContent != null) {
			mContent.beginShakeAnimations();
		}
	}

	/*
	 * Strip a leading non-breaking space.
	 */
	public String stripStart(String name) {
		if (!TextUtils.isEmpty(name)) {
			char tag = name.charAt(0);
			if (tag == '\u00A0') {
				return name.substring(1);
			}
		}
		return name;
	}

	@Override
	public boolean supportsFlingToDelete() {
		return true;
	}

	/**
	 * Inverse of reAddeFolderIcon: detaches the icon from the dock or its cell layout, and only if
	 * it is currently attached.
	 */
	public void tempRemoveFolderIcon() {
		if(mFolderIcon != null && mFolderIcon.getParent() != null) {
			// -101: dock bar
			if(mInfo.container == -101L) {
				DockBar dockBar = mLauncher.getDockBar();
				if(dockBar != null) {
					dockBar.removeView(mFolderIcon);
				}
			} else {
				int realIndex = mLauncher.getModel().getScreen(mInfo.screenId);
				CellLayout layout = mLauncher.getCellLayout(mInfo.container, realIndex);
				if(layout != null) {
					layout.removeView(mFolderIcon);
				}
			}
		}
	}

	public boolean updateAppInfo(ApplicationInfo item) {
		return mContent.updateAppInfo(item, true);
	}

	@Override
	public void updateItemLocationsInDatabase() {
		ArrayList<View> list = getItemsInReadingOrder();
		for (int i = 0; i < list.size(); i++) {
			View v = list.get(i);
			ItemInfo info = (ItemInfo) v.getTag();
			LauncherModel.moveItemInDatabase(mLauncher, info, mInfo.id,
					mInfo.screenId, info.cellX, info.cellY);
		}
	}

	@Override
	protected void viewVisibilityChange() {
		mFolderNameRecommendation.setVisibility(View.VISIBLE);
		mFolderNameSave.setVisibility(View.VISIBLE);
		mFolderScoll.setVisibility(View.INVISIBLE);
		mFolderAdd.setVisibility(View.INVISIBLE);
	}
	/** Orders items alphabetically by title (the add list). */
	class AlphaComparator implements java.util.Comparator<ShortcutInfo> {
		private final java.text.Collator mCollator = java.text.Collator.getInstance();

		public final int compare(ShortcutInfo a, ShortcutInfo b) {
			// The collator compares by the default locale's rules; titles are trimmed first, and a
			// null title compares as the text "null".
			return mCollator.compare(String.valueOf(a.title).trim(), String.valueOf(b.title).trim());
		}
	}

	/** Orders items by screen, then row, then column. */
	class PositionComparator implements java.util.Comparator<ShortcutInfo> {
		public final int compare(ShortcutInfo a, ShortcutInfo b) {
			if (a.screenId != b.screenId) {
				return a.screenId < b.screenId ? -1 : 1;
			}
			if (a.cellY != b.cellY) {
				return a.cellY < b.cellY ? -1 : 1;
			}
			// Columns are compared last, completing a screen, row, column order.
			return Integer.compare(a.cellX, b.cellX);
		}
	}

	/**
	 * Loads, off the UI thread, the home screen's apps that could be added to this folder (those
	 * not in it), sorted by title, then lets the handler show them. Add mode may end meanwhile:
	 * a late result is dropped.
	 */
	class LoadAllAppThread extends Thread {
		@Override
		public void run() {
			// Add mode may already have ended before the thread got to run, so nothing is loaded
			// then.
			if (!mIsInAddMode) {
				return;
			}
			ArrayList<ApplicationInfo> apps = LauncherModel.loadAppsFromScreenData(false);
			ArrayList<ApplicationInfo> candidates = new ArrayList<ApplicationInfo>();
			for (ApplicationInfo app : apps) {
				// Records with id -1 and apps already in this folder are left out.
				if (app.id == -1L || app.container == mInfo.id) {
					continue;
				}
				// A copy with no cell: createAndAddShortcut puts it in the next free cell.
				ApplicationInfo copy = new ApplicationInfo(app);
				copy.newinstalled = 0;
				copy.cellX = -1;
				copy.cellY = -1;
				candidates.add(copy);
			}
			if (mIsInAddMode) {
				Collections.sort(candidates, mAlphaComparator);
				final ArrayList<ApplicationInfo> result = candidates;
				// The cache is only touched on the UI thread; the result is handed over through
				// post.
				post(new Runnable() {
					public void run() {
						// Checked again because cancel or close may have ended add mode while the
						// post was queued.
						if (mIsInAddMode) {
							mTempAddFolderItem.clear();
							mTempAddFolderItem.addAll(result);
							mHandler.sendEmptyMessage(MSG_ADDITEM_FOLDER);
						}
					}
				});
			}
		}
	}
}
