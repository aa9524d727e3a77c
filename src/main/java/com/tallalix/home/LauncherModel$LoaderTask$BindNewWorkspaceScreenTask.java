package com.tallalix.home;

import android.util.Log;

/**
 * Asks the callbacks to bind a new workspace screen for the stored screen id, after resolving
 * callbacks again through the loader task; when tryGetCallbacks returns null, only the log line is
 * written.
 */
class LauncherModel$LoaderTask$BindNewWorkspaceScreenTask
  implements Runnable
{
  final LauncherModel$LoaderTask loaderTask;
  final LauncherModel$Callbacks oldCallbacks;
  final int screenId;
  
  LauncherModel$LoaderTask$BindNewWorkspaceScreenTask(LauncherModel$LoaderTask loaderTask, LauncherModel$Callbacks oldCallbacks, int screenId)
  {
    this.loaderTask = loaderTask;
    this.oldCallbacks = oldCallbacks;
    this.screenId = screenId;
  }
  
  @Override
  public void run()
  {
    LauncherModel$Callbacks callbacks = loaderTask.tryGetCallbacks(oldCallbacks);
    Log.d("LauncherModel", "[MainThread]bindNewWorkspaceScreen -- callbacks = " + callbacks + ", screenId = " + screenId);
    if (callbacks != null) {
      callbacks.bindNewWorkspaceScreen(screenId);
    }
  }
}
