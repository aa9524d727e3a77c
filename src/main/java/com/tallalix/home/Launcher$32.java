package com.tallalix.home;

import com.google.android.gms.ads.AdListener;

class Launcher$32
  extends AdListener
{
  final Launcher launcher;

  Launcher$32(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public void onAdClosed()
  {
    this.launcher.closeClickAppsAd();
  }
}
