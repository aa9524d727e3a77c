/*
 * Builds the news page's settings screen and the static card catalog that other classes read. The
 * static helpers join each key in CARD_KEYS with a suffix. They read server flags through
 * PreferencesUtils and user overrides from the "NewsPrivatePage" preferences, then return
 * CardItems sorted by position. The activity wires four rows and a no-picture switch. Measuring
 * and clearing the image cache run on a shared background HandlerThread, whose DataHandler reports
 * back to mHandler on the UI thread, and mHandler refreshes the hint. getCacheSize can run only
 * after onCreate has created mDataHandler.
 */
package com.tallalix.widget.newspage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.common.widget.SlidingSwitch;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsSettingActivity extends Activity implements View.OnClickListener {

    public static final String ACTION_WIFI_CHANGE_CARD_AD = "action_wifi_change_card_ad";
    public static final String ACTION_CLEAR_CACHE_COMPLETED = "action_clear_cache_completed";

    /**
     * One background thread shared by every instance of this activity. The static block starts it
     * when the class loads, so getLooper in onCreate has a looper to hand to DataHandler.
     */
    private static HandlerThread mDataThread = new HandlerThread("data");

    /**
     * Codes 0 and 3 are posted to DataHandler on the data thread, and codes 2 and 4 come back to
     * mHandler on the UI thread.
     */
    private static final int MSG_DELETE_CACHE = 0;
    private static final int MSG_DELETE_CACHE_PROGRESS = 1;
    private static final int MSG_DELETE_CACHE_COMPLETED = 2;
    private static final int MSG_GET_CACHE_SIZE = 3;
    private static final int MSG_GET_CACHE_SIZE_COMPLETED = 4;

    static {
        mDataThread.start();
    }

    // Defined default index and key for newspage cards
    // Index range in CARD_KEYS, do not modify card index except you know all details quit!
    //DO NOT MODIFY THE SEQUENCE! 
    public static final int CARD_INDEX_HOT_WORDS = 0;
    public static final int CARD_INDEX_BANNER_ADS = 1;
    public static final int CARD_INDEX_VIVA_ADS = 2;
    public static final int CARD_INDEX_FUNNY_PICS = 3;
    public static final int CARD_INDEX_WECHAT_HEADLINES = 4;
    public static final int CARD_INDEX_TOP_APPS = 5;
    public static final int CARD_INDEX_HOT_NOVELS = 6;
    public static final int CARD_INDEX_HOT_VIDEOS = 7;
    public static final int CARD_INDEX_VIVA_READ = 8;
    public static final int CARD_INDEX_TAOBAO_RECOMMEND = 9;

    public static final String CARD_KEY_HOT_WORDS = "news_hot_words";
    public static final String CARD_KEY_BANNER_ADS = "news_sdk_banner_ads";

    //viva ads key
    public static final String CARD_KEY_VIVA_ADS = "news_viva_ads";

    //entertainment feed key
    public static final String CARD_KEY_VIVA_READ = "news_entertainment_headline";

    public static final String CARD_KEY_FUNNY_PICS = "news_funny_pics";
    public static final String CARD_KEY_WECHAT_HEADLINES = "news_wechat_headline";
    public static final String CARD_KEY_TOP_APPS = "news_top_apps";
    public static final String CARD_KEY_HOT_NOVELS = "news_hot_novels";
    public static final String CARD_KEY_HOT_VIDEOS = "news_hot_videos";
    public static final String CARD_KEY_HOT_WEBSITES = "news_hot_websites";
    public static final String CARD_KEY_TAOBAO_RECOMMEND = "news_taobao_recommend";

    /**
     * Slot i of this array must match CARD_INDEX_* value i, because getAllCards passes the array
     * index to getCardDefaultEnable. For example, slot 0 is hot words, the only card enabled by
     * default. CARD_KEY_HOT_WEBSITES is not listed, so getAllCards builds no card for it.
     */
    public static final String[] CARD_KEYS = {
            CARD_KEY_HOT_WORDS,
            CARD_KEY_BANNER_ADS,
            CARD_KEY_VIVA_ADS,
            CARD_KEY_FUNNY_PICS,
            CARD_KEY_WECHAT_HEADLINES,
            CARD_KEY_TOP_APPS,
            CARD_KEY_HOT_NOVELS,
            CARD_KEY_HOT_VIDEOS,
            CARD_KEY_VIVA_READ,
            CARD_KEY_TAOBAO_RECOMMEND
    };

    /**
     * Preference names are a card key plus one of these suffixes, e.g. "news_hot_words" +
     * "_server_enabled" gives "news_hot_words_server_enabled". The server pair is read through
     * PreferencesUtils, and the other pair from the "NewsPrivatePage" file in getAllCards.
     */
    public static final String CARD_TOGGLE_SERVER_SUFFIX = "_server_enabled";
    public static final String CARD_POSITION_SERVER_SUFFIX = "_server_position";
    public static final String CARD_TOGGLE_SUFFIX = "_enabled";
    public static final String CARD_POSITION_SUFFIX = "_position";

    private RelativeLayout mVersion;
    private RelativeLayout mFeedback;
    private RelativeLayout mCardsManger;
    RelativeLayout mClearCache;
    Context mContext;
    TextView mClearCacheText;
    TextView mCacheHint;
    /**
     * Written on the data thread and read by mHandler after MSG_GET_CACHE_SIZE_COMPLETED arrives.
     * It is never left below 0.
     */
    long mCacheSize;
    Handler mDataHandler;
    TextView mNoPictureText;
    private SlidingSwitch mSlidingSwith;

    AsyncImageCache mAsyncImageCache = null;

    // Runs on the UI thread and updates the cache hint
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_CACHE_SIZE_COMPLETED:
                    // A zero size shows too, so the deleting text set by the clear dialog gives
                    // way to the emptied cache.
                    mCacheHint.setText(Utils.formatFileSize(mCacheSize));
                    break;

                // After a clear, the data thread is asked to measure again, so the hint swaps the
                // deleting text for the new size.
                case MSG_DELETE_CACHE_COMPLETED:
                    getCacheSize();
            }
        }
    };

    /**
     * One card as built by getAllCards. Ordering compares position only, and Collections.sort is
     * stable, so cards with equal positions stay in CARD_KEYS order.
     */
    public static final class CardItem implements Comparable<CardItem> {
        public String key;
        public boolean enabled = false;
        public boolean isAds;
        public int position;
        public String title;
        public int layout;

        @Override
        public int compareTo(CardItem o) {
            return this.position - o.position;
        }

        @Override
        public String toString() {
            // getAllCards leaves the title empty for the two ad cards, so they print as "".
            return title;
        }
    }

    /**
     * Reads the server flag for a card and falls back to the built-in default for its CARD_KEYS
     * index when no server value is stored. For example, hot words at index 0 reads as true until
     * a server flag is written.
     */
    public static boolean getDefaultCardEnableOnServer(Context context, String cardKey, int defIndex) {
        return PreferencesUtils.getBoolean(context, cardKey + CARD_TOGGLE_SERVER_SUFFIX, getCardDefaultEnable(context, defIndex));
    }

    /**
     * Unlike the method above, an unset server flag reads as false for every card.
     */
    public static boolean getCardEnableOnServer(Context context, String cardKey) {
        return PreferencesUtils.getBoolean(context, cardKey + CARD_TOGGLE_SERVER_SUFFIX, false);
    }

    /**
     * Gives 0 when no server position is stored.
     */
    public static int getCardPositonOnServer(Context context, String cardKey) {
        return PreferencesUtils.getInt(context, cardKey + CARD_POSITION_SERVER_SUFFIX, 0);
    }

    /**
     * Keeps the cards the user left enabled. getAllCards has already sorted its list and the loop
     * copies in that order, so the result is in position order too.
     */
    public static List<CardItem> getEnabledCards(Context context) {
        List<CardItem> enabledCards = new ArrayList<CardItem>();
        List<CardItem> cards = getAllCards(context);
        for (CardItem card : cards) {
            if (card.enabled) {
                enabledCards.add(card);
            }
        }
        Collections.sort(cards);
        return enabledCards;
    }

    /**
     * Builds one CardItem for each CARD_KEYS entry that the server allows. Example: with nothing
     * stored, index 0 (hot words) passes with its default true and gets position 0 and enabled
     * true. Index 1 (banner ads) defaults to false and is skipped.
     */
    public static List<CardItem> getAllCards(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("NewsPrivatePage",
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        List<CardItem> cards = new ArrayList<CardItem>();
        for (int i = 0; i < CARD_KEYS.length; i++) {
            String key = CARD_KEYS[i];
            boolean validOnServer = getDefaultCardEnableOnServer(context, key, i);
            if (validOnServer) {
                CardItem card = new CardItem();
                card.key = key;
                // Only the two ad keys are marked as ads.
                card.isAds = key.equals(CARD_KEY_BANNER_ADS) || key.equals(CARD_KEY_VIVA_ADS);
                // Position comes from the user's stored value, otherwise the server position,
                // otherwise 0.
                card.position = prefs.getInt(card.key + CARD_POSITION_SUFFIX, getCardPositonOnServer(context, card.key));
                // Title and layout use the key overloads. The title overload has no branch for the
                // ad keys, so ad cards get an empty title.
                card.title = getCardTitle(context, card.key);
                card.layout = getCardLayout(context, card.key);
                card.position = prefs.getInt(card.key + CARD_POSITION_SUFFIX, getCardPositonOnServer(context, card.key));
                // A stored user toggle wins. With none stored, validOnServer is always true at
                // this point, so a card the server allows starts enabled.
                card.enabled = prefs.getBoolean(card.key + CARD_TOGGLE_SUFFIX, validOnServer);
                cards.add(card);
            }
        }
        Collections.sort(cards);
        return cards;
    }

    /**
     * Only index 0 returns true. Every other index, including one outside CARD_KEYS, returns
     * false.
     */
    public static boolean getCardDefaultEnable(final Context context, int cardIndex) {
        switch (cardIndex) {
            case CARD_INDEX_HOT_WORDS:
                return true;
            case CARD_INDEX_VIVA_READ:
            case CARD_INDEX_TAOBAO_RECOMMEND:
            case CARD_INDEX_BANNER_ADS:
            case CARD_INDEX_VIVA_ADS:
            case CARD_INDEX_FUNNY_PICS:
            case CARD_INDEX_WECHAT_HEADLINES:
            case CARD_INDEX_TOP_APPS:
            case CARD_INDEX_HOT_NOVELS:
            case CARD_INDEX_HOT_VIDEOS:
            default:
                return false;
        }
    }

    /**
     * Maps a card index to its layout resource, or -1 for an index with no card.
     */
    public static int getCardLayout(final Context context, int cardIndex) {
        switch (cardIndex) {
            case CARD_INDEX_HOT_WORDS:
                return R.layout.newspage_hot_words_view;
            case CARD_INDEX_VIVA_READ:
                return R.layout.newspage_viva_read_view;
            case CARD_INDEX_TAOBAO_RECOMMEND:
                return R.layout.newspage_taobao_recommend_view;
            case CARD_INDEX_BANNER_ADS:
                return R.layout.newspage_card_ad_view;
            case CARD_INDEX_VIVA_ADS:
                return R.layout.newspage_viva_ad_view;
            case CARD_INDEX_FUNNY_PICS:
                return R.layout.newspage_funny_pics_view;
            case CARD_INDEX_WECHAT_HEADLINES:
                return R.layout.newspage_wechat_headlines_view;
            case CARD_INDEX_TOP_APPS:
                return R.layout.newspage_hot_apps_view;
            case CARD_INDEX_HOT_NOVELS:
                return R.layout.newspage_hot_novel_view;
            case CARD_INDEX_HOT_VIDEOS:
                return R.layout.newspage_hot_video_view;
            default:
                return -1;
        }
    }

    /**
     * Same mapping keyed by string. equals is called on the constants, so a null or unknown key
     * falls through to -1 without throwing.
     */
    public static int getCardLayout(final Context context, final String cardKey) {
        if (CARD_KEY_HOT_WORDS.equals(cardKey)) {
            return R.layout.newspage_hot_words_view;
        } else if (CARD_KEY_VIVA_READ.equals(cardKey)) {
            return R.layout.newspage_viva_read_view;
        } else if (CARD_KEY_TAOBAO_RECOMMEND.equals(cardKey)) {
            return R.layout.newspage_taobao_recommend_view;
        } else if (CARD_KEY_BANNER_ADS.equals(cardKey)) {
            return R.layout.newspage_card_ad_view;
        } else if (CARD_KEY_VIVA_ADS.equals(cardKey)) {
            return R.layout.newspage_viva_ad_view;
        } else if (CARD_KEY_FUNNY_PICS.equals(cardKey)) {
            return R.layout.newspage_funny_pics_view;
        } else if (CARD_KEY_WECHAT_HEADLINES.equals(cardKey)) {
            return R.layout.newspage_wechat_headlines_view;
        } else if (CARD_KEY_TOP_APPS.equals(cardKey)) {
            return R.layout.newspage_hot_apps_view;
        } else if (CARD_KEY_HOT_NOVELS.equals(cardKey)) {
            return R.layout.newspage_hot_novel_view;
        } else if (CARD_KEY_HOT_VIDEOS.equals(cardKey)) {
            return R.layout.newspage_hot_video_view;
        }
        return -1;
    }

    public static final boolean DEBUG_VIDEO = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_setting_layout);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        mContext = this;

        // AsyncImageCache.from supplies the cache that DataHandler measures and clears.
        mAsyncImageCache = AsyncImageCache.from(mContext);
        // mDataHandler has to exist before getCacheSize runs, because that call posts to it. The
        // hint view is looked up before that call too, since the reply on the UI thread writes
        // into it.
        mDataHandler = new DataHandler(mDataThread.getLooper());
        mCacheHint = (TextView) findViewById(R.id.newspage_setting_clear_cache_hint);
        getCacheSize();

        mFeedback = (RelativeLayout) findViewById(R.id.newspage_feedback);
        mFeedback.setOnClickListener(this);
        mVersion = (RelativeLayout) findViewById(R.id.newspage_soft_about);
        mVersion.setOnClickListener(this);
        mCardsManger = (RelativeLayout) findViewById(R.id.newspage_card_manger);
        mCardsManger.setOnClickListener(this);
        mClearCache = (RelativeLayout) findViewById(R.id.newspage_setting_clear_cache);
        mClearCacheText = (TextView) findViewById(R.id.newspage_setting_clear_cache_title);
        mClearCache.setOnClickListener(this);
        mNoPictureText = (TextView) findViewById(R.id.newspage_no_picture_switch_text);
        mSlidingSwith = (SlidingSwitch) findViewById(R.id.newspage_no_picture_mode_toggle);
        // Each change of the switch is stored under "no_picture_mode" and the summary text is
        // updated to match.
        mSlidingSwith
                .setOnCheckedChangedListener(new SlidingSwitch.OnCheckedChangedListener() {
                    @Override
                    public void onCheckedChanged(boolean checked) {
                        PreferencesUtils.putBoolean(NewsSettingActivity.this,
                                "no_picture_mode", checked);
                        if (checked) {
                            mNoPictureText.setText(R.string.newspage_no_picture_mode_sum_on);
                        } else {
                            mNoPictureText.setText(R.string.newspage_no_picture_mode_sum_off);
                        }
                    }
                });

        // The summary is set directly below, so it matches the stored flag whether or not
        // setChecked notifies the listener.
        mSlidingSwith
                .setChecked(PreferencesUtils.getBoolean(this, "no_picture_mode"));
        if (PreferencesUtils.getBoolean(this, "no_picture_mode")) {
            mNoPictureText.setText(R.string.newspage_no_picture_mode_sum_on);
        } else {
            mNoPictureText.setText(R.string.newspage_no_picture_mode_sum_off);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // Computes and clears the image cache on the data thread
    class DataHandler extends Handler {
        public DataHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long size = 0;
            switch (msg.what) {
                case MSG_GET_CACHE_SIZE:
                    // Utils.execute returns an Object that is cast to Long and unboxed into size.
                    size = (Long) Utils.execute(mAsyncImageCache, AsyncImageCache.COMMAND_CACHE_SIZE, null);
                    synchronized (this) {
                        mCacheSize = size;
                        // A negative size is shown as 0.
                        if (mCacheSize < 0)
                            mCacheSize = 0;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_GET_CACHE_SIZE_COMPLETED;
                    mHandler.sendMessage(message);
                    break;

                // Clears the cache on the data thread, tells mHandler so it measures again, then
                // broadcasts ACTION_CLEAR_CACHE_COMPLETED from this thread.
                case MSG_DELETE_CACHE:
                    Utils.execute(mAsyncImageCache, AsyncImageCache.COMMAND_CLEAR, null);
                    Message msg2 = Message.obtain();
                    msg2.what = MSG_DELETE_CACHE_COMPLETED;
                    mHandler.sendMessage(msg2);
                    sendClearCacheCompeletedBroadcast();
            }
        }
    }

    /**
     * Only posts the request. The size reaches mCacheHint later through
     * MSG_GET_CACHE_SIZE_COMPLETED.
     */
    final void getCacheSize() {
        Message message = Message.obtain();
        message.what = MSG_GET_CACHE_SIZE;
        mDataHandler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The checks are separate ifs rather than else-ifs, but the four ids differ, so one click
        // opens at most one target.
        if (v.getId() == R.id.newspage_card_manger) {
            intent = new Intent(mContext, CardsSettingActivity.class);
            Utils.startActivitySafely(mContext, intent, "CardsSettingActivity");
        }
        if (v.getId() == R.id.newspage_soft_about) {
            intent = new Intent(mContext, VersionActivity.class);
            Utils.startActivitySafely(mContext, intent, "VersionActivity");
        }
        if (v.getId() == R.id.newspage_feedback) {
            // The feedback screen is addressed by class name alone, so Utils.startActivitySafely
            // receives an intent whose target may not resolve.
            intent = new Intent().setClassName(mContext, "com.tallalix.freemelite.feedback.FeedbackActivity");
            Utils.startActivitySafely(mContext, intent, "FeedbackActivity");
        }
        if (v.getId() == R.id.newspage_setting_clear_cache) {
            final Resources resources =  getResources();
            AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(this);
            alert_dialog_builder.setMessage(resources
                    .getString(R.string.newspage_setting_clear_cache));
            alert_dialog_builder.setPositiveButton(
                    resources
                            .getString(R.string.newspage_dialog_ok),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK posts the clear to the data thread and shows the deleting text at
                            // once. The text stays until the measurement that follows the clear
                            // replaces it.
                            Message message = Message.obtain();
                            message.what = MSG_DELETE_CACHE;
                            mDataHandler.sendMessage(message);
                            mCacheHint.setText(resources
                                    .getString(R.string.newspage_setting_deleting_cache));
                        }
                    });
            alert_dialog_builder.setNegativeButton(
                    resources.getString(R.string.newspage_dialog_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel does nothing more, and the dialog closes with the button
                            // press.
                            return;
                        }
                    });
            AlertDialog dialog = alert_dialog_builder.create();
            dialog.show();
        }
    }

    /**
     * Title by card index. The two ad indices and unknown indices have no case and return "".
     */
    public static final String getCardTitle(Context context, int cardIndex) {
        final Resources resource = context.getResources();
        switch (cardIndex) {
            case CARD_INDEX_HOT_WORDS:
                return resource.getString(R.string.newspage_hot_words_card_title);
            case CARD_INDEX_FUNNY_PICS:
                return resource.getString(R.string.newspage_funny_pics_title);
            case CARD_INDEX_WECHAT_HEADLINES:
                return resource.getString(R.string.newspage_wechat_headlines_card_title);
            case CARD_INDEX_TOP_APPS:
                return resource.getString(R.string.newspage_hot_apps_title);
            case CARD_INDEX_HOT_NOVELS:
                return resource.getString(R.string.newspage_hot_novel_title);
            case CARD_INDEX_HOT_VIDEOS:
                return resource.getString(R.string.newspage_hot_video_title);
            case CARD_INDEX_VIVA_READ:
                return resource.getString(R.string.newspage_viva_read_title);
            case CARD_INDEX_TAOBAO_RECOMMEND:
                return resource.getString(R.string.newspage_taobao_recommend_title);
            default:
                return "";
        }
    }

    /**
     * Title by card key. The ad keys and unknown or null keys return "".
     */
    public static final String getCardTitle(Context context, final String cardKey) {
        final Resources resource = context.getResources();
        if (CARD_KEY_HOT_WORDS.equals(cardKey)) {
            return resource.getString(R.string.newspage_hot_words_card_title);
        } else if (CARD_KEY_FUNNY_PICS.equals(cardKey)) {
            return resource.getString(R.string.newspage_funny_pics_title);
        } else if (CARD_KEY_TOP_APPS.equals(cardKey)) {
            return resource.getString(R.string.newspage_hot_apps_title);
        } else if (CARD_KEY_HOT_NOVELS.equals(cardKey)) {
            return resource.getString(R.string.newspage_hot_novel_title);
        } else if (CARD_KEY_HOT_VIDEOS.equals(cardKey)) {
            return resource.getString(R.string.newspage_hot_video_title);
        } else if (CARD_KEY_WECHAT_HEADLINES.equals(cardKey)) {
            return resource.getString(R.string.newspage_wechat_headlines_card_title);
        } else if (CARD_KEY_VIVA_READ.equals(cardKey)) {
            return resource.getString(R.string.newspage_viva_read_title);
        } else if (CARD_KEY_TAOBAO_RECOMMEND.equals(cardKey)) {
            return resource.getString(R.string.newspage_taobao_recommend_title);
        }
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow, enabled in onCreate, closes the screen. The item is still passed to
        // super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The broadcast carries only the action string, with no extras or target package.
     */
    public void sendClearCacheCompeletedBroadcast() {
        Intent intent = new Intent(ACTION_CLEAR_CACHE_COMPLETED);
        sendBroadcast(intent);
    }
}
