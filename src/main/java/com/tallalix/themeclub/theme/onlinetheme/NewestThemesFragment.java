/*
 * Presets inherited fields, including sort "02" and serial number 1, before the base onCreate
 * runs.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.os.Bundle;

public class NewestThemesFragment extends OnlineThemesFragment{

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    isOnlineThemes = true;
	    msgCode = 100001;
		sort = "02";
	    serialNum = 1;
		super.onCreate(savedInstanceState);
	}
}
