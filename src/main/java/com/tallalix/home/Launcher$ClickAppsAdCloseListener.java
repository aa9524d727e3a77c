/*
 * Hands the ad SDK's close callback to the launcher, so that closing the ad runs
 * Launcher.closeClickAppsAd.
 */
package com.tallalix.home;

import com.google.android.gms.ads.AdListener;

class Launcher$ClickAppsAdCloseListener
  extends AdListener
{
  final Launcher launcher;

  Launcher$ClickAppsAdCloseListener(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void onAdClosed()
  {
    this.launcher.closeClickAppsAd();
  }
}
