/*
 * Inflates a container of three star images and, on request, shows them with three separate
 * animations loaded from resources. A clean clears each image's animation, passes it to
 * C_GC_Util.releaseImageViewMemory and hides it. The helpers use the fields that initStars fills,
 * and every constructor calls initStars before any public method can run. Each start loads fresh
 * bitmaps, so the stars can be shown again after a clean.
 */
package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.common.utils.C_GC_Util;

public class CPM_StarsLayout extends RelativeLayout{
    /**
     * Kept for the inflater service in initStars and for loading the animations in
     * startStarsAnimation.
     */
    private Context mContext;
    private ImageView mImgStars1,mImgStars2,mImgStars3;
    private RelativeLayout cpm_relative_stars;

    public CPM_StarsLayout(Context context) {
        super(context);
        mContext = context;
        initStars();
    }

    public CPM_StarsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initStars();
    }

    public CPM_StarsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initStars();
    }

    /**
     * The animation is cleared before the image is released and set to GONE. Only this image is
     * hidden; cpm_relative_stars keeps its visibility.
     */
    private void cleanBitmap1(){
        mImgStars1.clearAnimation();
        C_GC_Util.releaseImageViewMemory(mImgStars1);
        mImgStars1.setVisibility(View.GONE);
    }

    private void cleanBitmap2(){
        mImgStars2.clearAnimation();
        C_GC_Util.releaseImageViewMemory(mImgStars2);
        mImgStars2.setVisibility(View.GONE);
    }

    private void cleanBitmap3(){
        mImgStars3.clearAnimation();
        C_GC_Util.releaseImageViewMemory(mImgStars3);
        mImgStars3.setVisibility(View.GONE);
    }

    /**
     * Inflates straight into this view, so the findViewById calls that follow search the inflated
     * children. An id missing from the layout leaves its field null, and the helpers would then
     * throw NullPointerException.
     */
    private void initStars(){
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cpm_layout_stars, this);
        cpm_relative_stars = (RelativeLayout)findViewById(R.id.cpm_relative_stars);
        mImgStars1 = (ImageView)findViewById(R.id.cpm_imgstars1);
        mImgStars2 = (ImageView)findViewById(R.id.cpm_imgstars2);
        mImgStars3 = (ImageView)findViewById(R.id.cpm_imgstars3);
    }

    private void setCleanImage(){
        cleanBitmap1();
        cleanBitmap2();
        cleanBitmap3();
    }

    private void setImgStars1(){
        // Brings back an image that an earlier clean left GONE. Only GONE is changed, so an image
        // that is INVISIBLE stays hidden.
        if(mImgStars1.getVisibility() == GONE){
            mImgStars1.setVisibility(VISIBLE);
        }
        mImgStars1.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_img_star1)));
    }

    private void setImgStars2(){
        if(mImgStars2.getVisibility() == GONE){
            mImgStars2.setVisibility(VISIBLE);
        }
        mImgStars2.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_img_star2)));
    }

    private void setImgStars3(){
        if(mImgStars3.getVisibility() == GONE){
            mImgStars3.setVisibility(VISIBLE);
        }
        mImgStars3.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_img_star3)));
    }

    private void setStarsVisible(){
        cpm_relative_stars.setVisibility(View.VISIBLE);
    }

    /**
     * For true, the container is shown and bitmaps are set on all three images before their
     * animations start. For false, the three images are only cleaned, and the container stays
     * visible.
     */
    public void startStarsAnimation(boolean isFlag){
        if(isFlag){
            setStarsVisible();
            setImgStars1();
            setImgStars2();
            setImgStars3();

            Animation animation_1 = AnimationUtils.loadAnimation(mContext,R.anim.cpm_star_anim);
            mImgStars1.startAnimation(animation_1);

            Animation animation_2 = AnimationUtils.loadAnimation(mContext,R.anim.cpm_star_anim2);
            mImgStars2.startAnimation(animation_2);

            Animation animation_3 = AnimationUtils.loadAnimation(mContext,R.anim.cpm_star_anim3);
            mImgStars3.startAnimation(animation_3);
        }else{
            setCleanImage();
        }

    }

    public void toDestroy(){
        setCleanImage();
    }
}
