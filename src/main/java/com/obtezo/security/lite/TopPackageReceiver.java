package com.obtezo.security.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.soft.lock.SL_LockSoftInfo;

class TopPackageReceiver extends BroadcastReceiver {

	final SC_SecurityService service;

	TopPackageReceiver(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Marks the top package as needing a lock when findLockInfo returns info for it;
		// updateLockTask runs with 1 regardless.
		String topPackage = CT_SaveUtils.getTopPackageName(context);
		SL_LockSoftInfo lockSoftInfo = service.findLockInfo(topPackage);
		if (lockSoftInfo != null) {
			lockSoftInfo.setNeedLock("true");
		}
		service.updateLockTask(1);
	}
}
