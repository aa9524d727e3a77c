/*
 * Posted on the main looper by IP_UpdateUI.updateUIButton: show hides the button, otherwise the
 * checkbox is hidden and the button enabled. Both paths clear the activity's updateAdapter.
 */
package com.tallalix.sc.installation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

class IP_UpdateUIButtonRunnable
implements Runnable
{

	final IP_ListApkActivity activity;
	final boolean show;
	final Button button;
	final CheckBox checkBox;

	IP_UpdateUIButtonRunnable(IP_ListApkActivity activity, boolean show, Button button, CheckBox checkBox)
	{
		this.activity = activity;
		this.show = show;
		this.button = button;
		this.checkBox = checkBox;
	}

	@Override
	public void run()
	{
		if(show)
			button.setVisibility(View.GONE);
		else
		{
			checkBox.setVisibility(View.GONE);
			button.setEnabled(true);
		}
		// Clearing updateAdapter marks the pending bottom-bar update as done.
		activity.updateAdapter = null;
	}
}
