package com.tallalix.home;

import com.google.android.gms.ads.a_2;

class Launcher$32
  extends a_2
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
