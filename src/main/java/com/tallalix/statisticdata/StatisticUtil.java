package com.tallalix.statisticdata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticUtil {

	private final static String XM = "001006";

	public final static String LAUNCHER_VER = "001006";

	public final static String DEFAULT_IMSI = "";

	public static String sImsi = DEFAULT_IMSI;
	// base info

	public static final String CLICK_ACTION_ID = "2";
	public static final String START_ACTION_ID = "1";

	public static final String THEMECLUB_PACKAGENAME = "com.tallalix.freemelite.cn";
	public static final String ZHUOYIMAKET_PACKAGNAME = "com.obtezo.market";
	public static final String SECURITYCENTER_PACKAGENME = "com.obtezo.security.lite";

	public static final String THEMECLUB_CLICK_ACTION = "0001";
	public static final String SECURITYCENTER_CLICK_ACTION = "0002";
	public static final String ZHUOYIMAKET_CLICK_ACTION = "0003";
	public static final String SOFTUPDATE_CLICK_ACTION = "0004";

	public static final String MAGICTRACK_CLICK_ACTION = "0005";
	public static final String EFFECT_CLICK_ACTION = "0006";
	public static final String HIDE_CLICK_ACTION = "0007";
	public static final String SERCHERT9_CLICK_ACTION = "0008";
	public static final String ONELOCK_CLICK_ACTION = "0009";
	public static final String LAUNCHERSETTING_CLICK_ACTION = "0010";
	public static final String QUICKRESPONSE_CLICK_ACTION = "0011";
	// detail info
	public static final String DOWNLOAD_ACTION_ID = "3";
	public static final String INSTALL_ACTION_ID = "4";
	public static final String LAUNCHER_TABLE = "launcher_statistic_info";
	private static String versionName = "1.0.0";
	private static int versionCode = 0;

	public static class StatisticInfo {
		public String ac_id;
		public String op_id;
		public long s_dt;
	}

	/**
	 * Fills the static versionName and versionCode. On failure the previous values stay, initially
	 * "1.0.0" and 0.
	 */
	public static void getAppVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;

		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
	}

	/**
	 * 生成包含手机型号、版本号、IMEI等公共信息的json字串
	 */

	public static String getCommonInfoJsonStr(Context context) {
		String baseResult = "";
		try {
			getAppVersionName(context);
			JSONObject json = new JSONObject();
			json.put("imei", NetworkUtil.getImei(context));
			json.put("v", versionCode);
			json.put("xm", XM);
			json.put("mac", NetworkUtil.getLocalMacAddress(context));
			json.put("ch", getProductData(context, "cp"));
			json.put("cst", getProductData(context, "td"));
			json.put("v_name", versionName);
			json.put("user_num", "");
			json.put("md", Build.MODEL);
			json.put("imsi", getImsi(context));
			baseResult = json.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return baseResult;
	}

	/**
	 * Unlike getImei, this queries on every call. A failure keeps the previous sImsi, and null
	 * becomes "".
	 */
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			sImsi = imsi;
		} catch (Exception e) {
		}
		if (sImsi == null) {
			sImsi = "";
		}
		return sImsi;

	}

	/**
	 * 获取assets中的文件内容
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static String getProductData(Context context, String path) {
		byte[] in = null;
		DataInputStream is = null;
		try {
			is = new DataInputStream(context.getResources().getAssets()
					.open(path));
			in = new byte[is.available()];
			is.readFully(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return in != null ? new String(in).trim() : "";
	}

	/**
	 * 将StatisticInfo转换成json字串
	 * 
	 * @param statisticInfo
	 * @return
	 */
	public static String infoToJsonStr(StatisticInfo statisticInfo) {
		String infoResult = "";
		try {

			JSONObject json;
			if (statisticInfo != null) {
				json = new JSONObject();
				json.put("ac_id", statisticInfo.ac_id);
				json.put("op_id", statisticInfo.op_id);
				json.put("s_dt", statisticInfo.s_dt);
				infoResult = json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoResult;
	}

	/**
	 * Builds the JSON for one event. For example, ("2", "0001", t) holds ac_id "2", op_id "0001"
	 * and s_dt t.
	 */
	public static String saveStatisticInfo(String action_id, String opt_id,
			long time) {
		StatisticInfo info = new StatisticInfo();
		info.ac_id = action_id;
		info.op_id = opt_id;
		info.s_dt = time;
		return infoToJsonStr(info);
	}

}
