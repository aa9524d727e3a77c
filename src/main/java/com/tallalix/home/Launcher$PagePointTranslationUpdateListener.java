/*
 * Lifts the page-indicator view each frame, by distance times value when going up and by distance
 * times reverseValue otherwise. For example, distance 40 with factor 0.5 sets translationY to -20.
 */
package com.tallalix.home;

class Launcher$PagePointTranslationUpdateListener
  extends LauncherAnimatorUpdateListener
{
  final Launcher launcher;
  final boolean up;
  final int distance;

  Launcher$PagePointTranslationUpdateListener(Launcher launcher, boolean up, int distance)
  {
    this.launcher = launcher;
    this.up = up;
    this.distance = distance;
  }

  @Override
  public void onAnimationUpdate(float reverseValue, float value)
  {
    if (value == 0.0F) {
      return;
    }
    int i = (int)(this.up ? this.distance * value : this.distance * reverseValue);
    this.launcher.mPagePointView.setTranslationY(-i);
  }
}
