/*
 * Snaps the workspace to its final height when its slide animation ends or is cancelled:
 * -workspaceTranslation when moving up and 0 otherwise, so an interrupted slide does not leave it
 * part-way. Both callbacks do nothing when the launcher has no workspace.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Launcher$WorkspaceAnimatorListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final boolean up;
  final int workspaceTranslation;

  Launcher$WorkspaceAnimatorListener(Launcher launcher, boolean up, int workspaceTranslation)
  {
    this.launcher = launcher;
    this.up = up;
    this.workspaceTranslation = workspaceTranslation;
  }

  @Override
  public void onAnimationCancel(Animator animation)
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
  public void onAnimationEnd(Animator animation)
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
