/*
 * Leaves spring-loaded drag mode by calling exitSpringLoadedDragMode(true), the same call as the
 * long-delay runnable makes.
 */
package com.tallalix.home;

class Launcher$ShortDelaySpringLoadedExitRunnable
  implements Runnable
{
  final Launcher launcher;

  Launcher$ShortDelaySpringLoadedExitRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void run()
  {
    this.launcher.exitSpringLoadedDragMode(true);
  }
}
