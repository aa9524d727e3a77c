package com.tallalix.home;

import android.util.Log;

/**
 * Binds one widget onto a workspace screen whose id was fixed when the task was built, skipping
 * the bind when tryGetCallbacks yields null.
 */
class LauncherModel$LoaderTask$BindScreenWidgetTask
  implements Runnable
{
  final LauncherModel$LoaderTask loaderTask;
  final LauncherModel$Callbacks oldCallbacks;
  final LauncherAppWidgetInfo widget;
  final int screenId;
  
  LauncherModel$LoaderTask$BindScreenWidgetTask(LauncherModel$LoaderTask loaderTask, LauncherModel$Callbacks oldCallbacks, LauncherAppWidgetInfo widget, int screenId)
  {
    this.loaderTask = loaderTask;
    this.oldCallbacks = oldCallbacks;
    this.widget = widget;
    this.screenId = screenId;
  }
  
  @Override
  public void run()
  {
    LauncherModel$Callbacks callbacks = loaderTask.tryGetCallbacks(oldCallbacks);
    // Logs under the same label as the chunk task, so item and widget binds for a screen share one
    // message prefix.
    Log.d("LauncherModel", "[MainThread]bindOneScreenInWorkspace -- callbacks = " + callbacks);
    if (callbacks != null) {
      callbacks.bindAppWidgetInWorkspace(widget, screenId);
    }
  }
}
