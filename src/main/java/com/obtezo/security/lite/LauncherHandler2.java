package com.obtezo.security.lite;

import android.os.Handler;
import android.os.Message;

import com.tallalix.sc.common.view.C_Toast;
import com.obtezo.security.lite.util.LauncherDataUtils;

class LauncherHandler2 extends Handler {
	final SC_MyNewLauncherActivity activity;

    LauncherHandler2(SC_MyNewLauncherActivity act) {
    	activity = act;
    }
    
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
    	case 1:
    		activity.unusedCount = LauncherDataUtils.loadUnusedCount(activity.getApplicationContext()); 
    		
    		String score = LauncherDataUtils.computeScore(activity, activity.unusedCount);
    		activity.targetScore = Integer.parseInt(score);
    		activity.handler.sendEmptyMessage(3);
    		break;
    	case 2:
    		if (activity.targetScore < 100) {
        		activity.buryHelper.setBuryAcId6("0100");
        		activity.fadeView(activity.titleBar, 1, 0, 500);
        		activity.playShrinkFade(activity.roundMainLayout);
        	} else {
        		C_Toast.show(activity, activity.getString(StringIds.sc_optimizeing_ok), false, 1);
        	}
    		break;
    	case 3:
    		activity.decreaseScore();
    		break;
    	case 4:
    		activity.increaseScore();
    		break;
    	}
	}
}
