package com.tallalix.statisticdata;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtil {
	public final static String DEFAULT_IMEI = "012345678912345";
	public static String sImei = DEFAULT_IMEI;

	public final static String DEFAULT_WIFI_MAC = "EXAMPLEDEFAULTWIFIMAC";
	public static String sWifiMac = DEFAULT_WIFI_MAC;

	/**
	 * Caches the first real IMEI in sImei. While sImei still equals DEFAULT_IMEI, every call
	 * queries again. An exception, or a null or empty result, falls back to DEFAULT_IMEI.
	 */
	public static String getImei(Context context) {
		if (!sImei.equals(DEFAULT_IMEI)) {
			return sImei;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			sImei = imei;
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(sImei)) {
			sImei = DEFAULT_IMEI;
		}
		return sImei;

	}

	/**
	 * Same caching as getImei. A null MAC leaves the current value in place.
	 */
	public static String getLocalMacAddress(Context context) {
		if (!sWifiMac.equals(DEFAULT_WIFI_MAC)) {
			return sWifiMac;
		}
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifi.getConnectionInfo();
			if (info.getMacAddress() != null) {
				sWifiMac = info.getMacAddress();
			}
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(sWifiMac)) {
			sWifiMac = DEFAULT_WIFI_MAC;
		}
		return sWifiMac;
	}
}
