/*
 * Records a workspace screen in the screens table, deriving its screen number from its position
 * near the end of the shared static screen list. The list is locked while the number is derived
 * and the row inserted, and the model dumps all screen state after the lock is released.
 */
package com.tallalix.home;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

class LauncherModel$AddScreenInDatabaseTask
  implements Runnable
{
  final LauncherModel model;
  final int screenId;
  final ContentResolver resolver;
  
  LauncherModel$AddScreenInDatabaseTask(LauncherModel model, int screenId, ContentResolver resolver)
  {
    this.model = model;
    this.screenId = screenId;
    this.resolver = resolver;
  }
  
  @Override
  public void run()
  {
    synchronized (LauncherModel.sWorkspaceScreens)
    {
      // Starts from the last index, one less if the last screen has another id: five screens give
      // 4, or 3 on a mismatch. An empty list makes get(-1) throw.
      int screen = LauncherModel.sWorkspaceScreens.size() - 1;
      if (screenId != LauncherModel.sWorkspaceScreens.get(screen).getScreenId()) {
        screen -= 1;
      }
      Log.d("LauncherModel", "insertOneScreenInWorkspaceInDB, screen = " + screen + ",screenId = " + screenId);
      ContentValues values = new ContentValues();
      values.put("_id", Long.valueOf(model.mApp.getLauncherProvider().generateWorkspaceScreenNewId()));
      values.put("screenId", Integer.valueOf(screenId));
      values.put("screenNum", Integer.valueOf(screen));
      resolver.insert(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, values);
    }
    model.dumpAllScreenState();
  }
}
