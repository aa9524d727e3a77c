/*
 * Runnable that clears the model's mLoadingOver flag before calling startBind, so binding starts
 * in the not-yet-finished state.
 */
package com.tallalix.home;

class LauncherModel$LoaderTask$StartBindTask implements Runnable {
	final LauncherModel$LoaderTask loaderTask;

	LauncherModel$LoaderTask$StartBindTask(LauncherModel$LoaderTask loaderTask) {
		this.loaderTask = loaderTask;
	}


	@Override
	public void run() {
		loaderTask.launcherModel.mLoadingOver = false;
		loaderTask.startBind();
	}
}
