package com.tallalix.home;

class Launcher$3$1
  implements Runnable
{
  final Launcher$3 installThread;

  Launcher$3$1(Launcher$3 paramThread)
  {
    this.installThread = paramThread;
  }

  @Override
  public void run()
  {
    Utilities.installNewApp(this.installThread.launcher, "com.obtezo.market");
  }
}
