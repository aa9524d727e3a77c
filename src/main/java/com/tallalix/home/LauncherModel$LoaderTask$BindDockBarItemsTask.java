package com.tallalix.home;

import android.util.Log;

import java.util.ArrayList;

/**
 * Binds dock-bar items through the callbacks, taking the target screen id from the dock-bar screen
 * data. Callbacks are resolved again through the loader task, and nothing is bound when that
 * yields null.
 */
class LauncherModel$LoaderTask$BindDockBarItemsTask
  implements Runnable
{
  final LauncherModel$LoaderTask loaderTask;
  final LauncherModel$Callbacks oldCallbacks;
  final ArrayList items;
  final WorkspaceScreenData dockbarData;
  final int chunkSize;
  
  LauncherModel$LoaderTask$BindDockBarItemsTask(LauncherModel$LoaderTask loaderTask, LauncherModel$Callbacks oldCallbacks, ArrayList items, WorkspaceScreenData dockbarData, int chunkSize)
  {
    this.loaderTask = loaderTask;
    this.oldCallbacks = oldCallbacks;
    this.items = items;
    this.dockbarData = dockbarData;
    this.chunkSize = chunkSize;
  }
  
  @Override
  public void run()
  {
    LauncherModel$Callbacks callbacks = loaderTask.tryGetCallbacks(oldCallbacks);
    Log.d("LauncherModel", "[MainThread]loadAndBindDockBar -- callbacks = " + callbacks);
    if (callbacks != null) {
      // The range always begins at 0 and ends at chunkSize, so a chunkSize of 6 passes 0 and 6 as
      // the bounds.
      callbacks.bindItemsInWorkspace(items, dockbarData.getScreenId(), 0, chunkSize);
    }
  }
}
