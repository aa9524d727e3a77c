/*
 * Draws one page card for a preview of pages. The card can show a translucent background, then a
 * scaled-down drawing of its CellLayout when the card is SOLID, then one icon picked from the
 * card's state. Touches on that icon are tracked from press to release. A release over the pressed
 * icon asks the PreviewView two levels up to add a card, delete this card or make this the default
 * page. Icon bounds are worked out in onLayout from sizes passed to the setters, so those setters
 * must run before layout. While that PreviewView reports it is animating, icons are not drawn and
 * touches are ignored.
 */
package com.tallalix.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class PreviewCard extends View{
	private static final String TAG = "PreviewCard";
	protected Launcher mLauncher;
    /**
     * Cleared while an icon is held down, so a caller that checks allowLongPress does not start a
     * long press on that touch. It is set back to true on release or cancel.
     */
    protected boolean mAllowLongPress= true;
	private CellLayout mCellLayout = null;
	/**
	 * SOLID cards draw their CellLayout. VIRTUAL cards may show the add icon instead.
	 */
	private PreviewView.CardType mType = PreviewView.CardType.SOLID;
	/**
	 * The setters for this flag and mIsDefaultPage also copy the value into the PreviewCardInfo
	 * held as the view tag.
	 */
	private boolean mIsEmpty = true; 
	private boolean mDrawHome = false;
	private boolean mPressedHomeIcon = false;	
	private boolean mIsDefaultPage = false;
	private Drawable mHomeIcon_press = null; 
	private Drawable mHomeIcon = null; 
	private Rect mHomeIconRect = new Rect();
	private boolean mDrawDel = false;
	private boolean mPressedDelIcon = false;
	private Drawable mDelIcon = null;
	private Drawable mDelIcon_press = null;
	private Rect mDelIconRect = new Rect();
	private boolean mDrawAdd = false;
	private boolean mPressedAddIcon = false;
	private Drawable mAddIcon = null;
	private Drawable mAddIcon_press = null;
	private Rect mAddIconRect = new Rect();
	/**
	 * These stay -1 until the setters run. The home width, height and offset also size the delete
	 * icon's rect.
	 */
	private int mHome_icon_offset = -1;
	private int mHome_icon_width = -1;
	private int mHome_icon_height = -1;
	private int mAdd_icon_width = -1;
	private int mAdd_icon_height = -1;
	
	/**
	 * Kept in the 0..1 range and scaled to 0..255 when drawn. A value of 0 skips the background
	 * entirely.
	 */
	private float mBackgroundAlpha = 1;
	private Rect mBackgroundRect = new Rect();
	private Drawable mNormalBackground = null;	
	
    public PreviewCard(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }

    public PreviewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
    }

	private void addCard() {
		// The card's parent must be non-null here. Only the grandparent, expected to be a
		// PreviewView, is null-checked.
		PreviewView preview = (PreviewView)getParent().getParent();
		if (preview != null) {
			preview.addCard(this);
		}
	}

	private void changeDefaultPage() {
		PreviewView preview = (PreviewView)getParent().getParent();
		if (preview != null) {
			preview.changeDefaultPage(this);
		}
	}

	/**
	 * The test is inclusive on all four edges, so a touch exactly on the right or bottom edge
	 * still counts as a hit.
	 */
	private boolean checkAddPressed(int x, int y) {
		return (x >= mAddIconRect.left && x <= mAddIconRect.right && 
				y >= mAddIconRect.top && y <= mAddIconRect.bottom);
	}
	
	private boolean checkDelPressed(int x, int y) {
		return (x >= mDelIconRect.left && x <= mDelIconRect.right && 
				y >= mDelIconRect.top && y <= mDelIconRect.bottom);
	}
	
	private boolean checkHomePressed(int x, int y) {
		return (x >= mHomeIconRect.left && x <= mHomeIconRect.right && 
				y >= mHomeIconRect.top && y <= mHomeIconRect.bottom);
	}
	
	private void deleteCard() {
		PreviewView preview = (PreviewView)getParent().getParent();
		if (preview != null) {
			preview.deleteCard(this);
		}
	}
	
	private void drawAddIcon(Canvas canvas) {
		if (mPressedAddIcon) {
			if (mAddIcon_press != null && mAddIconRect != null) {
				mAddIcon_press.setBounds(mAddIconRect);	
				mAddIcon_press.draw(canvas);
			}			
		} else {
			if (mAddIcon != null && mAddIconRect != null) {
				mAddIcon.setBounds(mAddIconRect);	
				mAddIcon.draw(canvas);
			}
		}
	}
	
	private void drawDelIcon(Canvas canvas) {
		if (mPressedDelIcon) {
			if (mDelIcon_press != null && mDelIconRect != null) {
				mDelIcon_press.setBounds(mDelIconRect);	
				mDelIcon_press.draw(canvas);
			}			
		} else {
			if (mDelIcon != null && mDelIconRect != null) {
				mDelIcon.setBounds(mDelIconRect);
				mDelIcon.draw(canvas);
			}
		}
	}
	
	/**
	 * The default page always shows the pressed drawable as its marker. Other pages show it only
	 * while the icon is held.
	 */
	private void drawHomeIcon(Canvas canvas) {
		if (mIsDefaultPage) {
			if (mHomeIcon_press != null && mHomeIconRect != null) {
				mHomeIcon_press.setBounds(mHomeIconRect);	
				mHomeIcon_press.draw(canvas);
			}
		} else if (mPressedHomeIcon) {
			if (mHomeIcon_press != null && mHomeIconRect != null) {
				mHomeIcon_press.setBounds(mHomeIconRect);	
				mHomeIcon_press.draw(canvas);
			}			
		} else {
			if (mHomeIcon != null && mHomeIconRect != null) {
				mHomeIcon.setBounds(mHomeIconRect);
				mHomeIcon.draw(canvas);
			}
		}
	}
	
	/**
	 * Returns false when the card is detached or has no grandparent, so drawing and touch handling
	 * carry on as normal.
	 */
	private boolean isParentAnimating() {
		ViewParent parent = getParent();
		if (parent != null) {
			PreviewView preview = (PreviewView) parent.getParent();
			if (preview != null) {
				return preview.isAnimating();
			}
		}
		
		return false;
	}
	
	public boolean allowLongPress() {
		return mAllowLongPress; 
	}

	protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        
        if (mBackgroundAlpha > 0 && mNormalBackground != null) {        	
        	Drawable background = mNormalBackground;
        	// For example, an alpha of 0.5 gives 127, because the int cast drops the .5 from
        	// 127.5.
        	int alpha = (int)(255 * mBackgroundAlpha);
        	background.setAlpha(alpha);
        	background.setBounds(mBackgroundRect);
        	background.draw(canvas);
		}
        
        if ((PreviewView.CardType.SOLID).equals(mType) && mCellLayout != null) {        	
        	CellLayout layout = mCellLayout;
        	// These calls change the shared CellLayout itself, not just this drawing pass.
        	layout.setAlpha(1);
        	layout.setBackgroundAlpha(0);
        	
        	int orgWidth = layout.getWidth();
        	int orgHeight = layout.getHeight();
        	float newWidth = getMeasuredWidth();
        	float newHeight = getMeasuredHeight();
        	
        	canvas.save();
        	// For example, a 720x1080 layout drawn in a 180x270 card is scaled by 0.25 on each
        	// axis. Dividing the float by the int keeps the result fractional.
        	canvas.scale(newWidth/orgWidth, newHeight/orgHeight);
        	layout.draw(canvas);
        	canvas.restore();        	
        }

        // We do not want to draw the AddIcon and DelIcon and EditMode_HomeIcon while other pages are animating
        //		show/hide to edit mode or transition to next page or restore to normal mode
        if (!isParentAnimating()) {
	        // A VIRTUAL card with the add flag shows the add icon. Otherwise, the default page or
	        // a non-empty page shows the home icon. The only case left is an empty, non-default
	        // page, which shows the delete icon.
	        if (getDrawAdd() && (PreviewView.CardType.VIRTUAL).equals(mType)) {
	        	drawAddIcon(canvas);
	        } else if (getIsDefaultPage() || !getIsEmpty()) {
	        	drawHomeIcon(canvas);
	        } else {
	        	if (getIsEmpty()) {
	        		drawDelIcon(canvas);
	        	}	        	
	        }
        }
	}

    public float getBackgroundAlpha() {
    	return mBackgroundAlpha;
    }

	public CellLayout getCellLayout() {
		return mCellLayout;
	}
	
	public boolean getDrawAdd() {
		return mDrawAdd;
	}
	
	public boolean getDrawDel() {
		return mDrawDel;
	}
	
	public boolean getDrawHome() {
		return mDrawHome;
	}

	public boolean getIsDefaultPage() {
		return mIsDefaultPage;
	}
	
	public boolean getIsEmpty() {
		return mIsEmpty;
	}
	
	public boolean isVirtual() {
		return (PreviewView.CardType.VIRTUAL).equals(mType);
	}
	
	/**
	 * The home and delete icons share the top-right corner. For example, a card 200 wide with a
	 * 40x40 icon and offset 8 gets the rect (160,8,200,48). The add icon is centred: a 60x60 icon
	 * in a 200x300 card gets (70,120,130,180).
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mHomeIcon != null) {
	        int leftPos = getWidth() - mHome_icon_width;
	        int rightPos = getWidth();
	        int topPos = 0 + mHome_icon_offset;
	        int bottomPos = 0 + mHome_icon_height + mHome_icon_offset;        
	        mHomeIconRect.set(leftPos, topPos, rightPos, bottomPos);
		}
		
		if (mAddIcon != null) {
			// center the add icon in the card
			int leftPos = (getWidth() - mAdd_icon_width)/2;
			int rightPos = (getWidth() + mAdd_icon_width)/2;
			int topPos = (getHeight() - mAdd_icon_height)/2;
			int bottomPos = (getHeight() + mAdd_icon_height)/2;
			
			mAddIconRect.set(leftPos, topPos, rightPos, bottomPos);
		}

		if (mDelIcon != null) {
	        int leftPos = getWidth() - mHome_icon_width;
	        int rightPos = getWidth();
	        int topPos = 0 + mHome_icon_offset;
	        int bottomPos = 0 + mHome_icon_height + mHome_icon_offset;      
	        mDelIconRect.set(leftPos, topPos, rightPos, bottomPos);
		}
		
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);		
		
		// The background always fills the whole view.
		mBackgroundRect.set(0, 0, w, h);
	}

	/**
	 * Returning true on an icon hit claims the gesture, so later events for it come back here.
	 * Every other event goes to the superclass.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		
        int touchX = (int)ev.getX();
        int touchY = (int)ev.getY();
		int action = ev.getAction();

        // We do not want to receive newly touch event while other pages are animating
		//		show/hide to edit mode or transition to next page or restore to normal mode
		if (isParentAnimating()) {
			Log.e(TAG, "onTouchEvent --  return!");
			return result;
		}

		switch (action) {
	    case MotionEvent.ACTION_DOWN: {	
	    	// The add card handles its add icon, other empty non-default pages the delete icon (as
	    	// they are drawn); the default page and non-empty pages
	    	// handle the home icon. A hit consumes the press and disables long press until release
	    	// or cancel.
	    	if (!getIsDefaultPage() && getIsEmpty()) {
	        	if (!getDrawAdd()) {
	        		if (checkDelPressed(touchX, touchY)) {
	        			mPressedDelIcon = true;
	        			invalidate(mDelIconRect);
	        			mAllowLongPress = false;
	        			return true;
	        		} else {
	        			mPressedDelIcon = false;
	        			mAllowLongPress = true;
	        		}        		
	        	} else if (getDrawAdd()) {
	        		if (checkAddPressed(touchX, touchY)) {
	        			mPressedAddIcon = true;
	        			invalidate(mAddIconRect);
	        			mAllowLongPress = false;
	        			return true;
	        		} else {
	        			mPressedAddIcon = false;
	        			mAllowLongPress = true;
	        		}        		
	        	}
	        } else {
	        	if (checkHomePressed(touchX, touchY)) {
	        		mPressedHomeIcon = true;
	        		invalidate(mHomeIconRect);	        		
	        		mAllowLongPress = false;
	        		return true;	        		
	        	} else {
	        		mPressedHomeIcon = false;
	        		mAllowLongPress = true;
	        	}
	        }	        
	        // a press that misses the icons falls through to the release handling
	    } case MotionEvent.ACTION_UP: {
	    	// An action fires only if the matching icon was pressed on ACTION_DOWN. A press that
	    	// missed reaches here with the flag false, so it just redraws the icon.
	    	if (!getIsDefaultPage() && getIsEmpty()) {
	        	if (!getDrawAdd()) {
	        		if (mPressedDelIcon)
	        			deleteCard();
	        		mPressedDelIcon = false;
	        		invalidate(mDelIconRect);	        		
	        		mAllowLongPress = true;
	        	} else if (getDrawAdd()) {
	        		if (mPressedAddIcon)
	        			addCard();
	        		mPressedAddIcon = false;
	        		invalidate(mAddIconRect);
	        		mAllowLongPress = true;
	        	}        	
	        } else {
	        	// On the default page, releasing the home icon does nothing.
	        	if (!getIsDefaultPage() && mPressedHomeIcon)
	        		changeDefaultPage();
	        	mPressedHomeIcon = false;
	        	invalidate(mHomeIconRect);
	        	mAllowLongPress = true;
	        }	        
	    	break;
	    } case MotionEvent.ACTION_CANCEL: {
	        // Cancel clears the pressed state without firing any action.
	        if (!getIsDefaultPage() && getIsEmpty()) {
	        	if (!getDrawAdd()) {
	        		mPressedDelIcon = false;
	        		invalidate(mDelIconRect);	        		
	        	} else if (getDrawAdd()) {
	        		mPressedAddIcon = false;
	        		invalidate(mAddIconRect);
	        	}
	        } else {
	        	mPressedHomeIcon = false;
	        	invalidate(mHomeIconRect);
	        }
	        mAllowLongPress = true;	        
	    	break;
	    }
	    } // end switch
		result = super.onTouchEvent(ev);	
		
		return result;
	}	

	public void setAddIcon(Drawable mAddIcon) {
		this.mAddIcon = mAddIcon;
	}

	public void setAddIconHeight(int addIconHeight) {
		this.mAdd_icon_height = addIconHeight;
	}

	public void setAddIconPressed(Drawable mAddIcon_press) {
		this.mAddIcon_press = mAddIcon_press;
	}

	public void setAddIconWidth(int addIconWidth) {
		this.mAdd_icon_width = addIconWidth;
	}

	/**
	 * Only this setter redraws. The icon, size and type setters take effect at the next layout or
	 * draw.
	 */
	public void setBackgroundAlpha(float alpha) {
		this.mBackgroundAlpha = alpha;
		invalidate();
	}
	
	public void setCardType(PreviewView.CardType type) {
		mType = type;
	}

	/**
	 * The layout is drawn but not added as a child. Its own laid-out size sets the scale in
	 * dispatchDraw.
	 */
	public void setCellLayout(CellLayout mCellLayout) {
		this.mCellLayout = mCellLayout;
	}

	public void setDelIcon(Drawable mDelIcon) {
		this.mDelIcon = mDelIcon;
	}

	public void setDelIconPressed(Drawable mDelIcon_press) {
		this.mDelIcon_press = mDelIcon_press;
	}

	public void setDrawAdd(boolean drawAdd) {
		this.mDrawAdd = drawAdd;
	}

	public void setDrawDel(boolean drawDel) {
		this.mDrawDel = drawDel;
	}

	public void setDrawHome(boolean drawHome) {
		this.mDrawHome = drawHome;
	}

	/**
	 * Icon rects are computed in onLayout only when the icon drawable is non-null, so set icons
	 * before the card is laid out.
	 */
	public void setHomeIcon(Drawable mHomeIcon) {
		this.mHomeIcon = mHomeIcon;
	}

	public void setHomeIconHeight(int homeIconHeight) {
		this.mHome_icon_height = homeIconHeight;
	}

	public void setHomeIconOffset(int offset) {
		this.mHome_icon_offset = offset;
	}
	
	public void setHomeIconPressed(Drawable mHomeIcon_press) {
		this.mHomeIcon_press = mHomeIcon_press;
	}

	public void setHomeIconWidth(int homeIconWidth) {
		this.mHome_icon_width = homeIconWidth;
	}

	/**
	 * The view tag must already hold a PreviewCardInfo, or the cast and call below fail.
	 */
	public void setIsDefaultPage(boolean IsDefaultPage) {
		this.mIsDefaultPage = IsDefaultPage;
		
		// keep the card info in the tag in sync
		((PreviewCardInfo)getTag()).setIsDefaultPage(IsDefaultPage);
	}

	public void setIsEmpty(boolean IsEmpty) {
		this.mIsEmpty = IsEmpty;
		
		// keep the card info in the tag in sync
		((PreviewCardInfo)getTag()).setIsEmpty(IsEmpty);
	}

	public void setLauncher(Launcher launcher) {
		mLauncher = launcher;
	}

	public void setNormalBackground(Drawable drawable) {
		mNormalBackground = drawable;
	}
}
