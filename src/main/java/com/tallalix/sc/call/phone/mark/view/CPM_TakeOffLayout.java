/*
 * Inflates a take-off scene of left and right cloud images and a bottom line inside a container,
 * and runs view animations built in code on them. startTakeOffAnimation starts both clouds and the
 * line in the same frame. Each cloud fades in, slides half the screen width outward and fades out,
 * and the set's fill-after keeps its final transformation. The line fades from full alpha to 0.2.
 * A listener sets the line's bitmap when the fade starts, then hides and releases the line when
 * the fade ends. The screen width that sizes the slides is read once, at inflation.
 */
package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallalix.sc.call.phone.mark.CPM_CallPhoneMarkEntryActivity;
import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.utils.C_GC_Util;

public class CPM_TakeOffLayout extends RelativeLayout{
    private Context mContext;
    private ImageView mImgBottomCloudLeft;
    private ImageView mImgBottomCloudRight;
    private ImageView mImgBottomLine;
    private RelativeLayout mRelativeTakeOff;
    /**
     * Width in pixels from CPM_Util, read once in initTakeOff; every slide distance is half of it.
     */
    private int mScreenWidth;

    public CPM_TakeOffLayout(Context context) {
        super(context);
        mContext = context;
        initTakeOff();
    }

    public CPM_TakeOffLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initTakeOff();
    }

    public CPM_TakeOffLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initTakeOff();
    }

    private void initTakeOff(){
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view itself, so the findViewById lookups that follow search the
        // inflated children.
        inflater.inflate(R.layout.cpm_layout_take_off,this);

        mImgBottomCloudLeft = (ImageView)findViewById(R.id.cpm_imgbottomcloudleft);
        mImgBottomCloudRight = (ImageView)findViewById(R.id.cpm_imgbottomcloudright);
        mImgBottomLine = (ImageView)findViewById(R.id.cpm_imgbottomline);
        mRelativeTakeOff = (RelativeLayout)findViewById(R.id.cpm_rltakeoff);

        mScreenWidth = CPM_Util.getPhoneScreenWidth(mContext);
    }


    private void setImageBottomCloudLeft(){
        mImgBottomCloudLeft.setVisibility(View.VISIBLE);
        mImgBottomCloudLeft.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources()
                .getDrawable(R.drawable.cpm_img_take_left)));
    }

    private void setImageBottomCloudRight(){
        mImgBottomCloudRight.setVisibility(View.VISIBLE);
        mImgBottomCloudRight.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources()
                .getDrawable(R.drawable.cpm_img_take_right)));
    }

    /**
     * Called from BottomLineFadeListener.onAnimationStart. It leaves visibility alone, because
     * startBottomLineAnimation has already made the line VISIBLE.
     */
    final void setImageBottomLine(){
        mImgBottomLine.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources()
                .getDrawable(R.drawable.cpm_img_blow_line)));
    }

    /**
     * Runs from the end callback of either listener; the animation is cleared, then the line is
     * hidden and passed for release.
     */
    final void setImageBottomLineInVisible() {
        mImgBottomLine.clearAnimation();
        mImgBottomLine.setVisibility(View.GONE);
        C_GC_Util.releaseImageViewMemory(mImgBottomLine);
    }

    /**
     * Hides and releases both clouds. TranslateEndListener calls it when its animation ends.
     */
    final void setViewInVisible(){
        mImgBottomCloudLeft.setVisibility(View.GONE);
        mImgBottomCloudLeft.clearAnimation();
        C_GC_Util.releaseImageViewMemory(mImgBottomCloudLeft);

        mImgBottomCloudRight.setVisibility(View.GONE);
        mImgBottomCloudRight.clearAnimation();
        C_GC_Util.releaseImageViewMemory(mImgBottomCloudRight);
    }

    /**
     * isFlag picks the cloud: true slides the right cloud to +half the width, false slides the
     * left one to -half. Each call builds its own AnimationSet with a shared interpolator, so the
     * two calls in startTakeOffAnimation share no animation objects. Example: with a width of 1080
     * the slide ends at x=540 or x=-540.
     */
    public void startBottomCloudAnimation(boolean isFlag){
        AnimationSet set = new AnimationSet(true);
        Animation curAnimaAlph1 = new AlphaAnimation(0.0f,1.0f);
        curAnimaAlph1.setDuration(2000);
        Animation curAnimaAlph2 = new AlphaAnimation(1.0f,0.0f);
        curAnimaAlph2.setDuration(2000);
        curAnimaAlph2.setStartOffset(2000);
        Animation curAnimaTranslate;
        // Multiplying by 0 always gives 0, so each slide starts at the view's laid-out position.
        int x1 = mScreenWidth * 0;

        // The container is made visible before either branch, so whichever cloud is picked can be
        // drawn.
        mRelativeTakeOff.setVisibility(View.VISIBLE);
        if(isFlag){
            // right cloud moves to the right
            int x2 = (int) (mScreenWidth * 0.5);
            curAnimaTranslate = new TranslateAnimation(x1, x2, 0, 0);
            curAnimaTranslate.setDuration(CPM_CallPhoneMarkEntryActivity.durationMillis);

            // The fade-in and the move begin together; the fade-out starts when the fade-in
            // ends.
            set.addAnimation(curAnimaAlph1);
            set.addAnimation(curAnimaTranslate);
            set.addAnimation(curAnimaAlph2);
            set.setFillAfter(true);
            set.setFillEnabled(true);

            // The bitmap is set and the cloud made VISIBLE just before its animation starts.
            setImageBottomCloudRight();
            mImgBottomCloudRight.startAnimation(set);
        }else{
            // left cloud moves to the left
            int x2 = -(int) (mScreenWidth * 0.5);
            curAnimaTranslate = new TranslateAnimation(x1, x2, 0, 0);
            curAnimaTranslate.setDuration(CPM_CallPhoneMarkEntryActivity.durationMillis);

            set.addAnimation(curAnimaAlph1);
            set.addAnimation(curAnimaTranslate);
            set.addAnimation(curAnimaAlph2);
            set.setFillAfter(true);
            set.setFillEnabled(true);

            setImageBottomCloudLeft();
            mImgBottomCloudLeft.startAnimation(set);
        }

    }

    /**
     * A left-only variant with fixed timings: a 4000 ms slide to -half the width, and two 2000 ms
     * alpha animations with no start offset, so both begin at time 0. It sets no bitmap, so it
     * shows whatever the left cloud already holds. startTakeOffAnimation does not call it.
     */
    public void startBottomCloudAnimationLeft(){
        AnimationSet set = new AnimationSet(true);
        Animation curAnimaAlph1 = new AlphaAnimation(0.0f,1.0f);
        curAnimaAlph1.setDuration(2000);
        Animation curAnimaAlph2 = new AlphaAnimation(1.0f,0.0f);
        curAnimaAlph2.setDuration(2000);
        Animation curAnimaTranslate;
        int x1 = mScreenWidth * 0;
        int x2 = (int) (mScreenWidth * 0.5);

        curAnimaTranslate = new TranslateAnimation(x1, -x2, 0, 0);
        curAnimaTranslate.setDuration(4000);

        set.addAnimation(curAnimaAlph1);
        set.addAnimation(curAnimaTranslate);
        set.addAnimation(curAnimaAlph2);
        set.setFillAfter(true);
        set.setFillEnabled(true);

        mRelativeTakeOff.setVisibility(View.VISIBLE);
        mImgBottomCloudLeft.setVisibility(View.VISIBLE);
        mImgBottomCloudLeft.startAnimation(set);

    }

    public void startBottomLineAnimation(){
        mRelativeTakeOff.setVisibility(View.VISIBLE);
        Animation curAnimaAlph = new AlphaAnimation(1.0f,0.2f);
        // Integer division: a durationMillis of 3000 gives a 1000 ms fade, and 1000 gives 333 ms.
        curAnimaAlph.setDuration(CPM_CallPhoneMarkEntryActivity.durationMillis / 3);
        // The listener sets the line's bitmap when the fade starts, then hides and releases the
        // line when it ends.
        curAnimaAlph.setAnimationListener(listenerAlph);

        mImgBottomLine.setVisibility(View.VISIBLE);
        mImgBottomLine.startAnimation(curAnimaAlph);
    }

    public void startTakeOffAnimation(){
        // Both cloud calls and the line call start in the same frame; each cloud slide takes
        // durationMillis, and the line fade a third of it.
        startBottomCloudAnimation(true);
        startBottomCloudAnimation(false);
        startBottomLineAnimation();

    }

    /**
     * Created by the field initialisers, before the constructor body runs initTakeOff, and reused
     * by every startBottomLineAnimation call.
     */
    Animation.AnimationListener listenerAlph = new BottomLineFadeListener(this);


    Animation.AnimationListener translateListener = new TranslateEndListener(this);

    /**
     * Passes the three images for release without clearing their animations or changing
     * visibility; the line uses the two-argument overload.
     */
    public void toDestroy(){
        C_GC_Util.releaseImageViewMemory(mImgBottomCloudLeft);
        C_GC_Util.releaseImageViewMemory(mImgBottomCloudRight);
        C_GC_Util.releaseImageViewMemory(mImgBottomLine,true);
    }

    /**
     * A static nested class that holds the layout as an explicit field instead of through an
     * inner-class reference.
     */
    static class BottomLineFadeListener implements Animation.AnimationListener {
        final CPM_TakeOffLayout takeOffLayout;

        BottomLineFadeListener(CPM_TakeOffLayout cpm_takeoff){
            takeOffLayout = cpm_takeoff;
        }

        public void onAnimationEnd(Animation animation){
            takeOffLayout.setImageBottomLineInVisible();
        }

        public void onAnimationRepeat(Animation animation){
        }

        public void onAnimationStart(Animation animation){
            takeOffLayout.setImageBottomLine();
        }
    }

    /**
     * When its animation ends, it hides and releases the line first, then both clouds.
     */
    static class TranslateEndListener implements Animation.AnimationListener {
        final CPM_TakeOffLayout takeOffLayout;

        TranslateEndListener(CPM_TakeOffLayout cpmtakeoff){
            takeOffLayout = cpmtakeoff;
        }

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
}
