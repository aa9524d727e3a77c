/*
 * Dialog button listener that, for any button, dismisses the dialog and then asks the launcher to
 * uninstall the captured application through startUninstallApp.
 */
package com.tallalix.home;

import android.content.DialogInterface;

class Launcher$UninstallConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;
  final ApplicationInfo itemInfo;

  Launcher$UninstallConfirmClickListener(Launcher launcher, ApplicationInfo itemInfo)
  {
    this.launcher = launcher;
    this.itemInfo = itemInfo;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.launcher.startUninstallApp(this.itemInfo);
  }
}
