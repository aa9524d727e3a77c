/*
 * Runnable that marks the loader task's load-and-bind step finished and wakes its waiting threads.
 */
package com.tallalix.home;

 class LauncherModel$LoaderTask$MarkStepFinishedTask implements Runnable {
	final LauncherModel$LoaderTask loaderTask;

	LauncherModel$LoaderTask$MarkStepFinishedTask(LauncherModel$LoaderTask loaderTask) {
		this.loaderTask = loaderTask;
	}


	@Override
	public void run() {
		// notifyAll requires holding the task's monitor.
		synchronized (this.loaderTask) {
			this.loaderTask.mLoadAndBindStepFinished = true;
			this.loaderTask.notifyAll();
		}
	}
}
