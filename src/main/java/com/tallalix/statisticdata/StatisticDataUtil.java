package com.tallalix.statisticdata;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.tallalix.statisticaldata.fileManager.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StatisticDataUtil {

	private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	public static final String STATISTIC_FILE_PATHNAME = "/.security/User_improvement/";

	/**
	 * Returns the first file in path whose name contains this device's UUID, so records keep
	 * appending to one file. Otherwise creates the directory and a new file named UUID, "_" and a
	 * 14-digit timestamp. Returns null if external storage is not mounted, creation fails or the
	 * name already exists.
	 */
	public static File createFile(Context context, String path) {
		if (getSdCardDirectory() == null) {
			return null;
		}
		File file = new File(path);
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		} else {
			File[] files = file.listFiles();
			if (files != null) {
				for (File file1 : files) {
					if (file1.isFile()) {
						if (file1.getName().contains(
								FileUtils.getUUID(context))) {
							return file1;
						}
					}
				}
			}
		}

		String fileName = DATEFORMAT.format(new Date());
		path = path + FileUtils.getUUID(context) + "_" + fileName;
		file = new File(path);
		try {
			if (!file.createNewFile()) {
				file = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	public static String getSdCardDirectory() {
		String sdcardDir = null;
		String sDStateString = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sDStateString)) {
			File file = Environment.getExternalStorageDirectory();
			sdcardDir = file.getAbsolutePath();

		}
		return sdcardDir;
	}

	public static String getStatisticFilePathName(String ver) {
		// Ends with "/" so createFile can append a file name directly.
		String str = getSdCardDirectory() + STATISTIC_FILE_PATHNAME + ver + "/";

		Log.i("statistic", "path:" + str);
		return str;

	}

}
