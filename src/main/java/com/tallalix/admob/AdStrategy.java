/*
 * Decides, per ad position, whether an ad may be loaded or shown. It combines a server-supplied
 * strategy (allowed hour range, daily show limit, minimum hours between shows) with local show
 * history, and keeps both in a SharedPreferences file named for the position. The constructor
 * loads saved state, and callers then ask shouldShowAds or shouldLoadAds, which run isShowTime and
 * call updateStrategy whenever the answer is no. After an ad is shown, callers must call
 * afterShowAd so it is counted. updateStrategy posts a GetSeverConfigTask that builds a JSON
 * request, sends it encrypted through accessNetworkByPost and passes the decrypted reply to
 * updateStrategyFromResult, which saves the new values.
 */
package com.tallalix.admob;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tallalix.widget.newspage.utils.Header;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStrategy {
    public static final String TALLALIX_AD_URL = "http://ads-config.example:2901";
    private static final boolean DEBUG = false;
    /**
     * Message code that GetSeverConfigTask puts into the request header.
     */
    public static final int TALLALIX_AD_MSGCODE = 100001;

    protected Context mContext;
    private int advertisePosition;
    /**
     * Defaults to true when nothing is saved, so a position shows no ads until a fetch succeeds
     * and enables it. An empty time period, error 700 or an unparsable reply sets it back to true.
     */
    volatile boolean disableAdvertise;
    /**
     * Allowed hours as "start-end" in 24-hour local time; isShowTime parses this again on every
     * call.
     */
    volatile String ad_timePeriod;

    /**
     * Maximum shows per local day; defaults to DEFFAULT_DISPLAY_NUM.
     */
    private volatile int ad_display_limit_num;
    /**
     * Minimum gap between shows, in hours; isShowTime multiplies it by HOUR_OF_MILLISECONDS.
     */
    private volatile long ad_time_interval;

    /**
     * Shows counted today. It is reset in memory when the local day differs from
     * lastShowAdvrtiseDay, and only afterShowAd writes it to disk.
     */
    private int showedAdvertiseNumber;
    private long lastShowAdvertiseTime;
    /**
     * Local day number from getDayFromTime, compared with today to detect a new day.
     */
    private long lastShowAdvrtiseDay;
    /**
     * Time of the last fetch that got a non-empty reply; shouldUpdateStrategy measures its wait
     * from here.
     */
    private volatile long lastUpdateStrategyTime;
    /**
     * True while a GetSeverConfigTask is posted or running, so at most one fetch per instance is
     * in flight. The task clears it in its finally block.
     */
    private final AtomicBoolean mUpdating = new AtomicBoolean(false);

    private static final String KEY_IMEI = "imei";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_PRODUCT = "product";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_CUSTOMER = "customer";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_ADVERTISING_N = "advertPosition";
    private static final String KEY_STRATEGY_INFO = "advertSwitchDesktop";
    private static final String KEY_TIME_PERIOD = "timePeriod";
    private static final String KEY_DISPLAY_NUM = "showNumber";
    private static final String KEY_TIME_INTERVAL = "timeInterval";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_MESSAGE = "errorMessage";

    private static final String TAG = "TallalixAdStrategy";

    /**
     * These keys live in the per-position file from getFileName; show history and strategy share
     * that file.
     */
    private static final String PREFER_AD_TODY_SHOW_NUMBER = "ad_tody_show_number";
    private static final String PREFER_AD_LAST_SHOW_TIME = "ad_last_show_time_in_mills";
    private static final String PREFER_AD_LAST_SHOW_TIME_IN_DAYS = "ad_last_show_time_in_days";
    private static final String PREFER_STRATEGY_DISABLE = "strategy_disable";
    private static final String PREFER_STRATEGY_DISPLAY_NUM = "strategy_display_num";
    private static final String PREFER_STRATEGY_TIME_PERIOD = "strategy_timePeriod";
    private static final String PREFER_STRATEGY_TIME_INTERVAL = "strategy_time_interval";
    private static final String PREFER_STRATEGY_LAST_UPDATE_TIME = "strategy_last_update_time";

    /*const*/
    private static final String DEFFAULT_TIME_PERIOD = "0-23";
    private static final int DEFFAULT_DISPLAY_NUM = 6;
    private static final long DEFFAULT_TIME_INTERVAL = 2;
    private static final int ERRCODE_SUCCESS = 0;
    private static final int ERRCODE_PARAMS_ERROR = 700;

    /**
     * The WIFI and MOBILE intervals set how old the saved strategy must be before
     * shouldUpdateStrategy allows a fetch on that network type.
     */
    private static final long MINUTE_OF_MILLISECONDS = 60 * 1000;
    private static final long HOUR_OF_MILLISECONDS = 60 * MINUTE_OF_MILLISECONDS;
    private static final long DAY_OF_MILLISECONDS = 24 * HOUR_OF_MILLISECONDS;
    private static final long UPDATE_STRATEGY_INTERVAL_WIFI = 2 * HOUR_OF_MILLISECONDS;
    private static final long UPDATE_STRATEGY_INTERVAL_MOBILE = 12 * HOUR_OF_MILLISECONDS;
    private static final long DEBUG_UPDATE_STRATEGY_INTERVAL_WIFI = 5 * MINUTE_OF_MILLISECONDS;
    private static final long DEBUG_UPDATE_STRATEGY_INTERVAL_MOBILE = 10 * MINUTE_OF_MILLISECONDS;

    /**
     * Loads saved state at once, so a new instance continues the position's daily count and its
     * last strategy.
     */
    public AdStrategy(Context context, int position) {
        this.mContext = context;
        advertisePosition = position;
        initStrategyFromFile();
    }

    // Request and response bodies are DES-encrypted with the shared key.
    static String accessNetworkByPost(String urlpath, String params) throws IOException {
        // Sends params as the encrypted POST body and returns the decrypted, trimmed reply. It
        // returns null when the reply is empty or when any step throws; the exception is logged
        // and not rethrown.
        HttpURLConnection urlConnection = null;
        ByteArrayOutputStream out = null;
        DataOutputStream wr = null;
        InputStream in = null;
        String result = null;
        String encoding = "utf-8";
        try {
            // Params are encoded as UTF-8 before encrypting. encrypt pads to a multiple of 8
            // bytes, so the body length is always a multiple of 8.
            byte[] paramsd = DESUtil.encrypt(params.getBytes(encoding), DESUtil.ENCODE_DECODE_KEY.getBytes());
            URL url = new URL(urlpath);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);

            urlConnection.setRequestMethod("POST");
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("contentType", encoding);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length is the encrypted length, not the length of the plain JSON.
            urlConnection.setRequestProperty("Content-Length", "" + paramsd.length);

            wr = new DataOutputStream(
                    urlConnection.getOutputStream());
            wr.write(paramsd);
            wr.flush();
            wr.close();

            in = urlConnection.getInputStream();
            // Reads the whole reply before decrypting, because the cipher needs complete 8-byte
            // blocks.
            out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            // An empty reply is never decrypted and leaves result null.
            int sz = out.size();
            if (sz > 0) {
                byte[] outd = DESUtil.decrypt(out.toByteArray(), DESUtil.ENCODE_DECODE_KEY.getBytes());
                // The decrypted text can keep zero-byte padding. The trim on return strips those
                // NUL characters, because String.trim removes characters up to U+0020 at both
                // ends.
                result = new String(outd);
            }
        } catch (Exception e) {
            Log.i(TAG, "exception : " + e.toString());
            e.printStackTrace();
        } finally {
            if (wr != null) {
                try {
                    wr.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null)
                urlConnection.disconnect();
            if (out != null)
                out.close();
        }
        return result != null ? result.trim() : null;
    }

    /**
     * Builds the request header from a fresh random UUID, split into two longs as the transaction
     * id, plus msgCode as the message code. The text sent is whatever Header.toString returns.
     */
    static String buildHeadData(int msgCode) {
        UUID transactionID = UUID.randomUUID();
        Header header = new Header();
        header.setBasicVer((byte) 0x01);
        header.setLength(0x54);
        header.setType((byte) 0x01);
        header.setReserved((short) 0x00);
        header.setFirstTransaction(transactionID.getMostSignificantBits());
        header.setSecondTransaction(transactionID.getLeastSignificantBits());
        header.setMessageCode(msgCode);

        return header.toString();
    }

    /**
     * Gives each position its own preferences file, so positions keep separate counters and
     * strategies; for example, position 3 gets the suffix _3.
     */
    private String getFileName() {
        return "tallalix_ad_strategy_" + advertisePosition;
    }

    /**
     * Builds the request body JSON from device identifiers, fixed labels and this position as a
     * string. Returns null if any put throws.
     */
    final String getparams() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_IMEI, TallalixLabelUtil.getImei(mContext));
            object.put(KEY_IMSI, TallalixLabelUtil.getImsi(mContext));
            object.put(KEY_PRODUCT, TallalixLabelUtil.DEFAULT_PRODUCT);
            object.put(KEY_CHANNEL, TallalixLabelUtil.getChannelId(mContext));
            object.put(KEY_PROJECT, TallalixLabelUtil.getProjectId(mContext));
            object.put(KEY_CUSTOMER, TallalixLabelUtil.getCustomerlId(mContext));
            object.put(KEY_BRAND, TallalixLabelUtil.getBrand());
            object.put(KEY_ADVERTISING_N, String.valueOf(advertisePosition));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object.toString();

    }

    private void initStrategyFromFile() {
        SharedPreferences sharef = mContext.getSharedPreferences(
                getFileName(), Context.MODE_PRIVATE);
        showedAdvertiseNumber = sharef.getInt(PREFER_AD_TODY_SHOW_NUMBER, 0);
        lastShowAdvertiseTime = sharef.getLong(PREFER_AD_LAST_SHOW_TIME, 0);
        // When no day is saved, the default is today, so the first isShowTime does not treat an
        // empty history as a new day.
        lastShowAdvrtiseDay = sharef.getLong(PREFER_AD_LAST_SHOW_TIME_IN_DAYS, getDayFromTime(Calendar.getInstance().getTimeInMillis()));
        disableAdvertise = sharef.getBoolean(PREFER_STRATEGY_DISABLE, true);
        lastUpdateStrategyTime = sharef.getLong(PREFER_STRATEGY_LAST_UPDATE_TIME, 0);
        ad_timePeriod = sharef.getString(PREFER_STRATEGY_TIME_PERIOD, DEFFAULT_TIME_PERIOD);
        ad_display_limit_num = sharef.getInt(PREFER_STRATEGY_DISPLAY_NUM, DEFFAULT_DISPLAY_NUM);
        ad_time_interval = sharef.getLong(PREFER_STRATEGY_TIME_INTERVAL, DEFFAULT_TIME_INTERVAL);
    }

    /**
     * Turns epoch millis into a local day number by adding the zone offset before dividing. For
     * example, at UTC+8, 20:00 UTC on day N is 04:00 local time, and (t + 8h) / 24h gives N + 1.
     */
    private static long getDayFromTime(long time) {
        return (time + TimeZone.getDefault().getOffset(time)) / DAY_OF_MILLISECONDS;
    }

    /**
     * Allows a fetch only after 12 hours on mobile or after 2 hours on wifi since
     * lastUpdateStrategyTime; any other network state returns false. For example, 3 hours after
     * the last update this is true on wifi and false on mobile.
     */
    private boolean shouldUpdateStrategy() {
        long currentTimeMills = Calendar.getInstance().getTimeInMillis();
        // network state 2 is mobile, 1 is wifi
        int networkState = Utils.getNetworkState(mContext);
        return networkState == 2 && currentTimeMills - lastUpdateStrategyTime > UPDATE_STRATEGY_INTERVAL_MOBILE
                || networkState == 1 && currentTimeMills - lastUpdateStrategyTime > UPDATE_STRATEGY_INTERVAL_WIFI;
    }

    /**
     * Applies a decrypted reply whose "body" field holds JSON text. errorCode 0 reads the
     * strategy, 700 disables the position, and other codes change nothing. An empty reply returns
     * before the try, so no timestamp is saved and the next eligible call retries. Every other
     * path saves through afterUpdateStrategy in the finally block.
     */
    final void updateStrategyFromResult(String result) {
        if (TextUtils.isEmpty(result)) return;
        try {
            JSONObject response = new JSONObject(result);
            JSONObject body = new JSONObject(response.getString("body"));
            int errcode = body.getInt("errorCode");
            Log.d(TAG, "errcode  " + errcode);
            if (errcode == ERRCODE_SUCCESS) {
                JSONObject strategyObject = body.getJSONObject(KEY_STRATEGY_INFO);
                Log.d(TAG, "strategyObject = " + strategyObject);
                String time_periono = strategyObject.getString(KEY_TIME_PERIOD);
                // An empty time period means disabled. The early return still runs the finally
                // block, so the disable is saved while the old limit and interval stay as they
                // were.
                if (TextUtils.isEmpty(time_periono)) {
                    //disable
                    disableAdvertise = true;
                    return;
                } else {
                    disableAdvertise = false;
                    this.ad_timePeriod = time_periono;
                }

                // getString throws when the key is missing, which reaches the JSONException
                // handler and disables the position. An empty value keeps the current limit.
                String dispalyNumberStr = strategyObject.getString(KEY_DISPLAY_NUM);
                if (!TextUtils.isEmpty(dispalyNumberStr)) {
                    this.ad_display_limit_num = Integer.valueOf(dispalyNumberStr);
                }

                String time_intervalstr = strategyObject.getString(KEY_TIME_INTERVAL);
                if (!TextUtils.isEmpty(time_intervalstr)) {
                    this.ad_time_interval = Long.valueOf(time_intervalstr);
                }

            } else if (errcode == ERRCODE_PARAMS_ERROR) {
                disableAdvertise = true;
                String message = body.getString("errorMessage");
                Log.d(TAG, "errorMessage : " + message);
            }

        } catch (JSONException e) {
            // A missing field or malformed reply disables the position until a later fetch
            // succeeds.
            disableAdvertise = true;
            Log.d(TAG, e.toString());
            e.printStackTrace();
        } finally {
            afterUpdateStrategy();
        }

    }

    /**
     * Records the attempt time and writes every strategy field with a synchronous commit. The new
     * timestamp restarts the wifi or mobile wait in shouldUpdateStrategy.
     */
    private void afterUpdateStrategy() {
        lastUpdateStrategyTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences sharef = mContext.getSharedPreferences(
                getFileName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharef.edit();
        editor.putLong(PREFER_STRATEGY_LAST_UPDATE_TIME, lastUpdateStrategyTime);
        editor.putLong(PREFER_STRATEGY_TIME_INTERVAL, ad_time_interval);
        editor.putInt(PREFER_STRATEGY_DISPLAY_NUM, ad_display_limit_num);
        editor.putBoolean(PREFER_STRATEGY_DISABLE, disableAdvertise);
        editor.putString(PREFER_STRATEGY_TIME_PERIOD, ad_timePeriod);
        editor.commit();
    }

    /**
     * Callers must invoke this after each ad actually shown. It counts the show, stamps its time
     * and local day, persists them, and then may start a strategy fetch.
     */
    public void afterShowAd() {
        showedAdvertiseNumber++;
        lastShowAdvertiseTime = Calendar.getInstance().getTimeInMillis();
        lastShowAdvrtiseDay = getDayFromTime(lastShowAdvertiseTime);
        SharedPreferences sharef = mContext.getSharedPreferences(
                getFileName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharef.edit();
        editor.putInt(PREFER_AD_TODY_SHOW_NUMBER, showedAdvertiseNumber);
        editor.putLong(PREFER_AD_LAST_SHOW_TIME, lastShowAdvertiseTime);
        editor.putLong(PREFER_AD_LAST_SHOW_TIME_IN_DAYS, lastShowAdvrtiseDay);
        editor.commit();
        updateStrategy();
    }


    public int getAdvertisePosition() {
        return advertisePosition;
    }

    /**
     * Checks in order: disabled, daily limit, minimum interval, then allowed hours; it returns
     * true only if all pass. The interval is in hours, so with 2 hours and a show at 10:00,
     * requests before 12:00 fail. lastShowAdvertiseTime defaults to 0, so a position with no
     * history passes that check.
     */
    boolean isShowTime() {
        boolean result = false;
        if (disableAdvertise) {
            Log.w(TAG, "fail to show advertise: this advertise position is disable");
        } else {
            Calendar calendar = Calendar.getInstance();
            if (getDayFromTime(calendar.getTimeInMillis()) != lastShowAdvrtiseDay) {
                //another day. 
                showedAdvertiseNumber = 0;
            }

            // For example, with a limit of 6, the seventh request of a day is refused after six
            // afterShowAd calls.
            if (ad_display_limit_num <= showedAdvertiseNumber) {
                Log.w(TAG, "fail to show advertise: reached show number limit : " + ad_display_limit_num);

            } else if (calendar.getTimeInMillis() - lastShowAdvertiseTime < ad_time_interval * HOUR_OF_MILLISECONDS) {
                Log.w(TAG, "fail to show advertise: after last show not enough the interval : " + ad_time_interval);
            } else {
                int start, end;
                try {
                    // Splits "start-end"; a missing dash or a non-number falls back to 0 and 23.
                    String[] timeperiodstr = ad_timePeriod.split("-");
                    start = Integer.valueOf(timeperiodstr[0]);
                    end = Integer.valueOf(timeperiodstr[1]);
                } catch (Exception e) {
                    start = 0;
                    end = 23;
                }
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // The end hour is exclusive: with "9-18", hours 9 through 17 pass and hour 18
                // fails.
                if (hour >= start && hour < end) {
                    result = true;
                } else {
                    Log.w(TAG, "fail to show advertise: hour ="
                            + hour + ", but ad_timePeriod = "
                            + start + "--" + end);
                }
            }
        }
        return result;
    }

    /**
     * Refuses when the network state is 0 and otherwise defers to isShowTime. Every refusal also
     * calls updateStrategy, so a disabled or capped position still refreshes its strategy once the
     * wait has passed.
     */
    boolean shouldLoadAds() {
        boolean result = false;
        // network state 0 means no connection
        if (Utils.getNetworkState(mContext) == 0) {
            result = false;
        } else {
            result = isShowTime();
        }
        if (result == false) {
            updateStrategy();
        }
        return result;
    }

    /**
     * Gives the same decision as shouldLoadAds, including any fetch it triggers.
     */
    public boolean shouldShowAds() {
        return shouldLoadAds();
    }

    @Override
    public String toString() {
        return "advertisePosition = " + advertisePosition + ", " +
                "disableAdvertise = " + disableAdvertise + ", " +
                "ad_timePeriod = " + ad_timePeriod + ", " +
                "ad_display_limit_num = " + ad_display_limit_num + ", " +
                "ad_time_interval = " + ad_time_interval;
    }

    /**
     * Posts a fetch only when the wait has passed and no fetch is in flight. The time check runs
     * first, so compareAndSet claims the flag only when a task will actually be posted.
     */
    protected void updateStrategy() {
        if (shouldUpdateStrategy() && mUpdating.compareAndSet(false, true)) {
            AsyncHandler.post(new GetSeverConfigTask(this));
        }
    }

    /**
     * Performs one request round trip for strategyInfo and always clears its mUpdating flag, even
     * when building, sending or parsing throws.
     */
    class GetSeverConfigTask implements Runnable {
        private final AdStrategy strategyInfo;

        public GetSeverConfigTask(AdStrategy strateinfo) {
            super();
            strategyInfo = strateinfo;
        }

        @Override
        public void run() {
            try {
                String params = strategyInfo.getparams();
                // The body is stored as JSON text inside the outer object, matching how
                // updateStrategyFromResult reads "body" as a string.
                JSONObject object = new JSONObject();
                object.put("head", buildHeadData(TALLALIX_AD_MSGCODE));
                object.put("body", params);
                String result = accessNetworkByPost(TALLALIX_AD_URL, object.toString());
                strategyInfo.updateStrategyFromResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                strategyInfo.mUpdating.set(false);
            }
        }
    }
}
