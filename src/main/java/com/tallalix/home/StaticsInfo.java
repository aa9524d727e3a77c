/*
 * Holds a shared static list of allowed package names, seeded at class load with one entry.
 */
package com.tallalix.home;

import java.util.ArrayList;

public class StaticsInfo {
	public static final String THEMECLUB_PACKAGENAME = "" ;
	public static final ArrayList<String> mAllowedPkgName = new ArrayList<String>();
	static{
		mAllowedPkgName.add(THEMECLUB_PACKAGENAME);
	}
}
