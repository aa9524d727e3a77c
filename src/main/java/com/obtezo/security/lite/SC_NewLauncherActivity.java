/*
 * Runs the home screen of a security app: a draggable root layout with a sliding side menu, a
 * paged channel grid, and a round score ring driven by view animations. onCreate records start
 * time through buryWriter, may start a guide screen for result (request 6), sets the layout and
 * then calls initViews, which wires every click and drag listener and finally starts a background
 * thread. The ring's click, the score count and the end of several animations are relayed as
 * numbered messages to a handler, while decrementScore and incrementScore move currentScore and
 * targetScore in steps of 2 and post the next message. onDestroy reports page data, frees grid
 * images and nulls the channel arrays, so nothing may read them afterwards.
 */
package com.obtezo.security.lite;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.sc.call.phone.mark.utils.CPM_ScreenUtils;
import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.buried.utils.BS_WriteToSdcard;
import com.tallalix.sc.common.logs.CT_Log;
import com.tallalix.sc.common.logs.SC_Log;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.utils.C_GC_Util;
import com.tallalix.sc.common.view.C_DragLayout;
import com.tallalix.sc.common.view.C_DragRelativeLayout;
import com.tallalix.sc.common.view.C_TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SC_NewLauncherActivity extends C_GlobalActivity implements View.OnClickListener, C_TitleBar.CallBack {
    /**
     * GridViews whose first-child images releaseResources frees before it clears the list.
     */
    List<GridView> gridViews = new ArrayList<GridView>();
    List<AppItem> items = new ArrayList<AppItem>();
    /**
     * Matches the length of each per-channel array below; all five hold six entries.
     */
    final int channelCount = 6;

    Context context = null;
    ViewPager viewPager = null;
    MyViewPagerAdapter pagerAdapter = null;

    LinearLayout pointContainer = null;
    int currentPage = 1;
    int pointIndex = 0;
    int selectedIndex;
    ImageView[] pointViews = null;

    C_TitleBar titleBar = null;
    C_DragLayout dragLayout;
    RelativeLayout slidingMenuLayout;
    private LinearLayout settingsMenu;
    private LinearLayout softLockMenu;
    private LinearLayout visitorMenu;
    private LinearLayout untroubleMenu;
    private LinearLayout bpmMenu;
    private LinearLayout fphoneMenu;
    private ImageView blueView;
    private ImageView blueHeightView;
    BS_WriteToSdcard buryWriter = null;

    RelativeLayout roundMainLayout = null;
    ImageView roundTranView = null;

    ImageView scannerView = null;
    ImageView roundScaleView = null;
    ImageView roundScale2View = null;
    TextView scoreText = null;
    TextView scoreStateText = null;
    /**
     * Both scores start at 100, so decrementScore (needs current above target) and incrementScore
     * (needs target below 100) do nothing until one of them is changed.
     */
    int targetScore = 100; // 目标值
    private int currentScore = 100; // 当前值

    GridView launcherGridView = null;

    boolean scoreAnimating = false;
    long startTimeMillis = 0;
    long lastTimeMillis = 0;
    /**
     * Integer op passed to the reflective setMode call in checkUsageStatsPermission; the checks
     * around it use the string constant instead.
     */
    private final int usageStatsOp = 43;

    /**
     * Entries line up by index with iconResIds, iconBgResIds, channelCodes and channelComponents;
     * index 1 pairs the lock title, lock icon, code "02" and the password-setting activity.
     */
    int[] titleResIds = new int[]{
            StringIds.sc_channel_clean_task,
            StringIds.sc_channel_soft_lock,
            StringIds.sc_channel_newwork_manager,
            StringIds.ip_c_title_string,
            StringIds.sc_channel_harassment,
            StringIds.sc_setting
    };

    int[] iconResIds = new int[]{
            DrawableIds.sc_icon_ct,
            DrawableIds.sc_icon_lock,
            DrawableIds.sc_icon_gprs,
            DrawableIds.sc_icon_apk,
            DrawableIds.sc_icon_hi,
            DrawableIds.sc_icon_settings
    };

    int[] iconBgResIds = new int[]{
            DrawableIds.sc_icon_ct_item_bg,
            DrawableIds.sc_icon_lock_item_bg,
            DrawableIds.sc_icon_gprs_item_bg,
            DrawableIds.sc_icon_apk_item_bg,
            DrawableIds.sc_icon_hi_item_bg,
            DrawableIds.sc_icon_light_item_bg
    };

    /**
     * Not in numeric order: index 3 holds "08" and index 4 holds "04", keeping each code aligned
     * with its channel.
     */
    String[] channelCodes = {
            "01", "02", "03", "08", "04", "06"
    };

    /**
     * Each row is a package name and a class name for one channel; releaseResources sets this
     * array to null.
     */
    String[][] channelComponents = {
            {"com.tallalix.freemelite.cn", "com.tallalix.sc.clean.task.CT_MainActivity"},
            {"com.tallalix.freemelite.cn", "com.tallalix.sc.soft.lock.SL_SetPassWord"},
            {"com.tallalix.freemelite.cn", "com.tallalix.sc.network.monitor.NWM_MainActivity"},
            {"com.tallalix.freemelite.cn", "com.tallalix.sc.installation.IP_ListApkActivity"},
            {"com.tallalix.freemelite.cn", "com.tallalix.sc.intercept.HI_MainActivity"},
            {"com.tallalix.freemelite.cn", "com.obtezo.security.lite.SC_SettingActivity"}
    };

    /**
     * Handler message codes; the shown code sends 2 on ring click, 3 per score decrement step, 4
     * per target increment step and 5 when the target reaches 100.
     */
    private final int msgTypeOne = 1;
    private final int msgTypeTwo = 2;
    private final int msgTypeThree = 3;
    private final int msgTypeFour = 4;
    private final int msgTypeFive = 5;
    private final int msgTypeSix = 6;

    Handler handler = new LauncherHandler(this);

    private String visitorModePackage = "com.tallalix.visitormode"; // 访客模式包名

    /**
     * Registered on dragLayout in initViews to receive sliding-menu open and close changes.
     */
    private C_DragLayout.OnDragListener dragListener = new DragListener(this);

    /**
     * Renders the drawable at its intrinsic size and returns null for a null drawable; the
     * intrinsic width and height must be positive, or createBitmap throws.
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // draw paints into the drawable's current bounds, so without this it could draw at zero
        // size or at bounds left from another view.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shrinks the view to 0.75 and back over 300 ms each way; the ring is disabled first so taps
     * during the animation are ignored, and no shown code calls setEnabled(true) on it, so only
     * the listener can re-enable it.
     */
    private void playClickAnimation(View view) {
        roundTranView.setEnabled(false);
        Animation scale = new ScaleAnimation((float) 1, (float) 0.75, (float) 1, (float) 0.75,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300L);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        scale.reset();
        // With one reversed repeat the held final frame is full size again.
        scale.setFillAfter(true);
        scale.setAnimationListener(new ThisViewClickonAnimation(this));
        view.startAnimation(scale);
    }

    /**
     * Alpha animations change only the drawn alpha, so the view is made VISIBLE first;
     * clearAnimation cancels any running fade so two do not stack, and fillAfter keeps the end
     * alpha, leaving a faded-out view VISIBLE but transparent.
     */
    final void fadeView(View view, float start, float end, int duration) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        Animation scannerAnimation = new AlphaAnimation(start, end);
        scannerAnimation.setDuration(duration);
        scannerAnimation.setFillAfter(true);
        view.startAnimation(scannerAnimation);
    }

    /**
     * Pulses forever until cleared; the fade lasts 100 ms longer than the scale, so with duration
     * 1000 the scale completes 11 cycles in 11 s while the fade completes 10 and the two drift
     * apart.
     */
    final void scaleAndFadeView(View view, float startScale, float endScale, int duration, float startFade, float endFade) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        Animation scaleAnimation = new ScaleAnimation(startScale, endScale, startScale, endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        Animation alphaAnimation = new AlphaAnimation(startFade, endFade);
        alphaAnimation.setDuration(duration + 100);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    /**
     * Unlike scaleAndFadeView it plays once and does not set visibility, so the caller must make
     * the view visible; the end flag picks which listener goes on the scale part.
     */
    final void scaleAndFadeViewWithEnd(View view, float startScale, float endScale, int duration, float startFade, float endFade, boolean end) {
        view.clearAnimation();
        Animation scaleAnimation = new ScaleAnimation(startScale, endScale, startScale, endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        Animation alphaAnimation = new AlphaAnimation(startFade, endFade);
        alphaAnimation.setDuration(duration + 100);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        scaleAnimation.setFillAfter(true);
        if (end) {
            scaleAnimation.setAnimationListener(new ScaleAndFadeViewEndListener(this));
        } else {
            scaleAnimation.setAnimationListener(new ScaleAndFadeViewListener(this));
        }
        view.startAnimation(animationSet);
    }


    /**
     * Does nothing when the params are absent or not margin params; requestLayout is needed
     * because changing the params in place does not trigger a new layout.
     */
    private void setViewMargins(View view, int leftPx, int topPx, int rightPx, int bottomPx) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(leftPx, topPx, rightPx, bottomPx);
            view.requestLayout();
        }
    }


    /**
     * Cross-fades the two background images over 500 ms: true shows blueHeightView, false shows
     * blueView.
     */
    private void switchBlueBackground(boolean isGoodState) {
        if (isGoodState) {
            fadeView(blueView, 1.0f, 0f, 500);
            fadeView(blueHeightView, 0f, 1.0f, 500);
        } else {
            fadeView(blueHeightView, 1.0f, 0f, 500);
            fadeView(blueView, 0f, 1.0f, 500);
        }
    }


    /**
     * Same 0.75 shrink-and-return as playClickAnimation plus a 700 ms fade to transparent; the
     * ring is disabled whichever view is animated, and the listener sits on the scale part, not
     * the set.
     */
    final void playFadeOutScale(View view) {
        roundTranView.setEnabled(false);
        view.clearAnimation();
        Animation scale = new ScaleAnimation((float) 1, (float) 0.75, (float) 1, (float) 0.75,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300L);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        Animation alpha = new AlphaAnimation(1.0f, 0f);
        alpha.setDuration(700L);
        AnimationSet scaleAndFade = new AnimationSet(false);
        scaleAndFade.addAnimation(scale);
        scaleAndFade.addAnimation(alpha);
        scaleAndFade.setFillAfter(true);
        scale.setAnimationListener(new FadeOutScaleAnimation(this));
        view.startAnimation(scaleAndFade);
    }

    /**
     * Four full turns of 700 ms each (repeat count 3), 2800 ms in all; the linear interpolator and
     * RESTART mode make the turns join at constant speed, and the 0.5 to 0.5 alpha holds the view
     * at half opacity instead of fading it.
     */
    final void playRotateFade(View view) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        Animation rotate = new RotateAnimation(0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(700L);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(3);
        Animation fade = new AlphaAnimation(0.5f, 0.5f);
        fade.setDuration(700L);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(rotate);
        set.addAnimation(fade);
        set.setFillAfter(true);
        set.setAnimationListener(new RotateFadeListener(this));
        view.startAnimation(set);
    }

    /**
     * One 1300 ms turn while alpha rises from 0.7 to 1 over 1200 ms, each part with its own
     * listener; without fillAfter the view snaps back to its untransformed state when done.
     */
    final void playRotateFadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        Animation rotate = new RotateAnimation(0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1300L);
        Animation fade = new AlphaAnimation(0.7f, 1.0f);
        fade.setDuration(1200L);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(rotate);
        set.addAnimation(fade);
        rotate.setAnimationListener(new RotateStartListener(this));
        fade.setAnimationListener(new RotateAlphaListener(this));
        view.startAnimation(set);
    }

    /**
     * Steps currentScore down by 2 toward targetScore and clamps: target 95 gives 98, 96, then 94
     * clamped to 95. When the clamped value is below 70, as with a target of 60, the background
     * switches. Each step posts message 3 at once; once the two are equal the test fails and no
     * further message is posted.
     */
    final void decrementScore() {
        if (currentScore > targetScore) {
            currentScore -= 2;
            if (currentScore <= targetScore) {
                currentScore = targetScore;
                if (currentScore < 70) {
                    switchBlueBackground(true);
                }
            }
            scoreText.setText(currentScore + "");
            handler.sendEmptyMessageDelayed(msgTypeThree, 0L);
        }
    }


    /**
     * First phase only: fades in while growing from 0.7 to 1.2 over 300 ms; zoomOutSmall is built
     * here but handed, with the view, to the listener instead of being started.
     */
    final void playBounceIn(View view) {
        view.clearAnimation();
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(300L);
        Animation zoomInBig = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomInBig.setDuration(300L);
        Animation zoomOutSmall = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomOutSmall.setDuration(300L);
        AnimationSet bounceSet = new AnimationSet(false);
        bounceSet.addAnimation(alpha);
        bounceSet.addAnimation(zoomInBig);
        bounceSet.setFillAfter(true);
        zoomInBig.setAnimationListener(new BounceInListener(this, view, zoomOutSmall));
        view.startAnimation(bounceSet);
    }

    /**
     * Raises targetScore by 2 up to 100 and shows the target, not currentScore: 95 gives 97, 99,
     * then 101 clamped to 100, at which point message 5 is sent and, if currentScore is below 70,
     * the background switches back. Each step posts message 4.
     */
    final void incrementScore() {
        if (targetScore < 100) {
            targetScore += 2;
            if (targetScore >= 100) {
                targetScore = 100;
                if (handler != null) {
                    handler.sendEmptyMessage(msgTypeFive);
                }

                if (currentScore < 70) {
                    switchBlueBackground(false);
                }
            }
            scoreText.setText(targetScore + "");
            handler.sendEmptyMessageDelayed(msgTypeFour, 0L);
        }
    }

    /**
     * The stored value defaults to 0, so the guide is needed until something stores a show_version
     * of 1 or more; MODE_MULTI_PROCESS makes the file be reread when another process may have
     * written it.
     */
    private boolean isGuideNeeded() {
        SharedPreferences share = getSharedPreferences("guide_p", Context.MODE_MULTI_PROCESS);
        int showVersion = share.getInt("show_version", 0);
        return showVersion < 1;
    }

    /**
     * Must run after setContentView because it looks up views in the activity layout, and after
     * context is set because the inflater is built from it.
     */
    void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout params come from whoever later adds it.
        launcherGridView = (GridView) inflater.inflate(LayoutIds.sc_activity_my_new_launcher_gridview, null);
        pointContainer = (LinearLayout) findViewById(ViewIdRes.sc_ll_point);
        viewPager = (ViewPager) findViewById(ViewIdRes.sc_vp_main);
        titleBar = (C_TitleBar) findViewById(ViewIdRes.sc_tb_title);
        titleBar.setOnCallBack(this);
        dragLayout = (C_DragLayout) findViewById(ViewIdRes.base_sc_rl_root);
        dragLayout.setDragListener(dragListener);  //Notification of sliding menu open/close
        C_DragRelativeLayout mainLayout = (C_DragRelativeLayout) findViewById(ViewIdRes.sc_rl_main);
        mainLayout.setDragLayout(dragLayout);
        // The main pane gets the drag layout and a touch listener so touches on it can drive the
        // sliding menu.
        mainLayout.setOnTouchListener(new LauncherTouchListener(this));
        slidingMenuLayout = (RelativeLayout) findViewById(ViewIdRes.sc_rl_sliding_menu_id);
        settingsMenu = (LinearLayout) findViewById(ViewIdRes.sc_menu_layout_settings);
        softLockMenu = (LinearLayout) findViewById(ViewIdRes.sc_menu_layout_softlock);
        visitorMenu = (LinearLayout) findViewById(ViewIdRes.sc_menu_layout_visitor);
        untroubleMenu = (LinearLayout) findViewById(ViewIdRes.sc_menu_layout_untrouble);
        bpmMenu = (LinearLayout) findViewById(ViewIdRes.sc_menu_layout_bpm);
        fphoneMenu = (LinearLayout) findViewById(ViewIdRes.sc_menu_layout_fphone);
        settingsMenu.setOnClickListener(this);
        softLockMenu.setOnClickListener(this);
        visitorMenu.setOnClickListener(this);
        untroubleMenu.setOnClickListener(this);
        bpmMenu.setOnClickListener(this);
        fphoneMenu.setOnClickListener(this);
        // On API 19 and above the translucent status bar lets content draw beneath it, so the
        // title and the sliding menu are pushed down by the status bar height.
        if (C_C_Util.isAndroidSDK_api_19_plus()) {
            int status_height = (int) getResources().getDimension(DimenIds.sc_status_bar_height);
            RelativeLayout titleLayout = (RelativeLayout) findViewById(ViewIdRes.sc_rl_main_title);
            setViewMargins(titleLayout, 0, status_height, 0, 0);
            setViewMargins(slidingMenuLayout, 0, status_height, 0, 0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        roundTranView = (ImageView) findViewById(ViewIdRes.sc_round_img_tran);
        roundTranView.setOnClickListener(this);
        roundMainLayout = (RelativeLayout) findViewById(ViewIdRes.sc_round_main);
        scannerView = (ImageView) findViewById(ViewIdRes.sc_scanner);
        // The scanner and both scale rings start INVISIBLE; the animation helpers make them
        // VISIBLE when they run.
        scannerView.setVisibility(View.INVISIBLE);
        roundScaleView = (ImageView) findViewById(ViewIdRes.sc_round_scale);
        roundScaleView.setVisibility(View.INVISIBLE);
        roundScale2View = (ImageView) findViewById(ViewIdRes.sc_round_scale_2);
        roundScale2View.setVisibility(View.INVISIBLE);
        scoreText = (TextView) findViewById(ViewIdRes.sc_score);
        scoreStateText = (TextView) findViewById(ViewIdRes.sc_score_state);
        blueHeightView = (ImageView) findViewById(ViewIdRes.blue_height_bg);
        blueView = (ImageView) findViewById(ViewIdRes.blue_bg);
        // Started only after every view field above is assigned; Thread.start makes those writes
        // visible to the new thread.
        startScanThread();
        CPM_ScreenUtils.getInstance().initScreen(this);
    }

    /**
     * Each child must be a RelativeLayout or the cast throws; only its first child is checked, and
     * only children currently attached to the grid are visited.
     */
    void recycleGridImages(GridView gridView) {
        int count = gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            RelativeLayout linearLayout = (RelativeLayout) gridView.getChildAt(i);
            View firstChild = linearLayout.getChildAt(0);
            if (firstChild instanceof ImageView) {
                C_GC_Util.releaseViewMemory(firstChild);
            }
        }
    }

    /**
     * Called by ScanThread once the grid is built: the ring shows, and its click animation
     * enables it and starts the score (message 1).
     */
    static void showRoundMainLayout(final SC_NewLauncherActivity activity, final View view) {
        // The caller may be a background thread, and views may only be changed on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                activity.playClickAnimation(view);
            }
        });
    }

    /** One page of the channel grid per GridView. */
    class MyViewPagerAdapter extends GuidePagerAdapter {
        MyViewPagerAdapter(Context context, List<GridView> pages) {
            super(context, pages);
        }
    }

    /**
     * Each call starts a new thread; initViews calls it once.
     */
    void startScanThread() {
        new ScanThread(this).start();
    }

    /**
     * Images are released while gridViews still holds the grids, then the list is cleared;
     * iconBgResIds and channelCodes are kept, while the three nulled arrays must not be read
     * afterwards.
     */
    void releaseResources() {
        for (int i = 0; i < gridViews.size(); i++) {
            GridView gridView = gridViews.get(i);
            recycleGridImages(gridView);
        }
        titleResIds = null;
        iconResIds = null;
        channelComponents = null;
        items.clear();
        viewPager.removeAllViews();
        gridViews.clear();
    }

    /**
     * On API 21 and above, reads the usage-stats op mode for this app; if it is not MODE_ALLOWED
     * it calls setMode through reflection with usageStatsOp, this uid and package, then reads and
     * logs the mode again. Any exception is caught and logged, so the method never throws.
     */
    @TargetApi(21)
    void checkUsageStatsPermission() {
        if (C_C_Util.isAndroidSdk_api_21_plus()) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            try {
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
                CT_Log.logE("checkAppUsageStats() mode = " + mode);
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    appOpsManager.getClass().getMethod("setMode", C_C_Util.getParameterTypes(appOpsManager.getClass(), "setMode")).invoke(appOpsManager, usageStatsOp, android.os.Process.myUid(), getPackageName(), AppOpsManager.MODE_ALLOWED);
                    mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
                    CT_Log.logE("checkAppUsageStats() mode2 = " + mode);
                }
            } catch (Exception e) {
                CT_Log.logE("checkAppUsageStats() error: " + e.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 6 is the guide started in onCreate; returning without RESULT_OK goes through
        // onBackPressed, which closes this screen unless the side menu is open.
        if (requestCode == 6) {
            if (resultCode != RESULT_OK) {
                onBackPressed();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when the visitor-mode package is not installed; when it is installed, returns
     * true only if the system setting read below equals 1 (missing counts as 0). Installed with
     * setting 0 gives false, so onResume shows the menu entry.
     */
    private boolean hasVisitorMode() {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = getPackageManager().getPackageInfo(visitorModePackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SC_Log.logD("hasVisitorMode e=" + e.toString());
        }
        SC_Log.logD("hasVisitorMode=" + pkgInfo);
        // A package info with an empty name is treated like a missing package.
        if (pkgInfo == null || TextUtils.isEmpty(pkgInfo.packageName))
            return true;
        else {
            int visitstate = Settings.System.getInt(getContentResolver(), "tydtech_vistor_mode_state", 0);
            return visitstate == 1;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open or partly open side menu and only leaves the screen once it is
        // closed.
        if (dragLayout != null && dragLayout.getStatus() != C_DragLayout.Status.Close) {
            dragLayout.close(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the utility's time window are dropped so one tap cannot launch
        // twice.
        if (C_C_Util.isFastMultipleClick()) {
            return;
        }
        int vId = v.getId();
        // The ring tap is handed to the handler as message 2 instead of being handled here.
        if (vId == ViewIdRes.sc_round_img_tran) {
            if (handler != null) {
                handler.sendEmptyMessage(msgTypeTwo);
            }
        } else {
            // Settings, soft lock and background acceleration are explicit components in this
            // app's package; visitor and holiday modes are implicit actions the system resolves.
            // Any launch failure is caught and logged.
            Intent intent = new Intent();
            if (vId == ViewIdRes.sc_menu_layout_settings) {
                // Settings logs through setBuryAcId6 while the other menu entries log two-digit
                // codes through setBuryAcId5.
                buryWriter.setBuryAcId6("0001");//设置
                intent.setComponent(new ComponentName(getPackageName(), "com.obtezo.security.lite.SC_SettingActivity"));
            } else if (vId == ViewIdRes.sc_menu_layout_softlock) {
                buryWriter.setBuryAcId5("06");
                intent.setComponent(new ComponentName(getPackageName(), "com.tallalix.sc.soft.lock.SL_SetPassWord"));
            } else if (vId == ViewIdRes.sc_menu_layout_visitor) {
                buryWriter.setBuryAcId5("09");
                intent.setAction("com.tallalix.action.ACTION_VISITOR_MODE");
            } else if (vId == ViewIdRes.sc_menu_layout_untrouble) {
                buryWriter.setBuryAcId5("10");
                intent.setAction("com.tallalix.action.ACTION_HOLIDAY_MODE");
            } else if (vId == ViewIdRes.sc_menu_layout_bpm) {    //后台加速
                buryWriter.setBuryAcId5("11");
                intent.setComponent(new ComponentName(getPackageName(), "com.tallalix.sc.pure.background.PB_PureBackgroundActivity"));
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                SC_Log.logE(e.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start time is stored on the base activity and logged with type 1; onDestroy logs type 2
        // with that same start time, the end time and the page count.
        setStartRemeber(true);
        long time = System.currentTimeMillis();
        setStartTime(time);
        buryWriter = BS_WriteToSdcard.getInstance(getApplicationContext());
        // Keyed by this instance's hashCode; onDestroy calls the matching Add with the same key.
        buryWriter.DelayKillSecurityCenterRemove(hashCode());
        buryWriter.setBuryAcId12(1, time, 0, 0);
        // The guide starts before this screen's layout is set, and this activity still builds its
        // views underneath it.
        if (isGuideNeeded()) {
            Intent intent = new Intent();
            intent.setClass(this, SC_GuideActivity.class);
            startActivityForResult(intent, 6);
        }
        setContentView(LayoutIds.sc_activity_new_launcher);
        // Must be set before initViews, which builds its inflater from this field.
        context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logged before pageClean and releaseResources tear down page state.
        buryWriter.setBuryAcId12(2, getStartTime(), System.currentTimeMillis(), getPageCount());
        pageClean();
        titleBar.toDestroy();
        releaseResources();
        System.gc();
        // Add is skipped when the activity is only being recreated for a configuration change,
        // since the new instance will call Remove with its own key.
        if (!isChangingConfigurations()) {
            buryWriter.DelayKillSecurityCenterAdd(hashCode());
        }

    }

    @Override
    public void onLeftClick() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume because the visitor-mode app or its setting may change while
        // this screen is hidden.
        if (visitorMenu != null) {
            boolean showVisitor = !hasVisitorMode();
            visitorMenu.setVisibility(showVisitor ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * called when the menu button pressed
     */
    @Override
    public void onRightClick() {
        if (C_C_Util.isFastMultipleClick()) {
            return;
        }
        // Any state other than Close, including mid-drag, closes the menu; the else branch
        // therefore runs only when fully closed and opens it.
        if (dragLayout.getStatus() != C_DragLayout.Status.Close) {
            dragLayout.close(true);
        } else if (dragLayout.getStatus() != C_DragLayout.Status.Open) {
            dragLayout.open(true);
        }
    }
}
