package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

class Launcher$FolderBlurAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final boolean open;

    Launcher$FolderBlurAnimatorListener(Launcher launcher, boolean open) {
        this.launcher = launcher;
        this.open = open;
    }

    /**
     * When closing, the image is cleared before the bitmap is recycled, and the field is nulled so
     * the bitmap is never recycled twice.
     */
    public void onAnimationEnd(Animator animator) {
        if(!this.open) {
            launcher.m_imgFolderBlurBg.setImageDrawable((Drawable)null);
            launcher.m_imgFolderBlurBg.setVisibility(View.GONE);
            if(launcher.m_bmpBlurResult != null) {
                launcher.m_bmpBlurResult.recycle();
                launcher.m_bmpBlurResult = null;
            }
        } else {
            launcher.m_imgFolderBlurBg.setVisibility(View.VISIBLE);
        }

    }

    public void onAnimationStart(Animator animator) {
        // The view is shown at the start of both directions so the fade is visible.
        launcher.m_imgFolderBlurBg.setVisibility(View.VISIBLE);
    }
}
