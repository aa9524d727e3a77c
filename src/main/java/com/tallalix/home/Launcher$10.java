package com.tallalix.home;

class Launcher$10
  extends Thread
{
  final Launcher launcher;
  final int appWidgetId;

  Launcher$10(Launcher paramLauncher, int paramInt)
  {
    this.launcher = paramLauncher;
    this.appWidgetId = paramInt;
  }

  @Override
  public void run()
  {
    this.launcher.mAppWidgetHost.deleteAppWidgetId(this.appWidgetId);
  }
}
