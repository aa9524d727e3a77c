package com.tallalix.sc.call.phone.mark.view;

import android.view.animation.Animation;

class CPM_TakeOffLayout$2 implements Animation.AnimationListener {
    final CPM_TakeOffLayout takeOffLayout;

    CPM_TakeOffLayout$2(CPM_TakeOffLayout cpmtakeoff){
       takeOffLayout = cpmtakeoff;
    }

    /**
     * Hides the line first, then both clouds; the take-off container itself stays visible.
     */
    public void onAnimationEnd(Animation animation)
    {
        takeOffLayout.setImageBottomLineInVisible();
        takeOffLayout.setViewInVisible();
    }

    public void onAnimationRepeat(Animation animation){
    }

    public void onAnimationStart(Animation animation){
    }
}
