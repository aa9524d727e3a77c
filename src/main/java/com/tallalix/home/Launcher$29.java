package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Launcher$29
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final boolean up;
  final int workspaceTranslation;

  Launcher$29(Launcher paramLauncher, boolean paramBoolean, int paramInt)
  {
    this.launcher = paramLauncher;
    this.up = paramBoolean;
    this.workspaceTranslation = paramInt;
  }

  @Override
  public void onAnimationCancel(Animator paramAnimator)
  {
    if (this.launcher.mWorkspace == null) {
      return;
    }
    if (this.up)
    {
      this.launcher.mWorkspace.setTranslationY(-this.workspaceTranslation);
      return;
    }
    this.launcher.mWorkspace.setTranslationY(0.0F);
  }

  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    if (this.launcher.mWorkspace == null) {
      return;
    }
    if (this.up)
    {
      this.launcher.mWorkspace.setTranslationY(-this.workspaceTranslation);
      return;
    }
    this.launcher.mWorkspace.setTranslationY(0.0F);
  }
}
