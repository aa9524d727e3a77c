/*
 * Leaves spring-loaded drag mode by calling exitSpringLoadedDragMode(true), the same call as the
 * short-delay runnable makes.
 */
package com.tallalix.home;

class Launcher$LongDelaySpringLoadedExitRunnable
  implements Runnable
{
  final Launcher launcher;

  Launcher$LongDelaySpringLoadedExitRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void run()
  {
    this.launcher.exitSpringLoadedDragMode(true);
  }
}
