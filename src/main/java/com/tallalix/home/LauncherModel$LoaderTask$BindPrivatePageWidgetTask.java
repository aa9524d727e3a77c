package com.tallalix.home;

import android.util.Log;

/**
 * Binds one widget onto a private page through the callbacks, after resolving them again via the
 * loader task and skipping the bind when that yields null.
 */
class LauncherModel$LoaderTask$BindPrivatePageWidgetTask
  implements Runnable
{
  final LauncherModel$LoaderTask loaderTask;
  final LauncherModel$Callbacks oldCallbacks;
  final LauncherAppWidgetInfo widget;
  final WorkspaceScreenData screenData;
  
  LauncherModel$LoaderTask$BindPrivatePageWidgetTask(LauncherModel$LoaderTask loaderTask, LauncherModel$Callbacks oldCallbacks, LauncherAppWidgetInfo widget, WorkspaceScreenData screenData)
  {
    this.loaderTask = loaderTask;
    this.oldCallbacks = oldCallbacks;
    this.widget = widget;
    this.screenData = screenData;
  }
  
  @Override
  public void run()
  {
    LauncherModel$Callbacks callbacks = loaderTask.tryGetCallbacks(oldCallbacks);
    Log.d("LauncherModel", "[MainThread]loadAndbindPrivatePages -- callbacks = " + callbacks);
    if (callbacks != null) {
      // getScreenId is read only when the task runs, so the id used is whatever the screen data
      // holds at that moment.
      callbacks.bindAppWidgetInWorkspace(widget, screenData.getScreenId());
    }
  }
}
