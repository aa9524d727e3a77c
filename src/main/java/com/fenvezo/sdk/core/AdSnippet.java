/*
 * Holds one ad's escaped HTML and the time it was first shown, which AdWebView.refreshAd stamps;
 * zero means not yet shown.
 */
package com.fenvezo.sdk.core;

public class AdSnippet {
	private String html = "";
	private long lastShowTime = 0;

	public AdSnippet(String html) {
		this.html = html;
	}

	public String getHtml() {
		return this.html;
	}

	public void setLastShowTime(long t) {
		this.lastShowTime = t;
	}

	public long getLastShowTime() {
		return this.lastShowTime;
	}
	
	@Override
	public String toString(){
		return this.html + " [lastShowTime:]"+this.lastShowTime;
	}
}
