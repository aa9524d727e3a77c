package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallalix.sc.call.phone.mark.R;

/**
 * The launch pad shown under the plane at a level-up; it rises into view and sinks away.
 */
public class CPM_LauncherLayout extends RelativeLayout {
    private ImageView mImgLauncher;

    public CPM_LauncherLayout(Context context) {
        this(context, null);
    }

    public CPM_LauncherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImgLauncher = new ImageView(context);
        mImgLauncher.setImageResource(R.drawable.cpm_img_launcher);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mImgLauncher, lp);
    }

    /** show true: rises from below; false: sinks away. */
    public void startLauncherAnimation(boolean show) {
        TranslateAnimation anim = show
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        anim.setDuration(500);
        anim.setFillAfter(true);
        mImgLauncher.startAnimation(anim);
    }

    public void toDestory() {
        mImgLauncher.clearAnimation();
    }
}
