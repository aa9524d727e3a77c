/*
 * Holds an icon resource id paired with a component string, both mutable; the constructor routes
 * its arguments through the setters.
 */
package com.tallalix.home.expdev;

public class SpecialAppInfo {
	private int mIconResId;
	private String mComponent;
	
	public SpecialAppInfo(int iconResId,String component){
		// Defaults are set first, then immediately replaced by the setter calls below.
		mIconResId = -1;
		mComponent = null;
		setIconResId(iconResId);
		setComponent(component);
	}
	
	public String getComponent(){
		return mComponent;
	}
	public int getIconResId(){
		return mIconResId;
	}
	public void setComponent(String component){
		mComponent = component;
	}
	public void setIconResId(int iconResId){
		mIconResId = iconResId;
	}
}
