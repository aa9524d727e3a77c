/*
 * Shows the workspace screens as a paged grid of preview cards, nine per page in three columns and
 * rows, with at most three pages. Where a slot is free past the last screen, a virtual card adds a
 * new screen. open() and close() zoom the cards on the current page between the full-size
 * workspace page and their grid cells. Tapping, long-press dragging, adding and deleting cards
 * change the screen count and index fields, and each change is passed on to mLauncher. setLauncher
 * and setDragController must come before initAllCards, and initAllCards must run before open(),
 * because close() removes every page when its animation ends.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.tallalix.home.effect.EffectController;

/**
 * Acts as both drag source and drop target, so a card lifted from one page can be dropped on any
 * page of the same view; every child is cast to PreviewPage.
 */
public class PreviewView extends PagedView
		implements View.OnClickListener, View.OnLongClickListener, DragSource, DropTarget{
	static final boolean DEBUG_ENABLE = false;
	final static boolean DEBUG_ZOOM = false;
	final static boolean DEBUG_NORMAL = true;
	final static boolean DEBUG_DRAG = true;

	static final boolean DEBUG = false;
	private static final String TAG = "PreviewView";
	private static final int OVERSCROLL_SLOWDOWN = 3;
	/**
	 * Equals NUM_IN_LINE * NUM_IN_COLUMN and links a global screen index to a page and a slot:
	 * global = page * 9 + slot, so page 2, slot 3 is screen 21.
	 */
	public static final int ITEM_MAX_COUNT_ONE_PAGE = 9;
	public static final int NUM_IN_LINE = 3;
	public static final int NUM_IN_COLUMN = 3;
	/**
	 * Caps the view at 27 cards; addOneNullScreenAtLastPos refuses a fourth page, and deleteCard
	 * checks for the full 27 screens before appending an add card.
	 */
	public static final int MAX_PREVIEW_PAGE_COUNT = 3;

	/**
	 * mCurrentState goes NONE, OPEN_STARTING (open), OPEN_RUNNING (animation start), NONE
	 * (animation end), and the close path does the same with the CLOSE states;
	 * onInterceptTouchEvent blocks touches in every state but NONE.
	 */
	protected static final int ANIMATION_STATE_NONE = 0;
	protected static final int ANIMATION_STATE_OPEN_STARTING = 1;
	protected static final int ANIMATION_STATE_OPEN_RUNNING = 2;
	protected static final int ANIMATION_STATE_CLOSE_STARTING = 3;
	protected static final int ANIMATION_STATE_CLOSE_RUNNING = 4;

	protected final LayoutInflater mLayoutInflater;
	/**
	 * Start values (Old) and end values (New) for the zoom, indexed by a card's child position on
	 * the current page; initAnimationArrays sizes all ten arrays together.
	 */
	protected float[] mOldTranslationXs;
	protected float[] mOldTranslationYs;
	protected float[] mOldScaleXs;
	protected float[] mOldScaleYs;
	protected float[] mOldBackgroundAlphas;
	protected float[] mNewTranslationXs;
	protected float[] mNewTranslationYs;
	protected float[] mNewScaleXs;
	protected float[] mNewScaleYs;
	protected float[] mNewBackgroundAlphas;
	/**
	 * Set from the source page's tag on long press, used to restore the card if the drop fails,
	 * and cleared after every drop.
	 */
	protected BaseCellLayout.CellInfo mDragInfo;

	private PreviewViewContainer mPreviewContainer;
	/**
	 * Number of workspace screens shown as solid cards; it does not count the mPrivatePageCount
	 * leading workspace children.
	 */
	int mWorkspaceScreensNum = 0;
	/**
	 * Index of the default screen among workspace children, so unlike mWorkspaceCurrentIndex it
	 * includes the private page offset.
	 */
	int mDefaultPageIndex = 0;
	/**
	 * Screen the zoom starts from or ends at, counted without private pages.
	 */
	int mWorkspaceCurrentIndex = 0;
	int mPrivatePageCount = 0;
	/**
	 * Guards the clamp of mCurrentPage in updateCurrentScreen.
	 */
	protected final Object sLockRemoveChild = new Object();

	/**
	 * The page now under the drag, the page the card was lifted from, and the dragged card's
	 * global index, which swapScreen uses as the source position.
	 */
	private PreviewPage mDragTargetLayout = null;
	private PreviewPage mFromDragPage = null;
	private int mDragIndex = 0;
	private View mLastVirtualCard = null;
	int mCurrentState = ANIMATION_STATE_NONE;
	private Drawable mHomeIcon = null;
	private Drawable mHomeIcon_press = null;
	private Drawable mAddIcon = null;
	private Drawable mAddIcon_press = null;
	private Drawable mDelIcon = null;
	private Drawable mDelIcon_press = null;
	/**
	 * Stay -1 until the constructor reads them from dimension resources.
	 */
	private int mHome_icon_offset = -1;
	private int mHome_icon_width = -1;
	private int mHome_icon_height = -1;
	private int mAdd_icon_width = -1;
	private int mAdd_icon_height = -1;
	private Drawable mChildBackground = null;
	private DragController mDragController;
	Handler mHandler;

	public PreviewView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The grid size and icon pixel sizes are fixed here; the drawables are loaded later in
	 * initDrawableResource because they need mLauncher.
	 */
	public PreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mIsDataReady = true;
		mHandler = new Handler();
		mScrollEffect = new EffectController(this);
		setWillNotDraw(false);
		setAlwaysDrawnWithCacheEnabled(false);
		setChildrenDrawnWithCacheEnabled(false);
		mLayoutInflater = LayoutInflater.from(context);
		mCellCountX = PreviewView.NUM_IN_LINE;
		mCellCountY = PreviewView.NUM_IN_COLUMN;
		Resources r = context.getResources();
		mHome_icon_offset = r.getDimensionPixelSize(R.dimen.preview_homeIcon_offset);
		mHome_icon_width = r.getDimensionPixelSize(R.dimen.preview_homeIcon_width);
		mHome_icon_height = r.getDimensionPixelSize(R.dimen.preview_homeIcon_height);
		mAdd_icon_width = r.getDimensionPixelSize(R.dimen.preview_addIcon_width);
		mAdd_icon_height = r.getDimensionPixelSize(R.dimen.preview_addIcon_height);
	}

	/**
	 * Lets each remaining page run its check after removeNullScreen has removed pages and shifted
	 * page indexes.
	 */
	private void checkIndexOfChild() {
		for (int i = 0; i < getChildCount(); i++) {
			((PreviewPage)getChildAt(i)).checkCellInfoScreen();
		}
	}

	/**
	 * Returns 0 while no launcher is set, as getWorkspaceScreensNum does.
	 */
	private int getDefaultPage() {
		return mLauncher != null ? mLauncher.getWorkspace().getDefaultPage() : 0;
	}

	private int getWorkspaceScreensNum() {
		return mLauncher != null ? mLauncher.getModel().getWorkspaceScreenSize() : 0;
	}

	/**
	 * Requires mLauncher; runs from initData. recycle() sets these fields to null, so they must be
	 * loaded again before new cards are created.
	 */
	private void initDrawableResource() {
		Resources r = mLauncher.getResources();
		mHomeIcon = r.getDrawable(R.drawable.home_flag_default);
		mHomeIcon_press = r.getDrawable(R.drawable.home_flag_press);
		mAddIcon = r.getDrawable(R.drawable.preview_panel_icon_add_default);
		mAddIcon_press = r.getDrawable(R.drawable.preview_panel_icon_add_press);
		mDelIcon = r.getDrawable(R.drawable.preview_panel_icon_delete_default);
		mDelIcon_press = r.getDrawable(R.drawable.preview_panel_icon_delete_press);
		mChildBackground = r.getDrawable(R.drawable.preview_panel_item_bg);
		mChildBackground.setFilterBitmap(true);
	}

	private void restoreVirtualCardAtLastScreen() {
	}

	private void saveAndRemoveLastVirtualCard() {
	}

	/**
	 * Every card shares the same Drawable instances, which is why recycle() clears their callbacks
	 * once for all cards.
	 */
	private void setPreviewCardDrawables(PreviewCard card) {
		card.setHomeIcon(mHomeIcon);
		card.setHomeIconPressed(mHomeIcon_press);
		card.setAddIcon(mAddIcon);
		card.setAddIconPressed(mAddIcon_press);
		card.setDelIcon(mDelIcon);
		card.setDelIconPressed(mDelIcon_press);
		card.setHomeIconOffset(mHome_icon_offset);
		card.setHomeIconWidth(mHome_icon_width);
		card.setHomeIconHeight(mHome_icon_height);
		card.setAddIconWidth(mAdd_icon_width);
		card.setAddIconHeight(mAdd_icon_height);
		card.setNormalBackground(mChildBackground);
	}

	/**
	 * Accepts the drop only if the page the scroll is heading to reports it can be entered.
	 */
	@Override
	public boolean acceptDrop(DropTarget.DragObject d) {
		return ((PreviewPage) getChildAt(getNextPage())).canBeEntered();
	}

	/**
	 * Turns the tapped virtual card into a solid, empty card for a new screen, then places a fresh
	 * add card after it. It does nothing unless the card is virtual and still draws the add icon.
	 * If the current page is now full, a page is appended; when three pages already exist, no add
	 * card is placed, so a 27th screen leaves none. Example: a page holding 8 screens and the add
	 * card in slot 8 becomes full, so page 1 is appended and gets the add card at cell (0,0).
	 */
	public void addCard(PreviewCard card) {
		if (!card.isVirtual() || !card.getDrawAdd()) {
			Log.w(TAG, "addCard, return, child.isVirtual() = " + card.isVirtual());
			return;
		}
		card.setCardType(PreviewView.CardType.SOLID);
		card.setIsEmpty(true);
		card.setDrawAdd(false);
		card.setOnClickListener(this);
		card.setOnLongClickListener(this);
		card.invalidate();
		PreviewPage addPage = (PreviewPage) getChildAt(mCurrentPage);
		if(addPage.isFull()) {
			if(addOneNullScreenAtLastPos()){
				addPage = (PreviewPage) getChildAt(getChildCount()-1);
			}else{
				addPage = null;
			}
		}
		Log.d(TAG, "addCard, addPage = " + addPage + "; getChildCount() = " + getChildCount());
		if(addPage != null) {
			int count = addPage.getChildCount();
			PreviewCardInfo info = new PreviewCardInfo();
			// The next free slot follows from the child count: 4 children in 3 columns gives cellX
			// 1, cellY 1.
			int cellX = (count % addPage.getCellCountX());
			int cellY = (count / addPage.getCellCountX());
			info.cellX = cellX;
			info.cellY = cellY;
			PreviewCard mPreviewCardInfo = createPreviewCard(info, CardType.VIRTUAL, addPage);
			mPreviewCardInfo.setDrawAdd(true);
			mPreviewCardInfo.setIsEmpty(true);
			mPreviewCardInfo.invalidate();
			addPage.insertInScreen(mPreviewCardInfo, info.cellX, info.cellY, 1, 1, false);
		}
		// The launcher is told and the count grows in every case, even when no add card could be
		// placed.
		mLauncher.onAddScreen();
		mWorkspaceScreensNum++;
		Log.d(TAG, "addCard, end, mWorkspaceScreensNum = " + mWorkspaceScreensNum);
	}

	/**
	 * Moves the view to the end of the page before currentPage; does nothing when currentPage is
	 * the first page or is not a child.
	 */
	public void addFirstChildToPreviousScreen(PreviewPage currentPage, View firstChild){
		if(currentPage == null || firstChild == null) {
			return;
		}
		int index = indexOfChild(currentPage);
		Log.d(TAG, "addFirstChildToPreviousScreen -1111- index = " + index);
		if(index >= 0) {
			index--;
			if(index >= 0) {
				PreviewPage previousPage = (PreviewPage) getChildAt(index);
				if (previousPage != null) {
					previousPage.addFirstChildFromNextPageToLast(firstChild);
				}
			}
		}
	}
	/**
	 * Mirror of the method above: moves the view to the front of the page after currentPage, and
	 * does nothing for the last page.
	 */
	public void addLastChildToNextScreen(PreviewPage currentPage, View lastChild){
		if(currentPage == null || lastChild == null) {
			return;
		}
		int index = indexOfChild(currentPage);
		Log.d(TAG, "addFirstChildToPreviousScreen -1111- index = " + index);
		if(index >= 0) {
			index++;
			if(index <= getChildCount() - 1) {
				PreviewPage nextPage = (PreviewPage) getChildAt(index);
				if (nextPage != null) {
					nextPage.addLastChildFromPreviousPageToFirst(lastChild);
				}
			}
		}
	}

	/**
	 * Appends a virtual add card in the slot after the page's last child; the page decides whether
	 * the move is animated.
	 */
	public void addNewCardAtLastWithAnim(PreviewPage tempPage, boolean animated) {
		int count = tempPage.getChildCount();
		PreviewCardInfo info = new PreviewCardInfo();
		int cellX = (count%tempPage.getCellCountX());
		int cellY = (count/tempPage.getCellCountX());
		info.cellX = cellX;
		info.cellY = cellY;
		PreviewCard mPreviewCardInfo = createPreviewCard(info, CardType.VIRTUAL, tempPage);
		mPreviewCardInfo.setDrawAdd(true);
		mPreviewCardInfo.setIsEmpty(true);
		mPreviewCardInfo.invalidate();
		tempPage.addViewToLastPosWithAnim(mPreviewCardInfo, animated);
	}

	/**
	 * Appends an empty page wired like the ones from initPages, but only below the page cap;
	 * returns whether a page was added.
	 */
	public boolean addOneNullScreenAtLastPos() {
		if (getChildCount() < MAX_PREVIEW_PAGE_COUNT){
			PreviewPage page = (PreviewPage) mLauncher.getLayoutInflater().inflate(
					R.layout.preview_page_view, this, false);
			addView(page, -1);
			page.setLauncher(mLauncher);
			page.setDragController(mDragController);
			page.setSoundEffectsEnabled(false);
			page.setCardDimension();
			updateScrollingIndicatorPosition();
			return true;
		}
		return false;
	}

	/**
	 * Clears horizontal offsets left on pages; runs after updateCurrentScreen scrolls.
	 */
	public void adjustPagesTranslationX() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if(child != null) {
				child.setTranslationX(0);
			}
		}
	}

	/**
	 * Fills page screenId with cards: a global index below the screen count gets a solid card
	 * bound to its workspace page, an index equal to the count gets the virtual add card, and
	 * higher indexes end the loop.
	 */
	public void bindOnePage(int screenId) {
		int totalCardNum = mWorkspaceScreensNum;
		PreviewPage page = (PreviewPage) getChildAt(screenId);
		PreviewCard card = null;
		for (int i = 0; i < ITEM_MAX_COUNT_ONE_PAGE; i++) {
			// Global screen index. For example, page 2, slot 4 gives 22. The loop stops one past
			// the last screen (its card adds a screen), so the last page may hold fewer than 9 cards.
			int index = screenId * ITEM_MAX_COUNT_ONE_PAGE + i;
			if (index > totalCardNum) {
				break;
			}
			PreviewCardInfo cardInfo = new PreviewCardInfo();
			int cellX = (i%page.getCellCountX());
			int cellY = (i/page.getCellCountX());
			cardInfo.cellX = cellX;
			cardInfo.cellY = cellY;
			if(index <= (totalCardNum - 1)) {
				card = createPreviewCard(cardInfo, CardType.SOLID, page);
				// Workspace children begin with the private pages, so the card's workspace page
				// sits mPrivatePageCount further on.
				CellLayout cell = (CellLayout) mLauncher.getWorkspace().getChildAt(mPrivatePageCount + index);
				card.setCellLayout(cell);
				// A card counts as empty when its workspace page has no items; if the workspace
				// child is missing, neither the empty nor the default flag is set.
				boolean isCellLayoutEmpty = true;
				if (cell != null) {
					isCellLayoutEmpty = (cell.getChildCountOnPage() < 1);
					// mDefaultPageIndex includes private pages, so the offset index is compared.
					if (index + mPrivatePageCount == mDefaultPageIndex) {
						card.setIsDefaultPage(true);
					}
					card.setIsEmpty(isCellLayoutEmpty);
				}
			} else {
				card = createPreviewCard(cardInfo, CardType.VIRTUAL, page);
				card.setDrawAdd(true);
				card.setIsEmpty(true);
			}
			// Existing params are overwritten so the card takes exactly one cell at (cellX,
			// cellY).
			BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) card.getLayoutParams();
			if (lp == null) {
				lp = new BaseCellLayout.LayoutParams(cellX, cellY, 1, 1);
			}else{
				lp.cellX = cellX;
				lp.cellY = cellY;
				lp.cellHSpan = 1;
				lp.cellVSpan = 1;
			}
			page.addViewToCellLayout( card, -1, (int)cardInfo.id, lp, true);
		}
	}

	@Override
	public boolean canNotEnterSeekBar() {
		return true;
	}

	/**
	 * Works out the tapped card's workspace index, including private pages: page 1, slot 2 with
	 * one private page gives 1 + 9 + 2 = 12. A card on the current default screen or the add card
	 * (index not below screens + private count) is ignored. Otherwise the old flag is cleared, the
	 * new card is flagged and the launcher is told.
	 */
	public void changeDefaultPage(PreviewCard view) {
		PreviewPage page = (PreviewPage) getChildAt(mCurrentPage);
		int index = page.indexOfChild(view)+mCurrentPage*ITEM_MAX_COUNT_ONE_PAGE+mPrivatePageCount;
		Log.d(TAG, "changeDefaultPage -- mDefaultPageIndex = " + mDefaultPageIndex + ", newIndex = " + index);
		if (index != mDefaultPageIndex) {
			boolean able = index < mWorkspaceScreensNum+mPrivatePageCount;
			if (!able)
				return;
			int childSize = getChildCount();
			for (int i = 0; i < childSize; i++) {
				PreviewPage temp = (PreviewPage) getChildAt(i);
				int cardNum = temp.getChildCount();
				for (int j = 0; j < cardNum; j++) {
					PreviewCard card = (PreviewCard) temp.getChildAt(j);
					boolean isDefault = card.getIsDefaultPage();
					// The break only leaves this page's loop, so every page is still searched for
					// a flagged card.
					if (isDefault) {
						card.setIsDefaultPage(false);
						card.invalidate();
						break;
					}
				}
			}
			view.setIsDefaultPage(true);
			view.invalidate();
			mDefaultPageIndex = index;
			mLauncher.onChangeDefaultScreen(index);
		}
	}

	/**
	 * Moves the default index down when a screen before it was deleted: default 5 with screen 2
	 * deleted becomes 4. Deleting the default screen itself leaves the index as it is.
	 */
	public void checkDefaultPage(int delIndex) {
		if (delIndex < mDefaultPageIndex) {
			mDefaultPageIndex--;
			mLauncher.onChangeDefaultScreen(mDefaultPageIndex);
		}
	}

	/**
	 * 关闭preview时调用
	 */
	public void close() {
		Log.d(TAG, "close -- mWorkspaceCurrentIndex = " + mWorkspaceCurrentIndex);
		Log.d(TAG, "close -- mCurrentPage = " + mCurrentPage + "/ mWorkspaceScreensNum = " + mWorkspaceScreensNum);
		// Clamps a target past the last screen, for example after deletions, to the last screen.
		if(mWorkspaceCurrentIndex >= mWorkspaceScreensNum){
			mWorkspaceCurrentIndex = mWorkspaceScreensNum-1;
		}
		// Page that holds the target card: index 13 gives page 1.
		int screen = mWorkspaceCurrentIndex / ITEM_MAX_COUNT_ONE_PAGE;
		// An unfinished scroll is stopped and the view jumps to the target page, so the zoom reads
		// card positions on their final page.
		if (null != mScroller && !mScroller.isFinished()) {
			mScroller.abortAnimation();
			int x = screen * getPageTotWidth(true);
			if (this.getScrollX() != x || this.getScrollY() != 0) {
				scrollTo(x, 0);
			}
			mCurrentPage = screen;
		} else if (screen != mCurrentPage) {
			mCurrentPage = screen;
			updateCurrentScreen();
			updateScrollingIndicatorPosition();
		}
		// Set before the animation so onInterceptTouchEvent already blocks touches.
		mCurrentState = ANIMATION_STATE_CLOSE_STARTING;
		mLauncher.onStartZoomIn(mWorkspaceCurrentIndex + mPrivatePageCount);
		if (mPreviewContainer != null) {
			mPreviewContainer.hideBackground(true);
		}
		hideScrollingIndicator(true);
		drawZoomAnimation(false);
	}

	/**
	 * Only SOLID cards get click and long-click listeners here; addCard adds them when it turns a
	 * virtual card solid. The PreviewCardInfo tag is what onLongClick checks for.
	 */
	public PreviewCard createPreviewCard(PreviewCardInfo cardInfo, CardType cardType, PreviewPage group) {
		PreviewCard card = (PreviewCard) mLayoutInflater.inflate(R.layout.preview_page_item_view, group, false);
		card.setLauncher(mLauncher);
		card.setCardType(cardType);
		card.setTag(cardInfo);
		setPreviewCardDrawables(card);
		if (cardType == CardType.SOLID) {
			card.setOnClickListener(this);
			card.setOnLongClickListener(this);
		}
		return card;
	}

	public boolean currentIsFromDragLayout(PreviewPage page) {
		return page == mFromDragPage;
	}

	public boolean currentIsLastScreen() {
		// While a page scroll is pending, the page it is heading to counts as current.
		int targetPage = mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
		return targetPage == getChildCount() - 1;
	}

	/**
	 * Removes the card from the current page and shifts every later card back one slot across the
	 * pages so the grid has no gaps. delScreenIndex is computed before removal, since indexOfChild
	 * no longer finds the card afterwards. When all 27 screens existed, no add card was present,
	 * so one is appended where a slot is now free.
	 */
	public void deleteCard(PreviewCard card) {
		if(card == null) return;
		PreviewPage page = (PreviewPage) getChildAt(mCurrentPage);
		boolean bRes = false;
		int delScreenIndex = mCurrentPage*ITEM_MAX_COUNT_ONE_PAGE+page.indexOfChild(card)+mPrivatePageCount;
		Log.d(TAG, "deleteCard -- mCurrentPage = " + mCurrentPage+"; removeIndex = "+delScreenIndex);
		Log.d(TAG, "deleteCard -- mWorkspaceScreensNum = " + mWorkspaceScreensNum);
		bRes = page.removeCard(card);
		if (!bRes) {
			Log.w(TAG, "deleteCard -- fail ");
			return;
		}
		int childCount = getChildCount();
		// On the last page, nothing needs to move in from a later page.
		if(mCurrentPage == childCount - 1){
			if(mWorkspaceScreensNum == ITEM_MAX_COUNT_ONE_PAGE * MAX_PREVIEW_PAGE_COUNT) {
				addNewCardAtLastWithAnim(page, true);
			}else{
				page.arrangeChildren();
			}
		}else{
			PreviewPage tempPage = null;
			View tempCard = null;
			// Walks from the last page back to the current one: the last page gives up its first
			// card, each middle page takes the carried card at its end and gives up its own first
			// card, and the current page receives the final carried card. Example: deleting on
			// page 0 with 12 screens moves page 1's first card to the end of page 0.
			for(int i= childCount-1;i>=mCurrentPage;i--){
				tempPage = (PreviewPage) getChildAt(i);
				if(i == childCount - 1){
					if(mWorkspaceScreensNum == ITEM_MAX_COUNT_ONE_PAGE * MAX_PREVIEW_PAGE_COUNT) {
						addNewCardAtLastWithAnim(tempPage, false);
					}
					tempCard = tempPage.removeFirstChild();
					tempPage.arrangeChildren();
				}else if(i == mCurrentPage){
					if(tempCard != null) {
						tempPage.addViewToLastPosWithAnim(tempCard, true);
					}
				}else{
					View addCard = tempPage.removeFirstChild();
					tempPage.addViewToLastPosWithAnim(tempCard, false);
					tempPage.arrangeChildren();
					tempCard = addCard;
				}
			}
		}
		// Pages left with nothing in them are removed before the launcher and the counters are
		// updated.
		removeNullScreen();
		mLauncher.onDelScreen(delScreenIndex);
		mWorkspaceScreensNum--;
		checkDefaultPage(delScreenIndex);
	}


	/**
	 * Moves each card on the current page between its grid cell and the place and size it would
	 * have as part of the full-size workspace. The scale is the workspace page size over the card
	 * cell size: 1080 over 270 gives 4. The X target lines up the card's centre with the workspace
	 * page's centre and adds (itemCount - mWorkspaceCurrentIndex) page widths, so a card two
	 * screens after the current one lands 2160 px to the right.
	 */
	public void drawZoomAnimation(boolean open) {
		CellLayout workspaceCell = (CellLayout)mLauncher.getWorkspace().getChildAt(mWorkspaceCurrentIndex+mPrivatePageCount);
		int targetWidth = workspaceCell.getWidth();
		int targetHeight = workspaceCell.getHeight();

		PreviewPage currentPage = (PreviewPage) getChildAt(mCurrentPage);
		int currentPageWidth = currentPage.getCellWidth();
		int currentPageHeight = currentPage.getCellHeight();

		float xScale = ((float) targetWidth / currentPageWidth);
		float yScale = ((float) targetHeight / currentPageHeight);
		int[] cardLoc = new int[2];
		int[] workspacePageLoc = new int[2];

		workspaceCell.getLocationOnScreen(workspacePageLoc);
		final PreviewPage page = (PreviewPage) getChildAt(mCurrentPage);
		final int childCount = page.getChildCount();
		initAnimationArrays(childCount);

		for (int i = 0; i < childCount; i++) {
			PreviewCard card = (PreviewCard) page.getChildAt(i);
			card.getLocationOnScreen(cardLoc);
			int itemCount = mCurrentPage * ITEM_MAX_COUNT_ONE_PAGE + i;
			// Opening starts from the zoomed-in pose with no background and ends at the grid;
			// closing starts from whatever values the cards have now.
			if (open) {
				mOldTranslationXs[i] = workspacePageLoc[0] + targetWidth/2 + (itemCount - mWorkspaceCurrentIndex)*targetWidth - (cardLoc[0] + currentPageWidth/2);
				mOldTranslationYs[i] = workspacePageLoc[1] + targetHeight/2 - (cardLoc[1] + currentPageHeight/2);
				mOldScaleXs[i] = xScale;
				mOldScaleYs[i] = yScale;
				mOldBackgroundAlphas[i] = 0;
				mNewTranslationXs[i] = 0;
				mNewTranslationYs[i] = 0;
				mNewScaleXs[i] = 1;
				mNewScaleYs[i] = 1;
				mNewBackgroundAlphas[i] = 1;
			} else {
				mOldTranslationXs[i] = card.getTranslationX();
				mOldTranslationYs[i] = card.getTranslationY();
				mOldScaleXs[i] = card.getScaleX();
				mOldScaleYs[i] = card.getScaleY();
				mOldBackgroundAlphas[i] = card.getBackgroundAlpha();
				mNewTranslationXs[i] = workspacePageLoc[0] + targetWidth/2 + (itemCount - mWorkspaceCurrentIndex)*targetWidth - (cardLoc[0] + currentPageWidth/2);
				mNewTranslationYs[i] = workspacePageLoc[1] + targetHeight/2 - (cardLoc[1] + currentPageHeight/2);
				mNewScaleXs[i] = xScale;
				mNewScaleYs[i] = yScale;
				mNewBackgroundAlphas[i] = 0;
			}
		}


		// The zoom runs 300 ms when opening and 400 ms when closing.
		int animDuration = open ? 300: 400;

		ValueAnimator  zoomAnimation =
				ValueAnimator.ofFloat(0f, 1f).setDuration(animDuration);
		zoomAnimation.setInterpolator(new DecelerateInterpolator(0.5f));
		zoomAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				if (!open) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				for (int i = 0; i < childCount; i++) {
					// The bound checks guard against the shared arrays having been sized for a
					// different child count by a later call.
					if (i >= mOldTranslationXs.length || i >= mNewTranslationXs.length) {
						break;
					}
					PreviewCard card = (PreviewCard)page.getChildAt(i);
					if (card != null) {
						card.setTranslationX(mNewTranslationXs[i]);
						card.setTranslationY(mNewTranslationYs[i]);
						card.setScaleX(mNewScaleXs[i]);
						card.setScaleY(mNewScaleYs[i]);
						card.setBackgroundAlpha(mNewBackgroundAlphas[i]);
					}
				}
				// Closing ends by removing every page and releasing the drawables, so initAllCards
				// has to rebuild before the next open().
				mCurrentState = ANIMATION_STATE_NONE;
				if (open) {
					mLauncher.onCompleteZoomOut();
					refreshAllCards();
				} else {
					mLauncher.onCompleteZoomIn(mWorkspaceCurrentIndex + mPrivatePageCount);
					removeAllViewsInLayout();
					recycle();
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {

				// Start values are applied at once when opening so the cards do not show in the
				// grid before the first frame.
				if(open) {
					for (int i = 0; i < childCount; i++) {
						if (i >= mOldTranslationXs.length || i >= mNewTranslationXs.length) {
							break;
						}
						PreviewCard card = (PreviewCard) page.getChildAt(i);
						if (card != null) {
							card.setTranslationX(mOldTranslationXs[i]);
							card.setTranslationY(mOldTranslationYs[i]);
							card.setScaleX(mOldScaleXs[i]);
							card.setScaleY(mOldScaleYs[i]);
							card.setBackgroundAlpha(mOldBackgroundAlphas[i]);
						}
					}
					mCurrentState = ANIMATION_STATE_OPEN_RUNNING;
				}else{
					mCurrentState = ANIMATION_STATE_CLOSE_RUNNING;
				}
				if (!open) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			}
		});

		zoomAnimation.addUpdateListener(new LauncherAnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(float a, float b) {
				// a is the weight of the old values and b the weight of the new values.
				for (int i = 0; i < childCount; i++) {
					if (i >= mOldTranslationXs.length || i >= mNewTranslationXs.length) {
						break;
					}
					PreviewCard card = (PreviewCard)page.getChildAt(i);
					// A linear blend: with a = 0.25 and b = 0.75, an old scale of 4 and a new
					// scale of 1 give 1.75.
					card.setTranslationX(a * mOldTranslationXs[i] + b * mNewTranslationXs[i]);
					card.setTranslationY(a * mOldTranslationYs[i] + b * mNewTranslationYs[i]);
					card.setScaleX(a * mOldScaleXs[i] + b * mNewScaleXs[i]);
					card.setScaleY(a * mOldScaleYs[i] + b * mNewScaleYs[i]);
					card.setBackgroundAlpha(a * mOldBackgroundAlphas[i] + b * mNewBackgroundAlphas[i]);
				}
			}
		});
		zoomAnimation.start();
	}

	/**
	 * Gives every item view on each shown workspace page a hardware layer, or removes it when
	 * enable is false; initAllCards turns it on after binding.
	 */
	public void enableLRHardware(boolean enable) {
		int totalCardNum = mWorkspaceScreensNum;
		for (int i = 0; i < totalCardNum; i++) {
			CellLayout parent = (CellLayout) mLauncher.getWorkspace().getChildAt(mPrivatePageCount + i);
			for (int j = 0; j < parent.getChildCount(); j++) {
				View cell = parent.getChildAt(j);
				if (enable) {
					cell.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				} else {
					cell.setLayerType(View.LAYER_TYPE_NONE, null);
				}
			}
		}
	}
	public PreviewPage getCurrentDropLayout() {
		// The page a scroll is heading to wins over the current page, so drops land where the user
		// is going.
		int index = (mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage);
		Log.d(TAG, "getCurrentDropLayout, mCurrentPage = " + mCurrentPage +"/ mNextPage = "+mNextPage);
		return (PreviewPage) getChildAt(index);
	}

	@Override
	public DropTarget getDropTargetDelegate(DragObject d) {
		return null;
	}

	@Override
	public void getLocationInDragLayer(int[] loc) {
		mLauncher.getDragLayer().getLocationInDragLayer(this,loc);
	}

	@Override
	protected PagePointView getScrollingIndicator() {
		// The indicator is looked up in the parent by id once; if it is not found,
		// mHasScrollIndicator turns false and the search is not repeated.
		if(mHasScrollIndicator && mScrollIndicator == null){
			ViewGroup parent = (ViewGroup)getParent();
			mScrollIndicator = (PagePointView) parent.findViewById(R.id.iPhone_view_preivew_scroll_indicator);
			mHasScrollIndicator = mScrollIndicator != null;
		}
		return mScrollIndicator;
	}

	/**
	 * Full rebuild: empties and removes every page, reloads the counts and drawables, creates the
	 * pages and binds each one. initData must come before initPages, which takes the page count
	 * from mWorkspaceScreensNum.
	 */
	public void initAllCards() {
		int childSize = getChildCount();
		for (int i = 0; i < childSize; i++) {
			CellLayout layout = (CellLayout) getChildAt(i);
			layout.removeAllViewsInLayout();
			layout.clearDisappearingChildren();
		}
		removeAllViewsInLayout();
		initData();
		initPages();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			bindOnePage(i);
		}
		enableLRHardware(true);
	}

	/**
	 * Arrays whose length already matches are reused; otherwise all ten are replaced together so
	 * their lengths stay equal.
	 */
	protected void initAnimationArrays(int childCount) {
		if (mOldTranslationXs != null &&
				mOldTranslationXs.length == childCount) {
			Log.d(TAG, "initAnimationArrays -- return childCount = " + childCount);
			return;
		}
		mOldTranslationXs = new float[childCount];
		mOldTranslationYs = new float[childCount];
		mOldScaleXs = new float[childCount];
		mOldScaleYs = new float[childCount];
		mOldBackgroundAlphas = new float[childCount];

		mNewTranslationXs = new float[childCount];
		mNewTranslationYs = new float[childCount];
		mNewScaleXs = new float[childCount];
		mNewScaleYs = new float[childCount];
		mNewBackgroundAlphas = new float[childCount];
	}

	public void initData() {
		initDrawableResource();
		mWorkspaceScreensNum = getWorkspaceScreensNum();
		mDefaultPageIndex = getDefaultPage();
		mPrivatePageCount = mLauncher.getPrivatePageCount();
		// The workspace's current page minus the private pages gives the index used in the
		// preview.
		mWorkspaceCurrentIndex = mLauncher.getWorkspace().getCurrentPage()-mPrivatePageCount;
	}

	public void initPages() {
		int totalCardNum = mWorkspaceScreensNum;
		int screenNum = 0;
		// Ceiling division: 10 screens need 2 pages, 9 screens need 1.
		if (totalCardNum % ITEM_MAX_COUNT_ONE_PAGE == 0) {
			screenNum = totalCardNum / ITEM_MAX_COUNT_ONE_PAGE;
		} else {
			screenNum = (totalCardNum / ITEM_MAX_COUNT_ONE_PAGE) + 1;
		}
		Log.d(TAG, "initPages, totalCardNum = " + totalCardNum+"; screenNum = "+screenNum);
		for (int i = 0; i < screenNum; i++) {
			PreviewPage page = (PreviewPage) mLauncher.getLayoutInflater().inflate(
					R.layout.preview_page_view, this, false);
			addView(page, -1);
			page.setLauncher(mLauncher);
			page.setDragController(mDragController);
			page.setSoundEffectsEnabled(false);
			page.setCardDimension();
		}
		// Opens on the page that holds the current screen: screen 11 is on page 1.
		mCurrentPage = mWorkspaceCurrentIndex/ITEM_MAX_COUNT_ONE_PAGE;
		updateCurrentScreen();
		updateScrollingIndicatorPosition();
	}

	/**
	 * The STARTING states do not count as animating here.
	 */
	public boolean isAnimating() {
		return mCurrentState == ANIMATION_STATE_OPEN_RUNNING ||
				mCurrentState == ANIMATION_STATE_CLOSE_RUNNING;
	}

	@Override
	public boolean isDropEnabled(DragObject d) {
		return true;
	}

	@Override
	public boolean isLoopingEnabled() {
		return false;
	}

	public boolean isZoomIn() {
		// A hidden preview means the workspace is shown at full size.
		return getVisibility() != View.VISIBLE;
	}

	@Override
	public void onClick(View view) {
		PreviewPage page = (PreviewPage) getChildAt(mCurrentPage);
		// The tapped card's global screen index, without private pages, becomes the screen close()
		// zooms into.
		mWorkspaceCurrentIndex = page.indexOfChild(view)+mCurrentPage*ITEM_MAX_COUNT_ONE_PAGE;
		close();
	}

	@Override
	public void onDragEnter(DragObject d) {
		Log.d(TAG, "onDragEnter, begin DragObject = " + d);
		// The drag enters the page the scroll is heading to, which is marked as overlapped.
		mDragTargetLayout = getCurrentDropLayout();

		mDragTargetLayout.setIsDragOverlapping(true);
		mDragTargetLayout.onDragEnter(d,false,true);
	}

	@Override
	public void onDragExit(DragObject d) {
		Log.d(TAG, "onDragExit, begin DragObject = " + d);
		// A running scroll is stopped at its current position before the drag leaves.
		if (null != mScroller && !mScroller.isFinished()) {
			mScroller.abortAnimation();
			if (this.getScrollX() != mScroller.getCurrX() || this.getScrollY() != mScroller.getCurrY()) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			}
			invalidate();
		}

		if (mDragTargetLayout != null) {
			mDragTargetLayout.setIsDragOverlapping(false);
			mDragTargetLayout.onDragExit(d);
		}
	}

	@Override
	public void onDragOver(DragObject d) {
		Log.d(TAG, "onDragOver, begin DragObject = " + d);
		int indexOfChild = indexOfChild(mDragTargetLayout);
		PreviewPage dropLayout = getCurrentDropLayout();
		boolean pageChanged = (dropLayout != mDragTargetLayout);
		// When a scroll has changed the target page, the old page is exited and the new one
		// entered; movingRight is true when the new page index is higher.
		if (pageChanged) {
			int newScreen = indexOfChild(dropLayout);
			if (mDragTargetLayout != null) {
				mDragTargetLayout.setIsDragOverlapping(false);
				mDragTargetLayout.onDragExit(d);
			}
			mDragTargetLayout = dropLayout;
			mDragTargetLayout.setIsDragOverlapping(true);
			boolean movingRight = indexOfChild < newScreen;
			mDragTargetLayout.onDragEnter(d,movingRight,false);
		}
		mDragTargetLayout.onDragOver(d);
		Log.d(TAG, "onDragOver - end");
	}

	@Override
	public void onDrop(DragObject d) {
		Log.d(TAG, "onDrop  DragObject = " + d);
		// With no target page, the drag view is cleaned up at once instead of after the drop
		// animation.
		if (mDragTargetLayout != null) {
			mDragTargetLayout.onDrop(d, mDragInfo);
		} else {
			d.deferDragViewCleanupPostAnimation = false;
		}
		mDragInfo = null;
	}

	@Override
	public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
		Log.d(TAG, "onDropCompleted -- success = " + success+", target = "+target);
		if (!success) {
			d.deferDragViewCleanupPostAnimation = false;
			Log.d(TAG, "onDropCompleted -- mDragInfo = " + mDragInfo);
			// On a failed drop, the page named by mDragInfo.screen puts the card back.
			if(mDragInfo != null) {
				((PreviewPage) getChildAt(mDragInfo.screen)).restoreDragView(mDragInfo);
			}else{
				restoreVirtualCardAtLastScreen();
			}
		}

		mDragInfo = null;
		mFromDragPage = null;
		mDragIndex = 0;
	}

	@Override
	public boolean onEnterScrollArea(int x, int y, int direction) {
		// A scroll toward the next page is allowed only if that page can be entered, unless it is
		// the page the card came from; it is allowed when no next page exists.
		if (direction == 1) {
			PreviewPage nextPage = (PreviewPage) getChildAt(getNextPage() + 1);
			if (nextPage != null && mFromDragPage != nextPage) {
				return nextPage.canBeEntered();
			}
		}
		return true;
	}

	@Override
	public boolean onExitScrollArea() {
		return true;
	}

	@Override
	public void onFlingToDelete(final DragObject d, int x, int y, PointF vec) {
	}

	@Override
	public void onFlingToDeleteCompleted() {

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean res = true;
		// Returning true takes the touch from the cards, so no card is tapped during any animation
		// state or with two or more fingers.
		if (mCurrentState != ANIMATION_STATE_NONE) {
			Log.w(TAG, "onInterceptTouchEvent -- return, mCurrentState = " + mCurrentState);
		} else if (ev.getPointerCount() >= 2) {
			Log.w(TAG, "onInterceptTouchEvent -- ev.getPointerCount() >=2, return");
		} else {
			res = super.onInterceptTouchEvent(ev);
		}
		return res;
	}

	@Override
	public boolean onLongClick(View view) {
		boolean result = false;
		PreviewPage parent = null;
		// Refuses the long press while a drag is running, when the card refuses it, outside touch
		// mode, while a page scroll is pending or while the scroll effect is animating.
		if (mDragController.isDragging()) {
			result = false;
		} else if (view instanceof PreviewCard &&
				!((PreviewCard) view).allowLongPress()) {
			Log.e(TAG, "onLongClick -- cancelLongPress, return! ");
			result = false;
		} else if (!view.isInTouchMode()) {
			Log.i(TAG, "onLongClick isInTouchMode is false");
			result = false;
		} else if (mNextPage != INVALID_PAGE) {
			Log.i(TAG, "onLongClick mNextPage != INVALID_PAGE");
			result = false;
		} else if(mScrollEffect.isAnimation()){
			Log.i(TAG, "onLongClick -- mScrollEffect.isAnimation() = "+mScrollEffect.isAnimation());
			result = false;
		} else if (view.getTag() instanceof PreviewCardInfo &&
				view.isInTouchMode() && !(view instanceof PreviewPage)) {
			parent = (PreviewPage) view.getParent();
			Log.d(TAG, "onLongClick parent = " + parent);
			if (parent == null) {
				result = false;
			} else {
				mFromDragPage = parent;
				mDragInfo = mFromDragPage.getTag();
				// Global index of the lifted card: page 2, slot 3 gives 21.
				mDragIndex = mCurrentPage * ITEM_MAX_COUNT_ONE_PAGE + mFromDragPage.indexOfChild(view);
				Log.d(TAG, "onLongClick -- mDragIndex =" + mDragIndex+"; mDragInfo = "+mDragInfo);
				// The card leaves its page before the drag starts; onDropCompleted restores it if
				// the drop fails.
				parent.removeView(view);

				saveAndRemoveLastVirtualCard();
				mDragController.startDrag(view, this, view.getTag(), DragController.DRAG_ACTION_MOVE, null, false, 1.0f);
				result = true;
			}
		}
		return  result;
	}

	public void open() {
		Log.d(TAG, "open -- mCurrentPage = " + mCurrentPage + "/ mWorkspaceScreensNum = " + mWorkspaceScreensNum);
		if (mPreviewContainer != null) {
			mPreviewContainer.setVisibility(View.VISIBLE);
			mPreviewContainer.showBackground(true);
		}
		showScrollingIndicator(false);
		// Cards must already be bound, since the zoom reads the current page and the matching
		// workspace page.
		mWorkspaceCurrentIndex = mLauncher.getWorkspace().getCurrentPage()-mPrivatePageCount;
		mCurrentState = ANIMATION_STATE_OPEN_STARTING;
		setVisibility(View.VISIBLE);
		drawZoomAnimation(true);
	}

	public boolean pageIsAtLast(PreviewPage page) {
		return indexOfChild(page) == getChildCount() - 1;
	}

	@Override
	public void preOnDrop(DragObject d) {
		Log.d(TAG, "hh preOnDrop doDragExit  mScroller.isFinished() = "+ mScroller.isFinished());
		// Unlike onDragExit, the scroll is finished at its final position so the drop lands on the
		// page it was heading to.
		if (null != mScroller && !mScroller.isFinished()) {
			mScroller.abortAnimation();
			if (this.getScrollX() != mScroller.getFinalX() || this.getScrollY() != mScroller.getFinalY()) {
				scrollTo(mScroller.getFinalX(), mScroller.getFinalY());
			}
			invalidate();
		}
	}

	public void reBindAllPages() {
		final int totalCardNum = getWorkspaceScreensNum();
		// If the screen count is unchanged, only a redraw is needed; otherwise everything is
		// rebuilt.
		if (mWorkspaceScreensNum == totalCardNum) {
			refreshAllCards();
		} else {
			initAllCards();
		}
	}
	/**
	 * Clears the callbacks on the shared drawables and drops them; cards created later get null
	 * drawables until initDrawableResource runs again.
	 */
	public void recycle() {
		if(mAddIcon != null) {
			mAddIcon.setCallback(null);
			mAddIcon = null;
		}
		if(mAddIcon_press != null) {
			mAddIcon_press.setCallback(null);
			mAddIcon_press = null;
		}
		if(mDelIcon != null) {
			mDelIcon.setCallback(null);
			mDelIcon = null;
		}
		if(mDelIcon_press != null) {
			mDelIcon_press.setCallback(null);
			mDelIcon_press = null;
		}
		if(mHomeIcon != null) {
			mHomeIcon.setCallback(null);
			mHomeIcon = null;
		}
		if(mHomeIcon_press != null) {
			mHomeIcon_press.setCallback(null);
			mHomeIcon_press = null;
		}
		if(mChildBackground != null) {
			mChildBackground.setCallback(null);
			mChildBackground = null;
		}
	}
	/**
	 * Only redraws cards; their data is left as it is.
	 */
	public void refreshAllCards() {
		int childSize = getChildCount();
		for (int i = 0; i < childSize; i++) {
			PreviewPage page = (PreviewPage) getChildAt(i);
			int cardNum = page.getChildCount();
			for (int j = 0; j < cardNum; j++) {
				PreviewCard card = (PreviewCard) page.getChildAt(j);
				card.invalidate();
			}
		}
	}

	@Override
	public void removeDragViewApp(Object dragInfo) {
	}

	public void removeNullScreen() {
		// Walks backward so removing a page does not shift pages not yet visited; mCurrentPage
		// moves down when a page at or before it goes, but never below 0.
		for (int i = getChildCount()-1; i >=0; i--) {
			PreviewPage page = (PreviewPage) getChildAt(i);
				if(page.isNull()){
					page.destroyDrawingCache();
					removeView(page);
					if(mCurrentPage >= i && mCurrentPage > 0){
						mCurrentPage--;
					}
					scrollTo(mCurrentPage*getWidth(), 0);
				}
		}
		checkIndexOfChild();
		updateCurrentScreen();
		updateScrollingIndicatorPosition();
	}

	/**
	 * After a reorder, finds the flagged card and adopts its workspace index, including private
	 * pages, as the default, telling the launcher only when it changed.
	 */
	public void resetDefaultPage() {
		int childSize = getChildCount();
		for (int i = 0; i < childSize; i++) {
			PreviewPage temp = (PreviewPage) getChildAt(i);
			int cardNum = temp.getChildCount();
			for (int j = 0; j < cardNum; j++) {
				PreviewCard card = (PreviewCard) temp.getChildAt(j);
				boolean isDefault = card.getIsDefaultPage();
				if (isDefault) {
					int index = i* ITEM_MAX_COUNT_ONE_PAGE +j+mPrivatePageCount;
					if(index != mDefaultPageIndex) {
						mDefaultPageIndex = index;
						mLauncher.onChangeDefaultScreen(mDefaultPageIndex);
						break;
					}
				}
			}
		}
	}
	@Override
	public void restoreDragInfo(DragObject d) {
	}
	public void setContainer(PreviewViewContainer container) {
		mPreviewContainer = container;
	}

	public void setDragController(DragController dragController) {
		mDragController = dragController;
	}

	public void setLauncher(Launcher launcher) {
		mLauncher = launcher;
	}

	@Override
	public boolean supportsFlingToDelete() {
		return false;
	}

	public void swapScreen(int position) {
		// position is a slot on the target page: page 1, slot 4 gives 13. With 12 screens this is
		// clamped to 11, so dropping past the last screen moves the card to the end.
		int newPos = getNextPage()*ITEM_MAX_COUNT_ONE_PAGE+position;
		Log.d(TAG, "swapScreen -- mCurrentPage = "+mCurrentPage+",  mNextPage = "+mNextPage);
		Log.d(TAG, "swapScreen -- mDragIndex = "+mDragIndex+",  newPos = "+newPos);
		if(newPos >= mWorkspaceScreensNum){
			newPos = mWorkspaceScreensNum - 1;
		}
		if (newPos == mDragIndex) {
			Log.d(TAG, "swapScreen -- screen do not change, return!");
		} else  {
			// The launcher works in workspace indexes, so the private page offset is added to both
			// positions.
			mLauncher.onChangeScreen(mDragIndex +mPrivatePageCount, newPos +mPrivatePageCount);
			resetDefaultPage();
		}
	}
	@Override
	public void syncPageItems(int page, int childOffsetAddBackground, boolean immediate) {
	}

	@Override
	public void syncPageItems(int page, boolean immediate) {
	}
	public void updateCurrentScreen() {
		final int childCount = getChildCount();
		synchronized (sLockRemoveChild) {
			// Keeps the page in [0, childCount - 1]; with no children, min gives -1 and max raises
			// it to 0.
			mCurrentPage = Math.max(0, Math.min(mCurrentPage, childCount - 1));
		}

		mLastPageForVibrate = mCurrentPage;

		// Scrolling to page times width assumes each page is as wide as this view.
		scrollTo(mCurrentPage*getWidth(), 0);
		adjustPagesTranslationX();

		invalidate();
	}

	/** A card of a workspace page (SOLID) or the card that adds a page (VIRTUAL). */
	public enum CardType {
		SOLID,
		VIRTUAL
	}
}
