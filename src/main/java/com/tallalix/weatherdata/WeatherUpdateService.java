/*
 * Runs widget weather updates on the IntentService worker thread, acting only on the
 * WIDGET_UPDATE_WEATHER_CITY action. With no network, a manual request shows a toast and
 * broadcasts a failed result, while an automatic one ends silently. With network, it first checks
 * whether today's weather for the displayed city is already stored; if so it broadcasts success
 * without downloading. Otherwise it fetches the server response for that city, parses and saves
 * it, then broadcasts WEATHER_DATA_CHANGE with UPDATE_RESULT set to 1 or 0. Toasts are posted to a
 * main-looper Handler created in onCreate.
 */
package com.tallalix.weatherdata;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class WeatherUpdateService extends IntentService {

    private static final String TAG = "weatherupdate";
    private static final boolean DEBUG = true;
    private Handler mHandler;

    public WeatherUpdateService() {
        super("WeatherUpdateService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * onHandleIntent runs on a worker thread, so the toast is posted to the main looper, which
     * gives Toast a thread with a looper.
     */
    private void PostToast(final int id) {
        mHandler.post(new Runnable() {

            @Override public void run() {
                Toast.makeText(getApplicationContext(), id, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override public void onCreate() {
        super.onCreate();
        // onCreate runs before any onHandleIntent call, so the handler exists whenever PostToast
        // is used.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i(TAG, "service action " + intent.getAction());

        if ("com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY".equals(intent.getAction())) {
            final boolean isAutoUpdate = intent.getBooleanExtra("isAutoUpdate", false);
            if (!DataUtils.haveNetwork(getBaseContext())) {
                if (!isAutoUpdate) {
                    PostToast(R.string.network_bad_ness);
                    Intent sendIntent = new Intent(WeatherUtils.WEATHER_DATA_CHANGE);
                    // setPackage limits delivery of the result broadcast to receivers in this
                    // application.
                    sendIntent.setPackage(getPackageName());
                    sendIntent.putExtra(WeatherUtils.UPDATE_RESULT, 0);
                    getBaseContext().sendBroadcast(sendIntent);

                    return;
                }
            } else {
                List<CityIndex> cityList = new ArrayList<CityIndex>();
                CityDataHelper dataHelper = new CityDataHelper(getBaseContext());
                ContentResolver cv = getBaseContext().getContentResolver();
                int displayCityId = dataHelper.whichDisplayNow();

                // When today's data is already stored, result 1 is broadcast and no network
                // request is made.
                if (TodayWeather.hasTodayWeatherFromDatabase(cv, displayCityId)) {
                    Log.i(TAG, "No need to update");
                    Intent sendIntent = new Intent(WeatherUtils.WEATHER_DATA_CHANGE);
                    sendIntent.setPackage(getPackageName());
                    sendIntent.putExtra(WeatherUtils.UPDATE_RESULT, 1);
                    getBaseContext().sendBroadcast(sendIntent);

                    return;
                }
                cityList.add(new CityIndex(displayCityId));

                if (null == cityList || cityList.size() == 0) {
                    PostToast(R.string.not_has_city);
                    return;
                }
                boolean updateResult = true;

                String result;
                // updateResult is overwritten on each pass, so it reflects only the last city; the
                // list holds just the displayed city.
                for (int i = 0; i < cityList.size(); i++) {
                    result = DataUtils.connectToServer(cityList.get(i).getCode(), null);
                    // A null or empty server response counts as a failed update without trying to
                    // parse it.
                    if (result != null && !"".equals(result))
                        updateResult = updateWeatherOfOneCity(result, cityList.get(i).getCode());
                    else
                        updateResult = false;
                }
                Intent sendIntent = new Intent(WeatherUtils.WEATHER_DATA_CHANGE);
                sendIntent.setPackage(getPackageName());
                if (updateResult)
                    sendIntent.putExtra(WeatherUtils.UPDATE_RESULT, 1);
                else
                    sendIntent.putExtra(WeatherUtils.UPDATE_RESULT, 0);
                getBaseContext().sendBroadcast(sendIntent);

                if (DEBUG == true)
                    Log.i(TAG, "sendBroadcast WEATHER_DATA_CHANGE");
            }
        }
    }

    /**
     * urlString carries the response body returned by connectToServer, not a URL. It returns false
     * when handleData yields null, and saves and returns true otherwise.
     */
    public boolean updateWeatherOfOneCity(String urlString, int cityid) {
        Log.i(TAG, "result=" + urlString);
        WeatherInfo info = DataUtils.handleData(urlString, cityid);
        Log.i(TAG, "info=" + info);
        if (info == null)
            return false;
        WeatherInfo.saveToDatabase(getBaseContext().getContentResolver(), info);
        return true;
    }

}
