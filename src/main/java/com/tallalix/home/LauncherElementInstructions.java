package com.tallalix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The arrow at the left or right end of the toggle bar that tells more elements lie that way;
 * the bar shows or hides it as it scrolls.
 */
public class LauncherElementInstructions extends ImageView
        implements ToggleBar.OnElementViewVisibilityListener {

    public LauncherElementInstructions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onVisible(int visibility) {
        setVisibility(visibility);
    }
}
