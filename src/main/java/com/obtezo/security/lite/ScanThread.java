/*
 * Builds the launcher's items and grid pages in its own thread: one AppItem per titleResIds entry,
 * filled from the icon, component and channel arrays at the same index, then one GridView per
 * group of six items, each with an AppGridAdapter given its page index. It then queues
 * SetAdapterRunnable on the UI thread and calls showRoundMainLayout.
 */
package com.obtezo.security.lite;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.GridView;

class ScanThread extends Thread {
	final SC_NewLauncherActivity activity;

    ScanThread(SC_NewLauncherActivity context) {
    	activity = context;
    }
    
	@Override
	public void run() {
		
		// iconResIds, channelComponents and channelCodes need at least as many entries as
		// titleResIds, or indexing them throws ArrayIndexOutOfBoundsException.
		int count = activity.titleResIds.length;
		for (int i = 0; i < count; i++) {
			AppItem info = new AppItem(activity);
			info.setTitle(activity.getString(activity.titleResIds[i]));
			info.setIcon(activity.drawableToBitmap(activity.getResources().getDrawable(activity.iconResIds[i])));
			info.setPackageName(activity.context.getPackageName());
			info.setComponent(activity.channelComponents[i][1]);
			info.setChannelCode(activity.channelCodes[i]);
			activity.items.add(info);
		}

		// currentPage holds the page count, rounded up for six items a page: 13 items give 3
		// pages, 12 give 2, and 0 give 0, so no grid is made.
		activity.currentPage = (int) Math.ceil(count / 6d);
		for (int i = 0; i < activity.currentPage; i++) {

			GridView gridView = (GridView) LayoutInflater.from(activity.context).inflate(
					LayoutIds.sc_activity_my_new_launcher_gridview, null);
			AppGridAdapter adapter = new AppGridAdapter(activity, activity.context, activity.items, i);
			gridView.setAdapter(adapter);
			gridView.setSelector(new ColorDrawable(0));
			activity.gridViews.add(gridView);
		}

		activity.runOnUiThread(new SetAdapterRunnable(this));
		//加载完应用图标后，使轮盘主界面显示
		SC_NewLauncherActivity.showRoundMainLayout(activity, activity.roundMainLayout);
	}
}
