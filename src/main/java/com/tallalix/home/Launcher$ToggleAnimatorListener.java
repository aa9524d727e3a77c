/*
 * Start and end hooks for the toggle panel animation. At start the panel becomes visible and is
 * placed at yDelta when showing or at 0 when hiding. At end, a show refreshes the preview adapter
 * for the current toggle state. A hide clears and re-initialises that adapter and sets the panel
 * to GONE.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Launcher$ToggleAnimatorListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final boolean show;
  final int yDelta;

  Launcher$ToggleAnimatorListener(Launcher launcher, boolean show, int yDelta)
  {
    this.launcher = launcher;
    this.show = show;
    this.yDelta = yDelta;
  }

  @Override
  public void onAnimationEnd(Animator animation)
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
  public void onAnimationStart(Animator animation)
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
