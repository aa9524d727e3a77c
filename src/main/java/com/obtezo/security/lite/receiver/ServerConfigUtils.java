/*
 * Keeps a set of remote config values current. updateIfDue checks isUpdateDue against the day and
 * rate saved in the security prefs, then runs ServerConfigTask, which calls buildRequestUrl and
 * fetchConfig off the main thread. That task hands the decoded text to handleResponse, which saves
 * today's day and the server's rate and sends each recognised key/value in one permission-guarded
 * broadcast. fetchConfig and handleResponse share the static serverDayOfYear, which a fetch sets
 * before the broadcast reads it.
 */
package com.obtezo.security.lite.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallalix.sc.common.logs.SC_Log;
import com.tallalix.sc.common.utils.C_Server_Config_Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.util.Calendar;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigUtils {
	
	private final String configUrl = "http://config.example:8080/safeconfigmanager/services/SafeConfigWebService/getConfigList?paramJson=";
    /**
     * Day of year from the latest response's Date header; it stays 0 until a fetch sets it, or
     * when the header is absent.
     */
    private static int serverDayOfYear = 0;
    
	/**
	 * A zero timestamp gives 0 rather than a calendar day, because URLConnection.getDate reports 0
	 * when there is no Date header; otherwise the result is 1 to 366 in the default time zone.
	 */
	public static int dayOfYear(long timestamp) {
		if (timestamp == 0) {
			return 0;
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timestamp);
			return calendar.get(Calendar.DAY_OF_YEAR);
		}
	}
    
	// 获取request json
	String buildRequestUrl(Context context, String channel) {

		// Each requested key carries its locally stored version, read from the security prefs
		// under the key name with a trailing V; the JSON is appended to the query without URL
		// encoding.
		String jsonString = "{\"channel\":\"" + channel + "\",\"enc\":true,\"data\":[" + 
						"{\"key\":\"ZYSE050601\",\"ver\":" + C_Server_Config_Util.getSecurityNetSPVersion(context,"ZYSE050601V") + "},"
						+ "{\"key\":\"ZYSE050201\",\"ver\":" + C_Server_Config_Util.getSecurityNetSPVersion(context,"ZYSE050201V") + "},"
						+ "{\"key\":\"ZYSE050501\",\"ver\":" + C_Server_Config_Util.getSecurityNetSPVersion(context,"ZYSE050501V") + "},"
						+"{\"key\":\"ZYSE090401\",\"ver\":" + C_Server_Config_Util.getSecurityNetSPVersion(context,"ZYSE090401V") + "}," 
						+"{\"key\":\"ZYSE090301\",\"ver\":" + C_Server_Config_Util.getSecurityNetSPVersion(context,"ZYSE090301V") +"},"
						+"{\"key\":\"ZYSE091501\",\"ver\":" + C_Server_Config_Util.getSecurityNetSPVersion(context,"ZYSE091501V") +"},"
						+"{\"key\":\"ZYSE030501\",\"ver\":" + C_Server_Config_Util.getSecurityNetSPVersion(context,"ZYSE030501V") +"}" 
						+"]}";

		String url = configUrl + jsonString;

		SC_Log.logD("SC_ServerConfigFromNetUtils : requet url = " + url);

		return url;
	}
	
    // 获取远程配置数据
    public static String fetchConfig(String urlString, String charSetString, Context context) {
        URL url = null;
        URLConnection conn = null;
        BufferedInputStream bis = null;
        InputStream is = null;
        ByteArrayBuffer baf = null;
        String result = null;
        try {
            url = new URL(urlString);
            conn = url.openConnection();
            // Waits at most 10 s to connect and 25 s per read; a timeout throws and the method
            // returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(25000);
            is = conn.getInputStream();
            long time = conn.getDate();
            Date date = new Date(time);
            time = date.getTime();
            // Set as soon as headers arrive, so it reflects this fetch even if reading the body
            // later fails.
            serverDayOfYear = dayOfYear(time);
            bis = new BufferedInputStream(is);
            baf = new ByteArrayBuffer(1024);
            int current = 0;
            // Reads one byte at a time until end of stream; the buffer starts at 1024 bytes and
            // grows as needed.
            while ((current = bis.read()) != -1) {
                baf.append((byte)current);
            }
            result = EncodingUtils.getString(baf.toByteArray(), charSetString);
            if (result != null) {
                // A body of exactly zero means no data and becomes null.
                if (result.equals("zero")) {
                    result = null;
                }
            }
            baf.clear();
            bis.close();
            is.close();
        } catch (Exception e) {
            // Any failure is logged, and null is returned unless the body was already decoded, so
            // callers must accept null.
            SC_Log.logE("SC_ServerConfigFromNetUtils : " + e.toString());
        } finally {
            try {
                if (baf != null) {
                    baf.clear();
                }
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

	// 远端结果存放到本地
	void handleResponse(String result, Context context) {
		// The day is saved before parsing, so even a response with bad JSON restarts the interval
		// that isUpdateDue measures.
		Calendar calendar = Calendar.getInstance();
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        C_Server_Config_Util.setSecurityNetSP(context, "day", dayOfYear + "");
		try {
			JSONObject resultJo = new JSONObject(result);
			String data  = resultJo.getString("data");
			// A missing rate or data field throws here and skips the broadcast, though the day is
			// already saved.
			C_Server_Config_Util.setSecurityNetSP(context, "rate", resultJo.getString("rate"));
			JSONArray ja = new JSONArray(data);
			int length = ja.length();
			SC_Log.logD("SC_ServerConfigFromNetUtils : values == " + length + "," + data);
			Intent intent = new Intent("com.obtezo.security.net.ACTION");
			// Only the listed keys become extras; other keys are ignored, and a repeated key keeps
			// its last value.
			for (int i = 0; i < length; i++) {
				JSONObject jo = ja.getJSONObject(i);
				String key = jo.getString("key");
				String value = jo.getString("value");
				SC_Log.logD("SC_ServerConfigFromNetUtils : key = " + key + ",value == " + value);
				if(key.equals("ZYSE050401")){
					intent.putExtra("ZYSE050401", value);
				}
				else if(key.equals("ZYSE050601")){
					intent.putExtra("ZYSE050601", value);
				}
				else if(key.equals("ZYSE050201")){
					intent.putExtra("ZYSE050201", value);	
				}else if(key.equals("ZYSE050301")){
					intent.putExtra("ZYSE050301", value);	
				}
				else if(key.equals("ZYSE050501")){
					intent.putExtra("ZYSE050501", value);	
				}else if(key.equals("ZYSE090401")){
					intent.putExtra("ZYSE090401", value);	
				}else if(key.equals("ZYSE090301")){
					intent.putExtra("ZYSE090301", value);	
				}
				else if(key.equals("ZYSE091501")){
					intent.putExtra("ZYSE091501", value);
				}
				else if(key.equals("ZYSE030501")){
					intent.putExtra("ZYSE030501", value);
				}
			}
			// Server day of year, or 0 when the fetch saw no Date header.
			intent.putExtra("time", serverDayOfYear);
			// Only receivers holding the named permission get this broadcast.
			context.sendBroadcast(intent, "com.obtezo.security_center.net.permission");
		} catch (JSONException e) {
			SC_Log.logE("SC_ServerConfigFromNetUtils : " + e.toString());
		}

	}
	
	// 联网获取远端配置: started by the security service; fetches only when an update is due
	public void updateIfDue(Context context) {
		// The context is the task's only parameter and is read back as params[0].
		if (isUpdateDue(context)) {
			new ServerConfigTask(this).execute(context);
		}
	}

	// 检查更新时机
	public static boolean isUpdateDue(Context context) {
		boolean isOk = false;
		Calendar calendar = Calendar.getInstance();
		int nowday = calendar.get(Calendar.DAY_OF_YEAR);
		String dayStr = C_Server_Config_Util.getSecurityNetSP(context, "day");
		String rateStr = C_Server_Config_Util.getSecurityNetSP(context, "rate");
		// Missing prefs count as 0, so the first run has a positive gap against a zero rate and
		// always fetches.
		int rate = TextUtils.isEmpty(rateStr) ? 0 : Integer.parseInt(rateStr);
		int latestday = TextUtils.isEmpty(dayStr) ? 0 : Integer.parseInt(dayStr);
		int gap = nowday - latestday;
		// Year wrap: last fetch on day 360 of a 365-day year and today day 3 gives 3 - 360 = -357,
		// plus 365 = 8, so a rate of 7 is due.
		if (gap < 0) {
			calendar.add(Calendar.YEAR, -1);
			gap += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
		}
		// The rate is the number of days to wait, and a gap equal to it already counts as due.
		if (gap >= rate) {
			isOk = true;
			SC_Log.logD("SC_ServerConfigFromNetUtils :  isTimeOK return true");
		} else {
			SC_Log.logD("SC_ServerConfigFromNetUtils :  isTimeOK return false");
		}
		return isOk;
	}
    
}
