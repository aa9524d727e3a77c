package com.obtezo.security.lite;

import android.content.Intent;

import com.tallalix.sc.common.utils.C_SC_Service_Communication;

class LockCheckRunnable implements Runnable {

	final SC_SecurityService service;

	LockCheckRunnable(SC_SecurityService service) {
		this.service = service;
	}

	public void run() {
		final long curTime = System.currentTimeMillis();
		int tail = 0;

		// index of the first record older than a minute, -1 if there is none
		for (tail = 0; ; tail++) {
			// Ends at the list end or a null entry with tail at -1; an old record ends it at that
			// index instead.
			if (tail >= service.lockRecords.size() || service.lockRecords.get(tail) == null) {
				tail = -1;
				break;
			}

			String[] strings = service.lockRecords.get(tail).split(" ");
			// A record needs three space-separated fields, the third a millisecond time; a
			// non-numeric time throws NumberFormatException.
			if (strings != null && strings.length >= 3 && strings[2] != null) {
				long time = Long.parseLong(strings[2]);
				// A record 60000 ms or older starts the alarm service with fail=3.
				if ((curTime - time) >= 1000 * 60) {
					Intent alarmIntent = C_SC_Service_Communication.getServiceIntent(6103);
					alarmIntent.putExtra("fail", 3);
					C_SC_Service_Communication.startServiceForIntent(service.context, alarmIntent);
					break;
				}
			}
		}

		// Walking backward keeps indices valid while removing; only records up to and including
		// tail go, so tail -1 removes nothing.
		for (int head = service.lockRecords.size() - 1; head >= 0; head--) {
			if (service.lockRecords.get(head) == null) {
				break;
			}
			if (head <= tail) {
				service.lockRecords.remove(head);
			}
		}
	}
}
