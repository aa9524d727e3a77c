package com.tallalix.home;

class Launcher$27
  extends LauncherAnimatorUpdateListener
{
  final Launcher launcher;
  final int startY;
  final int yDelta;

  Launcher$27(Launcher paramLauncher, int paramInt1, int paramInt2)
  {
    this.launcher = paramLauncher;
    this.startY = paramInt1;
    this.yDelta = paramInt2;
  }

  @Override
  public void onAnimationUpdate(float paramFloat1, float paramFloat2)
  {
    if (paramFloat2 == 0.0F) {
      return;
    }
    paramFloat1 = this.startY + this.yDelta * paramFloat1;
    if (this.launcher.mToggle != null) {
      this.launcher.mToggle.setTranslationY(paramFloat1);
    }
  }
}
