/*
 * Runs the service's clean and lock commands, which are posted as numbered messages. 92000 and
 * 92001 kill tasks through CT_Utils. 92002 locks the app if a lock is pending or else resets the
 * password input; it then hides the lock view, restarts home-key and app watching, and clears
 * lockPending. 92003 sends service command 5101 with the locked package and stops watching, and
 * 92004 only stops watching.
 */
package com.obtezo.security.lite;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.soft.lock.util.SL_Util;

class ServiceHandler extends Handler {

	final SC_SecurityService service;

	ServiceHandler(SC_SecurityService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 92000:
			CT_Utils.killLowMemoryDefaultTaskList(service.context, null);
			break;
		case 92001:
			CT_Utils.killDefaultTaskList(service.context, null, true, false);
			break;
		case 92002:
			if (service.lockPending) {
				service.lockApp();
			} else {
				SL_Util.reInputEditText(service.passwordInput);
			}

			service.lockView.setVisibility(View.GONE);
			service.homeKeyWatcher.startWatch();
			service.setWatchEnabled(true);
			service.lockPending = false;
			break;

		case 92003:
			Intent intent2 = C_SC_Service_Communication.getServiceIntent(5101);
			intent2.putExtra("slPkgName", service.lockPackageName);
            C_SC_Service_Communication.startServiceForIntent(service.context,intent2);
            service.setWatchEnabled(false);
			service.homeKeyWatcher.stopWatch();
			break;

		case 92004: {
			service.setWatchEnabled(false);
			service.homeKeyWatcher.stopWatch();
		}
			break;
		default:
			break;
		}
	}
}
