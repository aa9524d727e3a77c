/*
 * Builds the launcher's entries and grid pages on a worker thread, then hands pager setup to the
 * UI thread. Each entry takes the i-th title, icon, class name and action from the activity's
 * parallel arrays, so every array must have at least titleIds.length elements. Entries are grouped
 * six to a page with one GridView per page, and PagerSetupRunnable attaches the pages to the view
 * pager.
 */
package com.obtezo.security.lite;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.GridView;

class AppLoadThread extends Thread {

	final SC_NewLauncherActivity activity;

	AppLoadThread(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void run() {
		int length = activity.titleIds.length;

		for (int i = 0; i < length; i++) {
			AppInfo item = new AppInfo(activity);
			item.setLabel(activity.getString(activity.titleIds[i]));
			item.setIcon(SC_NewLauncherActivity.access$3600(activity,
					activity.getResources().getDrawable(activity.iconIds[i])));
			item.setPackageName(activity.appContext.getPackageName());
			item.setClassName(activity.classNames[i][1]);
			item.setAction(activity.actions[i]);
			activity.appInfos.add(item);
		}
		// six items per page
		activity.pageCount = (int) Math.ceil(length / 6.0);

		// For example, 7 entries give ceil(7 / 6.0) = 2 pages, so two adapters are built.
		// Each page gets a grid of its own.
		for (int i = 0; i < activity.pageCount; i++) {
			GridView gridView = (GridView) LayoutInflater.from(activity.appContext).inflate(
					LayoutIds.sc_activity_my_new_launcher_gridview, null);
			gridView.setAdapter(new AppGridAdapter(activity, activity.appContext, activity.appInfos, i));
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			activity.gridViews.add(gridView);
		}

		// The pager adapter is set on the UI thread. onAppsLoaded is called right after posting,
		// so it can run before that runnable has executed.
		activity.runOnUiThread(new PagerSetupRunnable(this));
		activity.onAppsLoaded();
	}
}
