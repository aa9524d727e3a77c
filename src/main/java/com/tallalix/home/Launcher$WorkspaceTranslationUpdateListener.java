/*
 * Slides the workspace each frame, up by workspaceTranslation times value, or down by
 * workspaceTranslation times (1 - value). For example, translation 100 and value 0.3 give -30
 * going up and -70 going down. Frames with value 0, or with no workspace, are skipped.
 */
package com.tallalix.home;

class Launcher$WorkspaceTranslationUpdateListener
  extends LauncherAnimatorUpdateListener
{
  final Launcher launcher;
  final boolean up;
  final int workspaceTranslation;

  Launcher$WorkspaceTranslationUpdateListener(Launcher launcher, boolean up, int workspaceTranslation)
  {
    this.launcher = launcher;
    this.up = up;
    this.workspaceTranslation = workspaceTranslation;
  }

  @Override
  public void onAnimationUpdate(float reverseValue, float value)
  {
    if ((value == 0.0F) || (this.launcher.mWorkspace == null)) {
      return;
    }
    if (this.up)
    {
      this.launcher.mWorkspace.setTranslationY(-this.workspaceTranslation * value);
      return;
    }
    this.launcher.mWorkspace.setTranslationY(-this.workspaceTranslation * (1.0F - value));
  }
}
