/*
 * Runnable that marks the loader's model as done loading, then calls finishBind, so finishBind
 * already sees the flag set.
 */
package com.tallalix.home;

 class LauncherModel$LoaderTask$FinishBindTask implements Runnable {
	final LauncherModel$LoaderTask loaderTask;

	LauncherModel$LoaderTask$FinishBindTask(LauncherModel$LoaderTask loaderTask) {
		this.loaderTask = loaderTask;
	}

	@Override
	public void run() {
		loaderTask.launcherModel.mLoadingOver = true;
		loaderTask.finishBind();
	}
}
