package com.tallalix.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the screen preview (PreviewView) and its page dots over a dimmed background; the
 * background fades out while a card is dragged and back when the drag ends.
 */
public class PreviewViewContainer extends FrameLayout {
    private static final int FADE_DURATION = 200;

    public PreviewViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideBackground(boolean animate) {
        fadeBackground(0, animate);
    }

    public void showBackground(boolean animate) {
        fadeBackground(255, animate);
    }

    private void fadeBackground(int alpha, boolean animate) {
        final Drawable background = getBackground();
        if (background == null) {
            return;
        }
        if (!animate) {
            background.setAlpha(alpha);
            return;
        }
        android.animation.ObjectAnimator anim = android.animation.ObjectAnimator.ofInt(background, "alpha", alpha);
        anim.setDuration(FADE_DURATION);
        anim.start();
    }
}
