/*
 * Handles a pick in the date popup list: it shows the chosen label on the spinner, refreshes the
 * view for a new position, then closes and drops the popup.
 */
package com.tallalix.sc.network.monitor;

import android.view.View;
import android.widget.AdapterView;

class NWM_DetailActivity$3$2 implements AdapterView.OnItemClickListener {

	final NWM_DetailActivity owner;

	NWM_DetailActivity$3$2(NWM_DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView,
			int position, long id) {
		owner.mSpinnerDate.setText(owner.listdate.get(position));
		// Picking the current date again skips the reload.
		if (owner.clickDatePsition != position) {
			owner.clickDatePsition = position;
			owner.updateViewBySelect(owner.mNetWorkType, position);
		}
		if (owner.pw != null) {
			if (owner.pw.isShowing()) {
				owner.pw.dismiss();
			}
			owner.pw = null;
		}
	}
}
