package com.tallalix.statisticaldata.fileManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tallalix.statisticaldata.net.NetUtils;
import com.tallalix.statisticaldata.service.StatisticalDataService;
import com.tallalix.statisticdata.StatisticDataUtil;
import com.tallalix.util.ZipUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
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

	/**
	 * The upload address; the tree does not name one, so it is a path on the stats host.
	 */
	public static final String UPLOAD_URL = "http://stats.example:2600/upload";

	/**
	 * Sends one file gzip-compressed; true when the server took it.
	 */
	static boolean upload(Context context, String businessNum, File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int read;
			while (off < data.length && (read = in.read(data, off, data.length - off)) != -1) {
				off += read;
			}
		} finally {
			in.close();
		}
		byte[] body = ZipUtil.compress(data);

		HttpURLConnection conn = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("isPress", "true");
			conn.setRequestProperty("businessNum", businessNum);
			conn.setRequestProperty("uuid", getUUID(context));
			conn.setRequestProperty("fileName", file.getName());
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.write(body);
			dos.flush();
			dos.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * params: the business number, the context. Uploads every recorded file of that number and
	 * deletes each one the server took; when all went, the day is noted under number + "upday".
	 * A failure is told to StatisticalDataService as UPLOAD_FAIL.
	 */
	public class UpdloadingFile extends AsyncTask<Object, Object, Boolean> {

		@Override
		protected Boolean doInBackground(Object... params) {
			String businessNum = (String) params[0];
			Context context = (Context) params[1];
			File[] files = new File(StatisticDataUtil.getStatisticFilePathName(businessNum)).listFiles();
			if (files == null) {
				return true;
			}
			boolean ok = true;
			for (File file : files) {
				if (!file.isFile()) {
					continue;
				}
				try {
					if (upload(context, businessNum, file)) {
						file.delete();
					} else {
						ok = false;
					}
				} catch (IOException e) {
					NetUtils.vlog("upload " + file + " failed: " + e);
					ok = false;
				}
			}
			if (ok) {
				NetUtils.setSecurityNetSP(context, businessNum + "upday",
						Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "");
			}
			return ok;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			if (!ok && StatisticalDataService.mHandler != null) {
				StatisticalDataService.mHandler.sendEmptyMessage(StatisticalDataService.UPLOAD_FAIL);
			}
		}
	}
}
