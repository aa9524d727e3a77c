/*
 * Shows a corner panel with three pages of app entries (recently launched apps newest first,
 * launched apps by launch count, and all available apps by install time) and moves between them
 * with rotation animations. The host calls setLauncher and setLeft, then loadView. loadView fills
 * the pages from the launcher model, routes SelectionView selections back to changeSelect and
 * plays the pop-in animation. Page changes come from swipes in onTouchEvent or from changeSelect,
 * and both go through showAnim. showAnim keeps selectedIndex, the visible page and the lit label
 * in SelectionTextView in step. showCloseAnim shrinks the panel and then asks the launcher to
 * remove it.
 */
package com.tallalix.quickaccess;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallalix.home.ApplicationInfo;
import com.tallalix.home.Launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class QuickAccess extends RelativeLayout implements View.OnClickListener, SelectionView.SelectionListener {

	/**
	 * Container that the pop-in and close scale animations run on, so the whole panel grows out of
	 * and shrinks into its corner.
	 */
	private RelativeLayout viewAnim;

	/**
	 * Centre image, looked up in loadView rather than onFinishInflate, so showAnim can only run
	 * after loadView; setFillAfter keeps its angle between gestures.
	 */
	private ImageView img;
	SelectionTextView textview;
	private static final String TAG = "quickaccess";
	private static final int ANIM_TIME = 300;

	/**
	 * Duration in milliseconds for the page rotations, the centre image turn and the pop and close
	 * scaling.
	 */
	private static final int POP_TIME = 300;
	 AppViewLayout firstView;
	 AppViewLayout secondView;
	 AppViewLayout threeView;
	private SelectionView selectionView;
	
	/**
	 * Current page, 1 to 3, matching the 1-based label index of SelectionTextView; swipes step
	 * forward or back from it.
	 */
	private int selectedIndex = 1;
	
	Launcher mLauncher;
	/**
	 * False while a page rotation runs; showAnim checks it to cancel an unfinished rotation before
	 * starting the next one.
	 */
	boolean isAnimEnd = true;
	/**
	 * False while the close animation runs, so a second close request is ignored instead of
	 * restarting it and removing the panel twice.
	 */
	boolean popAnimEnd = true;
	public static final int POPLEFT = 2;
	public static final int POPRIGHT = 1;
	
	public int hight;
	public int width;
	
	/**
	 * Position of the last ACTION_DOWN, compared with the ACTION_UP position to classify the
	 * gesture.
	 */
	private float touchDownX;
	private float touchDownY;
	
	private float moveX;
	private float moveY;
	/**
	 * Which corner the panel sits in. It picks the pivot corner and sign of every rotation, the
	 * pop and close corner, and which swipe directions mean next, previous and close.
	 */
	private boolean isLeft = false;
	
	/**
	 * Pixel pivot for the centre image rotation, read from DimenFactory in loadView and 0 until
	 * then; in left mode only animPivotY is used, with x fixed at 0.
	 */
	private int animPivotX = 0;
	private int animPivotY = 0; 
	
	PackageManager pm;

	public QuickAccess(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Being clickable makes the base onTouchEvent consume ACTION_DOWN, so this view keeps
		// getting the rest of the gesture, including the ACTION_UP that onTouchEvent acts on.
		setClickable(true);
		setOnClickListener(this);
		
		pm = context.getPackageManager();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are resolved once inflation finishes; loadView and showAnim use them without
		// null checks.
		textview = (SelectionTextView) findViewById(R.id.selectiontext);
		firstView = (AppViewLayout) findViewById(R.id.first);
		secondView = (AppViewLayout) findViewById(R.id.two);
		threeView = (AppViewLayout) findViewById(R.id.three);
		selectionView = (SelectionView) findViewById(R.id.bgview);
		viewAnim = (RelativeLayout) findViewById(R.id.viewanim);
	}

	public Launcher getLauncher() {
		return mLauncher;
	}
	
	// index 4 wraps from the third page to the first, index 5 from the first to the third
	private void showAnim(final int index) {
		// Rotates the outgoing page out by 90 degrees and the incoming page in from -90 or 90
		// around the panel's bottom corner, while the centre image turns to the new page's angle.
		// If a rotation is still running, all three pages have their animations cleared first so
		// the new one starts from rest.
		if(!isAnimEnd) {
			firstView.clearAnimation();
			secondView.clearAnimation();
			threeView.clearAnimation();
			isAnimEnd = true;
		}
		
		Animation rotate0To90;
		Animation rotateNeg90To0;		
		Animation rotate90To0;		
		Animation rotate0To30;
		Animation rotate0To60;
		Animation rotate30To0;
		Animation rotate60To0;
		Animation rotate30To60;
		Animation rotate60To30;
		Animation rotate0To300;
		Animation rotate60To360;
		Animation rotate0ToNeg90;
		
		// Left mode pivots pages on their bottom-left corner (relative 0,1) and turns the image by
		// positive angles; right mode uses the bottom-right corner (1,1) and negates every image
		// angle. The image holds page n at (n-1)*30 degrees, so page 3 sits at 60 in left mode and
		// -60 in right mode.
		if(isLeft) {
			rotate0To90 = new RotateAnimation(0, 90,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			rotate0To90.setDuration(POP_TIME);
			rotateNeg90To0 = new RotateAnimation(-90, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			rotateNeg90To0.setDuration(POP_TIME);
			rotate0ToNeg90 = new RotateAnimation(0, -90,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			rotate0ToNeg90.setDuration(POP_TIME);
			rotate90To0 = new RotateAnimation(90, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			rotate90To0.setDuration(POP_TIME);		
			rotate0To30 = new RotateAnimation(0, 30, 0, animPivotY);
			rotate0To30.setDuration(POP_TIME);
			rotate0To30.setFillAfter(true);
			rotate0To60 = new RotateAnimation(0, 60, 0, animPivotY);
			rotate0To60.setDuration(POP_TIME);
			rotate0To60.setFillAfter(true);
			rotate30To0 = new RotateAnimation(30, 0, 0, animPivotY);
			rotate30To0.setDuration(POP_TIME);
			rotate30To0.setFillAfter(true);
			rotate60To30 = new RotateAnimation(60, 30, 0, animPivotY);
			rotate60To30.setDuration(POP_TIME);
			rotate60To30.setFillAfter(true);
			rotate60To0 = new RotateAnimation(60, 0, 0, animPivotY);
			rotate60To0.setDuration(POP_TIME);
			rotate60To0.setFillAfter(true);
			rotate30To60 = new RotateAnimation(30, 60, 0, animPivotY);
			rotate30To60.setDuration(POP_TIME);
			rotate30To60.setFillAfter(true);
			// The 1-to-3 wrap turns the image back through 300 degrees instead of forward 60;
			// since -300 and 60 are the same angle, it ends where a plain step to page 3 would. 60
			// to 360 does the same for the 3-to-1 wrap, and the right branch mirrors both.
			rotate0To300 = new RotateAnimation(0, -300, 0, animPivotY);
			rotate0To300.setDuration(POP_TIME);
			rotate0To300.setFillAfter(true);
			rotate60To360 = new RotateAnimation(60, 360, 0, animPivotY);
			rotate60To360.setDuration(POP_TIME);
			rotate60To360.setFillAfter(true);			
		} else {
			rotate0To90 = new RotateAnimation(0, 90,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 1);
			rotate0To90.setDuration(POP_TIME);
			rotateNeg90To0 = new RotateAnimation(-90, 0,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 1);
			rotateNeg90To0.setDuration(POP_TIME);
			rotate0ToNeg90 = new RotateAnimation(0, -90,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 1);
			rotate0ToNeg90.setDuration(POP_TIME);
			rotate90To0 = new RotateAnimation(90, 0,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 1);
			rotate90To0.setDuration(POP_TIME);		
			rotate0To30 = new RotateAnimation(0, -30, animPivotX, animPivotY);
			rotate0To30.setDuration(POP_TIME);
			rotate0To30.setFillAfter(true);
			rotate0To60 = new RotateAnimation(0, -60, animPivotX, animPivotY);
			rotate0To60.setDuration(POP_TIME);
			rotate0To60.setFillAfter(true);
			rotate30To0 = new RotateAnimation(-30, -0, animPivotX, animPivotY);
			rotate30To0.setDuration(POP_TIME);
			rotate30To0.setFillAfter(true);
			rotate60To30 = new RotateAnimation(-60, -30, animPivotX, animPivotY);
			rotate60To30.setDuration(POP_TIME);
			rotate60To30.setFillAfter(true);
			rotate60To0 = new RotateAnimation(-60, 0, animPivotX, animPivotY);
			rotate60To0.setDuration(POP_TIME);
			rotate60To0.setFillAfter(true);
			rotate30To60 = new RotateAnimation(-30, -60, animPivotX, animPivotY);
			rotate30To60.setDuration(POP_TIME);
			rotate30To60.setFillAfter(true);
			rotate0To300 = new RotateAnimation(0, 300, animPivotX, animPivotY);
			rotate0To300.setDuration(POP_TIME);
			rotate0To300.setFillAfter(true);
			rotate60To360 = new RotateAnimation(-60, -360, animPivotX, animPivotY);
			rotate60To360.setDuration(POP_TIME);
			rotate60To360.setFillAfter(true);			
		}

		// Only rotate0To90 and rotate0ToNeg90 carry listeners, and in every branch below the
		// outgoing page runs one of them, so its end callback finishes the page change. At start
		// the label highlight is cleared with -1 and the pages get hardware layers. At end the
		// layers are dropped, only the target page stays visible and its label is lit.
		rotate0To90.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isAnimEnd = false;
				textview.setSelectIndex(-1);
				firstView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				secondView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				threeView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				firstView.setLayerType(View.LAYER_TYPE_NONE, null);
				secondView.setLayerType(View.LAYER_TYPE_NONE, null);
				threeView.setLayerType(View.LAYER_TYPE_NONE, null);
				isAnimEnd = true;
				
				// Indices 4 and 5 land on pages 1 and 3, so they show and hide the same views as
				// cases 1 and 3.
				switch (index) {
				case 1:
					firstView.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.GONE);
					threeView.setVisibility(View.GONE);
					break;
				case 2:
					secondView.setVisibility(View.VISIBLE);
					firstView.setVisibility(View.GONE);
					threeView.setVisibility(View.GONE);
					break;
				case 3:
					threeView.setVisibility(View.VISIBLE);
					firstView.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					break;
				case 4:
					threeView.setVisibility(View.GONE);
					firstView.setVisibility(View.VISIBLE);					
					secondView.setVisibility(View.GONE);
					break;
				case 5:
					threeView.setVisibility(View.VISIBLE);
					firstView.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				// The label index is 1 to 3, so the wrap indices map back to the page they land
				// on: 4 to 1, 5 to 3.
				if(index<=3) {
					textview.setSelectIndex(index);
				} else {
					if(index==4) {
						textview.setSelectIndex(1);
					} else {
						textview.setSelectIndex(3);
					}
				}
			}
		});
		
		// Same end handling as rotate0To90; right mode and backward moves start the outgoing page
		// with this animation instead.
		rotate0ToNeg90.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isAnimEnd = false;
				textview.setSelectIndex(-1);
				firstView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				secondView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				threeView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				firstView.setLayerType(View.LAYER_TYPE_NONE, null);
				secondView.setLayerType(View.LAYER_TYPE_NONE, null);
				threeView.setLayerType(View.LAYER_TYPE_NONE, null);
				isAnimEnd = true;
				
				switch (index) {
				case 1:
					firstView.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.GONE);
					threeView.setVisibility(View.GONE);
					break;
				case 2:
					secondView.setVisibility(View.VISIBLE);
					firstView.setVisibility(View.GONE);
					threeView.setVisibility(View.GONE);
					break;
				case 3:
					threeView.setVisibility(View.VISIBLE);
					firstView.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					break;
				case 4:
					threeView.setVisibility(View.GONE);
					firstView.setVisibility(View.VISIBLE);					
					secondView.setVisibility(View.GONE);
					break;
				case 5:
					threeView.setVisibility(View.VISIBLE);
					firstView.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				if(index<=3) {
					textview.setSelectIndex(index);
				} else {
					if(index==4) {
						textview.setSelectIndex(1);
					} else {
						textview.setSelectIndex(3);
					}
				}
			}
		});
		
		// Both pages are made visible before rotating so the incoming one can be seen turning in;
		// the end callback later hides the outgoing one. For wraps, selectedIndex is set here
		// directly, since 4 and 5 are not page numbers.
		if(index == 4) {
			firstView.setVisibility(View.VISIBLE);
			threeView.setVisibility(View.VISIBLE);
			threeView.startAnimation(isLeft?rotate0To90:rotate0ToNeg90);
			firstView.startAnimation(isLeft?rotateNeg90To0:rotate90To0);
			selectedIndex = 1;
			img.startAnimation(rotate60To360);
		} 
		else if(index == 5) {
			firstView.setVisibility(View.VISIBLE);
			threeView.setVisibility(View.VISIBLE);
			threeView.startAnimation(isLeft?rotate90To0:rotateNeg90To0);
			firstView.startAnimation(isLeft?rotate0ToNeg90:rotate0To90);
			selectedIndex = 3;
			img.startAnimation(rotate0To300);
		}
		else {
			// Forward moves turn the outgoing page away and bring the new page in from the
			// opposite side; backward moves use the reversed pair. Example in left mode from page
			// 1 to 3: page 1 runs 0 to 90, page 3 runs -90 to 0, and the image turns 0 to 60.
			if(index>selectedIndex) {
				switch (index) {
				case 2:

					secondView.setVisibility(View.VISIBLE);
					firstView.setVisibility(View.VISIBLE);
					firstView.startAnimation(isLeft?rotate0To90:rotate0ToNeg90);
					secondView.startAnimation(isLeft?rotateNeg90To0:rotate90To0);
					img.startAnimation(rotate0To30);
					break;
				case 3:
					if(selectedIndex==1) {
						firstView.setVisibility(View.VISIBLE);
						threeView.setVisibility(View.VISIBLE);
						firstView.startAnimation(isLeft?rotate0To90:rotate0ToNeg90);
						threeView.startAnimation(isLeft?rotateNeg90To0:rotate90To0);
						img.startAnimation(rotate0To60);
					} else {
						secondView.setVisibility(View.VISIBLE);
						threeView.setVisibility(View.VISIBLE);
						secondView.startAnimation(isLeft?rotate0To90:rotate0ToNeg90);
						threeView.startAnimation(isLeft?rotateNeg90To0:rotate90To0);
						img.startAnimation(rotate30To60);
					}
					
					break;

				default:
					break;
				}
			}
			else {
				switch (index) {
				case 1:
					if(selectedIndex==3) {
						firstView.setVisibility(View.VISIBLE);
						threeView.setVisibility(View.VISIBLE);
						threeView.startAnimation(isLeft?rotate0ToNeg90:rotate0To90);
						firstView.startAnimation(isLeft?rotate90To0:rotateNeg90To0);
						img.startAnimation(rotate60To0);
					} else {
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						secondView.startAnimation(isLeft?rotate0ToNeg90:rotate0To90);
						firstView.startAnimation(isLeft?rotate90To0:rotateNeg90To0);
						img.startAnimation(rotate30To0);
					}
					
					break;
				case 2:
					secondView.setVisibility(View.VISIBLE);
					threeView.setVisibility(View.VISIBLE);
					threeView.startAnimation(isLeft?rotate0ToNeg90:rotate0To90);
					secondView.startAnimation(isLeft?rotate90To0:rotateNeg90To0);
					img.startAnimation(rotate60To30);
					break;

				default:
					break;
				}
			}
			// Recorded when the animation starts, not when it ends, so a swipe during the rotation
			// steps from the new page.
			selectedIndex = index;
			
		}
	}
	
	/**
	 * Must follow setLauncher and setLeft: it reads the launcher model and passes isLeft to every
	 * page, to the selection views and to the pop animation.
	 */
	public void loadView(int w,int h) {
		
		firstView.initSize(w,h);
		secondView.initSize(w,h);
		threeView.initSize(w,h);
		// Working on a copy of the model's list means the install-time sort below reorders only
		// this copy.
		final ArrayList<ApplicationInfo> AvalibleItems = new ArrayList<ApplicationInfo>(mLauncher.getModel().getAvalibleItems()); 
		
		ArrayList<ApplicationInfo> firstItem = new ArrayList<ApplicationInfo>();
		// Apps with lastCalledTime 0 are left off the recent page; the comparator then puts the
		// largest time first.
		for (ApplicationInfo appinfo : AvalibleItems) {
			if(appinfo.lastCalledTime!=0) {
				firstItem.add(appinfo);
			}
		}
		Collections.sort(firstItem, new TimeComparator());
		firstView.addView(firstItem,isLeft);
		
		
		ArrayList<ApplicationInfo> secondItem = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo appinfo : AvalibleItems) {
			// Apps with calledNum 0 are likewise left off the by-count page.
			if(appinfo.calledNum!=0) {
				secondItem.add(appinfo);
			}
		}
		Collections.sort(secondItem, new CountComparator());
		secondView.addView(secondItem,isLeft);
		
		// The third page gets every available app, newest install first; the copy is sorted in
		// place once both filters have read it.
		Collections.sort(AvalibleItems, new InstallComparator());
		threeView.addView(AvalibleItems,isLeft);
		
		selectionView.loadView(getContext(),isLeft);
		// Registers this panel so selections made on SelectionView arrive at changeSelect.
		selectionView.SelectionListener(this);
		img = (ImageView) findViewById(R.id.centerpic);
		
		textview.setIsLeft(isLeft);
		
		// Pivots used by every later image rotation in showAnim.
		animPivotX = DimenFactory.instance(getContext()).getPivotX();
		animPivotY = DimenFactory.instance(getContext()).getPivotY(); 
		showPopAnim();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void changeSelect(int select) {
		Log.i(TAG, "changeSelect="+select);
		// Reselecting the current page does nothing; any other page from 1 to 3 is animated to
		// directly, never through the wrap indices.
		if(select != selectedIndex) {
			showAnim(select);
		}
	}

	public void setLauncher(Launcher launcher) {
		mLauncher = launcher;
	}
	
	/**
	 * Orders by lastCalledTime, largest first: 500 comes before 300. Ties return 0, and
	 * Collections.sort is stable, so equal apps keep the model's order.
	 */
	class TimeComparator implements Comparator<ApplicationInfo> {
		@Override
		public int compare(ApplicationInfo object1, ApplicationInfo object2) {
			if (object1.lastCalledTime > object2.lastCalledTime) {
			    return -1;
			}
			if (object1.lastCalledTime < object2.lastCalledTime) {
		        return 1;
		    }
			return 0;
		}
	}
	
	/**
	 * Same descending order, by launch count.
	 */
	class CountComparator implements Comparator<ApplicationInfo> {
		@Override
		public int compare(ApplicationInfo object1, ApplicationInfo object2) {
			if (object1.calledNum > object2.calledNum) {
			    return -1;
			}
			if (object1.calledNum < object2.calledNum) {
		        return 1;
		    }
			return 0;
		}
	}
	
	/**
	 * Same descending order, by install time.
	 */
	class InstallComparator implements Comparator<ApplicationInfo> {
		@Override
		public int compare(ApplicationInfo object1, ApplicationInfo object2) {
			if (object1.installTime > object2.installTime) {
			    return -1;
			}
			if (object1.installTime < object2.installTime) {
		        return 1;
		    }
			return 0;
		}
	}
	
	/**
	 * Shrinks the panel into its bottom corner, with a short pull-back first from
	 * AnticipateInterpolator. When it ends, the launcher removes the panel and the runnable runs
	 * if it is not null.
	 */
	public void showCloseAnim(final Runnable runnable) {
		
		if(!popAnimEnd) {
			return;
		}
		ScaleAnimation animation;
		if (isLeft) {
			animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		} else {
			animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		}
		animation.setInterpolator(new AnticipateInterpolator());
		animation.setDuration(POP_TIME);
		viewAnim.startAnimation(animation);
		
		animation
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(
							Animation animation) {
						popAnimEnd = true;
						mLauncher.removeQuickAccess();
						if (runnable != null) {
							runnable.run();
						}
					}

					@Override
					public void onAnimationRepeat(
							Animation animation) {
					}

					@Override
					public void onAnimationStart(
							Animation animation) {
						popAnimEnd = false;
					}
				});
	}

	private void showPopAnim() {
		ScaleAnimation animation;
		// Grows from the same corner the close animation shrinks into; OvershootInterpolator takes
		// it briefly past full size before it settles.
		if(isLeft) {
			animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		} else {
			animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		}
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(POP_TIME);
		viewAnim.startAnimation(animation);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Requested on every event so the parent never takes over a gesture that started on this
		// panel.
		getParent().requestDisallowInterceptTouchEvent(true);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = x;
			touchDownY = y;
			break;

		case MotionEvent.ACTION_UP:
			 moveX = x - touchDownX;
			 moveY = y - touchDownY;
			Log.i(TAG, "moveX=" + moveX+ "     moveY="+moveY);
			// A move of more than 20 pixels on either axis counts as a swipe; anything smaller
			// goes to the close branch.
			if(Math.abs(moveX)>20 || Math.abs(moveY)>20) {
				// Left mode: right-and-down steps forward, left-and-up steps back, left-and-down
				// closes, and right-and-up is ignored; right mode mirrors this horizontally. A
				// zero delta counts as not positive. Example in left mode from (100,100) to
				// (150,140): moveX is 50 and moveY is 40, so page 3 wraps with index 4 and any
				// other page goes to selectedIndex+1.
				if(isLeft) {
					if(moveX>0) {
						if(moveY>0) {
							if(selectedIndex==3) {
								showAnim(4);
							} else {
								showAnim(selectedIndex+1);
							}
						} else {
							Log.i(TAG, "do nothing");
						}
					} else {
						if(moveY>0) {
							Log.i(TAG, "in touch close");
							showCloseAnim(null);
						} else {
							if(selectedIndex==1) {
								showAnim(5);
							} else {
								showAnim(selectedIndex-1);
							}
							
						}
					}
				} else {
					if(moveX>0) {
						if(moveY>0) {
							Log.i(TAG, "in touch close");
							showCloseAnim(null);
						} else {
							if(selectedIndex==1) {
								showAnim(5);
							} else {
								showAnim(selectedIndex-1);
							}
						}
					} else {
						if(moveY>0) {
							if(selectedIndex==3) {
								showAnim(4);
							} else {
								showAnim(selectedIndex+1);
							}
						} else {
							Log.i(TAG, "do nothing");
						}
					}
				}
				
			} else {
				// a tap without a real swipe closes the panel
				Log.i(TAG, "touch close");
				showCloseAnim(null);
			}
			
			break;

		default:
			break;
		}
		
		// Passing the event on keeps the clickable base behaviour, whose true return keeps the
		// gesture with this view.
		return super.onTouchEvent(event);
	}

	/**
	 * Takes full effect only if set before loadView; later calls change gestures, page rotations
	 * and the close corner, but not the pages and labels already laid out.
	 */
	public void setLeft(boolean left) {
		isLeft = left;
	}
	
	public boolean isLeft() {
		return isLeft;
	}
}
