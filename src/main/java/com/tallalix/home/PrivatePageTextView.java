/*
 * A bubble text view for private-page entries, keyed by a name set through setName. Touches swap
 * its top drawable between a pressed and a normal bitmap, both built from that name. A click may
 * log a user action, ends tidy-up mode if it is active, and then runs the normal click.
 */
package com.tallalix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PrivatePageTextView extends BubbleTextView {
	private static final String TAG = "PrivatePageTextView";
	static final boolean DEBUG_ENABLE = false;
	
	private String mName = null;
	
	public PrivatePageTextView(Context context) {
		this(context, null);
	}

	public PrivatePageTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PrivatePageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        setFreezing(true);
    }
	
	@Override
	public void click(){
	    // The name is lowercased before matching, so the match ignores case. A null name or a
	    // missing workspace skips the logging, but the click still goes ahead.
	    if (mLauncher.getWorkspace() != null && mName != null) {
	        if (mName.toLowerCase().contains(Utilities.MUSIC_NAME)) {
	            mLauncher.addUserAction(200580002);
	        } else if(mName.toLowerCase().contains(Utilities.CAMERA_NAME)||mName.toLowerCase().contains(Utilities.GALLERY_NAME)) {
	            mLauncher.addUserAction(200580004);
	        }
	    }
        if(DragLayer.sTidyUping) {
            mLauncher.endTidyUp();
        }
    	super.click();
	}
	
	
	public String getName() {
        return mName;
    }
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Down shows the pressed bitmap (true). Up and cancel show the normal one (false).
                setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(Utilities.getPrivateDockbarBitmap(getContext(), mName, true)), null, null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: 
                setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(Utilities.getPrivateDockbarBitmap(getContext(), mName, false)), null, null);
                break;
            default:
                break;
        }
        // Only a down outside the checked touch area goes to the superclass. All other events go
        // to handEventWhenNotTidyUp.
        if (action == MotionEvent.ACTION_DOWN && !checkTouchArea(event)) {
            return super.onTouchEvent(event);
        } else {
            return handEventWhenNotTidyUp(event);
        }
    }
	
	public void setName(String name) {
        mName = name;
    }
}
