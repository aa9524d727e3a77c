package com.tallalix.home;

class Launcher$25
  extends LauncherAnimatorUpdateListener
{
  final Launcher launcher;
  final boolean up;
  final int distance;

  Launcher$25(Launcher paramLauncher, boolean paramBoolean, int paramInt)
  {
    this.launcher = paramLauncher;
    this.up = paramBoolean;
    this.distance = paramInt;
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
