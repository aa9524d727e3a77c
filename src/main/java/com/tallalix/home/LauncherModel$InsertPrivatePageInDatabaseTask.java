package com.tallalix.home;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

/**
 * Inserts a private-page row with a newly generated id and the given screen id while holding the
 * lock on the shared private-page screen list; the model dumps all private-page state once the
 * lock is released.
 */
class LauncherModel$InsertPrivatePageInDatabaseTask
  implements Runnable
{
  final LauncherModel model;
  final int screenId;
  final ContentResolver resolver;
  
  LauncherModel$InsertPrivatePageInDatabaseTask(LauncherModel model, int screenId, ContentResolver resolver)
  {
    this.model = model;
    this.screenId = screenId;
    this.resolver = resolver;
  }
  
  @Override
  public void run()
  {
    synchronized (LauncherModel.sPrivatePageScreens)
    {
      Log.d("LauncherModel", "insertOnePrivatePageInWorkspaceInDB screenId = " + screenId);
      ContentValues values = new ContentValues();
      // The row id is put into the values explicitly, taken from the launcher provider's own
      // generator.
      values.put("_id", Long.valueOf(model.mApp.getLauncherProvider().generatePrivatePageNewId()));
      values.put("screenId", Integer.valueOf(screenId));
      resolver.insert(LauncherSettings.SingleDeskTopPrivatePage.CONTENT_URI, values);
    }
    model.dumpAllPrivatePageState();
  }
}
