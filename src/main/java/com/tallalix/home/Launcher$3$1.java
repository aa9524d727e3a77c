package com.tallalix.home;

class Launcher$3$1
  implements Runnable
{
  final Launcher$InstallMarketThread installThread;

  Launcher$3$1(Launcher$InstallMarketThread paramThread)
  {
    this.installThread = paramThread;
  }

  @Override
  public void run()
  {
    Utilities.installNewApp(this.installThread.launcher, "com.obtezo.market");
  }
}
