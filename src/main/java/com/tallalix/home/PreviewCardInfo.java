/*
 * Holds the default-page and empty flags for a preview card alongside the ItemInfo data.
 * PreviewCard's setters copy each change into the instance stored as its tag.
 */
package com.tallalix.home;

class PreviewCardInfo extends ItemInfo {
    private static final String TAG = "PreviewCardInfo";
    static final boolean DEBUG = false;	

	private boolean mIsDefaultPage = false;

	private boolean mIsEmpty = true;
	
	public boolean getIsDefaultPage() {
		return mIsDefaultPage;
	}
	
	public boolean getIsEmpty() {
		return mIsEmpty;
	}

	public void setIsDefaultPage(boolean IsDefaultPage) {
		this.mIsDefaultPage = IsDefaultPage;
	}

	public void setIsEmpty(boolean IsEmpty) {
		this.mIsEmpty = IsEmpty;
	}	
}
