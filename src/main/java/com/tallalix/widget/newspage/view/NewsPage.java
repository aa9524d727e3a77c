/*
 * Hosts a scrolling news page of cards, with a pull-to-refresh header, two search boxes and a
 * back-to-top button, and relays launcher and system events to the cards. Nearly every event fans
 * out to each direct child of the card container that implements CardCallback. onCommand turns
 * launcher action codes into pause, resume and statistic records, and can start a background fetch
 * of server card-manager data that is then saved into Settings and preferences. Two broadcast
 * receivers follow connectivity, cache clearing and package changes. A Handler polls the scroll
 * position to find when scrolling stops and then shows or hides the back-to-top button.
 */
package com.tallalix.widget.newspage.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvezo.sdk.NativeAds;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.NewsPageCallback;
import com.tallalix.widget.newspage.NpfConstants;
import com.tallalix.widget.newspage.NewsSettingActivity;
import com.tallalix.widget.newspage.PermissionActivity;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.model.CardManagerBody;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.ScreenUtil;
import com.tallalix.widget.newspage.utils.Utils;
import com.tallalix.widget.newspage.view.pullrefreshview.PullToRefreshObservableScrollView;
import com.tallalix.widget.newspage.view.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;

public class NewsPage extends FrameLayout implements NewsPageCallback {
    public final static String TAG = NewsPage.class.getSimpleName();

    /**
     * Turns on the AppStateReceiver log lines.
     */
    public static final boolean DEBUG = true;

    /**
     * Used only to label action 100 in printCommandAction.
     */
    private static final int COMMAND_LAUNCHER_START = 100;

    private CardContainerView mCardContainerLayout = null;
    /**
     * The same context registers and unregisters both receivers, which Android requires. It also
     * backs every preference, statistic and activity call.
     */
    Context mContext = null;
    /**
     * Shown or hidden only through doOnBorderListener and the initial GONE set in onFinishInflate.
     */
    Button toTopBtn;

    /**
     * The scroll view's first child. Its measured height tells doOnBorderListener whether the
     * bottom has been reached.
     */
    private View contentView;

    private final String TAG1 = "test";

    private int mTouchSlop;
    /**
     * Day of month on which the daily card fetch last ran, kept under "refresh_day" and compared
     * in resumedPage.
     */
    private int showDay;

    public NewsPage(Context context) {
        this(context, null);
    }

    public NewsPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Log.d(TAG, "NewsPage new object.");
        mContext = context;
        // Receivers are registered in the constructor and again on attach, and unregistered on
        // detach. The flags keep calls on both sides from running twice.
        registerNewsPageReceiver(mContext);
        registerAppStateReceiver(mContext);
        mTouchSlop = getResources().getDimensionPixelSize(
                R.dimen.newspage_search_touch_slop);
        // The shared statistics store that the three save methods write rows into.
        mStatisticDBHelper = StatisticDBHelper.getInstance(mContext);
        // Start of the current 15-minute refresh window, restored from "update_time" so the window
        // survives a new view instance.
        saveRefreshTime = PreferencesUtils.getLong(mContext,
                "update_time");
        showDay = PreferencesUtils.getInt(mContext,
                "refresh_day");

        // Ad preloading is started before the caches are set up by init.
        NativeAds.preLoad(context, "YOUR_FENVEZO_APP_ID");
        // The static setup runs again for each new view, so every instance reapplies the same
        // global cache settings.
        init(mContext);
    }

    /**
     * Sets up global singletons shared by every NewsPage: Settings, DownloadUtils and the image
     * cache. DownloadUtils is set up first, and the image path it returns then becomes the cache's
     * disk directory. The disk cache is capped at 20 * 1024 * 1024 = 20,971,520 bytes and 128
     * entries. clearCache also calls this after stopping the cache.
     */
    public static void init(Context context) {
        Log.d(TAG, "NewsPage init.");

        Settings.init(context);

        DownloadUtils.init(context);

        AsyncImageCache.setDiskCacheEnable(true);
        AsyncImageCache.setDiskCacheDir(DownloadUtils.getCacheImagePath());
        AsyncImageCache.setDiskCacheSize(20 * 1024 * 1024);
        AsyncImageCache.setDiskCacheCount(128);
        AsyncImageCache.setMemoryCacheSize(1024);
    }

    private int lastUpdateSelfDay ;
    /**
     * True when the day of month stored under "updateself" differs from today's. Only the day
     * number is compared, so a value of 5 saved on 5 January still matches on 5 February and
     * returns false. The method reads the preference but never writes it.
     */
    private boolean isCheckOnceOneDay() {

        lastUpdateSelfDay = PreferencesUtils.getInt(mContext, "updateself");
        Log.i("updateSelf", "lastUpdateSelfDay:" + lastUpdateSelfDay);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Log.i("updateSelf", "day:" + day);

        return lastUpdateSelfDay!=day;
    }

    /**
     * Bottom case: the content's bottom edge lies within the viewport and the page has scrolled
     * past one screen height; then the button shows. Otherwise scrollY 0 hides it, scrollY over 30
     * shows it, and 1 to 30 leaves it as it was. For example, with a 1920 px screen, scrollY 500
     * and the bottom not reached, the second branch shows the button.
     */
    private void doOnBorderListener() {
        Log.i("test", ScreenUtil.getScreenViewBottomHeight(mObservableScrollView)+"  "
                +mObservableScrollView.getScrollY()+" " +ScreenUtil.getScreenHeight(mContext));

        // A null contentView skips the bottom test and falls through to the scroll-offset checks.
        if (contentView != null && contentView.getMeasuredHeight() <= mObservableScrollView.getScrollY()+mObservableScrollView.getHeight()
                &&mObservableScrollView.getScrollY()>ScreenUtil.getScreenHeight(mContext)) {
            toTopBtn.setVisibility(View.VISIBLE);
            Log.i("test", "bottom");
        } else {
            if(mObservableScrollView.getScrollY()==0){
                toTopBtn.setVisibility(View.GONE);
                Log.i("test", "top");
            }else if(mObservableScrollView.getScrollY()>30){
                toTopBtn.setVisibility(View.VISIBLE);
                Log.i("test", "test");
            }
        }
    }

    /**
     * Reached only from the handler, after two samples in a row found the same scroll position.
     * The cast needs msg.obj to be an ObservableScrollView, and every poll message here carries
     * mObservableScrollView.
     */
    final void handleStop(Object scrollView) {
        Log.i("test", "handleStop");
        mScrollY = ((ObservableScrollView) scrollView).getScrollY();
        doOnBorderListener();
    }


    /**
     * Maps launcher action codes to readable log strings. The text depends on action alone, and
     * any unlisted code yields the bare prefix "command , action = ".
     */
    private String printCommandAction(final boolean inLauncher, final int action) {
        String cmdAction;
        switch (action) {
            case 2:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_RECYCLEWIDGET_BITMAP";
                break;
            case 4:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_ADDWIDGET";
                break;
            case 5:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_UPDATEWIDGET_POS";
                break;
            case 6:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_ENTER_MINI_STATE";
                break;
            case 7:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_EXIT_MINI_STATE";
                break;
            case 8:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_SCREENCHANGE_BEGIN";
                break;
            case 9:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_SCREENCHANGE_END";
                break;
            case 10:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_LONGCLICK_WIDGET";
                break;
            case 11:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_PAUSE";
                break;
            case 12:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_RESUME";
                break;
            case 13:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_SHOW_ALLAPPS";
                break;
            case 14:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_HIDE_ALLAPPS";
                break;
            case 15:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_SHOW_3D_PREVIEW";
                break;
            case 16:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_HIDE_3D_PREVIEW";
                break;
            case 17:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_OPEN_FOLDER";
                break;
            case 18:
                cmdAction = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_CLOSE_FOLDER";
                break;
            case COMMAND_LAUNCHER_START:
                cmdAction = "command , action = COMMAND_LAUNCHER_START";
                break;
            default:
                cmdAction = "command , action = ";
                break;
        }
        return cmdAction;
    }

    /**
     * Stops the shared image cache and rebuilds its configuration through init, then tells each
     * card to drop its cached data. The global cache reset happens even when no card container
     * exists.
     */
    public void clearCache() {
        AsyncImageCache.from(mContext).stop();

        init(mContext);

        if (mCardContainerLayout == null)
            return;

        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            // instanceof is false for null, so null children and children that are not cards are
            // both skipped. The same pattern appears in every fan-out loop below.
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.OnClearCache();
            }
        }
    }

    /**
     * Passes the touch-up coordinates to every card, leaving hit testing to each card.
     */
    public void onActionUp(int x, int y) {
        if (mCardContainerLayout == null)
            return;

        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.onActionUp(x, y);
            }
        }
    }

    @Override
    public void onAppsChanged() {
        Log.d(TAG, "NewsPage onAppsChanged.");

        if (mCardContainerLayout == null)
            return;

        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.onAppsChanged();
            }
        }
    }

    /**
     * Always returns null. Actions 8 and 9 pair up as leaving and entering the page, and each
     * writes a statistic row. Action 6 pauses the cards without touching pausedAllCards. Action 7
     * resumes only if the page was not left through action 8 or is still in its first state. Other
     * codes are ignored.
     */
    public Object onCommand(int action, int[] commandArgs, Object extraData) {
        switch (action) {

            case 8: // screen change begin
                Log.i("NewsPage", "pausedPage");
                // A null extraData makes pausedPage return early, but the end-time row below is
                // still written.
                pausedPage(extraData);
                // Runs after the pause, using the mSaveStartTime set by the last action 9, and
                // stores mEndTime for the next start row.
                saveEndNewsPageTime();
                break;
            case 9: // screen change end
                Log.i("NewsPage", "resumedPage");
                Log.e(TAG, "mContext1 = " + mContext.getClass() + "  hashcode1 = " + mContext.hashCode());
                resumedPage(extraData);
                // Launched on every screen-change end. FLAG_ACTIVITY_NEW_TASK is needed because
                // mContext need not be an Activity, and the recents flag keeps the screen out of
                // the task list.
                Intent intentStart = new Intent(mContext, PermissionActivity.class);
                intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intentStart.putExtra("flag", "permission1");
                mContext.startActivity(intentStart);
                // Sets mSaveStartTime for the next action 8 and carries the last mEndTime, so each
                // start row holds the previous leave time.
                saveStartNewsPageTime();
                break;
            case 11: // launcher pause
                onPause();
                break;
            case 12: // launcher resume
                onResume();
                break;

            case 6: // enter mini state
                pauseAllCard();
                break;
            case 7: // exit mini state
                if (pausedAllCards != true) {
                    // The boxed 0 is non-null, so it passes resumedPage's null guard.
                    resumedPage(0);
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void onCreate(Context context) {
        Log.d(TAG, "NewsPage onCreate.");
    }

    @Override
    public void onDestory() {
        Log.d(TAG, "NewsPage onDestory.");
    }

    /**
     * Registering again after a detach restores the receivers. The guard flags ignore the call if
     * they are already registered from the constructor.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerNewsPageReceiver(mContext);
        registerAppStateReceiver(mContext);
    }

    /**
     * Stops image loading and removes both receivers so the detached view no longer reacts to
     * broadcasts.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AsyncImageCache.from(mContext).stop();
        unregisterNewsPageReceiver(mContext);
        unregisterAppStateReceiver(mContext);

    }

    /**
     * Binds every child view by id and installs the listeners. The layout must hold all these ids;
     * a missing one leaves a null field, which fails at the first call on it below. The card
     * container stays null until this runs, so receivers registered in the constructor may fire
     * first, which is why every fan-out null-checks it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mCardContainerLayout = (CardContainerView) findViewById(R.id.card_container);

        mPullToRefreshObservableScrollView = (PullToRefreshObservableScrollView) findViewById(R.id.news_container);


        mPullToRefreshObservableScrollView.setOnRefreshListener(onRefreshListener);
        // Scroll callbacks go on the inner scroll view that the pull-to-refresh wrapper hosts,
        // since that is the view that scrolls.
        mObservableScrollView = mPullToRefreshObservableScrollView.getRefreshableView();
        mObservableScrollView.setScrollViewCallbacks(callbacks);
        mHeaderRelativeLayout = (RelativeLayout) findViewById(R.id.id_news_page_header);
        mSearchRelativeLayout = (RelativeLayout) findViewById(R.id.id_search_box);
        mSearchTopRelativeLayout = (RelativeLayout) findViewById(R.id.top_search_box);
        mSearchViewTop = (SearchBoxView) findViewById(R.id.search_box_view_top);
        mSearchText = (AutoTextView) findViewById(R.id.search_hint_text);
        mSearchTextTop = (AutoTextView) findViewById(R.id.search_hint_text_top);
        mRefreshTimeText = (TextView) findViewById(R.id.newspage_refresh_time_text);
        mRefreshImage = (ImageView) findViewById(R.id.newspage_refresh_icon);

        mSearchView = (SearchBoxView) findViewById(R.id.search_box_view);
        // The window position of the tapped box is handed to the search launch along with the page
        // icon. This box also records a search-click statistic row, which the top box does not.
        mSearchView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final int[] iconLocation = new int[]{0, 0};
                v.getLocationInWindow(iconLocation);

                Context context = getContext();
                Intent intent = new Intent(Intent.ACTION_SEARCH);
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.newspage_icon);
                SearchActionVerbResolver resolver = SearchActionVerbResolver.getInstance(context);
                resolver.launchSearch(intent, icon, iconLocation[0], iconLocation[1]);

                saveSearchClickInfo();
            }
        });

        mSearchViewTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] iconLocation = new int[]{0, 0};
                v.getLocationInWindow(iconLocation);

                Context context = getContext();
                Intent intent = new Intent(Intent.ACTION_SEARCH);
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.newspage_icon);
                SearchActionVerbResolver resolver = SearchActionVerbResolver.getInstance(context);
                resolver.launchSearch(intent, icon, iconLocation[0], iconLocation[1]);
            }
        });

        // Hands the hint text views to the cards, so only cards already inflated into the
        // container at this point receive them.
        textViewChange(mSearchText);
        textViewTopChange(mSearchTextTop);

        toTopBtn = (Button) findViewById(R.id.newspage_top_btn);
        toTopBtn.setVisibility(View.GONE);
        toTopBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any pending poll, jumps to the top, then starts a fresh poll after 10 ms.
                // When scrollY is found stable at 0, handleStop hides the button.
                handler.removeMessages(touchEventId);
                mObservableScrollView.scrollTo(0, 0);
                handler.sendMessageDelayed(Message.obtain(handler, touchEventId, mObservableScrollView), 10);
            }
        });
        if (contentView == null) {
            contentView = mObservableScrollView.getChildAt(0);
        }
        // A new touch-down cancels polling from the last gesture. Touch-up checks the button at
        // once. Returning false leaves the scroll view to handle the event normally.
        mObservableScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.removeMessages(touchEventId);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    doOnBorderListener();
                }
                return false;
            }
        });
    }

    /**
     * Works out once where the search bar's top sits: the header's bottom edge minus the bar's
     * height. For example, a header at top 0 with height 300 and a bar of height 80 gives 220. A
     * result of 0 counts as not yet computed, so it is worked out again on the next layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSearchBarToTopHeight == 0) {
            mSearchBarToTopHeight = mHeaderRelativeLayout.getTop() + mHeaderRelativeLayout.getHeight() - mSearchRelativeLayout.getHeight();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "NewsPage onPause.");

        pauseAllCard();
    }

    /**
     * Card settings are applied before resuming, so the cards that get onResume match the current
     * settings.
     */
    @Override
    public void onResume() {
        updateCard();
        resumeAllCard();
        Log.d(TAG, "NewsPage onResume.");

    }

    /**
     * Passes the scroll view's bottom and the status bar height to every card.
     */
    public void onResumeData(int bottom, int height) {
        if (mCardContainerLayout == null)
            return;

        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.onResumeData(bottom, height);
            }
        }
    }

    //ActionBar
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long ONE_DAY = ONE_HOUR * 24;
    public static final long ONE_MONTH = ONE_DAY * 30;
    public static final long ONE_YEAR = ONE_MONTH * 12;

    /**
     * Set by NewsPageReceiver on each connectivity broadcast.
     */
    boolean isConnected;

    //ActionBarSearch
    private long lastUpdateTime;

    private RelativeLayout mLogoRelativeLayout;
    private RelativeLayout mHeaderRelativeLayout;
    RelativeLayout mSearchRelativeLayout;
    RelativeLayout mSearchTopRelativeLayout;
    ImageView mRefreshImage;
    TextView mRefreshTimeText;
    Animation mRotateAnimation;
    boolean isRefreshFinish = true;

    private SearchBoxView mSearchView;
    private SearchBoxView mSearchViewTop;
    AutoTextView mSearchText;
    AutoTextView mSearchTextTop;


    /**
     *each view height
     */
    int mSearchBarToTopHeight;
    private int newsPageHeight;
    final static int ROTATION_ANIMATION_DURATION = 1200;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    /**
     * ActionBarChange
     */
    PullToRefreshObservableScrollView mPullToRefreshObservableScrollView;
    ObservableScrollView mObservableScrollView;

    int lastY = 0;
    private int preDownOffset;
    private int preDownScrollY;
    private int preUpOffset;
    private int preUpScrollY;

    /**
     * On each focus gain the search-bar offset is recomputed, replacing the one-time onLayout
     * value, and the page height is captured. Cards also get fresh geometry.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            mSearchBarToTopHeight = mHeaderRelativeLayout.getTop()
                    + mHeaderRelativeLayout.getHeight()
                    - mSearchRelativeLayout.getHeight();
            newsPageHeight = getHeight();
            onResumeData(mObservableScrollView.getBottom(),
                    Utils.getStatusBarHeight(mContext));
        }
    }

    /**
     * ActionBar Search
     */
    private int viewHeight;
    /**
     * The what value that marks scroll-stop poll messages; the handler ignores any other message.
     */
    int touchEventId = -9983761;
    /**
     * The last sampled scroll position, which the next poll compares against.
     */
    private int mScrollY = 0;
    /**
     * Tracks a fling to its end: if scrollY equals the last sample, the scroll has stopped and
     * handleStop runs; otherwise the new position is sampled and the check repeats in 5 ms. For
     * example, samples 100, 140 and 140 stop on the third check. The no-argument Handler uses the
     * looper of the thread that builds this view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == touchEventId) {
                if (mObservableScrollView.getScrollY() == mScrollY) {
                    handleStop(msg.obj);
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, msg.obj), 5);
                    mScrollY = mObservableScrollView.getScrollY();
                }
            }
        }
    };

    // 触屏监听

    ObservableScrollViewCallbacks callbacks = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging, ScrollState scrollState) {
        }

        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpMotionEvent() {
        }

        // Only lifting or cancelling a touch acts: it takes the first sample and begins polling 10
        // ms later.
        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            mScrollY = mObservableScrollView.getScrollY();
            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, mObservableScrollView), 10);
        }
    };

    PullToRefreshBase.OnRefreshListener<ObservableScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ObservableScrollView> obscrollViewPullToRefreshBase) {
            // Every card fetches its data again; the header is reset at once, the cards fill in
            // as their answers arrive.
            updateAllCardData();
            mPullToRefreshObservableScrollView.onRefreshComplete();
        }
    };

    /**
     * Turns the time since saveRefreshTime into the header label. The value -1 and gaps under 2
     * minutes read "just now", and a negative gap, from a clock set back, reads as a time error.
     * Larger gaps are floored into minutes, hours, 30-day months or 360-day years. For example, 3
     * h 20 min is 12,000,000 ms, and 12,000,000 / 3,600,000 = 3 hours. The count is joined to the
     * unit string before formatting.
     */
    final void refreshUpdatedAtValue() {
        lastUpdateTime = saveRefreshTime;
        String updatedAtValue;

        long timeIntervel = System.currentTimeMillis() - lastUpdateTime;

        if (lastUpdateTime == -1) {
            updatedAtValue = getResources().getString(R.string.newspage_updated_just_now);
        } else if (timeIntervel < 0) {
            updatedAtValue = getResources().getString(R.string.newspage_time_error);
        } else if (timeIntervel < 2 * ONE_MINUTE) {
            updatedAtValue = getResources().getString(R.string.newspage_updated_just_now);
        } else if (timeIntervel < 60 * ONE_MINUTE) {
            updatedAtValue = String.format(getResources().getString(
                    R.string.newspage_updated_at), timeIntervel / ONE_MINUTE
                    + getResources().getString(R.string.newspage_refresh_min));
        } else if (timeIntervel < ONE_DAY) {
            updatedAtValue = String.format(getResources().getString(
                    R.string.newspage_updated_at), timeIntervel / ONE_HOUR
                    + getResources().getString(R.string.newspage_refresh_hour));
        } else if (timeIntervel < ONE_MONTH) {
            updatedAtValue = String.format(getResources().getString(
                    R.string.newspage_updated_at), timeIntervel / ONE_DAY
                    + getResources().getString(R.string.newspage_refresh_day));
        } else if (timeIntervel < 12 * ONE_MONTH) {
            updatedAtValue = String.format(getResources().getString(
                    R.string.newspage_updated_at), timeIntervel / ONE_MONTH
                    + getResources().getString(R.string.newspage_refresh_month));
        } else {
            updatedAtValue = String.format(getResources().getString(
                    R.string.newspage_updated_at), timeIntervel / ONE_YEAR
                    + getResources().getString(R.string.newspage_refresh_year));
        }
        mRefreshTimeText.setText(updatedAtValue);
    }

    //ActionBarReceiver
    boolean hasWarnedDataTraficUsing = false;
    /**
     * Starts true, so exit-mini-state does nothing until a screen-change end has resumed the page.
     */
    private boolean pausedAllCards = true;
    boolean isClickTopSearch = false;

    //update refresh time
    long saveRefreshTime = 0;

    private boolean hasRegister = false;
    NewsPage.NewsPageReceiver mConnectionReceiver = null;

    private boolean hasRegisterAppStateReceiver = false;
    AppStateReceiver mAppStateReceiver = null;

    /**
     * Listens for connectivity changes and the "action_clear_cache_completed" broadcast. A new
     * receiver is created for each registration, and unregister removes the one held in the field.
     */
    private void registerNewsPageReceiver(Context context) {
        if (!hasRegister) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("action_clear_cache_completed");
            mConnectionReceiver = new NewsPage.NewsPageReceiver();
            context.registerReceiver(mConnectionReceiver, filter);
            hasRegister = true;
        }
    }

    private void unregisterNewsPageReceiver(Context context) {
        if (hasRegister) {
            context.unregisterReceiver(mConnectionReceiver);
            hasRegister = false;
        }
    }

    /**
     * Leave row, action id "2": it spans from the last enter time to now. If no enter row has been
     * written yet, the start is 0. It alone attaches the common info JSON and passes true as the
     * last argument.
     */
    private void saveEndNewsPageTime() {

        Statistic statistic = new Statistic();
        statistic.setAc_id("2");
        statistic.setS_dt(mSaveStartTime);
        statistic.setE_dt(System.currentTimeMillis());
        mEndTime = statistic.getE_dt();
        String jsonString = LocalUtil.startAndEndTimeInfoToJsonStr(statistic);

        mStatisticDBHelper.insertToDb(mContext,
                "newspage_statistic_info",
                jsonString,
                LocalUtil.getCommonInfoJsonStr(mContext),
                "001004", true);

    }

    private long mSaveStartTime;

    /**
     * Search-click row, action id "3", time-stamped now. It uses a different serializer from the
     * enter and leave rows.
     */
    final void saveSearchClickInfo() {
        Statistic statistic = new Statistic();
        statistic.setAc_id("3");
        statistic.setOp_id("0101");
        statistic.setCol_id("01");
        statistic.setVer("0");
        statistic.setS_dt(System.currentTimeMillis());

        String jsonString = LocalUtil.getStatisticDateString(statistic);
        mStatisticDBHelper.insertToDb(mContext,
                "newspage_statistic_info",
                jsonString,
                null, "001004", false);
    }

    /**
     * Enter row, action id "1": it starts now, carries the previous leave time (0 before the first
     * leave) and records the network type.
     */
    private void saveStartNewsPageTime() {

        Statistic statistic = new Statistic();
        statistic.setAc_id("1");
        statistic.setS_dt(System.currentTimeMillis());
        mSaveStartTime = statistic.getS_dt();
        statistic.setE_dt(mEndTime);
        statistic.setNet_t(LocalUtil.getNetworkType(mContext));
        String jsonString = LocalUtil.startAndEndTimeInfoToJsonStr(statistic);

        mStatisticDBHelper.insertToDb(mContext,
                "newspage_statistic_info",
                jsonString,
                null, "001004", false);
    }


    StatisticDBHelper mStatisticDBHelper;

    /**
     * Runs on the main thread for the two actions registered above. A connectivity change updates
     * isConnected, shows or removes the no-network view, and acts on a change in the
     * data-connection state. Cache clearing refreshes every card.
     */
    class NewsPageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    isConnected = true;
                } else {
                    isConnected = false;
                }
                if(NetworkUtils.needShowNetWorkErrorView(context)) {
                    if(mCardContainerLayout != null) {
                        mCardContainerLayout.showNoneNetConnectView();
                    }
                } else {
                    if(mCardContainerLayout != null) {
                        mCardContainerLayout.removeNoneNetConnectView();
                    }
                }
                /*
                 * The change of WifiState or DataState
                 */
                boolean checkDataConnected = NetworkUtils.checkDataConnected(context);
                // Acts only when the data-connection state differs from the saved one. The new
                // state is then saved so the same change is not reported twice. When data comes
                // back, the warning flag resets so the traffic warning can show again.
                if (checkDataConnected != PreferencesUtils.getBoolean(context, Settings.PREFERENCE_DATA_STATUS)) {
                    if(checkDataConnected) {
                        hasWarnedDataTraficUsing = false;
                    }
                    wifiStateChanged(checkDataConnected);
                    PreferencesUtils.putBoolean(context, Settings.PREFERENCE_DATA_STATUS, checkDataConnected);
                }
            } else if ("action_clear_cache_completed"
                    .equals(action)) {
                updateAllCardData();
            }
        }

    }


    /**
     * Any warning already showing is dismissed first, so at most one is visible. The theme wrapper
     * styles the dialog even when mContext has no theme. TYPE_SYSTEM_ALERT lets it show without an
     * Activity window, which Android allows only with the overlay permission. Accepting refreshes
     * every card and saves the warned flag. Declining only closes it.
     */
    public void showDataNetWorkWarningDialog() {

        if(mUpdateAlertDialog != null && mUpdateAlertDialog.isShowing())
            mUpdateAlertDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.NewsPageWidgetTheme));
        builder.setTitle(R.string.update_networktip_title);
        builder.setMessage(R.string.update_card_networktip_content);
        builder.setPositiveButton(R.string.update_networktip_yes,
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateAllCardData();
                        hasWarnedDataTraficUsing = true;
                        PreferencesUtils.putBoolean(mContext, Settings.REFRESH_WARNND_DATA, hasWarnedDataTraficUsing);
                    }
                });

        builder.setNegativeButton(R.string.update_networktip_no,
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        mUpdateAlertDialog = builder.create();
        mUpdateAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mUpdateAlertDialog.setCanceledOnTouchOutside(false);
        mUpdateAlertDialog.show();
    }

    private AlertDialog mUpdateAlertDialog;

    /**
     * The "package" data scheme in the filter gives each broadcast a data URI, whose
     * scheme-specific part is the package name. Only ACTION_PACKAGE_CHANGED reaches the cards;
     * added and removed are only logged.
     */
    class AppStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getData().getSchemeSpecificPart();
            String action = intent.getAction();

            if (DEBUG)
                Log.d(TAG, "AppStateReceiver action = " + action + "   packageName = " + packageName);

            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_PACKAGE_ADDED");
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_PACKAGE_REMOVED");
            } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_PACKAGE_CHANGED");
                onAppsChanged();
            }
        }

    }

    private long mEndTime = 0;

    /**
     * Without addDataScheme("package") the package broadcasts would not match this filter.
     */
    private void registerAppStateReceiver(Context context) {
        if (!hasRegisterAppStateReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            mAppStateReceiver = new AppStateReceiver();
            context.registerReceiver(mAppStateReceiver, filter);

            hasRegisterAppStateReceiver = true;
        }
    }

    private void unregisterAppStateReceiver(Context context) {
        if (hasRegisterAppStateReceiver) {
            context.unregisterReceiver(mAppStateReceiver);
            hasRegisterAppStateReceiver = false;
        }
    }

    /**
     * Downloads and parses card-manager data off the main thread. onPostExecute runs on the main
     * thread. On success it stops and clears the image cache and, if the model matches, stores the
     * body. It then always reapplies card settings and runs the full resume path, so a failed
     * fetch (null) still refreshes the cards. A task cancelled through cancel(true) skips
     * onPostExecute.
     */
    class GetDataTask extends AsyncTask<Void, Void, DownloadInfo> {
        @Override
        protected DownloadInfo doInBackground(Void... params) {
            Log.d(TAG, "GetDataTask doInBackground");
            String downurl = NpfConstants.UPDATE_CARD_MANAGER_API;
            return DownloadUtils.parseAndDownload(mContext, downurl);

        }

        @Override
        protected void onPostExecute(DownloadInfo data) {
            Log.d(TAG, "GetDataTask onPostExecute");

            Log.d(TAG, "update card info data = " + data);
            if (data != null) {
                AsyncImageCache.from(mContext).stop();
                AsyncImageCache.from(mContext).clearCache();

                if (data.isModel(NpfConstants.UPDATE_CARD_MANAGER_API)) {
                    updateCardManagerData((CardManagerBody) data.getBody());
                }
            }

            if (mCardContainerLayout != null)
                mCardContainerLayout.applyCardSettings();

            onResumeData(mObservableScrollView.getBottom(),
                    Utils.getStatusBarHeight(mContext));

            onResume();
        }

    }


    /**
     * The single slot for the fetch task, used by resumedPage to avoid running two at once.
     */
    AsyncTask<Void, Void, DownloadInfo> mUpdateAsyncTask = null;

    // 更新服务端管理的card管理数据，并缓存到本地
    public void updateCardManagerData(CardManagerBody body) {
        if (body != null) {
            Settings.updateFirstUpdateTime(mContext);
            if (!Settings.needSaveServerDataAndShowAllCard(mContext, body.getUpdateDeltaTime())) {
                return;
            }

            if(!Settings.isShowAllCard()) {
                Settings.setShowAllCard(true);
                android.provider.Settings.System.putInt(mContext.getContentResolver(),
                        "key_show_all_card", 1);
            }

            boolean enable = body.isUserManagerEnable();
            boolean webVisible = body.isShowHotWebsites();

            ArrayList<NewsSettingActivity.CardItem> cardItems = new ArrayList<NewsSettingActivity.CardItem>();
            ArrayList<NewsSettingActivity.CardItem> cardShowItems = body
                    .getCardShowList();
            if (cardShowItems != null && cardShowItems.size() > 0) {
                NewsSettingActivity.CardItem cardItem = null;
                int count = 0;
                for (int i = 0; i < cardShowItems.size(); i++) {
                    cardItem = cardShowItems.get(i);
                    // The layout is written onto every server item in place, including items that
                    // are then dropped.
                    cardItem.layout = NewsSettingActivity
                            .getCardLayout(mContext, cardItem.key);
                    if (cardItem.layout > 0) {
                        cardItem.title = NewsSettingActivity.getCardTitle(
                                mContext, cardItem.key);
                        cardItem.position = count;
                        count++;
                        cardItems.add(cardItem);
                    }
                }
            }

            Settings.setUserManager(enable);
            Settings.setCardItems(cardItems);
            Settings.setCardManagerUpdateTime(System.currentTimeMillis());
            Settings.setShowWebsitesCard(webVisible);

            PreferencesUtils.putBoolean(mContext,
                    "user_manager", enable);
            PreferencesUtils.putLong(mContext,
                    "user_manager_update_time",
                    Settings.getCardManagerUpdateTime());
            PreferencesUtils.putBoolean(mContext, "show_website_card", webVisible);

            NewsSettingActivity.CardItem cardItem = null;
            for (int i = 0; i < cardItems.size(); i++) {
                cardItem = cardItems.get(i);
                // Keys are the card key plus a suffix, for example "weather_server_position" for
                // key "weather".
                PreferencesUtils.putInt(mContext, cardItem.key
                        + "_server_position",
                        cardItem.position);
                PreferencesUtils.putBoolean(mContext, cardItem.key
                        + "_server_enabled",
                        cardItem.enabled);
            }

        }

    }

    /**
     * Each card starts its own refresh with a null argument; nothing here waits for the results.
     */
    public void updateAllCardData() {
        if (mCardContainerLayout == null)
            return;

        int count = mCardContainerLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.OnRefresh(null);
            }
        }

    }

    /**
     * Leaves pausedAllCards untouched, so a mini-state pause can still be undone by
     * exit-mini-state.
     */
    public void pauseAllCard() {
        if (mCardContainerLayout == null)
            return;

        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.onPause();
            }
        }
    }


    /**
     * A null extraData returns before the flag is set or any card is paused.
     */
    public void pausedPage(Object extraData) {

        if (extraData == null) {
            return;
        }
        pausedAllCards = true;
        pauseAllCard();
    }

    /**
     * Resumes the cards, then may start fetches in two ways. The first runs when Settings asks for
     * an update on Wi-Fi and the task slot is free. The second runs once per day of month on Wi-Fi
     * while show-all is on. It cancels any task, even one just started above, and starts a fresh
     * one. Only the day number is compared, so the same day number a month later does not trigger.
     */
    public void resumedPage(Object extraData) { // onResume

        if (extraData == null) {

            return;
        }
        pausedAllCards = false; //onResume
        Log.i(TAG, "NewsPage update all card.");
        resumeAllCard();


        Log.i(TAG, "isNeed:" + Settings.needTryToUpdateAllCard(mContext));
        if (Settings.needTryToUpdateAllCard(mContext) &&
                NetworkUtils.isWifiEnabled(mContext)) {
            Log.i(TAG, "NewsPage try to update all card11111.");

            // Starts a task only when none exists or the last one was cancelled or has
            // completed.
            if (mUpdateAsyncTask == null || mUpdateAsyncTask.isCancelled()
                    || mUpdateAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                Log.i(TAG, "NewsPage try to update all card.");
                mUpdateAsyncTask = new GetDataTask();
                mUpdateAsyncTask.execute();
            }
        }

        // show all card onDay.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.i(TAG, "day=" + day + " ,showday = " + showDay);
        if (Settings.isShowAllCard()
                && NetworkUtils.isWifiEnabled(mContext)
                && day != showDay) {
            Log.i(TAG, "isShowAllCard NewsPage try to update all card11111.");
            showDay = calendar.get(Calendar.DAY_OF_MONTH);
            PreferencesUtils.putInt(mContext, "refresh_day", showDay);

            if (mUpdateAsyncTask != null) {
                mUpdateAsyncTask.cancel(true);
            }

            mUpdateAsyncTask = new GetDataTask();
            mUpdateAsyncTask.execute();
        }
    }

    /**
     * On Wi-Fi, starts a new refresh window once more than 900,000 ms (15 minutes) have passed.
     * For example, saved at 10:00 and now 10:20 gives 1,200,000 ms, so the time is reset, saved,
     * and cards are told it is time to refresh. Off Wi-Fi the flag keeps its last value. The label
     * is updated before the cards resume.
     */
    public void resumeAllCard() {

        Log.i(TAG, "NewsPage resumeAllCard11111111111.");

        if (NetworkUtils.isWifiEnabled(mContext)) {
            // This local shadows the field and holds the elapsed milliseconds, not a timestamp.
            long saveRefreshTime = System.currentTimeMillis() - this.saveRefreshTime;
            if (saveRefreshTime > 900000L) {
                this.saveRefreshTime = System.currentTimeMillis();
                PreferencesUtils.putLong(mContext, "update_time", this.saveRefreshTime);
                Settings.setTimeToRefresh(true);
            } else {
                Settings.setTimeToRefresh(false);
            }
        }

        refreshUpdatedAtValue();
        if (mCardContainerLayout == null)
            return;

        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.onResume();
            }
        }
    }

    public void textViewChange(AutoTextView mSearchText) {
        if (mCardContainerLayout == null) {
            return;
        }

        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.onTextViewChange(mSearchText);
            }
        }
    }

    public void textViewTopChange(AutoTextView mSearchTextTop) {
        if (mCardContainerLayout == null) {
            return;
        }
        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.onTextViewChangeTop(mSearchTextTop);
            }
        }
    }

    /**
     * Rebuilds the container's cards from the current settings; no-op before inflation.
     */
    public void updateCard() {
        if (mCardContainerLayout == null)
            return;
        mCardContainerLayout.applyCardSettings();
    }

    /**
     * Called from NewsPageReceiver with the data-connection state, only when it differs from the
     * saved one.
     */
    public void wifiStateChanged(boolean isEnabled) {
        if (mCardContainerLayout == null)
            return;

        int count = mCardContainerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mCardContainerLayout.getChildAt(i);
            if (itemView != null && itemView instanceof CardCallback) {
                CardCallback cardView = (CardCallback) itemView;
                cardView.onWifiStateChanged(isEnabled);
            }
        }
    }

}
