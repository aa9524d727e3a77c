package com.tallalix.home;

import android.content.DialogInterface;

class Launcher$18
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;
  final ApplicationInfo itemInfo;

  Launcher$18(Launcher paramLauncher, ApplicationInfo paramApplicationInfo)
  {
    this.launcher = paramLauncher;
    this.itemInfo = paramApplicationInfo;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.launcher.startUninstallApp(this.itemInfo);
  }
}
