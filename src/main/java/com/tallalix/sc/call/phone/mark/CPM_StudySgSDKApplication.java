/*
 * Application subclass that passes itself to an SDK manager when the process starts.
 */
package com.tallalix.sc.call.phone.mark;

import android.app.Application;

import com.evrovan.hmt.sdk.manager.b_2;

public class CPM_StudySgSDKApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate so the base Application is initialised first.
		b_2.a().a(this);
	}
}
