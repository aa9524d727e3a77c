package com.tallalix.home;

import android.util.Log;

/**
 * Starts workspace binding by handing the shared static workspace and private-page screen lists to
 * the callbacks, after resolving them again through the loader task.
 */
class LauncherModel$LoaderTask$StartBindingWorkspaceTask
  implements Runnable
{
  final LauncherModel$LoaderTask loaderTask;
  final LauncherModel$Callbacks oldCallbacks;
  
  LauncherModel$LoaderTask$StartBindingWorkspaceTask(LauncherModel$LoaderTask loaderTask, LauncherModel$Callbacks oldCallbacks)
  {
    this.loaderTask = loaderTask;
    this.oldCallbacks = oldCallbacks;
  }
  
  @Override
  public void run()
  {
    LauncherModel$Callbacks callbacks = loaderTask.tryGetCallbacks(oldCallbacks);
    Log.d("LauncherModel", "[MainThread]startBindingWorkspace -- callbacks = " + callbacks);
    if (callbacks != null) {
      // The static lists are passed directly, with no copy made and no lock taken here.
      callbacks.startBindingWorkspace(LauncherModel.sWorkspaceScreens, LauncherModel.sPrivatePageScreens);
    }
  }
}
