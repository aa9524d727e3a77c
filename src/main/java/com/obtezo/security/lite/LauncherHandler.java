/*
 * Runs the launcher's messages on the handler's thread: message 1 turns the saved unused count
 * into targetScore and chains message 3, message 2 picks between the fade sequence and a toast, 3
 * and 4 step the score down or up, and 5 shows the title bar again.
 */
package com.obtezo.security.lite;

import android.os.Handler;
import android.os.Message;

import com.tallalix.sc.common.view.C_Toast;
import com.obtezo.security.lite.util.LauncherDataUtils;

class LauncherHandler extends Handler {
	final SC_NewLauncherActivity activity;

    LauncherHandler(SC_NewLauncherActivity act) {
    	activity = act;
    }
    
	@Override
	public void handleMessage(Message msg) {
		// Any code not listed matches no case and is ignored.
		switch (msg.what) {
    	case 1:
    		int unusedCount = LauncherDataUtils.loadUnusedCount(activity.getApplicationContext());
    		
    		String score = LauncherDataUtils.computeScore(activity, unusedCount);
    		// parseInt throws NumberFormatException if computeScore returns non-numeric text; case
    		// 2 compares this value with 100.
    		activity.targetScore = Integer.parseInt(score);
    		activity.handler.sendEmptyMessage(3);
    		break;
    	case 2:
    		// The toast shows at 100 or above and the fades run below it, for example 100 shows
    		// the toast and 99 runs the fades.
    		if (activity.targetScore < 100) {
        		activity.buryWriter.setBuryAcId6("0100");
        		activity.fadeView(activity.titleBar, 1, 0, 500);
        		activity.playFadeOutScale(activity.roundMainLayout);
        	} else {
        		C_Toast.show(activity, activity.getString(StringIds.sc_optimizeing_ok), false, 1);
        	}
    		break;
    	case 3:
    		activity.decrementScore();
    		break;
    	case 4:
    		activity.incrementScore();
    		break;
    	case 5:
    		// The score is back at 100: the title bar hidden by message 2 returns.
    		activity.fadeView(activity.titleBar, 0, 1, 500);
    		break;
    	}
	}
}
