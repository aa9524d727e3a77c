/*
 * Captures an intent and an options bundle so that the launcher's startActivity call can be posted
 * and run later.
 */
package com.tallalix.home;

import android.content.Intent;
import android.os.Bundle;

class Launcher$StartActivityRunnable
  implements Runnable
{
  final Launcher launcher;
  final Intent intent;
  final Bundle optsBundle;

  Launcher$StartActivityRunnable(Launcher launcher, Intent intent, Bundle optsBundle)
  {
    this.launcher = launcher;
    this.intent = intent;
    this.optsBundle = optsBundle;
  }

  @Override
  public void run()
  {
    this.launcher.startActivity(this.intent, this.optsBundle);
  }
}
