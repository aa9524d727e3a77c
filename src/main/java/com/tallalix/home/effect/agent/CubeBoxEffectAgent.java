/*
 * Turns each visible page about a vertical axis by an angle proportional to how far it is scrolled
 * off centre, up to 90 degrees. When adjacent screens fade, it also lowers each page's alpha as it
 * moves away.
 */
package com.tallalix.home.effect.agent;

import android.view.View;

import com.tallalix.home.effect.EffectAgent;

public class CubeBoxEffectAgent extends EffectAgent {
	private static final String TAG = "CubeBoxEffectAgent";
	private static final boolean DEBUG = false;
    private static final float MAX_ROTATION = 90.0f;

    //Cube animation rotation
    public void applyCubeBoxEffect(int l) {
    	// Pages are left as they are while the view changes state.
    	if (mPagedView.isSwitchingState()) {
    		return;
    	}
 
        mPagedView.getVisiblePages(mTempVisiblePagesRange);
        final int leftScreen = mTempVisiblePagesRange[0];
        final int rightScreen = mTempVisiblePagesRange[1];
        for (int i = leftScreen; i <= rightScreen; i++) {
            final View v = mPagedView.getChildAt(i);
            
            if (v != null) {
                final float scrollProgress = mPagedView.getScrollProgress(l, v, i);
                
                int _width = v.getWidth();
                float scrollX = mPagedView.getScrollX() - i * _width;
                // For example, a width of 1080 at page 1 with scroll 1620 gives an offset of 540
                // and a rotation of 45 degrees.
                float rotation = scrollX * MAX_ROTATION / _width;
                // At exactly ±90 degrees the page keeps its previous rotation.
                if (-90.0f < rotation && rotation < 90.0f) {
                    v.setRotationY(rotation);
                }
                
                if (mPagedView.getFadeInAdjacentScreens()) {
                    v.setAlpha(1f - Math.abs(scrollProgress));
                }
                v.invalidate();
            }
        }
    }

	/**
	 * The workspace effect is the cube rotation itself.
	 */
	@Override
	public void applyWorkspaceEffect(int l) {
		applyCubeBoxEffect(l);
	}
}
