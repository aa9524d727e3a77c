package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Launcher$26
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final boolean show;
  final int yDelta;

  Launcher$26(Launcher paramLauncher, boolean paramBoolean, int paramInt)
  {
    this.launcher = paramLauncher;
    this.show = paramBoolean;
    this.yDelta = paramInt;
  }

  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    if (this.show)
    {
      this.launcher.notifyPreviewAdapterDataSetChanged(this.launcher.getToggleState(this.launcher.mToggle_State));
      return;
    }
    this.launcher.clearAllAdapter(this.launcher.getToggleState(this.launcher.mToggle_State), false);
    this.launcher.initToggleAdapter(this.launcher.getToggleState(this.launcher.mToggle_State), false);
    this.launcher.mToggle.setVisibility(8);
  }

  @Override
  public void onAnimationStart(Animator paramAnimator)
  {
    this.launcher.mToggle.setVisibility(0);
    if (this.show)
    {
      this.launcher.mToggle.setTranslationY(this.yDelta);
      return;
    }
    this.launcher.mToggle.setTranslationY(0.0F);
  }
}
