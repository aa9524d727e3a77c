/*
 * Runs the call-interception home screen. It shows a level and a person count, two pulsing images,
 * and a sliding-up panel that holds a list of HI_HarassmentNumber records. onResume resets the
 * notification count, starts an HI_HarassmentAsynctask and refreshes the two labels; a
 * REJECT_CALL_ACTION broadcast starts the same task again. List changes pass through mHandler on
 * the main thread: message 2 rebuilds the adapter and starts a 10-second repeating message 4 that
 * refreshes row times, message 1 deletes every record, and message 3 deletes one number.
 * setOnMoveTouchEvent keeps panel sliding and list touch-movement in step with list emptiness,
 * scroll position and panel state.
 */
package com.tallalix.sc.intercept;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalFragmentActivity;
import com.tallalix.sc.common.db.call.phone.mark.CPM_DB_Utils;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberDao;
import com.tallalix.sc.common.db.harassment.HI_HarassmentNumber;
import com.tallalix.sc.common.logs.HI_Log;
import com.tallalix.sc.common.utils.C_GC_Util;
import com.tallalix.sc.common.view.C_SlidingUpPanelLayout;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.intercept.adpater.HI_HarassmentAdapter;
import com.tallalix.sc.intercept.utils.HI_HarassmentUtil;
import com.tallalix.sc.intercept.utils.HI_Utils;
import com.tallalix.sc.intercept.utils.HI_Utils_Notification;
import com.tallalix.sc.intercept.view.HI_MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class HI_MainActivity extends C_GlobalFragmentActivity implements View.OnClickListener, C_TitleBar.CallBack {

    private Button mBtnAddBlackList;
    HI_MyListView hi_listview_list;
    HI_HarassmentAdapter harassmentAdapter;
    /**
     * Shared by the handler cases, the adapter and the panel listeners. It is cleared in place
     * rather than replaced, so the adapter holding it sees each change.
     */
    List<HI_HarassmentNumber> list = new ArrayList<HI_HarassmentNumber>();
    private C_SlidingUpPanelLayout mC_SlidingUpPanelLayout = null;
    private HI_BlackNumberDao dao;
    private TextView hi_listview_text_empty;
    private TextView hi_listview_text_null;

    private C_TitleBar hi_ic_title_id;
    String TAG = "SL";
    HI_HarassmentAsynctask mHI_HarassmentAsynctask = null;
    private TextView hi_plane_text_level;
    private TextView hi_plane_text_number_count;
    private RelativeLayout mHi_rl_sub = null;
    /**
     * In pixels, set from a dimension in hi_init. nullListExpandHeight is the list's measured
     * height after its first layout. Both stay -1 until then.
     */
    int nullListHeight = -1;
    int nullListExpandHeight = -1;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Deletes every stored record. The in-memory list is emptied and the empty state
                // shown only if it had rows. Failures are logged, not rethrown.
                case 1:
                    try {
                        if (dao == null)
                            dao = new HI_BlackNumberDao(HI_MainActivity.this);
                        dao.removeAllHarassment();
                        if (list != null && list.size() > 0) {
                            list.removeAll(list);
                            harassmentAdapter.notifyDataSetChanged();
                            UpdateShowListNull(true);
                            setOnMoveTouchEvent(true);
                        }
                    } catch (Exception e) {
                        HI_Log.logE("delete all record err:" + e.toString());
                    }
                    break;
                // setOnMoveTouchEvent(false) also turns off list movement, so the next line turns
                // list movement back on while the panel stays locked.
                case 2:
                    try {
                        HI_Utils_Notification.resetCount(HI_MainActivity.this);
                        if (list != null && list.size() > 0) {
                            UpdateShowListNull(false);
                            setOnMoveTouchEvent(false);
                            hi_listview_list.setEnableTouchMove(true);
                            HI_Utils.Logd(TAG + " Mainactivity- mHandler: dao.getAllHarassments()");
                            Message mMessage = new Message();
                            mMessage.what = 4;
                            // Starts the refresh chain: case 4 runs every 10,000 ms.
                            mHandler.sendMessageDelayed(mMessage, 10 * 1000);
                        } else {
                            UpdateShowListNull(true);
                            setOnMoveTouchEvent(true);
                            updateListviewNullLocation(nullListHeight);
                        }
                        harassmentAdapter = new HI_HarassmentAdapter(HI_MainActivity.this, list);
                        harassmentAdapter.setList(list);
                        harassmentAdapter.notifyDataSetChanged();
                        hi_listview_list.setAdapter(harassmentAdapter);
                    } catch (Exception e) {
                        HI_Log.logE("dao all record err:" + e.toString());
                    }

                    break;
                case 3:
                    // msg.obj must be the phone number as a String, or the cast throws.
                    String phoneNum = (String) msg.obj;
                    if (dao == null)
                        dao = new HI_BlackNumberDao(HI_MainActivity.this);
                    // The in-memory row is removed only when the database removal reports success.
                    boolean bres = dao.removeInvertByNumber(phoneNum);
                    if (bres) {
                        if (list != null && list.size() > 0) {
                            for (HI_HarassmentNumber entity : list) {
                                if (entity.getNumber().equals(phoneNum)) {
                                    // Breaking right after the remove keeps the for-each iterator
                                    // from advancing over a modified list, which would throw
                                    // ConcurrentModificationException.
                                    list.remove(entity);
                                    break;
                                }
                            }
                        }
                        harassmentAdapter.notifyDataSetChanged();
                        if (list != null && list.size() == 0) {
                            UpdateShowListNull(true);
                            setOnMoveTouchEvent(true);
                        }
                    }
                    break;

                // Re-posts itself each time, so the refresh repeats until
                // removeCallbacksAndMessages in onDestroy clears the queue.
                case 4:
                    if (harassmentAdapter != null) {
                        harassmentAdapter.updateTime();
                    }
                    Message mMessage = new Message();
                    mMessage.what = 4;
                    mHandler.sendMessageDelayed(mMessage, 10 * 1000);
                    break;
            }

        }
    };

    /**
     * b true means the list is empty: show the mHi_rl_sub block, disable the clear-all text, and
     * place the empty message for the panel's current state.
     */
    void UpdateShowListNull(boolean b) {
        if (mHi_rl_sub != null)
            mHi_rl_sub.setVisibility(b ? View.VISIBLE : View.GONE);
        if (hi_listview_text_empty != null)
            hi_listview_text_empty.setEnabled(b ? false : true);

        if ((mC_SlidingUpPanelLayout != null) && b) {
            updateListviewNullLocation((mC_SlidingUpPanelLayout.isPanelExpanded()) ? nullListExpandHeight : nullListHeight);
        }
    }

    boolean isHasScroll = false;

    private void startAnimationCircle(View view) {
        // Fades from 1 to 0 over 1400 ms and back again. With INFINITE repeats
        // a full pulse lasts 2800 ms and never stops on its own.
        AlphaAnimation animation = new AlphaAnimation(1f, 0);
        animation.setDuration(1400);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    private void startAnimationScale(View view) {
        // Shrinks to 95% about the view's centre and back, one full pulse every 2800 ms, with no
        // end.
        Animation animation = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1400);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    private void setCircleImg() {
        // The bitmaps set by these three helpers are released by the matching clean methods in
        // onDestroy.
        hi_img_plane_id.setImageBitmap(C_GC_Util.drawable2Bitmap(this.getResources().getDrawable(R.drawable.hi_img_plane1)));
    }

    private void setPlaneImg() {
        hi_plane_id.setImageBitmap(C_GC_Util.drawable2Bitmap(this.getResources().getDrawable(R.drawable.hi_img_plane)));
    }

    private void setGuideImg() {
        hi_img_pane_guide.setImageBitmap(C_GC_Util.drawable2Bitmap(this.getResources().getDrawable(R.drawable.hi_img_guide)));
    }

    private void cleanCircleImg() {
        C_GC_Util.releaseImageViewMemory(hi_img_plane_id);
    }

    private void cleanPlaneImg() {
        C_GC_Util.releaseImageViewMemory(hi_plane_id);
    }

    private void cleanGuideImg() {
        C_GC_Util.releaseImageViewMemory(hi_img_pane_guide);
    }

    private void hi_init() {
        mBtnAddBlackList = (Button) findViewById(R.id.hi_listview_button_addblacklist_id);
        mBtnAddBlackList.setOnClickListener(this);

        mC_SlidingUpPanelLayout = (C_SlidingUpPanelLayout) findViewById(R.id.hi_sliding_layout);
        mC_SlidingUpPanelLayout.setOnDragViewCanOnClick(false);
        mC_SlidingUpPanelLayout.setOnShowFadeColor(false);
        hi_listview_list = (HI_MyListView) findViewById(R.id.hi_listview_list);
        hi_listview_text_empty = (TextView) findViewById(R.id.hi_listview_text_empty);
        hi_listview_text_empty.setOnClickListener(this);
        hi_listview_text_null = (TextView) findViewById(R.id.hi_listview_text_null);
        mHi_rl_sub = (RelativeLayout) findViewById(R.id.hi_rl_sub);

        hi_plane_text_level = (TextView) findViewById(R.id.hi_plane_text_level);
        hi_plane_text_number_count = (TextView) findViewById(R.id.hi_plane_text_number_count);

        hi_img_plane_id = (ImageView) findViewById(R.id.hi_img_plane_id);
        setCircleImg();
        hi_img_plane_id.setOnClickListener(this);
        hi_plane_id = (ImageView) findViewById(R.id.hi_plane_id);
        setPlaneImg();
        hi_img_pane_guide = (ImageView) findViewById(R.id.hi_img_pane_guide);
        setGuideImg();

        hi_ic_title_id = (C_TitleBar) findViewById(R.id.hi_ic_title_id);
        hi_ic_title_id.setOnCallBack(this);
        startAnimationScale(hi_plane_id);
        startAnimationCircle(hi_img_plane_id);

        hi_listview_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        hi_listview_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once scrolling stops at the top row, dragging the panel down is allowed again.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hi_listview_list.getFirstVisiblePosition() == 0) {
                    setOnMoveTouchEvent(true);
                }

                HI_Utils.Logd(TAG + " onScrollStateChanged isHasScroll = " + isHasScroll);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mC_SlidingUpPanelLayout.setPanelSlideListener(new C_SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                HI_Utils.Logd(TAG + " onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelCollapsed(View panel) {
                HI_Utils.Logd(TAG + " onPanelCollapsed");
                // Collapsed: sliding is restored and the empty message is placed for the collapsed
                // height.
                setOnMoveTouchEvent(true);
                updateListviewNullLocation(nullListHeight);
            }

            @Override
            public void onPanelExpanded(View panel) {
                HI_Utils.Logd(TAG + " onPanelExpanded " + hi_listview_list.isFastScrollAlwaysVisible());
                // With more than 8 rows, sliding and list touch-movement are turned off so the
                // expanded panel holds while the list scrolls; with 8 or fewer they are left as
                // they were.
                if (list != null && list.size() > 8) {
                    HI_Utils.Logd(TAG + " false false");
                    setOnMoveTouchEvent(false);
                }
                updateListviewNullLocation(nullListExpandHeight);
            }

            @Override
            public void onPanelAnchored(View panel) {
                HI_Utils.Logd(TAG + " onPanelAnchored");
            }

            @Override
            public void onPanelHidden(View panel) {
                HI_Utils.Logd(TAG + " onPanelHidden");
            }
        });
        // getDimension returns pixels as a float; the cast drops the fraction.
        nullListHeight = (int) (getResources().getDimension(R.dimen.hi_null_height));
        ViewTreeObserver observer = hi_listview_list.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the expanded height is measured once.
                hi_listview_list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                nullListExpandHeight = hi_listview_list.getHeight();
                HI_Utils.Logd(TAG + " OnGlobalLayoutListener() nullListExpandHeight=" + nullListExpandHeight);
            }
        });
    }

    // Centers the "empty list" text vertically within the given height.
    synchronized void updateListviewNullLocation(int height) {
        // For example, height 600 and text height 40 give verOff (600 - 40) / 2 = 280. animate()
        // returns the view's single animator, so the 600 ms duration set first applies to this
        // move.
        if (list != null && list.size() == 0) {
            hi_listview_text_null.animate().setDuration(600L);
            int verOff = (height - hi_listview_text_null.getHeight()) / 2;
            hi_listview_text_null.animate().translationY((float) verOff);
        }
    }

    /**
     * Each setter is called only when the requested state differs from the current one.
     */
    void setOnMoveTouchEvent(boolean b) {
        if (mC_SlidingUpPanelLayout != null
                && b != mC_SlidingUpPanelLayout.isSlidingEnabled()) {
            mC_SlidingUpPanelLayout.setSlidingEnabled(b);
        }

        if (hi_listview_list != null && b != hi_listview_list.isEnanbleTouchMove()) {
            hi_listview_list.setEnableTouchMove(b);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hi_activity_main);
        HI_HarassmentUtil.getInstance();
        hi_init();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(REJECT_CALL_ACTION);
        // Registered here and unregistered in onDestroy, so broadcasts are handled even while the
        // screen is in the background.
        registerReceiver(receiver, mIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        cleanCircleImg();
        cleanPlaneImg();
        cleanGuideImg();

        if (list != null) {
            list.clear();
            list = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The handler is dropped only after its queue is emptied, so no delayed message 4 runs
        // after destruction.
        mHandler = null;

    }

    /**
     * Action of the broadcast that starts a reload.
     */
    private String REJECT_CALL_ACTION = "com.obtezo.security.REJECT_CALL_ACTION";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHI_HarassmentAsynctask = new HI_HarassmentAsynctask(HI_MainActivity.this, getApplicationContext());
            if (mHI_HarassmentAsynctask.getStatus() != AsyncTask.Status.RUNNING) {
                mHI_HarassmentAsynctask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        HI_Utils_Notification.resetCount(HI_MainActivity.this);
        // A new task is built on each resume, so its status is PENDING and it always starts.
        mHI_HarassmentAsynctask = new HI_HarassmentAsynctask(HI_MainActivity.this, getApplicationContext());
        if (mHI_HarassmentAsynctask.getStatus() != AsyncTask.Status.RUNNING) {
            mHI_HarassmentAsynctask.executeOnExecutor(Executors.newCachedThreadPool());
        }

        updateUI(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.hi_listview_button_addblacklist_id == id) {
            // Removing before posting means taps within 200 ms of each other open
            // HI_BlackNumberMain once.
            mHandler.removeCallbacks(runResponseAdd);
            mHandler.postDelayed(runResponseAdd, 200);
        } else if (R.id.hi_listview_text_empty == id) {
            try {
                if (dao == null)
                    dao = new HI_BlackNumberDao(this);
                dao.removeAllHarassment();
                if (list != null && list.size() > 0) {
                    list.removeAll(list);
                    harassmentAdapter.notifyDataSetChanged();
                    UpdateShowListNull(true);
                    setOnMoveTouchEvent(true);
                }
            } catch (Exception e) {
                HI_Log.logE("delete all record err:" + e.toString());
            }
        } else if (R.id.hi_img_plane_id == id) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.START_CALL_PHONE_MARK");
            startActivity(intent);
        }
    }

    private ImageView hi_img_plane_id;
    private ImageView hi_plane_id;
    private ImageView hi_img_pane_guide;
    private int lastVisibleItemPosition;
    private boolean scrollFlag = false;

    /**
     * Sliding is turned back on first, since onPanelExpanded may have turned it off before this
     * collapse.
     */
    void collapsePandel() {
        if (!mC_SlidingUpPanelLayout.isSlidingEnabled())
            mC_SlidingUpPanelLayout.setSlidingEnabled(true);

        mC_SlidingUpPanelLayout.collapsePanel();
    }

    public void updateUI(Context mContext) {

        // Both values are read on the main thread each time onResume calls this method.
        int level = CPM_DB_Utils.getMarkLevel(mContext);
        int countPerson = HI_HarassmentUtil.getAllCountPerson(mContext);
        HI_Utils.Logi("-onResume---level==" + level + "---count==" + countPerson);
        hi_plane_text_level.setText("" + level);
        hi_plane_text_number_count.setText("" + countPerson);

    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; only a back press with the panel
        // collapsed leaves the screen.
        if (mC_SlidingUpPanelLayout != null && (mC_SlidingUpPanelLayout.isPanelExpanded() || mC_SlidingUpPanelLayout.isPanelAnchored()))
            collapsePandel();
        else
            super.onBackPressed();
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onRightClick() {
        // Opens HI_BlackNumberMain without the "show" extra that the add button sends.
        Intent intent = new Intent();
        intent.setClass(this, HI_BlackNumberMain.class);
        this.startActivity(intent);
    }

    Runnable runResponseAdd = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setClass(HI_MainActivity.this, HI_BlackNumberMain.class);
            intent.putExtra("show", true);
            // CLEAR_TOP brings an HI_BlackNumberMain already in the task to the front and closes
            // activities above it, rather than stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };
}
