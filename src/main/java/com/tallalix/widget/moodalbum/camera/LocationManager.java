package com.tallalix.widget.moodalbum.camera;

import android.content.Context;
import android.location.Location;
import android.util.Log;

/**
 * Gives the location to tag a picture with: the freshest last known fix of the GPS or network
 * provider.
 */
public class LocationManager {
    private static final String TAG = "LocationManager";
    private static final String[] PROVIDERS = {
            android.location.LocationManager.GPS_PROVIDER,
            android.location.LocationManager.NETWORK_PROVIDER
    };

    public interface Listener {
        void showGpsOnScreenIndicator(boolean hasSignal);

        void hideGpsOnScreenIndicator();
    }

    private final Context mContext;
    private final Listener mListener;

    public LocationManager(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    public Location getCurrentLocation() {
        android.location.LocationManager manager = (android.location.LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    Log.d(TAG, "provider " + provider + " not available: " + e.getMessage());
                }
            }
        }
        if (mListener != null) {
            if (best != null) {
                mListener.showGpsOnScreenIndicator(true);
            } else {
                mListener.hideGpsOnScreenIndicator();
            }
        }
        return best;
    }
}
