package com.tallalix.home;

import android.util.Log;

import java.util.ArrayList;

/**
 * Binds a range of loaded items to one workspace screen through the callbacks. The callbacks
 * captured when the task was built are passed to the loader task's tryGetCallbacks, and binding is
 * skipped when that returns null.
 */
class LauncherModel$LoaderTask$BindApplicationsTask
  implements Runnable
{
  final LauncherModel$LoaderTask loaderTask;
  final LauncherModel$Callbacks oldCallbacks;
  final int screenId;
  final ArrayList items;
  final int start;
  final int end;
  
  LauncherModel$LoaderTask$BindApplicationsTask(LauncherModel$LoaderTask loaderTask, LauncherModel$Callbacks oldCallbacks, int screenId, ArrayList items, int start, int end)
  {
    this.loaderTask = loaderTask;
    this.oldCallbacks = oldCallbacks;
    this.screenId = screenId;
    this.items = items;
    this.start = start;
    this.end = end;
  }
  
  @Override
  public void run()
  {
    LauncherModel$Callbacks callbacks = loaderTask.tryGetCallbacks(oldCallbacks);
    Log.i("LauncherModel", "[MainThread]bindApplications -- callbacks = " + callbacks + ",screenId = " + screenId);
    if (callbacks != null) {
      // start and end are handed through unchanged as the bounds of the range in items.
      callbacks.bindItemsInWorkspace(items, screenId, start, end);
    }
  }
}
