/*
 * Consumes touches only while the launcher's drag layout is Close. While it is Draging or in any
 * other status, the touch goes on to the view's normal handling.
 */
package com.obtezo.security.lite;

import android.view.MotionEvent;
import android.view.View;

import com.tallalix.sc.common.view.C_DragLayout.Status;

class LauncherTouchListener implements View.OnTouchListener {
	final SC_NewLauncherActivity activity;

    LauncherTouchListener(SC_NewLauncherActivity act) {
    	activity = act;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
    	if (activity.dragLayout.getStatus() != Status.Draging) {
    		if (activity.dragLayout.getStatus() == Status.Close) 
    			return true;
    		else 
    			return false;
    	} else {
    		return false;
    	}
    }
}
