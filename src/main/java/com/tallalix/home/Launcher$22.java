package com.tallalix.home;

import android.content.Intent;
import android.os.Bundle;

class Launcher$22
  implements Runnable
{
  final Launcher launcher;
  final Intent intent;
  final Bundle optsBundle;

  Launcher$22(Launcher paramLauncher, Intent paramIntent, Bundle paramBundle)
  {
    this.launcher = paramLauncher;
    this.intent = paramIntent;
    this.optsBundle = paramBundle;
  }

  @Override
  public void run()
  {
    this.launcher.startActivity(this.intent, this.optsBundle);
  }
}
