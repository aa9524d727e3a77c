package com.obtezo.security.lite;

import android.graphics.Bitmap;

/**
 * One launcher entry. With a package name, className names an activity component; with none,
 * AppClickListener uses className as an intent action.
 */
class AppInfo {

	final SC_NewLauncherActivity activity;

	AppInfo(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	private Bitmap icon;
	private String label;
	private String packageName;

	private String className;

	private String action;

	public String getLabel() {
		return label;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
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

	public void setClassName(String name) {
		this.className = name;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Bitmap getIcon() {
		return icon;
	}
}
