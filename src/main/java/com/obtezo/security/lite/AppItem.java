/*
 * Holds one launcher entry's icon, title, package name, class name and channel code; it keeps a
 * reference to the activity, but no method here uses it.
 */
package com.obtezo.security.lite;

import android.graphics.Bitmap;

class AppItem {

	final SC_NewLauncherActivity activity;

	AppItem(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	private Bitmap icon;
	private String title;
	private String packageName;

	private String className;

	private String channelCode;

	public String getTitle() {
		return title;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String name) {
		this.packageName = name;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Stores the value that getClassName returns.
	 */
	public void setComponent(String name) {
		this.className = name;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Bitmap getIcon() {
		return icon;
	}
}
