/*
 * Frees one app widget id by calling deleteAppWidgetId on the launcher's mAppWidgetHost, on its
 * own thread once started, not on the thread that creates it.
 */
package com.tallalix.home;

class Launcher$DeleteAppWidgetIdThread
  extends Thread
{
  final Launcher launcher;
  final int appWidgetId;

  Launcher$DeleteAppWidgetIdThread(Launcher launcher, int appWidgetId)
  {
    this.launcher = launcher;
    this.appWidgetId = appWidgetId;
  }

  @Override
  public void run()
  {
    this.launcher.mAppWidgetHost.deleteAppWidgetId(this.appWidgetId);
  }
}
