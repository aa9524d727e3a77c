/*
 * Keeps one shared instance that asks a remote service for a newer number database, downloads it
 * as a zip and installs it. doCheckUpgrade reacts to a connectivity broadcast and, when Wi-Fi is
 * up and the update interval has passed, starts a version-check task. checkUpdate stores the
 * server's version, config and type list in preferences and in CPM_Constant. needDownLoad starts a
 * DownLoadFile task when new_version exceeds old_version. That task calls doZipExtractorWork,
 * which unzips into the app's database folder and promotes new_version to old_version only when
 * the extracted size matches, while the "new_version", "old_version" and "lastTime" preferences
 * carry state between these steps.
 */
package com.tallalix.sc.call.phone.mark.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.tallalix.sc.call.phone.mark.CPM_CallPhoneMarkEntryActivity;
import com.tallalix.sc.call.phone.mark.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPM_TempleDownload {
	String TAG = "TempleDownload";

	/**
	 * DownLoadFile tasks keyed by their toString value; an empty map is the condition for starting
	 * a download.
	 */
	public Map<String, CPM_TempleDownload$DownLoadFile> dods ;
	/**
	 * Version-check tasks keyed the same way; doCheckUpgrade starts one only while this map is
	 * empty.
	 */
	public Map<String, CPM_TempleDownload$DoCheckOutVersion> dcovs ;

	/**
	 * Guards both task maps; it is taken by doCheckUpgrade, needDownLoad and releaseLock, and
	 * releaseLock runs on a DownLoadFile worker thread.
	 */
	Lock lock;

	/**
	 * Holder idiom: the instance is created when this holder class is first initialized, which
	 * happens on the first getInstance call.
	 */
	private static class TempleDownloadHolder{

		private static CPM_TempleDownload instance = new CPM_TempleDownload();

	}

	CPM_TempleDownload() {
		dods = new HashMap<String, CPM_TempleDownload$DownLoadFile>();
		dcovs = new HashMap<String, CPM_TempleDownload$DoCheckOutVersion>();
		lock = new ReentrantLock();
	}

	public static CPM_TempleDownload getInstance(){

		return TempleDownloadHolder.instance;
	}

	/**
	 * Only a CONNECTIVITY_ACTION broadcast with Wi-Fi both connected and available can start a
	 * check; other actions and other network types are ignored.
	 */
	public synchronized void doCheckUpgrade(Context context, Intent intent){
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(mobNetInfo.isConnected() && mobNetInfo.isAvailable()){
				boolean timeCondition = false;

				long lastTime = CPM_Util.getLongSharedPreference("lastTime", context);
				long currentTime = System.currentTimeMillis();
				int uptTime = CPM_Util.getIntSharedPreference("updateTime", context);
				// updateTime counts days: with updateTime 1 the interval is 24*1*60*60*1000 =
				// 86,400,000 ms, and with 0 any elapsed time passes. The 24L keeps the product in
				// long arithmetic.
				long time = 24L*uptTime*60 * 60 * 1000;
				if( currentTime - lastTime >= time){
					timeCondition = true;
				}
				Log.d(TAG, "timeCondition = " +  timeCondition + ",dcovs.size() = " + dcovs.size());
				if(timeCondition){
					// The method is synchronized as well as locking, so two receivers cannot both
					// find the map empty and start two checks.
					if(dcovs.size() == 0){
						lock.lock();
						CPM_TempleDownload$DoCheckOutVersion dcov = new CPM_TempleDownload$DoCheckOutVersion(this, context);
						dcovs.put(dcov.toString(), dcov);
						dcov.executeOnExecutor(Executors.newCachedThreadPool());
						lock.unlock();
					}
				}


			}
		}
	}

	/**
	 * Queries the check endpoint with imei, imsi and the stored new_version. It returns true only
	 * when result is 0 and hasNewVer is true, and in that case new_version and db_size are first
	 * overwritten with the server's values.
	 */
	final boolean checkUpdate( Context cx){

		Map<String, String> res = new HashMap<String, String>();
		res = CPM_Util.getMacIMEI(cx);

		String res_url = "http://service.example:8081/SafeConfig_PhonenumSecure/PhoneSecure/CheckDB?imei=" + res.get("imei")+"&imsi=" + res.get("imsi")+"&ver=" + CPM_Util.getIntSharedPreference("new_version", cx);


		String response = CPM_HttpTools.startConnectUrl(res_url);

		CPM_Util.i("url="+res_url+		",checkUpdat()  ="+response);

		boolean bRet = false;
		try {
			JSONObject jsonObject = new JSONObject(response);
			int result = jsonObject.getInt("result");



			if (result == 0) {

				JSONObject dataObject = new JSONObject(jsonObject.getString("data"));

				if(dataObject.has("hasNewVer") && dataObject.getBoolean("hasNewVer")){


					CPM_Util.setIntSharedPreference("new_version", dataObject.getInt("version"), cx);

					long dbSize = dataObject.getLong("size");
					CPM_Util.setLongSharedPreference("db_size", dbSize, cx);
					bRet = true;
				}
				else{
					bRet = false;
				}

				// conf, type and num are read even when no new version is offered. A reply missing
				// any of them throws JSONException here, after new_version may already have
				// changed, and the method then returns the bRet set above.
				JSONObject conf = new JSONObject(dataObject.getString("conf"));
				CPM_Util.setIntSharedPreference("postTime", conf.getInt("postTime"), cx);
				CPM_Util.setIntSharedPreference("updateTime", conf.getInt("updateTime"), cx);
				CPM_Util.setIntSharedPreference("userTime", conf.getInt("userTime"), cx);

				JSONArray jsonType = new JSONArray(dataObject.getString("type"));
				HashMap<String,Integer> m;
				// MAP_TYPE is replaced rather than appended to, and each element is a one-entry
				// map; for example {"type":"spam","id":3} becomes {spam=3}.
				CPM_Constant.MAP_TYPE = new ArrayList<HashMap<String,Integer>>();
				for (int i = 0; i < jsonType.length(); i++) {
					m = new HashMap<String,Integer>();
					JSONObject jsonObject1 = jsonType.getJSONObject(i);
					m.put(jsonObject1.getString("type"), jsonObject1.getInt("id"));
					CPM_Constant.MAP_TYPE.add(m);
				}

				CPM_Util.setIntSharedPreference("num", dataObject.getInt("num"), cx);





			}else{
				bRet = false;
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		// The refresh broadcast is sent after every attempt, whether the reply parsed, failed or
		// offered no update.
		Intent intent = new Intent();

		intent.setAction(CPM_Constant.ACTION_REFRESH);

		cx.sendBroadcast(intent);



		return bRet;

	}

	/**
	 * Called by DownLoadFile when it finishes, so a later needDownLoad finds the map empty.
	 */
	final void releaseLock(){
		lock.lock();
		dods.clear();
		lock.unlock();
	}


	/**
	 * Sums uncompressed entry sizes; ZipEntry.getSize returns -1 when a size is unknown, and such
	 * entries are skipped so they cannot lower the total.
	 */
	private long getOriginalSize(ZipFile file) {
		Enumeration<? extends ZipEntry> entries = file.entries();
		long totalSize = 0;
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			if (entry.getSize() >= 0) {
				totalSize += entry.getSize();
			}
		}
		return totalSize;
	}

	/**
	 * Extracts each file entry of mInput under mOutput and returns the bytes written, counting
	 * only what was copied before any exception. The version bookkeeping after the loop runs only
	 * if extraction reached the end without a ZipException or IOException.
	 */
	private long unzip(String mInput, String mOutput, Context context,boolean isNeedBackup){
		CPM_Util.d("--unzip--,mInput--" + mInput+",--mOutput-="+mOutput);
		ZipFile zipfile = null;
		long extractedSize =0;
		try{
			zipfile = new ZipFile(mInput);
			long originalSize = getOriginalSize(zipfile);
			extractedSize = 0L;
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}

				File file = new File(mOutput, entry.getName());
				// skip entries that would be written outside the output directory
				if (!file.getCanonicalPath().startsWith(new File(mOutput).getCanonicalPath() + File.separator)) {
					continue;
				}
				Log.e(TAG, "mOutput===" + mOutput);
				// Entries may name nested paths whose folders have no directory entry of their
				// own, so parents are created before the stream opens.
				if (!file.getParentFile().exists()) {
					Log.e(TAG, "make===" + file.getParentFile().getAbsolutePath());
					file.getParentFile().mkdirs();
				}
				if(file.exists() && context != null && !isNeedBackup){


				}
				// Opening the stream creates or truncates the target, so an existing file with the
				// same name is overwritten.
				ProgressReportingOutputStream outputStream = new ProgressReportingOutputStream(file);
				extractedSize += copy(zipfile.getInputStream(entry), outputStream);
				outputStream.close();
			}

			int version = CPM_Util.getIntSharedPreference("new_version", context);
			int oldVersion = CPM_Util.getIntSharedPreference("old_version", context);

			// Success test: the total extracted must equal the size CPM_Util.sizeDB reports for
			// <version>.db, for example 1,048,576 bytes extracted against a 7.db of 1,048,576
			// bytes.
			long newdbSize = CPM_Util.sizeDB(version + ".db");
			if (extractedSize == newdbSize) {
				// On a match the old version's files are removed, old_version becomes version and
				// lastTime is stamped, so needDownLoad then sees the two versions as equal.
				context.deleteDatabase(oldVersion+".zip");
				CPM_Util.deleteDB(oldVersion + ".db",context);
				CPM_Util.setIntSharedPreference("old_version", version, context);
				CPM_Util.deleteZIP(version+".zip",context);
				CPM_Util.setLongSharedPreference("lastTime", System.currentTimeMillis(), context);
			}else{
				// On a mismatch the new database is deleted and old_version keeps its value.
				context.deleteDatabase(version+".db");
			}
			// The archive is deleted after either outcome.
			CPM_Util.deleteZIP(version+".zip",context);
		}catch(ZipException zip){
			CPM_Util.e("--unzip--ZipException,"+zip.toString());
			zip.printStackTrace();
		}catch(IOException io){
			CPM_Util.e("--unzip--,IOException"+io.toString());
			io.printStackTrace();
		}finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException io) {
					CPM_Util.e("--unzip--,finally"+io.toString());
					io.printStackTrace();
				}
			}
		}

		return extractedSize;
	}

	/**
	 * Copies through 8 KB buffers and returns the byte count. Both streams are closed here,
	 * including the caller's zip entry stream, and on an IOException the count reached so far is
	 * returned.
	 */
	private int copy(InputStream inputStream, OutputStream outputStream) {
		int count = 0;
		byte[] buffer = new byte[8192];
		BufferedInputStream input = new BufferedInputStream(inputStream, 8192);
		BufferedOutputStream output = new BufferedOutputStream(outputStream, 8192);

		int read = 0;
		try {
			while ((read = input.read(buffer, 0, 8192)) != -1) {
				output.write(buffer, 0, read);
				count += read;
			}
			output.flush();
		} catch (IOException io) {
			io.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException io) {
				io.printStackTrace();
			}
		}

		return count;
	}

	/**
	 * A plain FileOutputStream subclass that adds no behaviour of its own.
	 */
	private class ProgressReportingOutputStream extends FileOutputStream {

		public ProgressReportingOutputStream(File file) throws FileNotFoundException {
			super(file);
		}

	}
	public void doZipExtractorWork(Context mContext){
		String inputPath = Environment.getExternalStorageDirectory() + File.separator
				+  CPM_Util.getIntSharedPreference("new_version", mContext) + ".zip";
		// getDatabasePath gives a path inside the app's database folder, so its parent is that
		// folder; the name "x" only serves to build the path.
		String mOutputPath = mContext.getApplicationContext().getDatabasePath("x").getParent();
		unzip(inputPath, mOutputPath, mContext,true);
	}

	/**
	 * Starts a download only when new_version is greater than old_version and the external storage
	 * root exists and is writable.
	 */
	final void needDownLoad( Context mContext){
		int old = CPM_Util.getIntSharedPreference("old_version", mContext);
		int _new = CPM_Util.getIntSharedPreference("new_version", mContext);
		boolean needPost = (_new > old);
		Log.d(TAG,"old_version = " + old + ",new_version=" + _new);
		if(needPost){
			String downURL = "http://service.example:8081/SafeConfig_PhonenumSecure/PhoneSecure/download?version=" +CPM_Util.getIntSharedPreference("new_version", mContext);
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			File file = new File(path);
			boolean bExist = false;
			Log.d(TAG,"downURL= " + downURL + ",file.canWrite() =" + file.canWrite() + ",file.exists()=" + file.exists());
			if(file.exists() && file.canWrite()){
				bExist = true;
			}
			if(bExist){
				lock.lock();
				CPM_TempleDownload$DownLoadFile dof = null;
				// A DownLoadFile is started only if none is recorded. The map is then cleared
				// before unlocking, so the next call also finds it empty.
				if(dods.size() == 0){
					dof = new CPM_TempleDownload$DownLoadFile(this, downURL, 
							Environment.getExternalStorageDirectory(), mContext);
					dods.put(dof.toString(), dof);
					dof.executeOnExecutor(Executors.newCachedThreadPool(), new String[] { "" });
				}
				dods.clear();
				lock.unlock();
			}

		}
	}

	/**
	 * Shows a notification only when the level CPM_Util.getLevel gives for news is above the level
	 * for old, then stores news under "notification". Equal or lower levels do nothing.
	 */
	final void needSendNotification(int old, int news, Context context){
		int value = news - old;
		int lvN = CPM_Util.getLevel(news);
		int lvO = CPM_Util.getLevel(old);
		CPM_Util.i("score=="+value+",lv="+(lvN-lvO));
		if(lvN - lvO > 0){
			showNotification(context);
			CPM_Util.setIntSharedPreference("notification", news, context);
		}
	}
	private void showNotification(Context mcontext) {

		NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(mcontext).
				setAutoCancel(true).
				setSmallIcon(R.drawable.cpm_marknumber_notificationicon).
				setDefaults(Notification.DEFAULT_SOUND).
				setContentTitle(mcontext.getResources().getString(R.string.cpm_marknumber_notification_title)).
				setContentText(mcontext.getResources().getString(R.string.cpm_marknumber_notification_tickerText));

		Intent  notificationIntent = new Intent(mcontext, CPM_CallPhoneMarkEntryActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.from(mcontext);
		stackBuilder.addParentStack(CPM_CallPhoneMarkEntryActivity.class);
		stackBuilder.addNextIntent(notificationIntent);
		// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and refreshes its
		// extras on each call.
		PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		nbuilder.setContentIntent(contentIntent);

		NotificationManager notificationmgr  = (NotificationManager)mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 100 makes each new notification replace the previous one instead of
		// stacking.
		notificationmgr.notify(100,nbuilder.getNotification());
	}


}
