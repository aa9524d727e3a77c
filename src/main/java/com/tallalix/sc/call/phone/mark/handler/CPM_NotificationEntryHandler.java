/*
 * Plays a progress-and-launch sequence as a loop of Handler messages, all sent through the static
 * notifyEntryHandler. startHandler sets the plane cruising and moves the background. A ray, ball
 * and bounce cycle then steps the progress bar until it reaches 100, after which the light,
 * rotation and a clickable plane appear. A click hides the launcher, lowers and relaunches the
 * plane and starts a take-off animation. When the climb ends the background moves again; count_ex
 * is now positive, so the step budget is cut by what the last bar already covered and the bar
 * restarts from zero. Many codes are only handed to views, which are then the only source of those
 * messages.
 */
package com.tallalix.sc.call.phone.mark.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.call.phone.mark.view.CPM_BackGroundLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_LauncherLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_PlaneGroupView;
import com.tallalix.sc.call.phone.mark.view.CPM_ProgressLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_TakeOffLayout;

public class CPM_NotificationEntryHandler extends Handler {

    private Context mContext;
    private CPM_BackGroundLayout mBg;
    private CPM_LauncherLayout mLauncher;
    private CPM_ProgressLayout mProcess;
    private CPM_PlaneGroupView mViewPlane;
    private CPM_TakeOffLayout mTakeOffLayout;
    /**
     * mLastValues is the bar's starting value on the first pass; count is the step budget, rate
     * the per-step value given to setProcessValues, and count_ex counts visits to
     * PROGRESSBAR_SET_NF since the last reset.
     */
    private int mLastValues = 0;

    private String TAG = "NotificationEntryHandler";
    private int count = 0;
    private int rate = 0;
    private int count_ex = 0;
    /**
     * Set by the constructor and used for every send, so messages always reach the most recently
     * built instance and its counters.
     */
    public static CPM_NotificationEntryHandler notifyEntryHandler = null;

    public CPM_NotificationEntryHandler(Context context,CPM_PlaneGroupView planegroupView,
                                        CPM_BackGroundLayout backgroud,CPM_LauncherLayout launcher,
                                        CPM_TakeOffLayout takeoffLayout,CPM_ProgressLayout process,
                                        int lastValues,
                                        int count, int rate) {

        mContext = context;
        mBg = backgroud;
        mLauncher = launcher;
        mTakeOffLayout = takeoffLayout;
        mViewPlane = planegroupView;
        mProcess = process;
        this.count = count;
        this.rate = rate;
        mLastValues = lastValues;
        notifyEntryHandler = this;
        CPM_Util.e("NotificationEntryHandler");
    }

    /**
     * These codes only need to be distinct within this switch; their numeric order does not follow
     * the order of the sequence.
     */
    private static final int BALLUP_NF = 4024;

    private static final int BALLUPDOWN_NF = 4025;

    private static final int BALLUPEND_NF = 4026;

    private static final int RAYUP_NF = 4022;

    private static final int RAYUPEND_NF = 4023;

    private static final int PROGRESSBAR_SET_NF = 40020;

    private static final int PROGRESSBAR_INIT_NF = 40019;

    private static final int PROGRESSBAR_END_NF  = 4021;

    private static final int BACKGROUNDEND_NF = 4002;

    private static final int PLANESTOP_NF = 4011;

    private static final int PLANE_HIDE_FLAME_NF = 4018;

    private static final int PLANE_UP_END_NF = 4008;

    private static final int LAUNCHERSHOW_NF = 4009;

    private static final int TAKE_OFF_NF = 4015;

    private static final int PLANE_DOWN_END_NF = 4007;

    private static final int PLANEDOWNANIM_NF = 4012;

    private static final int LAUNCHER_SHOW_ANIM_NF = 4016;

    private static final int LAUNCHERHIDE_NF = 4010;

    private static final int PLANE_CLICK_NF = 4006;

    private static final int CLICK_LISTENER_NF = 4017;

    private static final int PLANE_UP_NF = 4014;

    private static final int PLANE_CLICK_FALSE_NF = 4013;

    /**
     * The only public code, so code outside this class can post it to start a background move
     * directly.
     */
    public static final int BACKGROUNDMOVE_NF = 4001;


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case BACKGROUNDMOVE_NF:
                mBg.translateBackGroundImage(notifyEntryHandler, true, BACKGROUNDEND_NF);
                // count_ex is above zero only after at least one visit to PROGRESSBAR_SET_NF, so
                // this runs on repeat passes, not the first. Example: count 10 and mLastValues 40
                // leave count 10 - 60/10 = 4; integer division drops remainders, so mLastValues 45
                // subtracts 55/10 = 5.
                if(count_ex > 0) {
                    count -= (100 - mLastValues) / 10;
                    mLastValues = 0;
                    count_ex = 0;
                    // On a repeat pass the bar is initialised from zero at once; BACKGROUNDEND_NF,
                    // when it arrives, queues another initialisation 500 ms later.
                    notifyEntryHandler.sendEmptyMessage(PROGRESSBAR_INIT_NF);

                }
                CPM_Util.e("count="+count +"count_ex="+count_ex+"mLastValues="+mLastValues);
                break;
            case BACKGROUNDEND_NF:
                // Initialises the bar 500 ms after the slide ends, with setPowerShow already
                // called in the meantime.
                notifyEntryHandler.sendEmptyMessageDelayed(PROGRESSBAR_INIT_NF, 500);
                mProcess.setPowerShow();

                break;
            case PLANE_UP_END_NF:
                // The climb has finished, so the background moves again and the cruising line and
                // flame restart.
                notifyEntryHandler.sendEmptyMessage(BACKGROUNDMOVE_NF);
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_ANIM_LINE | CPM_PlaneGroupView.TYPE_ANIM_FLAME);
                break;
            case LAUNCHERSHOW_NF:
                // Visibility is changed only when needed; the launcher animation runs either way.
                if (mLauncher.getVisibility() != View.VISIBLE) {
                    mLauncher.setVisibility(View.VISIBLE);
                }
                mLauncher.startLauncherAnimation(true);
                break;
            case PLANE_DOWN_END_NF:
                Log.i("NF","PLANE_DOWN_END_NF-------4007");
                // The climb is queued at once and the take-off animation one second after it.
                notifyEntryHandler.sendEmptyMessage(PLANE_UP_NF);
                notifyEntryHandler.sendEmptyMessageDelayed(TAKE_OFF_NF,1000);
                break;
            case TAKE_OFF_NF:
                if (mTakeOffLayout.getVisibility() != View.VISIBLE) {
                    mTakeOffLayout.setVisibility(View.VISIBLE);
                }
                mTakeOffLayout.startTakeOffAnimation();
                break;
            case LAUNCHERHIDE_NF:
                mLauncher.startLauncherAnimation(false);
                break;
            case PLANEDOWNANIM_NF:
                Log.i("NF","PLANEDOWNANIM_NF---4012");
                // The plane descends and is given PLANE_DOWN_END_NF for when it ends; line and
                // flame are hidden while it moves.
                mViewPlane.startPlaneNeedWhatAnimation(
                        CPM_PlaneGroupView.TYPE_ANIM_DOWN,
                        CPM_NotificationEntryHandler.this, PLANE_DOWN_END_NF);
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_HIDE_FLAME | CPM_PlaneGroupView.TYPE_HIDE_LINE);
                Log.i("NF","mHandler-----mWhat--4007");
                break;
            case PLANESTOP_NF:
                // Entry point from startHandler: it has the same effect as PLANE_UP_END_NF, moving
                // the background and restarting line and flame without a climb.
                notifyEntryHandler.sendEmptyMessage(BACKGROUNDMOVE_NF);
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_ANIM_LINE | CPM_PlaneGroupView.TYPE_ANIM_FLAME);
                break;
            case PLANE_HIDE_FLAME_NF:
                // Hides line and flame once the bar has completed; LAUNCHER_SHOW_ANIM_NF below
                // sets the same two flags in another order.
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_HIDE_LINE | CPM_PlaneGroupView.TYPE_HIDE_FLAME);
                break;
            case LAUNCHER_SHOW_ANIM_NF:
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_HIDE_FLAME | CPM_PlaneGroupView.TYPE_HIDE_LINE);
                break;
            case CLICK_LISTENER_NF:
                Log.i(TAG,"---CLICK_LISTENER_NF---");
                // Starts the TYPE_CLICK_PLANE animation with PLANE_CLICK_NF as its follow-up; no
                // case in this class sends that code itself.
                mViewPlane.startPlaneNeedWhatAnimation(CPM_PlaneGroupView.TYPE_CLICK_PLANE,
                        CPM_NotificationEntryHandler.this, PLANE_CLICK_NF);
                break;
            case PLANE_UP_NF:
                Log.i("NF","PLANE_UP_NF4014");
                mViewPlane.startPlaneNeedWhatAnimation(
                        CPM_PlaneGroupView.TYPE_ANIM_UP, CPM_NotificationEntryHandler.this, PLANE_UP_END_NF);
                break;
            case PLANE_CLICK_NF:
                Log.i(TAG,"---PLANE_CLICK_NF---");
                // Queued in this order, so the click state is cleared before the descent starts
                // and the launcher hides after it; the last score is updated right away, before
                // any of them run.
                notifyEntryHandler.sendEmptyMessage(PLANE_CLICK_FALSE_NF);
                notifyEntryHandler.sendEmptyMessage(PLANEDOWNANIM_NF);
                notifyEntryHandler.sendEmptyMessage(LAUNCHERHIDE_NF);
                CPM_Util.changeLastScore(mContext);
                break;
            case PLANE_CLICK_FALSE_NF:
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_CLICK_PLANE_FALSE);
                break;
            case RAYUP_NF:
                mProcess.startRayAnimation(notifyEntryHandler, RAYUPEND_NF);
                break;

            case RAYUPEND_NF:
                notifyEntryHandler.sendEmptyMessage(BALLUP_NF);

                break;

            case BALLUP_NF:
                mProcess.startUpBallAnimation(notifyEntryHandler, BALLUPEND_NF);
                break;

            case BALLUPEND_NF:
                mProcess.startAnimationUpDown(notifyEntryHandler, BALLUPDOWN_NF);
                break;
            case BALLUPDOWN_NF:
                notifyEntryHandler.sendEmptyMessage(PROGRESSBAR_SET_NF);
                break;
            case PROGRESSBAR_SET_NF:
                // Decides the next step each time a bounce ends. Below 100 the bar steps while
                // count_ex is under count, and after that only a bar at exactly 95 gets one more
                // step. Example: count 5 steps on visits 0 to 4; if the bar then reads 80, no
                // message is sent and the loop halts without reaching PROGRESSBAR_END_NF.
                if(mProcess.getCurrentCount() < 100) {

                    if(count_ex < count) {
                        mProcess.setProcessValues(notifyEntryHandler, RAYUP_NF, rate);
                        mProcess.startRayHafAnimation();
                    } else if(mProcess.getCurrentCount() == 95){
                        mProcess.setProcessValues(notifyEntryHandler, RAYUP_NF, rate);
                        mProcess.startRayHafAnimation();
                    }
                } else {
                    CPM_Util.i("send message");
                    notifyEntryHandler.sendEmptyMessage(PROGRESSBAR_END_NF);
                }
                // Incremented on every visit, including the one that ends the bar, so count_ex is
                // at least 1 when BACKGROUNDMOVE_NF next runs.
                count_ex ++;
                break;
            case PROGRESSBAR_INIT_NF:
                // Starts from mLastValues, which is zero on every pass after the first.
                mProcess.initProgressValues(mLastValues, notifyEntryHandler, RAYUP_NF);
                mProcess.startRayHafAnimation();
                break;
            case PROGRESSBAR_END_NF:
                // Clears the bar to zero; the follow-up code 0 matches no case here and falls to
                // default.
                mProcess.initProgressValues(0, notifyEntryHandler, 0);
                mProcess.startRayHafAnimation();
                // The light animation is given LAUNCHERSHOW_NF to bring in the launcher, and the
                // two queued messages start the click animation and hide line and flame.
                mProcess.staratAnimationToUpdateLight(notifyEntryHandler, LAUNCHERSHOW_NF);
                mProcess.applyRotation();
                notifyEntryHandler.sendEmptyMessage(CLICK_LISTENER_NF);
                notifyEntryHandler.sendEmptyMessage(PLANE_HIDE_FLAME_NF);
                break;
            default:
                break;
        }


    }

    public void startHandler() {
        // Updates the last score, then enters the sequence at PLANESTOP_NF, skipping the climb.
        CPM_Util.changeLastScore(mContext);
        notifyEntryHandler.sendEmptyMessage(PLANESTOP_NF);

    }
}
