/*
 * Home-key callbacks. A short press removes the weather widget view. A long press sends command 19
 * to the current workspace screen, only while the launcher is resumed, in WORKSPACE state and has
 * a workspace.
 */
package com.tallalix.home;

class Launcher$HomeKeyPressListener
  implements HomeKeyObserver$OnHomeKeyListener
{
  final Launcher launcher;

  Launcher$HomeKeyPressListener(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void onHomeKeyLongPressed()
  {
    if ((this.launcher.mPaused) || (Launcher.State.WORKSPACE != this.launcher.mState) || (this.launcher.mWorkspace == null)) {
      return;
    }
    this.launcher.mWorkspace.sendCommandToCurrScreen(19, new int[] { 0 });
  }

  @Override
  public void onHomeKeyPressed()
  {
    this.launcher.removeWeatherWidgetView();
  }
}
