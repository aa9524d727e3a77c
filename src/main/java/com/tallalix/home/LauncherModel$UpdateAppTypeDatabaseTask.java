package com.tallalix.home;

import android.content.Context;

import com.tallalix.home.update.UpdateAppDB;

/**
 * Runs the app-type database update with the stored context; the stored model reference is not
 * used by run.
 */
class LauncherModel$UpdateAppTypeDatabaseTask
  implements Runnable
{
  final LauncherModel model;
  final Context context;
  
  LauncherModel$UpdateAppTypeDatabaseTask(LauncherModel model, Context context)
  {
    this.model = model;
    this.context = context;
  }
  
  @Override
  public void run()
  {
    UpdateAppDB.update(context);
  }
}
