/*
 * Runs a level-up sequence as a loop of Handler messages, all routed through the static
 * upLevelHandler. startHandler restarts line and flame and moves the background. After a 500 ms
 * pause the progress bar starts at mLastValues, and a ray, ball and bounce cycle raises it step by
 * step until it reaches 100. Completion shows the launcher and a click animation on the plane. The
 * click hides the launcher, lowers the plane, climbs it again and starts take-off a second later.
 * When the climb ends the background moves again; once more than one step visit has been counted,
 * the step budget is reduced and the bar restarts from zero.
 */
package com.tallalix.sc.call.phone.mark.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.call.phone.mark.view.CPM_BackGroundLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_LauncherLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_PlaneGroupView;
import com.tallalix.sc.call.phone.mark.view.CPM_ProgressLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_TakeOffLayout;

public class CPM_UpLevelHandler extends Handler {

    private Context mContext;
    private CPM_BackGroundLayout mBg;
    private CPM_LauncherLayout mLauncher;
    private CPM_PlaneGroupView mViewPlane;
    private CPM_ProgressLayout mProcess;
    private CPM_TakeOffLayout mTakeOffLayout;
    /**
     * Assigned by every constructor call; each send below targets it, so messages and counters
     * belong to the newest instance.
     */
    public static CPM_UpLevelHandler upLevelHandler = null;
    private int mLastValues = 0;
    private int count = 0;
    private int rate = 0;
    /**
     * count_uu counts visits to PROCESS_CHANGE_FIRSTUP since the last reset; count is the
     * remaining step budget and rate the per-step value given to setProcessValues.
     */
    private int count_uu = 0;

    public CPM_UpLevelHandler(Context context,CPM_PlaneGroupView planeGroup,
                              CPM_BackGroundLayout bg ,CPM_LauncherLayout launcher,
                              CPM_TakeOffLayout takeoffLayout, CPM_ProgressLayout process,
                              int lastValues,int count, int rate) {

        mContext = context;
        mBg = bg;
        mLauncher = launcher;
        mTakeOffLayout = takeoffLayout;
        mViewPlane = planeGroup;
        mProcess = process;
        this.count = count;
        this.rate = rate;
        mLastValues = lastValues;
        upLevelHandler = this;
        CPM_Util.e("UpLevelHandler");
    }

    /**
     * Codes only need to be unique within this switch; their numeric order is not the order the
     * sequence uses them in.
     */
    private static final int PROCESS_CHANGE_FIRSTUP = 2002;

    private static final int PROCESS_END_FIRSTUP = 2003;

    private static final int LAUNCHER_SHOW_FIRSTUP = 2004;

    private static final int LAUNCHER_HIDE_FIRSTUP = 2005;

    private static final int PLANE_CLICK_FIRSTUP = 2006;

    private static final int PLANE_DOWN_END_FIRSTUP = 2007;

    private static final int BACKGROUNDEND_FIRSTUP = 2008;

    private static final int PLANE_UP_FIRSTUP = 2009;

    private static final int BG_MOVE_FIRSTUP = 2010;

    private static final int PROCESS_INIT_FIRSTUP = 2012;

    private static final int PLANE_STOP_ANIM_FIRSTUP = 2011;

    private static final int PLANE_UP_END_FIRSTUP = 2001;

    private static final int PLANE_DOWM_ANIM_FIRSTUP = 2013;

    private static final int LAUNCHER_SHOW_HIDE_FLAME_FIRSTUP = 2014;

    private static final int PLANE_DOWN_MOVE_FIRSTUP = 2015;

    private static final int PLANE_TAKEOFF_FIRSTUP = 2016;

    private static final int RAYUP_FIRSTUP = 2020;

    private static final int RAYUPEND_FIRSTUP = 2021;

    private static final int BALLUP_FIRSTUP = 2022;

    private static final int BALLUPDOWN_FIRSTUP = 2024;

    private static final int BALLUPEND_FIRSTUP = 2023;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case PLANE_UP_END_FIRSTUP:
                // After the climb the background moves and cruising line and flame restart; this
                // is how each later round begins.
                upLevelHandler.sendEmptyMessage(BG_MOVE_FIRSTUP);
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_ANIM_LINE | CPM_PlaneGroupView.TYPE_ANIM_FLAME);
                break;
            case PROCESS_CHANGE_FIRSTUP:

                // While the current count is below 100, keep raising the progress
                if(mProcess.getCurrentCount() < 100) {
                    // Raise again while the number of steps has not been reached
                    if(count_uu < count) {
                        // RAYUP_FIRSTUP handed in here, and in PROCESS_INIT_FIRSTUP, is the only
                        // way the ray cycle restarts, since no case sends that code directly.
                        mProcess.setProcessValues(upLevelHandler, RAYUP_FIRSTUP, rate);
                        mProcess.startRayHafAnimation();
                    } else if(mProcess.getCurrentCount() == 95){
                        // Steps used up but stuck at 95: raise once more
                        mProcess.setProcessValues(upLevelHandler, RAYUP_FIRSTUP, rate);
                        mProcess.startRayHafAnimation();
                    }
                } else {
                        CPM_Util.i("send message");
                    upLevelHandler.sendEmptyMessage(PROCESS_END_FIRSTUP);
                }
                // Incremented on every visit, also when nothing is done; if the steps run out
                // below 100 at a value other than 95, no message is sent and the loop stops here.
                count_uu ++;

                CPM_Util.i("count_ulh="+count_uu+"count = "+count);
                break;

            case PROCESS_END_FIRSTUP:
                CPM_Util.i("PROCESS_END_FIRSTUP");
                // Clears the bar to zero; the follow-up code 0 matches no case, so nothing here
                // reacts to it.
                mProcess.initProgressValues(0, upLevelHandler, 0);
                mProcess.startRayHafAnimation();
                mProcess.staratAnimationToUpdateLight(upLevelHandler, LAUNCHER_SHOW_FIRSTUP);
                mProcess.applyRotation();
                // LAUNCHER_SHOW_FIRSTUP is queued directly as well as handed to the light
                // animation, so showing the launcher does not depend on that animation finishing.
                upLevelHandler.sendEmptyMessage(LAUNCHER_SHOW_FIRSTUP);
                break;
            case LAUNCHER_SHOW_FIRSTUP:
                if (mLauncher.getVisibility() != View.VISIBLE) {
                    mLauncher.setVisibility(View.VISIBLE);
                }
                mLauncher.startLauncherAnimation(true);
                // The plane's click animation is given PLANE_CLICK_FIRSTUP, which drives the rest
                // of the round.
                mViewPlane.startPlaneNeedWhatAnimation(
                        CPM_PlaneGroupView.TYPE_CLICK_PLANE,
                        CPM_UpLevelHandler.this, PLANE_CLICK_FIRSTUP);
                break;
            case LAUNCHER_HIDE_FIRSTUP:
                mLauncher.startLauncherAnimation(false);
                // GONE is set right after the hide animation is started, not when it ends.
                mLauncher.setVisibility(View.GONE);
                break;
            case PLANE_CLICK_FIRSTUP:
                // Queued in order: the launcher hides first, then line and flame hide and the
                // plane descends; the click state is reset immediately, before either runs.
                upLevelHandler.sendEmptyMessage(LAUNCHER_HIDE_FIRSTUP);
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_CLICK_PLANE_FALSE);
                upLevelHandler.sendEmptyMessage(PLANE_DOWM_ANIM_FIRSTUP);

                break;
            case PLANE_DOWM_ANIM_FIRSTUP:
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_HIDE_LINE | CPM_PlaneGroupView.TYPE_HIDE_FLAME);
                upLevelHandler.sendEmptyMessage(PLANE_DOWN_MOVE_FIRSTUP);
                break;
            case PLANE_DOWN_MOVE_FIRSTUP:
                mViewPlane.startPlaneNeedWhatAnimation(
                        CPM_PlaneGroupView.TYPE_ANIM_DOWN,
                        CPM_UpLevelHandler.this, PLANE_DOWN_END_FIRSTUP);
                break;
            case PLANE_DOWN_END_FIRSTUP:
                // The plane climbs again as soon as the descent ends, with PLANE_UP_END_FIRSTUP as
                // its follow-up, and take-off starts one second later.
                mViewPlane.startPlaneNeedWhatAnimation(
                        CPM_PlaneGroupView.TYPE_ANIM_UP,
                        CPM_UpLevelHandler.this, PLANE_UP_END_FIRSTUP);
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_HIDE_LINE | CPM_PlaneGroupView.TYPE_HIDE_FLAME);
                upLevelHandler.sendEmptyMessageDelayed(PLANE_TAKEOFF_FIRSTUP, 1000);
                break;
            case PLANE_UP_FIRSTUP:
                // Entry point from startHandler: no climb is run, only line, flame and the
                // background move.
                mViewPlane.startPlaneGroupAnimation(CPM_PlaneGroupView.TYPE_ANIM_FLAME |
                        CPM_PlaneGroupView.TYPE_ANIM_LINE);
                upLevelHandler.sendEmptyMessage(BG_MOVE_FIRSTUP);
                break;
            case BG_MOVE_FIRSTUP:
                mBg.translateBackGroundImage(upLevelHandler, true, BACKGROUNDEND_FIRSTUP);
                // count_uu is 0 on the first pass, so nothing is deducted then. Example:
                // mLastValues 30 and count 8 leave 8 - 70/10 = 1. A count of zero or below means
                // the next round steps only when the bar sits at 95.
                if(count_uu>1) {
                    count -= (100 - mLastValues) / 10;
                    // Both branches reset the same fields, so the sign of count does not change
                    // what happens here.
                    if(count>0) {
                        mLastValues = 0;
                        count_uu = 0;
                    } else {
                        mLastValues = 0;
                        count_uu = 0;
                    }
                    CPM_Util.i("count_ulh="+count_uu+"count = "+count+"mLastValues="+mLastValues);
                }
                break;

            case BACKGROUNDEND_FIRSTUP:
                // The bar is initialised 500 ms after the slide ends, after setPowerShow has run.
                upLevelHandler.sendEmptyMessageDelayed(PROCESS_INIT_FIRSTUP, 500);
                mProcess.setPowerShow();
                break;
            case PROCESS_INIT_FIRSTUP:
                // Starts at mLastValues, which BG_MOVE_FIRSTUP sets to zero for every round after
                // a reset.
                mProcess.initProgressValues(mLastValues, upLevelHandler, RAYUP_FIRSTUP);
                mProcess.startRayHafAnimation();
                break;
            case PLANE_STOP_ANIM_FIRSTUP:
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_ANIM_FLAME | CPM_PlaneGroupView.TYPE_ANIM_LINE);
                break;
            case LAUNCHER_SHOW_HIDE_FLAME_FIRSTUP:
                mViewPlane.startPlaneGroupAnimation(
                        CPM_PlaneGroupView.TYPE_HIDE_FLAME | CPM_PlaneGroupView.TYPE_HIDE_LINE);
                break;
            case PLANE_TAKEOFF_FIRSTUP:
                // Made visible only if needed; the take-off animation starts either way.
                if (mTakeOffLayout.getVisibility() != View.VISIBLE) {
                    mTakeOffLayout.setVisibility(View.VISIBLE);
                }
                mTakeOffLayout.startTakeOffAnimation();
                break;

            case RAYUP_FIRSTUP:
                // Ray, ball and bounce run in sequence, each finishing code leading to the next,
                // and BALLUPDOWN_FIRSTUP returns to PROCESS_CHANGE_FIRSTUP for the next step
                // decision.
                mProcess.startRayAnimation(upLevelHandler, RAYUPEND_FIRSTUP);
                break;

            case RAYUPEND_FIRSTUP:
                upLevelHandler.sendEmptyMessage(BALLUP_FIRSTUP);
                break;

            case BALLUP_FIRSTUP:
                mProcess.startUpBallAnimation(upLevelHandler, BALLUPEND_FIRSTUP);
                break;

            case BALLUPEND_FIRSTUP:
                mProcess.startAnimationUpDown(upLevelHandler, BALLUPDOWN_FIRSTUP);
                break;
            case BALLUPDOWN_FIRSTUP:
                upLevelHandler.sendEmptyMessage(PROCESS_CHANGE_FIRSTUP);
                break;


        }
    }

    public void startHandler() {
        // The last score is updated only here in this class; the click path does not update it
        // again.
        CPM_Util.changeLastScore(mContext);
        upLevelHandler.sendEmptyMessage(PLANE_UP_FIRSTUP);
    }

}
