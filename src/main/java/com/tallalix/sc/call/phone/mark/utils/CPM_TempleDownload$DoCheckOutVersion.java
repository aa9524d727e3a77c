/*
 * Runs an update check and a score-notification check off the main thread. Back on the main
 * thread, it starts a download when a newer version was found, then clears the shared dcovs
 * collection under its lock.
 */
package com.tallalix.sc.call.phone.mark.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

class CPM_TempleDownload$DoCheckOutVersion extends
		AsyncTask<String, Integer, Boolean> {

	final CPM_TempleDownload templeDownload;
	
	Context ctx = null;

	@Override
	protected Boolean doInBackground(String... params) {

		boolean isNewVer = false;

		isNewVer = templeDownload.checkUpdate(ctx);

		int scr = CPM_Util.getScore(ctx);

		int scrno = CPM_Util.getIntSharedPreference("notification", ctx);

		// A stored value above the current score is lowered to it. For example, stored 5 and score
		// 3 leaves 3 stored, while needSendNotification still receives the old 5.
		if (scrno > scr) {
			CPM_Util.setIntSharedPreference("notification", scr, ctx);
		}

		templeDownload.needSendNotification(scrno, scr, ctx);

		Log.d(templeDownload.TAG, "timeCondition = " + "" + ",isNewVersion = " + isNewVer);

		return isNewVer;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		Log.d(templeDownload.TAG, "DoCheckOutVersion async   isNewVersion = " + result);
		if (result) {
			templeDownload.needDownLoad(ctx);
		}

		templeDownload.lock.lock();
		templeDownload.dcovs.clear();
		templeDownload.lock.unlock();
	}

	public CPM_TempleDownload$DoCheckOutVersion(CPM_TempleDownload templeDownload,
			Context ctx) {
		super();
		this.templeDownload = templeDownload;

		this.ctx = ctx;

	}

}
