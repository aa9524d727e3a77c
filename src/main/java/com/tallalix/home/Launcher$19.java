package com.tallalix.home;

import android.content.DialogInterface;

class Launcher$19
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;

  Launcher$19(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
