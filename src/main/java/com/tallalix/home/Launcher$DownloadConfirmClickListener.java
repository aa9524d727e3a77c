/*
 * Dialog button listener that, for any button, dismisses the dialog and then starts downloading
 * the stored url for the stored package through Launcher.startDownloadApp.
 */
package com.tallalix.home;

import android.content.DialogInterface;

class Launcher$DownloadConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;
  final String url;
  final String pkgName;

  Launcher$DownloadConfirmClickListener(Launcher launcher, String url, String pkgName)
  {
    this.launcher = launcher;
    this.url = url;
    this.pkgName = pkgName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.launcher.startDownloadApp(this.url, this.pkgName);
  }
}
