/*
 * Holds the EffectAgent that decides how a PagedView's pages are drawn during scrolling, building
 * it by reflection from a class name. On each scroll it checks whether a Workspace's configured
 * effect has changed, rebuilds the agent if so, and then lets it transform pages. When no agent
 * exists, each query falls back to a neutral answer: children may be drawn and no animation is
 * running.
 */
package com.tallalix.home.effect;

import android.util.Log;
import android.view.View;

import com.tallalix.home.PagedView;
import com.tallalix.home.Workspace;
import com.tallalix.home.settings.Setting;

public class EffectController {
	private static final String TAG = "EffectController";
	private static final boolean DEBUG = false;
	private EffectAgent mEffectAgent = null;
	private PagedView mPagedView = null;
	
	public EffectController(PagedView pagedView) {
		mPagedView = pagedView;
		
		init(false);
	}
	
	public boolean canDrawChild(View child) {
		return mEffectAgent != null ? mEffectAgent.applyDrawChild(child) : true;
	}
	
	/**
	 * Rebuilds the agent through init; the result is always false.
	 */
	public boolean changeEffect(boolean needAnimation) {
		boolean bDirty = false;
		
    	init(needAnimation);

    	return bDirty;
	}
	
	public void doScreenScrolled(int l, boolean needAnimation) {
		//apply current effect
		if (mEffectAgent != null) {	
			// A rebuild is needed only for a Workspace whose configured effect class differs from
			// the running agent's class, and it is put off while an effect preview plays.
			boolean mustChange = (mPagedView instanceof Workspace && !mEffectAgent.getEffectClassName().equals(Setting.getWorkSpaceEffectClassName()));
			if (mustChange && !mPagedView.isPlayEffectPreview()) {
				changeEffect(needAnimation);
			}
			
			// The agent is checked again because a failed rebuild leaves it null.
			if (mEffectAgent != null) mEffectAgent.applyEffect(l);
		}
	}
	
	public EffectAgent getEffectAgent() {
		return mEffectAgent;
	}
	
	public void init(boolean needAnimation) {
        //recycle
        if (mEffectAgent != null) {
        	mEffectAgent.recycle();
        	mEffectAgent = null;
        }
        
     	//create new effect
    	String className = "";
    	// Only a Workspace takes its class name from Setting.
    	if (mPagedView instanceof Workspace) {
    		className = Setting.getWorkSpaceEffectClassName();
    	} 
    	
   	 	// Any failure to find, create or cast the class is logged and leaves the agent null.
   	 	try {
			mEffectAgent = (EffectAgent)Class.forName(className).newInstance();
			mEffectAgent.setPagedView(mPagedView);
		} catch (Exception e) {
			Log.w(TAG, "init " + e);
		}
	}

	public boolean isAnimation() {
		return mEffectAgent == null ? false : mEffectAgent.isAnimation();
	}

	public void resetEffect() {
		if (mEffectAgent != null) {
			mEffectAgent.restoreParameters();
		}
	}
}
