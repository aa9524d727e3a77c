/*
 * Single-method callback that receives an int visibility value through onVisible.
 */
package com.tallalix.home;

public interface ToggleBar$OnElementViewVisibilityListener {
	public void onVisible(int visibility);
}
