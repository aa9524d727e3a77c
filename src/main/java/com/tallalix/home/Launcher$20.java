package com.tallalix.home;

import android.content.DialogInterface;

class Launcher$20
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;
  final String url;
  final String pkgName;

  Launcher$20(Launcher paramLauncher, String paramString1, String paramString2)
  {
    this.launcher = paramLauncher;
    this.url = paramString1;
    this.pkgName = paramString2;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.launcher.startDownloadApp(this.url, this.pkgName);
  }
}
