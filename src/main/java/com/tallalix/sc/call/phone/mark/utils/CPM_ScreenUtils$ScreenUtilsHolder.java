/*
 * Holds the one shared CPM_ScreenUtils, created when this holder class is first initialized.
 */
package com.tallalix.sc.call.phone.mark.utils;

class CPM_ScreenUtils$ScreenUtilsHolder {

	 static CPM_ScreenUtils screenUtils = new CPM_ScreenUtils();
	 
	private CPM_ScreenUtils$ScreenUtilsHolder() {
    }
    
}
