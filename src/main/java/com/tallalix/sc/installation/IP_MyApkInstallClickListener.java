/*
 * Handles a tap on a row's install button by submitting an install job for that item through
 * installUtils; an item with an empty path is ignored.
 */
package com.tallalix.sc.installation;

import android.text.TextUtils;
import android.view.View;

import com.tallalix.sc.installation.utils.IP_InstallApkInfo;

class IP_MyApkInstallClickListener implements View.OnClickListener
{
	final IP_ListApkActivity activity;
	final IP_InstallApkInfo info;
	IP_MyApkInstallClickListener(IP_ListApkActivity activity, IP_InstallApkInfo info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view)
	{
		if(!TextUtils.isEmpty(info.getData()))
			activity.installUtils.submitInstall(new IP_MyApkInstallRunnable(this));
	}
}
