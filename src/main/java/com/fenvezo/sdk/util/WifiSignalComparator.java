/*
 * Orders scan results by descending signal level, so -40 comes before -70 because -70 - (-40) is
 * negative.
 */
package com.fenvezo.sdk.util;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class WifiSignalComparator implements Comparator<ScanResult> {
	@Override
	public int compare(ScanResult first, ScanResult second) {
		return second.level - first.level;
	}
}
