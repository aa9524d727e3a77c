package com.tallalix.home;

import android.util.Log;

import java.util.ArrayList;

/**
 * Binds one chunk of a screen's items through the callbacks, after resolving them again through
 * the loader task and skipping the bind when that yields null.
 */
class LauncherModel$LoaderTask$BindScreenItemsChunkTask
  implements Runnable
{
  final LauncherModel$LoaderTask loaderTask;
  final LauncherModel$Callbacks oldCallbacks;
  final int screenId;
  final ArrayList items;
  final int start;
  final int chunkSize;
  
  LauncherModel$LoaderTask$BindScreenItemsChunkTask(LauncherModel$LoaderTask loaderTask, LauncherModel$Callbacks oldCallbacks, int screenId, ArrayList items, int start, int chunkSize)
  {
    this.loaderTask = loaderTask;
    this.oldCallbacks = oldCallbacks;
    this.screenId = screenId;
    this.items = items;
    this.start = start;
    this.chunkSize = chunkSize;
  }
  
  @Override
  public void run()
  {
    LauncherModel$Callbacks callbacks = loaderTask.tryGetCallbacks(oldCallbacks);
    Log.d("LauncherModel", "[MainThread]bindOneScreenInWorkspace -- callbacks = " + callbacks + ",screenId = " + screenId);
    if (callbacks != null) {
      // The end bound is start plus chunkSize: start 12 with chunkSize 6 passes 12 and 18. Nothing
      // here clamps that end to items.size().
      callbacks.bindItemsInWorkspace(items, screenId, start, start + chunkSize);
    }
  }
}
