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
  public void onAnimationUpdate(float paramFloat1, float paramFloat2)
  {
    if (paramFloat2 == 0.0F) {
      return;
    }
    this.launcher.mDockbarYDelta = (int)(this.show ? this.yDelta * paramFloat1 : this.yDelta * paramFloat2);
    Iterator localIterator;
    if (this.show)
    {
      BaseDockBar localBaseDockBar = this.launcher.mPrivatePageDockBarManager.getCurrDockbar();
      if (localBaseDockBar != null) {
        localBaseDockBar.setTranslationY(this.launcher.mDockbarYDelta);
      }
      if (this.launcher.mDockbar != localBaseDockBar) {
        this.launcher.mDockbar.setTranslationY(this.yDelta * paramFloat2);
      }
      localIterator = this.privatePageDockBars.iterator();
      while (localIterator.hasNext())
      {
        PrivatePageDockBar localPrivatePageDockBar = (PrivatePageDockBar)localIterator.next();
        if (localPrivatePageDockBar != localBaseDockBar) {
          localPrivatePageDockBar.setTranslationY(this.yDelta * paramFloat2);
        }
      }
      return;
    }
    if (this.launcher.mDockbar != null) {
      this.launcher.mDockbar.setTranslationY(this.launcher.mDockbarYDelta);
    }
    localIterator = this.privatePageDockBars.iterator();
    while (localIterator.hasNext())
    {
      PrivatePageDockBar localPrivatePageDockBar = (PrivatePageDockBar)localIterator.next();
      localPrivatePageDockBar.setTranslationY(this.launcher.mDockbarYDelta);
    }
  }
}
