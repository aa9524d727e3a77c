package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallalix.sc.call.phone.mark.R;

/**
 * The clouds that drift past while the background scrolls to a higher level.
 */
public class CPM_CloudLayout extends RelativeLayout {
    private ImageView mImgCloud;

    public CPM_CloudLayout(Context context) {
        this(context, null);
    }

    public CPM_CloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImgCloud = new ImageView(context);
        mImgCloud.setImageResource(R.drawable.cpm_img_cloud);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mImgCloud, lp);
    }

    /** Moves the clouds from fromY to toY (pixels) while the background moves. */
    public void startCloudTranslationAnimation(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, fromY, toY);
        anim.setDuration(3000);
        anim.setFillAfter(true);
        mImgCloud.startAnimation(anim);
    }

    public void toDestroy() {
        mImgCloud.clearAnimation();
    }
}
