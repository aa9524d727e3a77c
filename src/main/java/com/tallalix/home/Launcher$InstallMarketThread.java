package com.tallalix.home;

class Launcher$InstallMarketThread
  extends Thread
{
  final Launcher launcher;

  Launcher$InstallMarketThread(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void run()
  {
    if (!Utilities.backgroundInstallMarket(this.launcher)) {
      this.launcher.mHandler.post(new Launcher$3$1(this));
    }
    this.launcher.mInstallMarketThread = null;
  }
}
