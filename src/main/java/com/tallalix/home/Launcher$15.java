package com.tallalix.home;

class Launcher$15
  implements Runnable
{
  final Launcher launcher;

  Launcher$15(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public void run()
  {
    LauncherApplication.startSecurityService(this.launcher);
  }
}
