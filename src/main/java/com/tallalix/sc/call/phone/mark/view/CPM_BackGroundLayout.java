/*
 * An Android view that stacks eight screen-high background images in a column and slides the
 * column vertically to a position chosen by the user's level. On construction it inflates its
 * layout, sizes each layer to the screen height and reads the previous and current levels from
 * stored scores. translateBackGroundImage turns those levels into pixel offsets through
 * mLevelPercents and passes them to translationBg. translationBg shows or hides each layer, places
 * the cloud layer, reports a status-bar index to the callback and animates layBg. When
 * notification is requested, the end of the animation posts the caller's message code to the
 * caller's Handler.
 */
package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.call.phone.mark.utils.CPM_ScreenUtils;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.utils.C_GC_Util;

/**
 * 背景视图：按等级平移多层背景图片。
 */
public class CPM_BackGroundLayout extends RelativeLayout {
    private Context mContext;

    // 子控件都要显示的背景区域
    private LinearLayout layBg;

    // 背景图片控件
    private ImageView[] mBgViewArr;

    /**
     * The length of this id array sets the number of layers, eight, and with it mAllBgViewHeight
     * and the loop bounds in translationBg.
     */
    private int[] imageViewIds = {R.id.cpm_imageview01, R.id.cpm_imageview02, R.id.cpm_imageview03, R.id.cpm_imageview04, R.id.cpm_imageview05, R.id.cpm_imageview06, R.id.cpm_imageview07, R.id.cpm_imageview08};
    // 背景图片
    private Integer[] drawable = null;

    // 背景动画标识
    int bgWhat;

    /**
     * 每一层背景所占的高度
     */
    public int mBgViewHeight;
    /**
     * 所有层的背景的高度
     */
    private int mAllBgViewHeight;

    /**
     * 当前等级
     */
    int mCurrentLevel;
    /**
     * 最后一个等级
     */
    private int mLastLevel;
    /**
     * 每个等级Level下的百分比
     */
    private float[] mLevelPercents;

    /**
     * Scroll <font color="red"><b>from</b></font> 从什么位置滑动
     */
    private int mFromOffset;
    /**
     * Scroll <font color="red"><b>to</b></font> 滑动到什么位置
     */
    private int mToOffset;

    /**
     * Stored by translateBackGroundImage and read by translationListener when an animation ends;
     * it stays null until the first translation.
     */
    Handler mHandler = null;

    private BackgroundCallBack mBackgroundCallBack = null;

    /**
     * 滑动响应具体到毫秒
     */
    private long duration = 3000;

    /**
     * 屏幕高度和显示高度
     */
    public int mScreenHeight, mDisplayHeight;


    /**
     * Set only through setCloudLayout. translationBg and toDestroy use both cloud fields without a
     * null check, so setCloudLayout must be called before either of them.
     */
    CPM_StarsLayout mLayoutStars;
    private CPM_CloudLayout mCloudLayout;

    /**
     * 背景变化时的回调
     */
    public interface BackgroundCallBack {
        void changeStatusBarColor(int index);
    }

    public void setBackgroundCallBack(BackgroundCallBack backgroundCallBack) {
        mBackgroundCallBack = backgroundCallBack;
    }

    public void setCloudLayout(CPM_CloudLayout mClouldLayout, CPM_StarsLayout starsLayout) {
        mCloudLayout = mClouldLayout;
        mLayoutStars = starsLayout;
    }

    public CPM_BackGroundLayout(Context context) {
        super(context);
        mContext = context;
        initBackground();
    }

    public CPM_BackGroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBackground();
    }

    public CPM_BackGroundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initBackground();
    }

    /**
     * 初始化数据
     */
    private void initBackground() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cpm_layoutbg, this);

        layBg = (LinearLayout) findViewById(R.id.cpm_relativebg);

        // Display height equals screen height, so each layer is exactly one screen tall and all
        // eight layers span eight screens.
        mDisplayHeight = mScreenHeight = CPM_ScreenUtils.getInstance().getScreenH();

        int length = imageViewIds.length;


        mBgViewArr = new ImageView[length];
        for (int i = 0; i < length; i++) {
            ImageView imageView = (ImageView) findViewById(imageViewIds[i]);
            mBgViewArr[i] = imageView;
        }

        mBgViewHeight = mDisplayHeight;

        CPM_Util.e("CPM_BackGroundLayout->mScreenHeight = " + mScreenHeight + "\t mDisplayHeight = " + mDisplayHeight + "\t mBgViewHeight = " + mBgViewHeight);

        drawable = new Integer[]{R.drawable.cpm_bg1, R.drawable.cpm_bg2, R.drawable.cpm_bg3, R.drawable.cpm_bg4, R.drawable.cpm_bg5, R.drawable.cpm_bg6, R.drawable.cpm_bg7, R.drawable.cpm_bg8};
        mAllBgViewHeight = mBgViewHeight * mBgViewArr.length;
        // Levels returned by CPM_Util.getLevel index this array, so they must fall between 0 and
        // 4. The last slot is overwritten below.
        mLevelPercents = new float[]{0.00f, 0.26f, 0.29f, 0.70f, 0.00f};

        mLastLevel = CPM_Util.getLevel(CPM_Util.getIntSharedPreference("lastScore", mContext));
        mCurrentLevel = CPM_Util.getLevel(CPM_Util.getScore(mContext));
        // With eight one-screen layers this is 1 - 1/8 = 0.875, an offset of 7H. That puts the top
        // layer exactly on screen, because its Y is H + 7H - 8H = 0.
        mLevelPercents[mLevelPercents.length - 1] = 1 - ((float) mDisplayHeight / mAllBgViewHeight);
    }

    /**
     * 显示指定层的背景
     */
    private void setBg(int which) {
        // Layer which is shown only when both arrays exist and have matching lengths; which must
        // be a valid index.
        if (mBgViewArr != null && drawable != null && mBgViewArr.length == drawable.length) {
            mBgViewArr[which].setVisibility(View.VISIBLE);
        }
    }

    private void setBgIV(int which) {
        if (mBgViewArr != null) {
            for (int i = 0; i < which; i++) {
                if (which >= 1 && which < 7 && i == which || i == which - 1 || i == which + 1) {
                    mBgViewArr[i].setVisibility(View.GONE);
                }

                // 把隐藏的ImageView对象的内存释放
                if (mBgViewArr[i] != null && mBgViewArr[i].getVisibility() == View.GONE) {
                    C_GC_Util.releaseImageViewMemory(mBgViewArr[i]);
                }
            }
        }
    }


    public void toDestroy() {

        if (mBgViewArr != null) {
            int length = mBgViewArr.length;
            for (int i = 0; i < length; i++) {
                C_GC_Util.releaseImageViewMemory(mBgViewArr[i]);
            }
            mBgViewArr = null;
        }

        drawable = null;
        imageViewIds = null;
        // Destruction also tears down the cloud and star layouts. After this call mBgViewArr is
        // null, so translationBg can no longer run.
        mCloudLayout.toDestroy();
        mCloudLayout = null;

        mLayoutStars.toDestroy();
        mLayoutStars = null;

        if (mHandler != null) {
            // This removes every pending message and callback on the caller's handler, not only
            // the ones this view posted.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    /**
     * 背景图平移
     *
     * @param handler   Notify Activity Handler
     * @param isNeed    需要通知
     * @param whichView 背景动画标识
     */
    public void translateBackGroundImage(Handler handler, boolean isNeed, int whichView) {
        mHandler = handler;
        bgWhat = whichView;

        if (handler != null) {
            mToOffset = (int) (mAllBgViewHeight * mLevelPercents[mCurrentLevel]);
            // If the level has not risen, from equals to, and a 1 ms animation jumps straight to
            // the current position. Only a rise is animated, over duration (3000 ms).
            if (mLastLevel >= mCurrentLevel) {
                mFromOffset = mToOffset;
                translationBg(1, mLastLevel, isNeed);
            } else {
                mFromOffset = (int) (mAllBgViewHeight * mLevelPercents[mLastLevel]);
                translationBg(duration, mCurrentLevel, isNeed);
            }
        } else {
            // Without a handler, the view is placed at the stored previous level with no visible
            // motion and no notification.
            mFromOffset = (int) (mAllBgViewHeight * mLevelPercents[mLastLevel]);
            mToOffset = mFromOffset;
            translationBg(1, 0, false);
        }
    }

    /**
     * 平移背景
     */
    public void translationBg(long length, int level, boolean isNeed) {
        for (int i = 0; i < mBgViewArr.length; i++) {
            // For offset 0 and layer height H, layer 0 gets Y = 0 and layer 1 gets Y = -H, one
            // screen above it. A larger offset moves every layer down.
            int mFromY = mDisplayHeight + mFromOffset - (i + 1) * mBgViewHeight;
            int mToY = mDisplayHeight + mToOffset - (i + 1) * mBgViewHeight;
            // The cloud layer sits two screens above layer 0.
            int mCloudY = mBgViewHeight * 2;

            if (i == 0) {
                int mCloudFromY = mFromY - mCloudY;
                int mCloudToY = mToY - mCloudY;

                CPM_Util.i("bg-->cloud cloudToY=" + mCloudToY + "\t cloudFromY=" + mCloudFromY + "\t mBgViewHeight=" + mBgViewHeight + "\t mDisplayHeight=" + mDisplayHeight);
                // At level offset 0.26 × 8H = 2.08H, layer 0 is at Y = 2.08H and the clouds at
                // 0.08H, so they are shown. At offset 0 the clouds sit at -2H, fail the first
                // test, and are hidden and destroyed.
                if (mCloudToY >= -mBgViewHeight && mCloudFromY < mDisplayHeight) {
                    mCloudLayout.setVisibility(View.VISIBLE);
                    mCloudLayout.startCloudTranslationAnimation(mCloudFromY, mCloudToY);
                } else {
                    mCloudLayout.setVisibility(View.GONE);
                    mCloudLayout.toDestroy();
                }
            }

            // A layer stays visible if it touches the screen at the start or the end of the move.
            // When from and to are equal, this keeps only layers with Y in [-H, H).
            if (mToY >= -mBgViewHeight && mFromY < mDisplayHeight) {
                mBgViewArr[i].setVisibility(View.VISIBLE);
                // The callback runs once for each visible layer in ascending order, so the last
                // call carries the highest visible index. At level 2, layers 3 and above report 4
                // instead of their own index.
                if (mBackgroundCallBack != null) { // 改变背景时自动改变状态栏的颜色
                    if (i >= 3 && mCurrentLevel == 2) {
                        mBackgroundCallBack.changeStatusBarColor(4);
                    } else {
                        mBackgroundCallBack.changeStatusBarColor(i);
                    }
                }
                TranslateAnimation anim = new TranslateAnimation(0, 0, mFromY, mToY);
                anim.setDuration(length);
                // Fill-after holds layBg at the end position once the animation finishes.
                anim.setFillAfter(true);
                // The end listener is attached whenever a notification is requested, so the
                // animation that is started last on layBg carries it.
                if (isNeed) {
                    anim.setAnimationListener(translationListener);
                }
                anim.setInterpolator(new LinearInterpolator());
                // Each call replaces whatever animation is running on layBg, so only the last
                // visible layer's Y values end up moving the whole column.
                layBg.startAnimation(anim);
            } else {
                mBgViewArr[i].setVisibility(View.GONE);
            }

        }


    }

    /**
     * The null check matters because toDestroy can clear mHandler before a running animation ends.
     */
    Animation.AnimationListener translationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (mHandler != null) {
                Message message = mHandler.obtainMessage();
                // The message code is the whichView value passed to translateBackGroundImage,
                // which lets the caller tell which background finished moving.
                message.what = bgWhat;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

}
