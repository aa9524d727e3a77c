/*
 * Shows the launcher's batch-mode bar, which slides down from the top when batch mode is entered
 * and slides back when it is left, tracking a state of SMALL, NORMAL, SELECTED or DRAGGING.
 * enterBatchMode and exitBatchMode run the slide animators and register or unregister the bar with
 * the launcher's drag controller as a drop target and drag listener, so the drag callbacks arrive
 * only while the bar is shown. updateBatchCount is given the number of picked items; it fills the
 * old and new count labels and starts a shared value animator. That animator's update and end
 * listeners, in separate classes, roll one label out and the other in, reading this bar's
 * package-private height, size and label fields.
 */
package com.tallalix.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Batch bar on top of the launcher.
 */
public class BatchBar extends FrameLayout implements View.OnClickListener, DropTarget, 
								DragController.DragListener, BatchCallback {
	public static final String TAG = "BatchBar";

	Launcher mLauncher;
	/**
	 * Starts SMALL, the hidden state, which is the only state enterBatchMode proceeds from.
	 */
	private BatchBarState mState = BatchBarState.SMALL;
	
	private ObjectAnimator mBatchEnterAnim;
	
	private View mBatchContainer;
	private ObjectAnimator mBatchContainerAnim;
	
	private TextView mBatchState;
	private LinearLayout mBatchCount;
	TextView mBatchOldCount;
    TextView mBatchNewCount;
    private TextView mBatchTotalCount;
	
	/**
	 * Pixel height of the bar from resources; both the slide-in and the count roll move views by
	 * exactly this distance.
	 */
	int mBatchHeight;
	/**
	 * Last count passed to updateBatchCount; the count listeners read it when a roll ends, and
	 * whether it is zero decides between the NORMAL and SELECTED look.
	 */
	int mBatchSize;
	private ValueAnimator mBatchCountAnim;
	
/////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	/////////////////////////////////////////////////////////////////////////
	public BatchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a Launcher or this cast throws; every mode check and drag-controller
		// call goes through this reference.
		mLauncher = (Launcher)context;
	}
	
/////////////////////////////////////////////////////////////////////////
	// OVERRIDES
	/////////////////////////////////////////////////////////////////////////
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Set full height
		mBatchHeight = getResources().getDimensionPixelSize(R.dimen.batch_mode_height);
		
		// Set listener
        View cancelButton  = findViewById(R.id.batchbar_cancel);
        cancelButton.setOnClickListener(this);
        View searchButton = findViewById(R.id.batchbar_add_to_desktop_button_container);
        searchButton.setOnClickListener(this);
        // Prepare translation animation
        mBatchEnterAnim = ObjectAnimator.ofFloat(searchButton, "translationY", 0, mBatchHeight);
        mBatchEnterAnim.setDuration(150);
        
        // Set batch state & count
        mBatchState = (TextView) findViewById(R.id.batchbar_state);
        mBatchCount =  (LinearLayout) findViewById(R.id.batchbar_count);
        
        // Prepare translation animation
        mBatchContainer = findViewById(R.id.batchbar_container);
        // Parks the container one bar height above its place so it starts hidden; the animator
        // below brings it from there to 0.
        mBatchContainer.setTranslationY(-mBatchHeight);
        mBatchContainerAnim = ObjectAnimator.ofFloat(mBatchContainer, "translationY", -mBatchHeight, 0);
        mBatchContainerAnim.setDuration(150);
        
        // Set batch helpful information 
        mBatchTotalCount = (TextView) findViewById(R.id.batchbar_batch_total_count);
        // Shows the grid capacity, e.g. a 4 by 5 cell grid gives "20".
        mBatchTotalCount.setText(String.valueOf(LauncherModel.sCellCountX * LauncherModel.sCellCountY));
        
        mBatchOldCount = (TextView) findViewById(R.id.batchbar_batch_old_count);
        mBatchNewCount = (TextView) findViewById(R.id.batchbar_batch_new_count);
        // The new-count label waits above view, at the same offset the plus roll starts it from.
        mBatchNewCount.setTranslationY(-mBatchHeight);
	}
	
	@Override
	public void onClick(View v) {
		// Only the cancel button and the add-to-desktop container get this listener here, so any
		// click other than cancel enters batch mode.
		int id = v.getId();
		if(id == R.id.batchbar_cancel){
			exitBatchMode(true);
		}else {
			enterBatchMode();
		}
	}
	
	@Override
	public void preOnDrop(DragObject dragObject) {
		// do nothing here
	}
	
	@Override
	public void onDrop(DragObject dragObject) {
		// do nothing here
	}
	
	@Override
	public boolean acceptDrop(DragObject dragObject) {
		// Refuses drops from every drag object.
		return false;
	}
	
	@Override
	public DropTarget getDropTargetDelegate(DragObject dragObject) {
		return null;
	}
	
	@Override
	public void getLocationInDragLayer(int[] loc) {
		// Location of this bar inside the drag layer
		mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
	}
	
	@Override
	public boolean isDropEnabled(DragObject dragObject) {
		// Drops count as enabled only while the launcher reports batch mode.
		return mLauncher.isInBatchMode();
	}
	
	@Override
	public void onFlingToDelete(DropTarget.DragObject dragObject, int x, int y, PointF vec) {
		// do nothing here
	}
	
	@Override
	public void onDragStart(DragSource source, Object info, int dragAction) {
		if (mLauncher.isInBatchMode()) {
		    // DRAGGING swaps the count for a remove prompt; onDragEnd later settles the state from
		    // mBatchSize.
		    mState = BatchBarState.DRAGGING;
			
			mBatchCount.setVisibility(View.INVISIBLE);
        	mBatchState.setText(R.string.batch_mode_state_remove);
        	mBatchState.setTextColor(Color.WHITE); 	
        	mBatchState.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDragEnd() {
		if (mLauncher.isInBatchMode()) {
        	mBatchState.setText(R.string.batch_mode_state_select);
        	mBatchState.setTextColor(Color.WHITE);
        	
        	// Zero picked items brings back the select prompt (NORMAL); otherwise the count shows
        	// (SELECTED).
        	if (mBatchSize == 0) {
            	mState = BatchBarState.NORMAL;
            	mBatchState.setVisibility(View.VISIBLE);
        		mBatchCount.setVisibility(View.INVISIBLE);
            } else {
            	mState = BatchBarState.SELECTED;
            	mBatchState.setVisibility(View.INVISIBLE);
        		mBatchCount.setVisibility(View.VISIBLE);
            }
		}
	}
	
	@Override
	public void onDragEnter(DragObject dragObject) {
    	// ARGB color: half-transparent green shows that a drag is over the bar; onDragExit
    	// restores white.
    	mBatchState.setTextColor(0x8000FF00);
	}

	@Override
	public void onDragOver(DragObject dragObject) {
		// do nothing here
	}

	@Override
	public void onDragExit(DragObject dragObject) {
    	mBatchState.setTextColor(Color.WHITE);
	}
	
	private static final int BATCH_COUNT_ANIM_DURATION      = 200;
	public void showBatchCountAnim(final boolean plus) {
		if (mBatchCountAnim == null) {
			// Created once and reused for every count change, running 0 to 1 over 200 ms.
			mBatchCountAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(BATCH_COUNT_ANIM_DURATION);
		}
		
		// Clean all listeners
		mBatchCountAnim.removeAllUpdateListeners();
		mBatchCountAnim.removeAllListeners();
		mBatchCountAnim.addUpdateListener(new BatchCountUpdateListener(this, plus));
		
		// Count ending callback
		mBatchCountAnim.addListener(new BatchCountEndListener(this, plus));
		
		// A roll still running is cancelled before the new one starts.
		if (mBatchCountAnim.isRunning()) {
			mBatchCountAnim.cancel();
		}
		
		mBatchCountAnim.start();
	}
	
	/////////////////////////////////////////////////////////////////////////
	// BATCHED STATES
	/////////////////////////////////////////////////////////////////////////
	public void enterBatchMode() {
		// Any state other than SMALL logs and returns without animating.
		if(mState != BatchBarState.SMALL){
			Log.d(TAG, "enterBatchMode error state = " + mState);
			return;
		}
        mState = BatchBarState.NORMAL;
		
        mBatchEnterAnim.start();
        mBatchContainerAnim.start();
        // Drops any listener left from a previous exit so only the enter listener is attached.
        mBatchContainerAnim.removeAllListeners();
		mBatchContainerAnim.addListener(new BatchBarEnterListener(this));
		
		// Registering here and unregistering in exitBatchMode's NORMAL branch limits the drag
		// callbacks to the time the bar is shown.
		mLauncher.getDragController().addDropTarget(this);
		mLauncher.getDragController().addDragListener(this);
	}
	
    public void exitBatchMode(final boolean exitBatchMode){
		// From SELECTED the picks are cleared and the bar returns to NORMAL. With exitBatchMode
		// true the call repeats once with false, which now takes the NORMAL branch and hides the
		// bar, so cancel leaves batch mode in one click. In SMALL or DRAGGING nothing happens.
		if (mState == BatchBarState.SELECTED) {
        	mLauncher.getWorkspace().setBatchModeState(false);
        	
        	mState = BatchBarState.NORMAL;
        	mBatchState.setText(R.string.batch_mode_state_select);
        	mBatchState.setVisibility(View.VISIBLE);
    		mBatchCount.setVisibility(View.INVISIBLE);

        	if (exitBatchMode) {
        		exitBatchMode(false);
        	} 
        	
        } else if (mState == BatchBarState.NORMAL) {
        	// Reverses both slide animators from their current point and swaps in the exit
        	// listener.
        	mState = BatchBarState.SMALL;
    		mBatchEnterAnim.reverse();
    		mBatchContainerAnim.reverse();
    		mBatchContainerAnim.removeAllListeners();
    		mBatchContainerAnim.addListener(new BatchBarExitListener(this));
    		
    		mLauncher.getDragController().removeDropTarget(this);
    		mLauncher.getDragController().removeDragListener(this);
        }
	}

	@Override
	public void updateBatchCount(int count) {
		// Rising count, e.g. 2 to 3: new shows 3 and old shows 2, and the plus roll moves old down
		// and out while new drops in from above.
		if (count > mBatchSize) {
			mBatchNewCount.setText(String.valueOf(count));
			mBatchOldCount.setText(String.valueOf(count -1));
			showBatchCountAnim(true);			
        } else{
			// Falling count, e.g. 3 to 2: old shows 2 and new shows 3, and the minus roll lifts
			// new out while old rises into place. At 0 both labels read 0, and no roll runs when
			// mBatchSize was already 0.
			mBatchOldCount.setText(String.valueOf(count));
			mBatchNewCount.setText(String.valueOf((count == 0) ? count : (count+1)));
			if (mBatchSize != 0) {
				showBatchCountAnim(false);		
			}
        }
        // Stored after the roll starts; the end listener reads it 200 ms later, so it sees this
        // new count.
        mBatchSize = count;
        
        // A DRAGGING state matches neither branch and is settled by onDragEnd.
        if (mBatchSize == 0 && mState == BatchBarState.SELECTED) {
        	mState = BatchBarState.NORMAL;
        	mBatchState.setText(R.string.batch_mode_state_select);
        	mBatchState.setVisibility(View.VISIBLE);
    		mBatchCount.setVisibility(View.INVISIBLE);
        	
        } else if (mState == BatchBarState.NORMAL) {
        	mState = BatchBarState.SELECTED;
        	mBatchState.setVisibility(View.INVISIBLE);
    		mBatchCount.setVisibility(View.VISIBLE);
        }
	}

	/** An icon that can be picked in batch mode. */
	public interface BatchIcon {
		boolean isBatchSelected();

		void setBatchSelected(boolean selected);

		/** Leaves the picked look (batch mode ends). */
		void restoreNormalState();
	}
}
