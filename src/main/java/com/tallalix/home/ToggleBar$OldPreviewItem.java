/*
 * Pairs a PreviewItem with an inUsing flag, bound to its ToggleBar.
 */
package com.tallalix.home;

class ToggleBar$OldPreviewItem {
	PreviewItem preview;
	boolean inUsing;
	final ToggleBar toggleBar;
	
	ToggleBar$OldPreviewItem(ToggleBar dbar) {
		toggleBar = dbar;
	}
}
