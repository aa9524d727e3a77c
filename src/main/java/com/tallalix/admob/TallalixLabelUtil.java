/*
 * Supplies the device and build labels sent in strategy requests. IMEI, IMSI and version code are
 * read from the platform once and cached in static fields. Brand, customer, project and channel
 * come from fixed constants whatever the context. getSystemProperty and getAssertData fall back to
 * defaults instead of throwing.
 */
package com.tallalix.admob;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class TallalixLabelUtil {
	private static final String KEY_CHANNEL_ID = "ro.build.freemeos_channel_no";
	private static final String KEY_CUSTOMER_ID = "ro.build.freemeos_customer_no";
	private static final String KEY_PROJECT_ID = "ro.build.tyd.custom.hw_version";
	static final String DEFAULT_PRODUCT = "TallalixLitePublic";
	private static final String DEFUALT_CUSTOMER_ASSET = "td";
	private static final String DEFAULT_CHANNEL_ASSET = "cp";
	private static final String PUBLIC_CHANNEL = "ACME01";
	private static final String PUBLIC_PROJECT = "TallalixLite";
	private static final String PUBLIC_CUSTOMER = "ACME00001";
	private static final String PUBLIC_BRAND = "Acme";

	private static final String DEFAULT_IMEI = "012345678912345";
	private static final String DEFAULT_IMSI = "012345678912345";
	
	/**
	 * Calls the hidden android.os.SystemProperties.get(String, String) by reflection. Any failure,
	 * such as the class or method being absent, returns defaultStr.
	 */
	public static String getSystemProperty(Context context,String property,String defaultStr){
		String str = defaultStr;
		try{
			  ClassLoader cl  = context.getClassLoader();
			  Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			  //参数类型
			  Class[] typeArgs = new Class[2];
			  typeArgs[0] = String.class;
			  typeArgs[1] = String.class;
			  Method method = SystemProperties.getMethod("get", typeArgs);
			  //参数
			  Object[] valueArgs = new Object[2];
			  valueArgs[0] = new String(property);
			  valueArgs[1] = new String(defaultStr);
			  str = (String) method.invoke(SystemProperties, valueArgs);
		}
		catch(Exception e){
		}
		return str;
	}
	
	static String getBrand(){
		return PUBLIC_BRAND;
	}
	
	/**
	 * Returns the first line of the named asset, or an empty string when the asset is missing,
	 * unreadable or empty.
	 */
	private static String getAssertData(Context c, String name) {
		String result = "";
		try {
			InputStreamReader r = new InputStreamReader(c.getResources()
					.getAssets().open(name));
			BufferedReader in = new BufferedReader(r);
			result = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (result == null) {
			result = "";
		}
		
		return result;
	}
	
	/**
	 * DEFAULT_IMEI also marks "not yet read". A real value is cached for later calls, while a
	 * failed or empty read leaves the default in place and is retried on the next call.
	 */
	private static String imei = DEFAULT_IMEI;
	static String getImei(Context context) {
		
		if (!imei.equals(DEFAULT_IMEI)){
			return imei;
		}
		
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId may throw, for instance SecurityException without phone-state
			// permission; the catch below handles it.
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (TextUtils.isEmpty(imei)) {
			imei = DEFAULT_IMEI;
		}
	
		return imei;
	}
	
	/**
	 * Uses the same caching rule as getImei, with DEFAULT_IMSI as the marker.
	 */
	private static String imsi = DEFAULT_IMSI;
	static String getImsi(Context context) {
		
		if (!imsi.equals(DEFAULT_IMSI)){
			return imsi;
		}
		
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telephonyManager.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        if(TextUtils.isEmpty(imsi)){
        	imsi = DEFAULT_IMSI;
        }
        
        return imsi;
	}
	
	/**
	 * 0 marks "not yet read". A missing package stores 1, so that lookup is never retried.
	 */
	private static int versionCode = 0;
	static String getVersionCode(Context context) {
		
		if (versionCode!=0){
			return String.valueOf(versionCode);
		}
		
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionCode = 1;
		}
		return String.valueOf(versionCode);
	}
	
	private static String customerId;
	/**
	 * Returns the fixed customer label whatever the context.
	 */
	static String getCustomerlId(Context context) {
		return PUBLIC_CUSTOMER;
	}
	
	private static String projectId;
	static String getProjectId(Context context) {
		return PUBLIC_PROJECT;
	}
	
	private static String channelId;
	static String getChannelId(Context context) {
		return PUBLIC_CHANNEL;
	}
}
