/*
 * Runs on the UI thread after AppLoadThread has built the grid pages. It wraps the pages in a
 * pager adapter, then checks whether a score time is stored. If one is, it calls access$6100 with
 * the content view; if not, it posts message 1 to score and scan, but only when the handler
 * exists.
 */
package com.obtezo.security.lite;

import com.tallalix.sc.common.logs.SC_Log;

class PagerSetupRunnable implements Runnable {

	final AppLoadThread loader;

	PagerSetupRunnable(AppLoadThread loader) {
		this.loader = loader;
	}

	public void run() {
		loader.activity.pagerAdapter = new SC_NewLauncherActivity.MyViewPagerAdapter(loader.activity, loader.activity.appContext, loader.activity.gridViews);
		loader.activity.viewPager.setAdapter(loader.activity.pagerAdapter);

		loader.activity.scored = com.obtezo.security.lite.util.LauncherStore.hasScoreTime(loader.activity.appContext);
		SC_Log.logD("lastScoreTime = " + loader.activity.scored);
		if (loader.activity.scored) {
			SC_NewLauncherActivity.access$6100(loader.activity, loader.activity.contentView);
		} else if (loader.activity.handler != null) {
			loader.activity.handler.sendEmptyMessage(1);
		}
	}
}
