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
  public void onAnimationUpdate(float paramFloat1, float paramFloat2)
  {
    if (paramFloat2 == 0.0F) {
      return;
    }
    int i = (int)(this.up ? this.distance * paramFloat2 : this.distance * paramFloat1);
    this.launcher.mPagePointView.setTranslationY(-i);
  }
}
