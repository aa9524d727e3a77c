/*
 * Builds a MyViewPagerAdapter over the launcher activity's grid views and installs it on the
 * activity's view pager, reaching the activity through the scan thread.
 */
package com.obtezo.security.lite;

class SetAdapterRunnable implements Runnable {
	final ScanThread loadThread;

    SetAdapterRunnable(ScanThread lt) {
    	loadThread = lt;
    }
    
	@Override
	public void run() {
		loadThread.activity.pagerAdapter = loadThread.activity.new MyViewPagerAdapter(
				loadThread.activity.context, loadThread.activity.gridViews);
		loadThread.activity.viewPager.setAdapter(loadThread.activity.pagerAdapter);
		
	}
}
