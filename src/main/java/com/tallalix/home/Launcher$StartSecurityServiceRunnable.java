/*
 * Captures the launcher so that LauncherApplication.startSecurityService can be posted and run
 * later.
 */
package com.tallalix.home;

class Launcher$StartSecurityServiceRunnable
  implements Runnable
{
  final Launcher launcher;

  Launcher$StartSecurityServiceRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void run()
  {
    LauncherApplication.startSecurityService(this.launcher);
  }
}
