package com.tallalix.home;

class LauncherModel$LoaderTask$3 implements Runnable {
	final LauncherModel$LoaderTask loaderTask;

	LauncherModel$LoaderTask$3(LauncherModel$LoaderTask loaderTask) {
		this.loaderTask = loaderTask;
	}


	@Override
	public void run() {
		// mLoadingOver is cleared before startBind runs.
		loaderTask.launcherModel.mLoadingOver = false;
		loaderTask.startBind();
	}
}
