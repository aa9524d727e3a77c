/*
 * Drives a first-run animation as a chain of Handler messages: each case either starts a view
 * animation, handing it this handler and the code of the next step, or posts the next code itself.
 * startHandler begins the chain. It raises the plane, slides the background and starts the
 * progress bar at mLastValues. It then repeats a ray, ball and bounce cycle once per step until
 * count steps have run. Every send goes through the static firstHandler, so the counters read in
 * handleMessage are those of the most recently constructed instance.
 */
package com.tallalix.sc.call.phone.mark.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.call.phone.mark.view.CPM_BackGroundLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_PlaneGroupView;
import com.tallalix.sc.call.phone.mark.view.CPM_ProgressLayout;

public class CPM_FirstPlaneHandler extends Handler {

    private Context mContext;
    private CPM_BackGroundLayout mBg;
    private CPM_PlaneGroupView mViewPlane;
    private CPM_ProgressLayout mProcess;
    /**
     * Assigned by every constructor call and used for all sends in this class, so if a second
     * instance is built, messages posted by the first one land on the second.
     */
    public static CPM_FirstPlaneHandler firstHandler = null;
    private int mLastValues = 0;
    /**
     * count caps the number of progress steps; times counts steps already run and is never reset,
     * so the budget spans the instance's whole life; rate is passed unchanged to each
     * setProcessValues call.
     */
    private int count = 0;
    private int rate = 0;
    private int times = 0;

    public CPM_FirstPlaneHandler(Context context,
                                 CPM_PlaneGroupView planeGroupView,
                                 CPM_BackGroundLayout bg,
                                 CPM_ProgressLayout process,
                                 int lastValues,
                                 int count, int rate) {
        mContext = context;
        mBg = bg;
        mViewPlane = planeGroupView;
        mProcess = process;
        this.count = count;
        this.rate = rate;
        mLastValues = lastValues;
        firstHandler = this;
        CPM_Util.e("FirstPlaneHandler");
    }

    /**
     * Codes 1001 to 1013 only need to differ from each other within this switch. Several are never
     * sent here but only handed to a view, which is then the only source of those messages.
     */
    private static final int PLANE_UP_END_FIRST = 1001;

    private static final int BG_MOVE_START_FIRST = 1002;

    private static final int BG_MOVE_END_FIRST = 1003;

    private static final int PALNESTAYANIM_FIRST = 1004;

    private static final int PLANE_UP_FIRST = 1005;

    private static final int PROGRESSBAR_INIT_FIRST = 1006;

    private static final int PROGRESSBAR_SET_FIRST = 1007;

    private static final int PROGRESSBAR_END_FIRST = 1008;

    private static final int RAYUP = 1009;


    private static final int RAYUPEND = 1010;


    private static final int BALLUP = 1011;


    private static final int BALLUPDOWN = 1012;


    private static final int BALLUPEND = 1013;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        switch(what) {

            case PLANE_UP_END_FIRST:
                // Both are queued and run after this case returns, in this order: line and flame
                // animations start, then the background slide.
                firstHandler.sendEmptyMessage(PALNESTAYANIM_FIRST);
                firstHandler.sendEmptyMessage(BG_MOVE_START_FIRST);
                break;
            case BG_MOVE_START_FIRST:
                // The slide is given BG_MOVE_END_FIRST; no line in this class sends that code
                // itself.
                mBg.translateBackGroundImage(firstHandler, true, BG_MOVE_END_FIRST);
                break;

            case BG_MOVE_END_FIRST:
                // Progress set-up runs 500 ms later, so setPowerShow below has already been called
                // when the bar is initialised.
                firstHandler.sendEmptyMessageDelayed(PROGRESSBAR_INIT_FIRST, 500);
                mProcess.setPowerShow();
                break;
            case PALNESTAYANIM_FIRST:
                mViewPlane.startPlaneGroupAnimation(CPM_PlaneGroupView.TYPE_ANIM_LINE |
                        CPM_PlaneGroupView.TYPE_ANIM_FLAME);
                break;
            case PLANE_UP_FIRST:
                // The plane climbs and is given PLANE_UP_END_FIRST for when it ends, while line
                // and flame are hidden for the climb.
                mViewPlane.startPlaneNeedWhatAnimation(CPM_PlaneGroupView.TYPE_ANIM_UP,
                        CPM_FirstPlaneHandler.this, PLANE_UP_END_FIRST);
                mViewPlane.startPlaneGroupAnimation(CPM_PlaneGroupView.TYPE_HIDE_LINE |
                        CPM_PlaneGroupView.TYPE_HIDE_FLAME);
                break;

            case PROGRESSBAR_INIT_FIRST:
                // The bar starts at mLastValues; RAYUP, handed in here, is the only way the ray
                // cycle is entered, since no case sends it directly.
                mProcess.initProgressValues(mLastValues, firstHandler, RAYUP);
                mProcess.startRayHafAnimation();
                break;
            case PROGRESSBAR_SET_FIRST:
                // One step per pass through the ray, ball and bounce cycle. Example: count 3 steps
                // at times 0, 1 and 2, and the fourth arrival posts PROGRESSBAR_END_FIRST; count 0
                // or less ends at the first arrival.
                if (times < count) {
                    mProcess.setProcessValues(firstHandler, RAYUP, rate);
                    mProcess.startRayHafAnimation();
                    times ++;
                } else {
                    firstHandler.sendEmptyMessage(PROGRESSBAR_END_FIRST);
                }

                break;
            case PROGRESSBAR_END_FIRST:
                // The end state only calls setPowerShow and posts nothing, so the chain stops
                // here.
                mProcess.setPowerShow();
                break;
            // Ray, ball and bounce animations run one after another, each finishing code leading
            // into the next, and BALLUPDOWN closes the loop back to PROGRESSBAR_SET_FIRST.
            case RAYUP:
                mProcess.startRayAnimation(firstHandler, RAYUPEND);
                break;

            case RAYUPEND:
                firstHandler.sendEmptyMessage(BALLUP);

                break;

            case BALLUP:
                mProcess.startUpBallAnimation(firstHandler, BALLUPEND);
                break;

            case BALLUPEND:
                mProcess.startAnimationUpDown(firstHandler, BALLUPDOWN);
                break;
            case BALLUPDOWN:
                firstHandler.sendEmptyMessage(PROGRESSBAR_SET_FIRST);
                break;
            default:
                break;


        }
    }

    public void startHandler() {
        // The last score is updated before the first message is queued; everything after that is
        // driven by the message chain.
        CPM_Util.changeLastScore(mContext);
        firstHandler.sendEmptyMessage(PLANE_UP_FIRST);
    }
}
