/*
 * Posted by NativeAdsViewListener to call the app listener's onAdReady with null once ads are
 * stored.
 */
package com.fenvezo.sdk;

class NativeAdsReadyTask implements Runnable{

	final NativeAdsViewListener owner;
	
	NativeAdsReadyTask(NativeAdsViewListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.listener.onAdReady(null);
	}

}
