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
