/*
 * Moves the launcher's dockbars up and down on each frame of a show or hide animation. It stores
 * the current offset in the launcher's shared mDockbarYDelta field. When showing, the current
 * private-page dockbar follows reverseValue, while mDockbar and the other private-page dockbars
 * follow value. When hiding, all of them share one offset.
 */
package com.tallalix.home;

import java.util.ArrayList;
import java.util.Iterator;

class Launcher$DockbarTranslationUpdateListener
  extends LauncherAnimatorUpdateListener
{
  final Launcher launcher;
  final boolean show;
  final int yDelta;
  final ArrayList privatePageDockBars;

  Launcher$DockbarTranslationUpdateListener(Launcher launcher, boolean show, int yDelta, ArrayList privatePageDockBars)
  {
    this.launcher = launcher;
    this.show = show;
    this.yDelta = yDelta;
    this.privatePageDockBars = privatePageDockBars;
  }

  @Override
  public void onAnimationUpdate(float reverseValue, float value)
  {
    // A frame whose value is exactly 0 is skipped, so nothing moves and mDockbarYDelta keeps its
    // previous value.
    if (value == 0.0F) {
      return;
    }
    // The int cast truncates, so yDelta 200 with a factor of 0.333 stores 66, not 66.6. Showing
    // uses reverseValue and hiding uses value.
    this.launcher.mDockbarYDelta = (int)(this.show ? this.yDelta * reverseValue : this.yDelta * value);
    Iterator iterator;
    if (this.show)
    {
      BaseDockBar currentDockbar = this.launcher.mPrivatePageDockBarManager.getCurrDockbar();
      if (currentDockbar != null) {
        currentDockbar.setTranslationY(this.launcher.mDockbarYDelta);
      }
      // mDockbar is moved by value, the factor opposite to the current dockbar's, unless it is
      // itself the current dockbar.
      if (this.launcher.mDockbar != currentDockbar) {
        this.launcher.mDockbar.setTranslationY(this.yDelta * value);
      }
      iterator = this.privatePageDockBars.iterator();
      while (iterator.hasNext())
      {
        PrivatePageDockBar dockbar = (PrivatePageDockBar)iterator.next();
        if (dockbar != currentDockbar) {
          dockbar.setTranslationY(this.yDelta * value);
        }
      }
      return;
    }
    // Hiding moves mDockbar and every private-page dockbar by the same truncated offset.
    if (this.launcher.mDockbar != null) {
      this.launcher.mDockbar.setTranslationY(this.launcher.mDockbarYDelta);
    }
    iterator = this.privatePageDockBars.iterator();
    while (iterator.hasNext())
    {
      PrivatePageDockBar dockbar = (PrivatePageDockBar)iterator.next();
      dockbar.setTranslationY(this.launcher.mDockbarYDelta);
    }
  }
}
