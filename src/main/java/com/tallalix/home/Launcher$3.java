package com.tallalix.home;

class Launcher$3
  extends Thread
{
  final Launcher launcher;

  Launcher$3(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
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
