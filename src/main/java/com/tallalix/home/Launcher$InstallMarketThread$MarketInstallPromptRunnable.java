/*
 * Posted by InstallMarketThread when the background install fails; it calls
 * Utilities.installNewApp for the fixed market package.
 */
package com.tallalix.home;

class Launcher$InstallMarketThread$MarketInstallPromptRunnable
  implements Runnable
{
  final Launcher$InstallMarketThread installThread;

  Launcher$InstallMarketThread$MarketInstallPromptRunnable(Launcher$InstallMarketThread installThread)
  {
    this.installThread = installThread;
  }

  @Override
  public void run()
  {
    Utilities.installNewApp(this.installThread.launcher, "com.obtezo.market");
  }
}
