package com.tallalix.home;

class Launcher$11
  implements Runnable
{
  final Launcher launcher;

  Launcher$11(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public void run()
  {
    this.launcher.exitSpringLoadedDragMode(true);
  }
}
