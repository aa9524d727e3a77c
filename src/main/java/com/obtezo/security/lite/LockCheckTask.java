package com.obtezo.security.lite;

import android.os.AsyncTask;

import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.soft.lock.SL_LockSoftInfo;

/**
 * Watches the front app (usage events, so it works on Lollipop and later) until cancelled: when
 * a locked app that still needs its PIN comes to the front, the service shows the PIN overlay.
 */
class LockCheckTask extends AsyncTask<Void, SL_LockSoftInfo, Void> {
	static final long POLL_INTERVAL = 300;

	final SC_SecurityService service;

	LockCheckTask(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	protected void onPreExecute() {
		// The overlay must exist before showFloatView can add it.
		if (service.floatView == null) {
			service.createFloatView();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		while (!isCancelled()) {
			String top = CT_SaveUtils.getTopPackageName(service.context);
			SL_LockSoftInfo info = service.findLockInfo(top);
			if (info != null && "true".equals(info.getNeedLock())) {
				publishProgress(info);
			}
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				break;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(SL_LockSoftInfo... values) {
		if (!isCancelled()) {
			service.lastTime = System.currentTimeMillis();
			service.showFloatView(true);
		}
	}
}
