package com.tallalix.widget.newspage;

import android.content.Context;
import android.text.TextUtils;

import com.tallalix.widget.newspage.NewsSettingActivity.CardItem;
import com.tallalix.widget.newspage.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Process-wide news page flags. init loads them from the page's preferences; the page and the
 * card-manager download change them while it runs.
 */
public class Settings {
    public static final String PREFERENCE_DATA_STATUS = "data_status";
    public static final String REFRESH_WARNND_DATA = "refresh_warned_data";

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private static boolean sShowAllCard = false;
    private static boolean sUserManager = false;
    private static boolean sShowWebsitesCard = false;
    private static boolean sTimeToRefresh = false;
    private static long sCardManagerUpdateTime = 0;
    private static int sShowAdswitch = 0;
    private static String sAdsTime = null;
    private static String sSearchEngineUrl = null;
    private static ArrayList<CardItem> sCardItems = new ArrayList<CardItem>();

    public static void init(Context context) {
        sUserManager = PreferencesUtils.getBoolean(context, PreferencesUtils.EXTRA_USER_MANAGER, false);
        sCardManagerUpdateTime = PreferencesUtils.getLong(context, PreferencesUtils.EXTRA_USER_MANAGER_UPDATE_TIME, 0);
        sShowWebsitesCard = PreferencesUtils.getBoolean(context, PreferencesUtils.EXTRA_SHOW_WEBSITE_CARD, false);
        sShowAdswitch = PreferencesUtils.getInt(context, PreferencesUtils.EXTRA_ADS_SWITCH, 0);
        sAdsTime = PreferencesUtils.getString(context, PreferencesUtils.EXTRA_ADS_TIME, null);
        sSearchEngineUrl = PreferencesUtils.getString(context, PreferencesUtils.EXTRA_SEARCH_ENGING_URL,
                context.getString(R.string.newspage_default_search_engine_url));
        sShowAllCard = android.provider.Settings.System.getInt(context.getContentResolver(),
                "key_show_all_card", 0) == 1;
    }

    public static boolean isShowAllCard() {
        return sShowAllCard;
    }

    public static void setShowAllCard(boolean showAllCard) {
        sShowAllCard = showAllCard;
    }

    public static boolean isUserManager() {
        return sUserManager;
    }

    public static void setUserManager(boolean userManager) {
        sUserManager = userManager;
    }

    public static boolean needShowWebsitesCard() {
        return sShowWebsitesCard;
    }

    public static void setShowWebsitesCard(boolean show) {
        sShowWebsitesCard = show;
    }

    public static boolean getTimeToRefresh() {
        return sTimeToRefresh;
    }

    public static void setTimeToRefresh(boolean timeToRefresh) {
        sTimeToRefresh = timeToRefresh;
    }

    public static long getCardManagerUpdateTime() {
        return sCardManagerUpdateTime;
    }

    public static void setCardManagerUpdateTime(long time) {
        sCardManagerUpdateTime = time;
    }

    public static void setCardItems(ArrayList<CardItem> cardItems) {
        sCardItems = cardItems;
    }

    public static String getSearchEngineUrl() {
        return sSearchEngineUrl;
    }

    public static void setSearchEngineUrl(String url) {
        sSearchEngineUrl = url;
    }

    public static int getShowAdswitch() {
        return sShowAdswitch;
    }

    /**
     * The ad time is an hour range such as "8-22"; ads show inside it. No range means any hour.
     */
    public static boolean needShowAdsData() {
        if (TextUtils.isEmpty(sAdsTime)) {
            return true;
        }
        try {
            String[] range = sAdsTime.split("-");
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            return hour >= Integer.parseInt(range[0].trim()) && hour <= Integer.parseInt(range[1].trim());
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The card-manager config is asked for when it was never fetched or is a day old.
     */
    public static boolean needTryToUpdateAllCard(Context context) {
        return sCardManagerUpdateTime == 0
                || System.currentTimeMillis() - sCardManagerUpdateTime > ONE_DAY;
    }

    /**
     * Keeps the time of the first card-manager answer; later calls leave it.
     */
    public static void updateFirstUpdateTime(Context context) {
        if (PreferencesUtils.getLong(context, PreferencesUtils.EXTRA_USER_FIRST_UPDATE_TIME, 0) == 0) {
            PreferencesUtils.putLong(context, PreferencesUtils.EXTRA_USER_FIRST_UPDATE_TIME,
                    System.currentTimeMillis());
        }
    }

    /**
     * The server's cards are taken once deltaTime has passed since the first answer.
     */
    public static boolean needSaveServerDataAndShowAllCard(Context context, long deltaTime) {
        long first = PreferencesUtils.getLong(context, PreferencesUtils.EXTRA_USER_FIRST_UPDATE_TIME, 0);
        return System.currentTimeMillis() - first >= deltaTime;
    }
}
