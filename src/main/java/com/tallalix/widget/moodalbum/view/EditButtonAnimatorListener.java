/*
 * An animator listener that holds an AnimateUtil; both callbacks have empty bodies, so it does
 * nothing when an animation starts or ends.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EditButtonAnimatorListener extends AnimatorListenerAdapter {
    final AnimateUtil animateUtil;

    EditButtonAnimatorListener(AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
