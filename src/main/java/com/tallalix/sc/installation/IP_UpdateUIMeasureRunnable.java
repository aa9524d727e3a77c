/*
 * Posted by IP_UpdateUI.updateUIMainThread: measures the bottom layout through installUtils,
 * slides it in or out by that distance and redraws the list so row checkboxes follow batch mode.
 */
package com.tallalix.sc.installation;

class IP_UpdateUIMeasureRunnable implements Runnable
{

	final IP_ListApkActivity activity;
	final boolean show;

	IP_UpdateUIMeasureRunnable(IP_ListApkActivity activity, boolean show)
	{
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void run()
	{
		int measure = activity.installUtils.measureView(activity.mContext, activity.ip_list_apk_ll, false);
		activity.deleteBtnAnimation(measure, show, activity.ip_list_apk_ll);
		// The adapter is null before the first load finishes, so the redraw is skipped then.
		if(activity.myAdapter != null)
			activity.myAdapter.notifyDataSetChanged();
	}
}
