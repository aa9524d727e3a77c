package com.tallalix.statisticaldata.fileManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The statistics files' helpers; getUUID names this device in the file names.
 */
public class FileUtils {
	/**
	 * A random id made once and kept under "uuid" in the statistics preferences.
	 */
	public static synchronized String getUUID(Context context) {
		SharedPreferences pref = context.getSharedPreferences("STATISTICALDATA_NET", Context.MODE_PRIVATE);
		String uuid = pref.getString("uuid", null);
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString().replace("-", "");
			pref.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
