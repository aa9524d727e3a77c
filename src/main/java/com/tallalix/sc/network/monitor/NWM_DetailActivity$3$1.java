/*
 * Popup dismissal listener that resets the date spinner's background to the down-arrow drawable,
 * however the popup closes.
 */
package com.tallalix.sc.network.monitor;

import android.widget.PopupWindow;

class NWM_DetailActivity$3$1 implements PopupWindow.OnDismissListener{
	
	final NWM_DetailActivity owner;
	
	NWM_DetailActivity$3$1(NWM_DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.mSpinnerDate.setBackgroundResource(R.drawable.nwm_button_down_arrow);
	}
}
