/*
 * Runs the launcher activity's scan and score steps as numbered messages, reading and writing
 * fields it shares with the activity. Message 1 sets the score and then posts 3, which starts the
 * scan; message 4 finishes the scan. Message 2 reveals the content view when the score is under
 * 100 and otherwise shows a toast. Message 5 shows a toast with the killed-process count and the
 * memory freed.
 */
package com.obtezo.security.lite;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.common.logs.SC_Log;
import com.tallalix.sc.common.view.C_Toast;

class ActivityHandler extends Handler {

	final SC_NewLauncherActivity activity;

	ActivityHandler(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// With no recorded scan the score is fixed at 100. Otherwise the stored score string
			// is parsed, so a non-numeric stored value throws NumberFormatException here.
			if (!activity.scored) {
				activity.score = 100;
				activity.statusText.setText(StringRes.statusMessage);
			} else {
				activity.scoreInfo = com.obtezo.security.lite.util.LauncherStore.loadScoreInfo(activity.getApplicationContext());
				String scoreString = com.obtezo.security.lite.util.LauncherStore.getScore(activity, activity.scoreInfo);
				activity.score = Integer.parseInt(scoreString);
			}

			activity.handler.sendEmptyMessage(3);
			break;
		case 2:
			if (activity.score < 100) {
				activity.statistics.setBuryAcId6("0100");
				activity.animateAlpha(activity.scoreView, 1, 0, 500);
				activity.scoreView.clearAnimation();
				activity.scoreView.setVisibility(View.GONE);
				activity.showView(activity.contentView);
			} else {
				String msgStr = activity.getString(StringRes.statusMessage);
				C_Toast.show(activity, msgStr, false, 1);
			}
			break;
		case 3:
			activity.startScan();
			break;
		case 4:
			activity.finishScan();
			break;
		case 5:
			activity.statusText.setText(StringRes.statusMessage);

			activity.memoryAfter = com.obtezo.security.lite.util.LauncherStore.getAvailMemory(activity.appContext);
			// Memory freed is the available memory now minus the value saved before the clean. For
			// example, 300 before and 280 after gives -20, and any result of zero or less is
			// replaced with CT_Utils.getRandomNum(20, 50).
			float result = activity.memoryAfter - activity.memoryBefore;

			if (result <= 0){
				result = CT_Utils.getRandomNum(20,50);
			}
			SC_Log.logD("getAvailMemory2 availMemoryBefore=" + activity.memoryBefore);
			SC_Log.logD("getAvailMemory2="
					+ com.obtezo.security.lite.util.LauncherStore.getAvailMemory(activity.appContext)
					+ "  result="
					+ (com.obtezo.security.lite.util.LauncherStore.getAvailMemory(activity.appContext) - activity.memoryBefore));
			String msgNum=String.format(activity.getString(StringRes.killedCountFormat),CT_SaveUtils.getCTKillNum(activity.appContext, "1"));
			msgNum+=String.format(activity.getString(StringRes.freedMemoryFormat),result+"");
			C_Toast.show(activity, msgNum, false, 1);
			break;
		}
	}
}
