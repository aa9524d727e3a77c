/*
 * A RelativeLayout that inflates a plane, a flame and an air-line image and runs their animations
 * on request. startPlaneGroupAnimation shows or hides the flame and line, or makes the plane
 * unclickable. startPlaneNeedWhatAnimation stores a Handler and message code, then moves the plane
 * up or down or arms its click. Each later click and each finished move posts that code back to
 * the Handler. The Handler and code are replaced on every such call, and toDestroy releases the
 * bitmaps and drops the Handler.
 */
package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallalix.sc.call.phone.mark.CPM_CallPhoneMarkEntryActivity;
import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.utils.C_GC_Util;

public class CPM_PlaneGroupView extends RelativeLayout {

    private ImageView mImgAir, mImgFlame, mImgPlane;
    private RelativeLayout mRelativePlane;
    /**
     * Both heights are measured once in init, and together they set the vertical travel of the
     * plane's translate animations.
     */
    private int mScreenHeight = 0;
    /**
     * These are written only by startPlaneNeedWhatAnimation and read by the click listener and by
     * both animation-end listeners, so only the most recent caller gets notified.
     */
    Handler mHandler;
    int mWhat;
    public boolean isClicked = false;
    private int viewHeight;

    // Animation types; some requests pass two of them OR-ed together
    public static int TYPE_HIDE_FLAME = 0x01;
    public static int TYPE_HIDE_LINE = 0x02;
    public static int TYPE_ANIM_FLAME = 0x04;
    public static int TYPE_ANIM_LINE = 0x08;
    public static int TYPE_ANIM_UP = 0x10;
    public static int TYPE_ANIM_DOWN = 0x20;
    /**
     * Types are matched by exact equality, never by bit tests. So 0x30 (which equals TYPE_ANIM_UP
     * | TYPE_ANIM_DOWN) means a click request, not both moves.
     */
    public static int TYPE_CLICK_PLANE = 0x30;
    public static int TYPE_CLICK_PLANE_FALSE = 0x60;

    private Context mContext;

    public CPM_PlaneGroupView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CPM_PlaneGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CPM_PlaneGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Only the exact combined values act: 0x01 | 0x02 = 0x03 hides both the flame and the line,
     * while TYPE_HIDE_FLAME alone (0x01) matches no branch and does nothing.
     */
    public void startPlaneGroupAnimation(int type) {
        if ((TYPE_HIDE_FLAME | TYPE_HIDE_LINE) == type) {
            hideFlame();
            hideLine();
        } else if ((TYPE_ANIM_FLAME | TYPE_ANIM_LINE) == type) {
            animationFlameShow();
            animationLineShow();
        } else if (TYPE_CLICK_PLANE_FALSE == type) {
            mImgPlane.setClickable(false);
        }

    }

    /**
     * The Handler and code are stored before dispatch, so even a type that matches no branch
     * replaces the previous receiver.
     */
    public void startPlaneNeedWhatAnimation(int type, Handler handler, int what) {
        this.mHandler = handler;
        this.mWhat = what;
        if (TYPE_ANIM_UP == type) {
            planeAnimationUp();
        } else if (TYPE_ANIM_DOWN == type) {
            planeAnimationDown();
        } else if (TYPE_CLICK_PLANE == type) {
            mImgPlane.setClickable(true);
            mImgPlane.setOnClickListener(listener);
        }
    }

    /**
     * This listener is attached only for TYPE_CLICK_PLANE, and it stays attached after
     * TYPE_CLICK_PLANE_FALSE turns clicking off.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != mHandler) {
                mHandler.sendEmptyMessage(mWhat);
            }
        }
    };

    /**
     * The flame and air line are stopped, hidden and released before the plane moves, so they do
     * not trail it.
     */
    private void planeAnimationUp() {
        mImgAir.clearAnimation();
        mImgFlame.clearAnimation();
        mImgAir.setVisibility(GONE);
        mImgFlame.setVisibility(GONE);
        cleanFlame();
        cleanAir();
        // The plane starts mScreenHeight / 2 - viewHeight / 2 pixels below its laid-out spot and
        // rises to it. For a 1920 px screen and a 400 px view, it starts 960 - 200 = 760 px down.
        // The division is integer division.
        TranslateAnimation animationPlane2 = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, mScreenHeight / 2 - viewHeight / 2,
                TranslateAnimation.ABSOLUTE, 0);
        animationPlane2.setDuration(CPM_CallPhoneMarkEntryActivity.durationMillis);
        // Fill-after keeps the plane at its end position once the animation stops.
        animationPlane2.setFillAfter(true);
        animationPlane2.setAnimationListener(listenerUp);
        mImgPlane.startAnimation(animationPlane2);
    }

    /**
     * listenerUp and listenerDown behave the same way: each posts mWhat when its animation ends.
     * The receiver tells the two apart only by the code it passed in.
     */
    Animation.AnimationListener listenerUp = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (null != mHandler) {
                mHandler.sendEmptyMessage(mWhat);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    Animation.AnimationListener listenerDown = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (null != mHandler) {
                mHandler.sendEmptyMessage(mWhat);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    private void planeAnimationDown() {
        mImgAir.clearAnimation();
        mImgFlame.clearAnimation();
        mImgAir.setVisibility(GONE);
        mImgFlame.setVisibility(GONE);
        cleanFlame();
        cleanAir();
        // This reverses the upward move, from the laid-out spot down by the same offset, in half
        // the duration.
        TranslateAnimation animationPlane3 = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, mScreenHeight / 2 - viewHeight / 2);
        animationPlane3.setDuration(CPM_CallPhoneMarkEntryActivity.durationMillis / 2);
        animationPlane3.setFillAfter(true);
        animationPlane3.setAnimationListener(listenerDown);
        mImgPlane.startAnimation(animationPlane3);
    }

    private void animationLineShow() {
        // Hiding the view called cleanAir, which released its bitmap, so the image is reloaded
        // only when the view is not currently shown. isShown also returns false when an ancestor
        // is hidden.
        if (!mImgAir.isShown()) {
            mImgAir.setVisibility(VISIBLE);
            setImgAir();
        }

        // A fresh animation is loaded on every call, so repeated requests restart it from the
        // beginning.
        Animation mAnimationAir = AnimationUtils.loadAnimation(mContext, R.anim.cpm_line_animation);
        mImgAir.startAnimation(mAnimationAir);
    }

    private void animationFlameShow() {
        if (!mImgFlame.isShown()) {
            mImgFlame.setVisibility(VISIBLE);
            setImgFlame();
        }
        Animation animationFlame = AnimationUtils.loadAnimation(mContext, R.anim.cpm_flame_anim);
        mImgFlame.startAnimation(animationFlame);
    }

    private void hideLine() {
        mImgAir.clearAnimation();
        mImgAir.setVisibility(GONE);
        cleanAir();
    }

    private void hideFlame() {
        mImgFlame.clearAnimation();
        mImgFlame.setVisibility(GONE);
        cleanFlame();
    }

    /**
     * The layout is inflated into this view before any findViewById call, because the children
     * exist only after inflation.
     */
    private void init() {
        LayoutInflater inf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.cpm_layout_plane, this);

        mRelativePlane = (RelativeLayout) findViewById(R.id.cpm_relativeplane);
        mImgAir = (ImageView) findViewById(R.id.cpm_imgAir);
        mImgFlame = (ImageView) findViewById(R.id.cpm_imgFlame);
        mImgPlane = (ImageView) findViewById(R.id.cpm_imgplane);
        // The plane ignores touches until a TYPE_CLICK_PLANE request arrives.
        mImgPlane.setClickable(false);
        setImgPlane();

        mScreenHeight = CPM_Util.getPhoneScreenHeight(mContext);
        // The measured height of the plane group is halved in the translate offsets.
        viewHeight = CPM_Util.measureView(mRelativePlane, mContext);
    }

    private void setImgAir() {
        mImgAir.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_img_air)));
    }

    private void setImgFlame() {
        mImgFlame.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_img_flame)));
    }

    private void setImgPlane() {
        mImgPlane.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_imgplane)));
    }

    private void cleanAir() {
        C_GC_Util.releaseImageViewMemory(mImgAir);
    }

    private void cleanFlame() {
        C_GC_Util.releaseImageViewMemory(mImgFlame);
    }

    private void cleanPlane() {
        C_GC_Util.releaseImageViewMemory(mImgPlane);
    }

    public static final int MESSAGE_WHATE_UP = 20;
    public static final int MESSAGE_WHATE_DOWN = 21;
    public static final int MESSAGE_WHAT_CLICK = 22;
    public static final int MESSAGE_WHAT_STARTUP = 23;

    /**
     * setImgPlane runs only in init, so once the plane bitmap is released here, no later call in
     * this class restores it.
     */
    public void toDestroy() {
        cleanAir();
        cleanFlame();
        cleanPlane();
        if (null != mHandler) {
            // A null token removes every pending message and callback on this Handler, including
            // ones posted by other code. Clearing the field afterwards stops the listeners from
            // posting again.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
