/*
 * Posted to the AdView's handler, each run starts one new thread that performs an AdHtmlFetchTask.
 */
package com.fenvezo.sdk.core;

import com.fenvezo.sdk.util.LogUtil;

class AdRequestRunnable implements Runnable{
	final AdContentLoader owner;
	AdRequestRunnable(AdContentLoader owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		LogUtil.log("requestThread requesting...");
		new Thread(new AdHtmlFetchTask(this)).start();
	}
}
