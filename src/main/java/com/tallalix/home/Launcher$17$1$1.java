package com.tallalix.home;

class Launcher$17$1$1
  implements Runnable
{
  final Launcher$17$1 uiTask;

  Launcher$17$1$1(Launcher$17$1 paramTask)
  {
    this.uiTask = paramTask;
  }

  @Override
  public void run()
  {
    this.uiTask.blurThread.launcher.showBlurBg(false);
  }
}
