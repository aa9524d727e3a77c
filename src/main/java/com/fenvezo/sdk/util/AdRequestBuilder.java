/*
 * Builds the JSON body of an ad request from app identity, device identifiers, screen, network,
 * cell and Wi-Fi data, and the ad slot described by an AdSize. The app id, channel id, shell
 * version and display metrics are cached lazily in static fields shared by the whole process. The
 * ids and version are read from and written to PrefsStore. A bitmap watermark helper is also
 * included.
 */
package com.fenvezo.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenvezo.sdk.AdSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestBuilder{
	
	/**
	 * Static caches: null, or 0 for shellVersion, means not read yet, so the getters retry
	 * PrefsStore on each call until a value is found.
	 */
	private static String appsId;
	private static double shellVersion;
	private static String channelId;
	private static DisplayMetrics displayMetrics = null;


	/**
	 * Returns null unless both bitmaps exist. The watermark is drawn at the bottom-left corner,
	 * for example at y = 480 - 40 = 440 for a 480-pixel source and a 40-pixel mark. The result is
	 * a new ARGB_8888 bitmap the size of the source.
	 */
	public static Bitmap addWatermark(Bitmap bitmap){
		Bitmap tempBitmap = AdUtils.loadBitmap("droi_water_img.png");
		Bitmap apk = null;
		if (bitmap != null && tempBitmap != null) {
			
			int sourceWidth = bitmap.getWidth();
			int sourceHeight = bitmap.getHeight();
			int waterWidth = tempBitmap.getWidth();
			int waterHeight = tempBitmap.getHeight();
			int waterX = 0;
			int waterY = sourceHeight - waterHeight;

			apk = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(apk);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.drawBitmap(tempBitmap, waterX, waterY, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();		
		}
		return apk;
	}
	
	public static String getAppsId(Context context) {
		if (null == appsId) {			
			appsId = PrefsStore.getString(context, "appsid", true);
		}
		return appsId;
	}
	
	/**
	 * Sections are filled in order: media, device, network, client, geo, adslots, extra. Any
	 * exception stops filling and is logged at debug level, and the partly filled object is still
	 * returned, so later sections can be absent.
	 */
	public static JSONObject buildAdRequest(Context context, AdSize adsize){
		JSONObject params = new JSONObject();
		int w = getDisplayMetrics(context).widthPixels;
	    int h = getDisplayMetrics(context).heightPixels;
	    float density = getDisplayMetrics(context).density;
	    try {
	        //##media
            JSONObject media = new JSONObject();
            media.put("id", getAppsId(context) );
            media.put("channel_id", getChannelId(context));/*渠道ID*/
            media.put("type", 1); //1:app
            JSONObject app = new JSONObject();
            app.put("package_name", context.getPackageName() );
            app.put("categories", new JSONArray());
            media.put("app", app);
            JSONObject site = new JSONObject();
            site.put("domain", "");
            site.put("categories", new JSONArray());
            site.put("urls", "");
            media.put("site", site);
            params.put("media", media);
        //##device
            JSONObject device = new JSONObject();
            JSONArray ids = new JSONArray();
            String deviceId2 = getDeviceId2(context);/*IMEI*/
            // An IMEI entry is added only when it is non-empty, while the MAC entry is always
            // added, even as an empty string.
            if(!(deviceId2 == null || deviceId2.equals(""))){
            	JSONObject ids1 = new JSONObject();
            	ids1.put("type", 1);/*1:imei*/
            	ids1.put("id", deviceId2);
            	ids1.put("md5", false);
            	ids1.put("compact", false);
            	ids.put(ids1);
            }
            JSONObject ids2 = new JSONObject();
            ids2.put("type", 2); /* 2: mac地址 */
            ids2.put("id", getMacAddress(context));/* mac 地址 */
            ids2.put("md5", false);
            ids2.put("compact", false);
            ids.put(ids2);
            device.put("type", 2)
            .put("ids", ids)
            .put("os_type", 1)
            .put("screen_density", density)
            .put("brand", Build.BRAND)
            .put("model", Build.MODEL)
            .put("screen_size", new JSONObject().put("width", w).put("height", h))
            .put("os_version", parseVersion(Build.VERSION.RELEASE));
            
            params.put("device", device );
        //##network
            params.put("network", getNetworkInfo2(context) );
        //##client
            JSONObject client = new JSONObject();
            // "2.001" becomes major 2, minor 1, micro 0, build 0, because "001" parses to 1.
            client.put("type",1).put("version", parseVersion("2.001"));
            params.put("client", client); 
        //##geo
            JSONObject params_geo = new JSONObject();
            params.put("geo", params_geo);
            
        //##模块
            JSONArray aslots = new JSONArray();          
            JSONObject aslot0 = new JSONObject();
            /* #广告位id */
            aslot0.put("id", adsize.getAdid())
            /* #广告活动类型 */
            .put("type", adsize.getAdSlotType())
            /* #宽高 */
            .put("size", new JSONObject().put("width", adsize.getWidth()).put("height", adsize.getHeight()))
            /* #广告形式 */
            .put("styles", new JSONArray())
            /* 一次请求广告的个数 */
            .put("capacity", adsize.getAdNumber())
            /* 素材模版要求 */
            .put("templates", new JSONArray())
            /* 限制广告类型 */
            .put("promotions", new JSONArray())
			/* 是否需要原生数据渲染 */
			.put("need_render", adsize.isNeedRender()?1:0);

			// The accept_inter and accept_adtype fields are sent only when their strings are
			// non-empty.
			if(adsize.getAdType().length() > 0)
				aslot0.put("accept_inter", adsize.getAdType());
			if(adsize.getAdStyle().length() > 0)
				aslot0.put("accept_adtype", adsize.getAdStyle());
            
            aslots.put(aslot0);
            params.put("adslots", aslots );
            
            params.put("extra", new JSONObject().put("shellv", getShellVersion(context)));
        } catch (Exception e) {
        	Logger.debug(new Object[] { "core","params" + e.toString() });
		}
		return params;
	}

	/**
	 * Splits on dots and fills at most four integers, so parts beyond the fourth are ignored. A
	 * non-numeric part stays 0 and logs the platform release whatever v was. For example, "4.4.2"
	 * gives 4, 4, 2, 0, and "7.1.1-rc" gives 7, 1, 0, 0.
	 */
	public static JSONObject parseVersion(String v) {
		JSONObject version = new JSONObject();
		int[] versions = new int[] { 0, 0, 0, 0 };
		String[] vt = v.split("\\.");
		for (int i = 0; i < vt.length && i < versions.length; i++) {
			try {
				versions[i] = Integer.parseInt(vt[i]);
			} catch (Exception e) {
				Logger.warn("version:" + Build.VERSION.RELEASE);
			}
		}
		try {
			version.put("major", versions[0]);
			version.put("minor", versions[1]);
			version.put("micro", versions[2]);
			version.put("build", versions[3]);
		} catch (Exception e) {
			Logger.error(e);
		}
		return version;
	}

	public static void setAppsId(Context context, String appsId) {
		// An empty id is ignored, and a null id throws from equals.
		if (!appsId.equals("")) {
			AdRequestBuilder.appsId = appsId;
			PrefsStore.putString(context, "appsid", appsId, true);
		}
	}

	
	public static String getChannelId(Context context) {
		if (null == channelId) {			
			// The setter below uses the same "chennelId" key, so the two must stay matched.
			channelId = PrefsStore.getString(context, "chennelId", true);
		}
		return channelId;
	}
	
	public static void setChannelId(Context context, String channelId) {
			AdRequestBuilder.channelId = channelId;
			PrefsStore.putString(context, "chennelId", channelId, true);
	}
	
	
	public static double getShellVersion(Context context) {
		// A missing or unparseable stored value makes parseDouble throw, so the cache stays 0 and
		// is read again on the next call.
		if (0 == shellVersion) {
			try {
				shellVersion = Double.parseDouble(PrefsStore.getString(context, "shellv", true));
			} catch (Exception e) {
				Logger.warn("shellv" + shellVersion);
			}
		}
		return shellVersion;
	}
	
	/**
	 * Returns zero or one entry. A GSM location gives cid, lac and "0". Any other location is
	 * parsed from its toString by removing brackets, splitting on commas and taking fields 0, 3
	 * and 4. Any exception, including a short split, yields an empty list.
	 */
	public static List<String[]> getCellInfo(Context context) {
		List<String[]> lstLocation = new ArrayList<String[]>();
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			CellLocation loc = tm.getCellLocation();
			Logger.debug(new Object[]{"getLocation cell:", loc + ""});
			if(loc != null){
				String[] cellInfo = new String[3];
				if (loc instanceof GsmCellLocation) {
					GsmCellLocation gsmLoc = (GsmCellLocation) loc;
					cellInfo[0] = gsmLoc.getCid() + "";
					cellInfo[1] = gsmLoc.getLac() + "";
					cellInfo[2] = "0";
				} else {
					String r[] = loc.toString().replace("[", "").replace("]","").split(",");
					cellInfo[0] = r[0];
					cellInfo[1] = r[3];
					cellInfo[2] = r[4];
				}
				lstLocation.add(cellInfo);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return lstLocation;
	}

	/**
	 * 得到第二设备ID 一般是手机电话的 IMEI
	 */
	public static String getDeviceId2(Context context) {
		// Unlike getMacAddress, this does no permission check, so an exception thrown here reaches
		// the caller, and in buildAdRequest that ends the request body early.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static String getMacAddress(Context context) {
		String macAddress = "";
		// Returns an empty string without ACCESS_WIFI_STATE or if reading the connection info
		// fails.
		if (AdUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
			try {
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				Logger.debug(info.getMacAddress());
				macAddress = info.getMacAddress();
			} catch (Exception e) {
			}
		}
		return macAddress;
	}
	
	public static JSONObject getNetworkInfo2(Context context) throws JSONException{
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = manager.getNetworkType();
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		JSONObject params_network = new JSONObject();
		
		// Type 1 when the Wi-Fi network is available. Otherwise the telephony type is mapped: 0
		// gives 2; 1, 2 and 4 give 3; any other gives 4. For example, type 13 yields 4.
		if(isWifiEnabled(context)){
			//WIFI
			params_network.put("type", 1); 
		}else{
			switch(networkType){
			case 0:
				params_network.put("type", 2);
				break;
			case 2: // EDGE
			case 1:
			case 4: // CDMA
				params_network.put("type", 3); 
				break;
			default:
				params_network.put("type", 4); 
				break;
			}
		}
		
		// Cell and Wi-Fi lists go through AdUtils.toJson, and rssi is always sent as 0.
		params_network.put("cellular_operator", manager.getSimSerialNumber());
		

		params_network.put("cellular_id", AdUtils.toJson(getCellInfo(context)));/* 基站信息 */ 
		params_network.put("wifis",AdUtils.toJson(getWifiList(context))); /* WIFI列表 */
		
		params_network.put("mac", getMacAddress(context)); /* mac 地址 */
		params_network.put("rssi", 0);
		
		return params_network;
	}

	/**
	 * Checks only that the Wi-Fi network is available, not connected. It returns false when the
	 * info is null or any call throws.
	 */
	public static boolean isWifiEnabled(Context context) {
		boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] connectivityManagers = {connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)};
            for (NetworkInfo cm : connectivityManagers) {
                if (cm == null) {
                    continue;
                }
                if (cm.isAvailable()) {
                    result = true;
                    break;
                }
            }
           Logger.debug("VideoManager.isWifiEnabled" + result);
        } catch (Exception e) {
        	Logger.error("isWifiEnabled", e);
		}
        return result;
	}
	
	public static DisplayMetrics getDisplayMetrics(Context context) {
		// Filled once from the first context's default display, so later changes such as rotation
		// are not reflected in cached values.
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		}
		return displayMetrics;
	}

	/**
	 * Returns up to five access points, strongest first, each as a BSSID with colons removed and
	 * lowercased, plus the absolute signal level, so -45 becomes "45". The list is empty without
	 * permission, with Wi-Fi off, or on any error.
	 */
	public static List<String[]> getWifiList(Context context) {
		List<String[]> infos = new ArrayList<String[]>();
		try {
			if (AdUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager.isWifiEnabled()) {
					List<ScanResult> scanResults = wifiManager.getScanResults();
					//按信号强度排序
					Collections.sort(scanResults, new WifiSignalComparator());
					for(int i=0;i<scanResults.size() && i < 5 ;i++){
						ScanResult scanResult = scanResults.get(i);
						infos.add(new String[] { scanResult.BSSID.replace(":", "").toLowerCase(), Math.abs(scanResult.level) + "" });
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return infos;
	}

}
