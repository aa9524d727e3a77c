/*
 * A progress meter view that fills with a rising ball, a light ray and a shine effect, and also
 * shows a level badge and pulsing ring images. Construction inflates the layout, looks up and
 * measures the child views, reads the current level from the database and the last level from the
 * stored score, and starts the ring and level fade animations. Callers run a staged sequence
 * through a Handler: each animation method sends the caller's message code when it finishes, so
 * the caller decides which step comes next. Vertical offsets are computed as measured height times
 * progress divided by 100, which matches the max of 100 set at inflation. toDestroy releases the
 * bitmaps that the show methods decoded.
 */
package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.sc.call.phone.mark.CPM_RefrashDataInterface;
import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.db.call.phone.mark.CPM_DB_Utils;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;
import com.tallalix.sc.common.utils.C_GC_Util;

public class CPM_ProgressLayout extends RelativeLayout implements
        CPM_RefrashDataInterface {
    /**
     * Level read from the database at construction; it is only used for the "Lv" text.
     */
    int mCurrentLv = 0;
    ViewGroup mContainer;
    TextView pl_textpowerLv;
    LinearLayout pl_linearlayoutLv;
    ImageView pl_imgball_upcast;
    Context mContext;
    private RelativeLayout pl_relativeprocess;
    private CPM_MyProgress pl_process;
    private ImageView pl_img_shine;
    /**
     * Pixel height of the process container, measured once; every vertical offset scales it by
     * progress over 100.
     */
    private int progressHeight;
    private RelativeLayout pl_process_height;
    /**
     * Base time in milliseconds; each translate animation runs for half of it, 200 ms.
     */
    private long duration = 400;
    private TextView pl_textpowernum;
    private TextView pl_textpowertime;

    /**
     * Measured heights of the ball, full ray and half ray, used to shift each image by its own
     * size so its edge lines up with the fill level.
     */
    private int imgball_height;
    private ImageView pl_img_ray;
    private ImageView pl_img_ray_half;
    private ImageView pl_img_click;
    private ImageView pl_img_expand;
    private int ray_height;
    private int half_ray_height;

    /**
     * Ring drawables indexed by level, filled lazily on the first initResource call.
     */
    private int[] imgExpand = null;
    private int[] imgClick = null;
    private int mLastLv = 0;// 上一短信等级
    private ImageView cpm_pl_img_bg;

    /**
     * Each constructor stores the context before initViewId, because initViewId needs it for the
     * inflater and the preference and database reads.
     */
    public CPM_ProgressLayout(Context context) {
        super(context);
        mContext = context;
        initViewId();
    }

    public CPM_ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViewId();
    }

    public CPM_ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViewId();
    }

    /**
     * // 初始化经验值显示
     *
     * @param processValue
     * @param handler
     * @param sumMsgValue
     */
    public void initProgressValues(int processValue, Handler handler,
                                   int sumMsgValue) {
        // Showing the process block here undoes an earlier setPowerHide.
        pl_relativeprocess.setVisibility(View.VISIBLE);
        // At zero progress the rising ball is hidden; startUpBallAnimation makes it visible again.
        if (processValue == 0) {
            pl_imgball_upcast.setVisibility(View.GONE);
        }
        pl_process.setProgress(processValue);
        // A zero delay still posts through the queue, so the caller's next step runs after this
        // method returns rather than inside it.
        handler.sendEmptyMessageDelayed(sumMsgValue, 0);
    }

    void initViewId() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be inflated into this view before any findViewById call below can find
        // its children.
        inflater.inflate(R.layout.cpm_layout_progress, this);
        this.pl_relativeprocess = ((RelativeLayout) findViewById(R.id.cpm_pl_relativeprocess));
        this.pl_process = ((CPM_MyProgress) findViewById(R.id.cpm_pl_process));
        this.pl_img_shine = ((ImageView) findViewById(R.id.cpm_pl_img_shine));
        this.pl_process.setProgress(0);
        // Max is fixed at 100 so the progress value reads as the percentage that the offset
        // formulas divide by.
        this.pl_process.setMax(100);
        this.pl_process_height = (RelativeLayout) findViewById(R.id.cpm_pl_process_height);
        progressHeight = CPM_Util.measureView(pl_process_height, mContext);

        // 设置背景
        cpm_pl_img_bg = (ImageView) findViewById(R.id.cpm_pl_img_bg);
        setImgSrcBg();

        // lv 圆环点击弹出 等级
        pl_img_click = (ImageView) findViewById(R.id.cpm_pl_img_click);
        pl_img_click.setOnClickListener(circleListener);
        pl_img_expand = (ImageView) findViewById(R.id.cpm_pl_img_expand);
        startCircleAnimation(mContext, pl_img_expand);
        mContainer = (ViewGroup) findViewById(R.id.cpm_pl_fl);

        // LV
        mCurrentLv = CPM_DB_Utils.getMarkLevel(mContext);
        // The previous level is derived from the integer preference "lastScore" rather than from
        // the database, so it can differ from mCurrentLv.
        mLastLv = CPM_Util.getLevel(CPM_Util.getIntSharedPreference("lastScore", mContext));

        pl_textpowerLv = ((TextView) findViewById(R.id.cpm_pl_textpowerLv));
        pl_textpowerLv.setText("Lv" + mCurrentLv);
        // initLvId and initBall assign the views that startLevelAnimation and the ball methods
        // use, so they must run before those calls.
        initLvId();
        initBall();

        // Levels of 4 and above map to the last of the four ring images, for example level 5 gives
        // index 3 and level 2 gives index 2.
        int index = mLastLv >= 4 ? 3 : mLastLv;
        initResource(index);

        // 开始LV显示动画
        startLevelAnimation(mContext, pl_linearlayoutLv, pl_textpowerLv);
    }

    /**
     * 初始化 球去往的高度
     */
    void initBall() {
        // These heights are measured here, before the view is laid out, and are then reused for
        // every later animation.
        pl_img_ray = (ImageView) findViewById(R.id.cpm_pl_img_ray);
        ray_height = CPM_Util.measureView(pl_img_ray, mContext);
        pl_imgball_upcast = (ImageView) findViewById(R.id.cpm_pl_imgball_upcast);
        imgball_height = CPM_Util.measureView(pl_imgball_upcast, mContext);
        pl_img_ray_half = (ImageView) findViewById(R.id.cpm_pl_img_ray_half);
        half_ray_height = CPM_Util.measureView(pl_img_ray_half, mContext);
    }

    void initLvId() {
        pl_linearlayoutLv = ((LinearLayout) findViewById(R.id.cpm_pl_linearlayoutLv));
        pl_textpowernum = ((TextView) findViewById(R.id.cpm_pl_textpowernum));
        pl_textpowertime = ((TextView) findViewById(R.id.cpm_pl_textpowertime));
        pl_textpowertime.setVisibility(View.GONE);
        // 总号码
        CPM_TabDAL.getDal(mContext).getAllCountPerson();
    }

    // ================================ 动画效果

    /**
     * 爆炸光移动
     *
     * @param context
     * @param imageView
     */
    private void startCircleAnimation(Context context, View imageView) {
        imageView.setVisibility(View.VISIBLE);
        // The pulse itself is defined in the cpm_imgexpandle animation resource.
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.cpm_imgexpandle));
    }

    public void applyRotation() {
        // The pivot comes from the container's current size, so before layout both values are 0
        // and the pivot falls at the top-left corner.
        float centerX = mContainer.getWidth() / 2.0f;
        float centerY = mContainer.getHeight() / 2.0f;
        CPM_Rotate3d rotation = new CPM_Rotate3d(0, 90, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        // Fill-after keeps the container in its end pose once the rotation stops.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView());
        mContainer.startAnimation(rotation);
    }

    /**
     * Only the end callback acts: it hides the ray and releases its bitmap once the rotation
     * finishes.
     */
    private final class DisplayNextView implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setImgSrcRayIV();
        }
    }

    private void setImgSrcBg() {
        // The drawable is turned into a bitmap with drawable2Bitmap, and setImgSrcBgIV releases it
        // again.
        cpm_pl_img_bg.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_img_power)));
    }

    private void setImgSrcBgIV() {
        C_GC_Util.releaseImageViewMemory(cpm_pl_img_bg);
    }


    private void setImgSrcRay() {
        pl_img_ray.setVisibility(View.VISIBLE);
        // Each call decodes a fresh bitmap and shows the ray; setImgSrcRayIV hides it and releases
        // the bitmap.
        pl_img_ray.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_img_ray)));
    }

    final void setImgSrcRayIV() {
        pl_img_ray.setVisibility(View.GONE);
        C_GC_Util.releaseImageViewMemory(pl_img_ray, true);
    }

    private void setImgSrcShine() {
        pl_img_shine.setVisibility(View.VISIBLE);
        // The shine uses the same power drawable as the background; setImgSrcShineIV hides it and
        // releases it.
        pl_img_shine.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources().getDrawable(R.drawable.cpm_img_power)));
    }

    final void setImgSrcShineIV() {
        pl_img_shine.setVisibility(View.GONE);
        C_GC_Util.releaseImageViewMemory(pl_img_shine);
    }

    /**
     * 开启圆环点击弹出等级
     *
     * @param context
     * @param lvLayout
     * @param lvtext
     */
    final void startLevelAnimation(final Context context, final View lvLayout, final View lvtext) {
        lvLayout.setVisibility(View.VISIBLE);
        lvtext.setVisibility(View.VISIBLE);
        // One animation object drives both views, so they fade together: fully visible for 3000
        // ms, then a 1000 ms fade to transparent. Fill-after keeps them transparent while their
        // visibility stays VISIBLE, and each new call restarts the fade and shows them again.
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(1000);
        aa.setStartOffset(3000);
        aa.setFillAfter(true);
        lvLayout.startAnimation(aa);
        lvtext.startAnimation(aa);
    }

    void initResource(int index) {
        // 发光图片
        if (imgClick == null) {
            imgExpand = new int[]{//
                    R.drawable.cpm_img_outside_circle, R.drawable.cpm_img_outside_circle2,
                    R.drawable.cpm_img_outside_circle3, R.drawable.cpm_img_outside_circle4,};
            //点击图片
            imgClick = new int[]{//
                    R.drawable.cpm_img_inside_circle, R.drawable.cpm_img_inside_circle2,
                    R.drawable.cpm_img_inside_circle3, R.drawable.cpm_img_inside_circle4,};
        }
        // The ring images are replaced whenever index falls within the drawable arrays.
        if (index < imgClick.length) {
            pl_img_click.setImageResource(imgClick[index]);
            pl_img_expand.setImageResource(imgExpand[index]);
        }
    }

    /**
     * Tapping the inner ring replays the level badge fade.
     */
    OnClickListener circleListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            startLevelAnimation(mContext, pl_linearlayoutLv, pl_textpowerLv);
        }
    };

    public int getCurrentCount() {
        // Reads and writes go straight to the progress bar, so these values feed the offset
        // formulas directly.
        return this.pl_process.getProgress();
    }

    public void setCurrentCount(int newCurrentCount) {
        this.pl_process.setProgress(newCurrentCount);
    }

    public int getMaxCount() {
        return this.pl_process.getMax();
    }

    public void setMaxCount(int newMaxCount) {
        // The offset formulas always divide by 100, so with a max of 200 and progress 100 the ball
        // and ray are still placed at full height.
        this.pl_process.setMax(newMaxCount);
    }

    public void setPowerHide() {
        this.pl_relativeprocess.setVisibility(View.GONE);
    }

    public void setPowerShow() {
        // Visibility is only set when the block is not already visible.
        if (this.pl_relativeprocess.getVisibility() != RelativeLayout.VISIBLE)
            this.pl_relativeprocess.setVisibility(View.VISIBLE);
    }

    public void setProcessValues(Handler handler, int what,
                                 int sumNumValues) {
        this.pl_process.setVisibility(View.VISIBLE);
        // The delta is added to the current value, for example progress 30 with sumNumValues 10
        // gives 40.
        int process = this.pl_process.getProgress() + sumNumValues;
        Log.e("syp", "process=" + process + ",get="
                + this.pl_process.getProgress());
        this.pl_process.setProgress(process);
        // As in initProgressValues, the message is queued rather than handled inline.
        handler.sendEmptyMessageDelayed(what, 0);
    }

    /**
     * 显示颜色
     *
     * @param handler
     * @param tag
     */
    public void staratAnimationToUpdateDark(final Handler handler, final int tag) {
        // The last of three chained steps: after a 1 s fade from opaque to transparent, the shine
        // is hidden and released, and only then is the caller's tag sent.
        setImgSrcShine();
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(1000);
        fadeOut
                .setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationEnd(Animation animation) {
                        setImgSrcShineIV();
                        handler.sendEmptyMessage(tag);
                    }

                    public void onAnimationRepeat(
                            Animation animation) {
                    }

                    public void onAnimationStart(
                            Animation animation) {
                    }
                });
        this.pl_img_shine.startAnimation(fadeOut);
    }

    public void staratAnimationToUpdateLight(final Handler handler,
                                             final int tag) {
        // Starts the shine chain: fade from half to full opacity, then a horizontal scale, then
        // the dark fade. The caller hears the tag only once, at the end of the dark step.
        setImgSrcShine();
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(1000);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimationToUpdateScale(handler, tag);
            }
        });
        pl_img_shine.startAnimation(aa);
    }

    public void startAnimationToUpdateScale(final Handler handler, final int tag) {
        setImgSrcShine();
        // The scale stretches only the width, from 1x to 2.5x, around the image centre; the height
        // stays the same.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 2.5f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(1000);
        sa.setFillAfter(false);
        sa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The ball is hidden as soon as the stretch begins.
                pl_imgball_upcast.setVisibility(View.GONE);
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                staratAnimationToUpdateDark(handler, tag);
            }
        });
        pl_img_shine.startAnimation(sa);
    }

    /**
     * 球上下移动
     *
     * @param handler
     * @param tag
     */
    public void startAnimationUpDown(final Handler handler, final int tag) {
        // from and to are computed the same way, so the ball starts and ends at the same height.
        // The animation therefore acts as a 200 ms pause at the current fill before the tag is
        // sent.
        int from = this.progressHeight * pl_process.getProgress() / 100;
        int to = this.progressHeight * pl_process.getProgress() / 100;
        Animation aly = new TranslateAnimation(0f, 0f, -from, -to);
        aly.setDuration(duration / 2);
        aly.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(tag);
            }
        });
        pl_imgball_upcast.startAnimation(aly);
    }

    /**
     * 进度移动
     *
     * @param handler
     * @param tag     TODO 需要优化 stopAnimation,避免与上一个Animation重影
     */
    public void startRayAnimation(final Handler handler, final int tag) {
        // Example: progressHeight 400, progress 50 and ray_height 60 give from -60 and to 140. The
        // ray then moves from 60 px below its layout position to 140 px above it.
        int from = -(this.ray_height);
        int to = this.progressHeight * pl_process.getProgress() / 100 - (this.ray_height);
        setImgSrcRay();
        Animation aly = new TranslateAnimation(0f, 0f, -from, -to);
        aly.setDuration(duration / 2);
        aly.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(tag);
            }
        });
        pl_img_ray.startAnimation(aly);
    }

    public void startRayHafAnimation() {
        setImgSrcRay();
        int from = half_ray_height;
        int to = this.progressHeight * pl_process.getProgress() / 100 - (half_ray_height);
        // Unlike the other methods, from is not negated, so the half ray starts below its
        // position. A zero duration with fill-after jumps it straight to the end offset.
        Animation aly = new TranslateAnimation(0f, 0f, from, -to);
        aly.setDuration(0);
        aly.setFillAfter(true);
        pl_img_ray_half.startAnimation(aly);
    }

    public void startUpBallAnimation(final Handler handler, final int tag) {
        pl_imgball_upcast.setVisibility(View.VISIBLE);

        int from = this.progressHeight * pl_process.getProgress() / 100;
        //因为球上移10格
        int to = this.progressHeight * (pl_process.getProgress() + 10) / 100 - (imgball_height);
        Animation aly = new TranslateAnimation(0f, 0f, -from, -to);
        aly.setDuration(duration / 2);
        aly.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The full ray is hidden and released as the ball starts to rise.
                setImgSrcRayIV();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(tag);
            }
        });
        pl_imgball_upcast.startAnimation(aly);
    }

    /**
     * 回收一些不用的图片资源
     */
    public void toDestroy() {
        // The shine and ray views are also set to GONE, but the background only has its bitmap
        // released and keeps its visibility.
        setImgSrcBgIV();
        setImgSrcShineIV();
        setImgSrcRayIV();
    }

    /**
     * This view is itself the refresh callback, so callers can pass it on wherever that interface
     * is expected.
     */
    public CPM_RefrashDataInterface getRefashData() {
        return this;
    }

    @Override
    public void onProgressUpdateView(long currentProcess) {
        // Each progress update writes the count, padded with a space on each side, into the power
        // number text.
        pl_textpowernum.setText(" " + currentProcess + " ");
        CPM_Util.e("onProgressUpdateView->count = " + currentProcess);
    }
}
