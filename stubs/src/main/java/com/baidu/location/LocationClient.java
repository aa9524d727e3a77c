package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient. A request (requestLocation()) reports, on
 * the main thread, the device's last known location from Android's LocationManager with the city
 * and province a Geocoder gives for it, or null (a failure) when there is no location.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";
    private final Context mContext;
    private final Geocoder mGeocoder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private q mOption = new q();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
        mGeocoder = new Geocoder(context, Locale.CHINA);
    }

    public void setLocOption(q option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Requests a location; the listeners hear of it after the caller returns. */
    public int requestLocation() {
        if (!mStarted) return 1;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) return;
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private Location lastKnownLocation() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                if (!mOption.openGps && LocationManager.GPS_PROVIDER.equals(provider)) continue;
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission");
        }
        return best;
    }

    private BDLocation locate() {
        Location l = lastKnownLocation();
        if (l == null) return null;
        String city = null, province = null, address = "";
        try {
            List<Address> list = mGeocoder.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                city = a.getLocality();
                province = a.getAdminArea();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) sb.append(a.getAddressLine(i));
                address = sb.toString();
            }
        } catch (Exception e) {
            Log.w(TAG, "geocoder: " + e);
        }
        return new BDLocation(address, province, city);
    }
}
