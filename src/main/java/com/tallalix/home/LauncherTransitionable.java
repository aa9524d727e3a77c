package com.tallalix.home;

import android.animation.Animator;

/**
 * Interface definition for a callback to be invoked when launcher is starting transition.
 *
 */
public interface LauncherTransitionable {
    /**
     * Called when the launcher transition starts; toOpen gives its direction.
     */
    boolean onLauncherTransitionStart(Launcher l, Animator animation, boolean toOpen);

    /**
     * Called when that transition ends.
     */
    void onLauncherTransitionEnd(Launcher l, Animator animation, boolean toOpen);
}
