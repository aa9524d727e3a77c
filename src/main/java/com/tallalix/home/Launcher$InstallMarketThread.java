/*
 * Tries Utilities.backgroundInstallMarket off the UI thread and posts the install prompt to the
 * launcher's handler if it returns false. It clears mInstallMarketThread either way.
 */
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
      this.launcher.mHandler.post(new Launcher$InstallMarketThread$MarketInstallPromptRunnable(this));
    }
    this.launcher.mInstallMarketThread = null;
  }
}
