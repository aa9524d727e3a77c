package com.tallalix.home;

import android.animation.ValueAnimator;

class Launcher$FolderBlurAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;

    Launcher$FolderBlurAlphaUpdateListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be a Float. It is skipped while the blur view is null.
        float alpha = ((Float)animator.getAnimatedValue()).floatValue();
        if(this.launcher.m_imgFolderBlurBg != null) {
            this.launcher.m_imgFolderBlurBg.setAlpha(alpha);
        }

    }
}
