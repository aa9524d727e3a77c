package com.tallalix.home;

import android.content.DialogInterface;

class Launcher$21
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;

  Launcher$21(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
