package com.tallalix.home;

import android.util.Log;

/**
 * Signals the end of workspace binding through the callbacks after resolving them again via the
 * loader task; when tryGetCallbacks returns null, finishBindingWorkspace is not called.
 */
class LauncherModel$LoaderTask$FinishBindingWorkspaceTask
  implements Runnable
{
  final LauncherModel$LoaderTask loaderTask;
  final LauncherModel$Callbacks oldCallbacks;
  
  LauncherModel$LoaderTask$FinishBindingWorkspaceTask(LauncherModel$LoaderTask loaderTask, LauncherModel$Callbacks oldCallbacks)
  {
    this.loaderTask = loaderTask;
    this.oldCallbacks = oldCallbacks;
  }
  
  @Override
  public void run()
  {
    LauncherModel$Callbacks callbacks = loaderTask.tryGetCallbacks(oldCallbacks);
    Log.d("LauncherModel", "[MainThread]finishBindingWorkspace -- callbacks = " + callbacks);
    if (callbacks != null) {
      callbacks.finishBindingWorkspace();
    }
  }
}
