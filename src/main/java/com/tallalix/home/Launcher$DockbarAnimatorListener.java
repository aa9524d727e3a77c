/*
 * Dockbar animator listener that acts only when an animation starts: a hide animation that starts
 * while DragLayer.sTidyUping is set stops the dockbar's shake animations.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Launcher$DockbarAnimatorListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  /**
   * True for a show animation and false for a hide animation; only the hide case can stop the
   * shaking.
   */
  final boolean show;

  Launcher$DockbarAnimatorListener(Launcher launcher, boolean show)
  {
    this.launcher = launcher;
    this.show = show;
  }

  @Override
  public void onAnimationCancel(Animator animation) {}

  @Override
  public void onAnimationEnd(Animator animation) {}

  @Override
  public void onAnimationStart(Animator animation)
  {
    if ((!this.show) && (DragLayer.sTidyUping)) {
      this.launcher.mDockbar.stopShakeAnimations();
    }
  }
}
