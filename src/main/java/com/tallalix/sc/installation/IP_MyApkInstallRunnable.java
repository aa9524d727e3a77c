/*
 * Job submitted through installUtils.submitInstall that starts installing the clicked item's APK
 * path, with the activity as context.
 */
package com.tallalix.sc.installation;

class IP_MyApkInstallRunnable implements Runnable
{

	final IP_MyApkInstallClickListener outer;

	IP_MyApkInstallRunnable(IP_MyApkInstallClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void run()
	{
		outer.activity.installUtils.startToInstallApk(outer.activity, outer.info.getData());
	}
}
