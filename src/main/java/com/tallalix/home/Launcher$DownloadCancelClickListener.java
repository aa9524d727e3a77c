/*
 * Dialog button listener that only dismisses the dialog; the launcher it holds is never used.
 */
package com.tallalix.home;

import android.content.DialogInterface;

class Launcher$DownloadCancelClickListener
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;

  Launcher$DownloadCancelClickListener(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
