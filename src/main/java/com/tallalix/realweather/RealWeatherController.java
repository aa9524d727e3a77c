package com.tallalix.realweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tallalix.weatherdata.CityDataHelper;
import com.tallalix.weatherdata.TodayWeather;
import com.tallalix.weatherdata.WeatherColumns;
import com.tallalix.weatherdata.WeatherUtils;

/**
 * Real weather: turns the stored weather of the shown city into a live weather type and hands it
 * to the launcher (RealWeatherCallbacks.bindWeatherTypeChanged). It follows the stored weather
 * through a content observer and the WEATHER_DATA_CHANGE broadcast while registered.
 */
public class RealWeatherController {
    private static final String TAG = "RealWeatherController";

    /** Live weather types (200 to 208) and the two real-weather failures. */
    public static final int TYPE_NONE = 200;
    public static final int TYPE_SNOW = 202;
    public static final int TYPE_RAIN = 203;
    public static final int TYPE_SUNNY = 204;
    public static final int TYPE_CLOUDY = 205;
    public static final int TYPE_FOG = 206;
    public static final int TYPE_THUNDER = 208;
    /** No weather stored for the shown city. */
    public static final int TYPE_NO_DATA = 220;
    /** No city chosen. */
    public static final int TYPE_NO_CITY = 221;

    public interface RealWeatherCallbacks {
        void bindWeatherTypeChanged(int type);
    }

    private final Context mContext;
    private RealWeatherCallbacks mCallbacks;
    private boolean mRegistered;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ContentObserver mObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            updateWeatherView();
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(WeatherUtils.UPDATE_RESULT, 0) == 1) {
                updateWeatherView();
            }
        }
    };

    public RealWeatherController(Context context) {
        mContext = context;
    }

    public void initialize(RealWeatherCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void registerObserverAndReceiver() {
        if (mRegistered) return;
        mContext.getContentResolver().registerContentObserver(WeatherColumns.TODAY_URI, true,
                mObserver);
        mContext.registerReceiver(mReceiver, new IntentFilter(WeatherUtils.WEATHER_DATA_CHANGE));
        mRegistered = true;
    }

    public void unregisterObserverAndReceiver() {
        if (!mRegistered) return;
        mContext.getContentResolver().unregisterContentObserver(mObserver);
        mContext.unregisterReceiver(mReceiver);
        mRegistered = false;
    }

    /** Tells the launcher the live weather type of the shown city's weather now. */
    public void updateWeatherView() {
        int type = getRealWeatherType();
        Log.i(TAG, "updateWeatherView type = " + type);
        if (mCallbacks != null) {
            mCallbacks.bindWeatherTypeChanged(type);
        }
    }

    public int getRealWeatherType() {
        int code = new CityDataHelper(mContext).whichDisplayNow();
        if (code == -1) return TYPE_NO_CITY;
        TodayWeather today = TodayWeather.readTodayWeatherFromDatabase(
                mContext.getContentResolver(), code);
        if (today == null) return TYPE_NO_DATA;
        return weatherTypeOfIcon(today.getIcon1() != -1 ? today.getIcon1() : today.getIcon2());
    }

    /**
     * The live weather type for a weather icon code (the codes WeatherUtils.getWeatherTypePreview
     * draws): sun, clouds, snow and ice, rain, thunder and mist have their own animation, dust
     * none; an unknown code means no data.
     */
    public static int weatherTypeOfIcon(int icon) {
        switch (icon) {
            case 0:
                return TYPE_SUNNY;
            case 2:
            case 3:
                return TYPE_CLOUDY;
            case 1:
            case 18:
            case 20:
                return TYPE_SNOW;
            case 7: case 8: case 9: case 10: case 11: case 12:
            case 19: case 22: case 23: case 24: case 25:
                return TYPE_RAIN;
            case 4: case 5: case 13: case 14: case 15: case 21:
                return TYPE_THUNDER;
            case 16: case 17: case 27: case 28:
                return TYPE_FOG;
            case 6: case 26: case 29: case 30: case 31:
                return TYPE_NONE;
            default:
                return TYPE_NO_DATA;
        }
    }
}
