package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Launcher$23
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final boolean show;

  Launcher$23(Launcher paramLauncher, boolean paramBoolean)
  {
    this.launcher = paramLauncher;
    this.show = paramBoolean;
  }

  @Override
  public void onAnimationCancel(Animator paramAnimator) {}

  @Override
  public void onAnimationEnd(Animator paramAnimator) {}

  @Override
  public void onAnimationStart(Animator paramAnimator)
  {
    if ((!this.show) && (DragLayer.sTidyUping)) {
      this.launcher.mDockbar.stopShakeAnimations();
    }
  }
}
