package com.tallalix.home;

class Launcher$12
  implements Runnable
{
  final Launcher launcher;

  Launcher$12(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public void run()
  {
    this.launcher.exitSpringLoadedDragMode(true);
  }
}
