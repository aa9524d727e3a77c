/*
 * Sets the toggle panel's translationY each frame to startY plus yDelta times reverseValue. Frames
 * with value 0 are skipped, and nothing happens when there is no panel. For example, startY 0,
 * yDelta 300 and reverseValue 0.5 give 150.
 */
package com.tallalix.home;

class Launcher$ToggleTranslationUpdateListener
  extends LauncherAnimatorUpdateListener
{
  final Launcher launcher;
  final int startY;
  final int yDelta;

  Launcher$ToggleTranslationUpdateListener(Launcher launcher, int startY, int yDelta)
  {
    this.launcher = launcher;
    this.startY = startY;
    this.yDelta = yDelta;
  }

  @Override
  public void onAnimationUpdate(float reverseValue, float value)
  {
    if (value == 0.0F) {
      return;
    }
    float translationY = this.startY + this.yDelta * reverseValue;
    if (this.launcher.mToggle != null) {
      this.launcher.mToggle.setTranslationY(translationY);
    }
  }
}
