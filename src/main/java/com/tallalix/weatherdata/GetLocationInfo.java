/*
 * Finds the device's current city through the Baidu LocationClient and records it in the local
 * city table. The constructor configures, registers, starts and requests a location at once. Each
 * result arrives in MyLocationListenner, which retries a missing city name, maps the name to a
 * city code and marks that city as the displayed, located one. It then reports success or failure
 * through LocationActionListener, and stopGetLocation unregisters the listener and stops the
 * client.
 */
package com.tallalix.weatherdata;

import android.content.ContentValues;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.BDLocationListener;
import com.baidu.location.q;

public class GetLocationInfo {

	private static final String TAG = "homeweather";

	private static final boolean DEBUG = false;

	LocationClient mLocationClient = null;
	Context mContext;
	private MyLocationListenner myListener = new MyLocationListenner(this);
	CityDataHelper dataHelper = null;
	ProvinceDataHelper proDataHelper = null;
	LocationActionListener mListener = null;
	/**
	 * Counts the re-requests made after results that had no city; it is reset to 0 when the limit
	 * is reached and after a success.
	 */
	int mReTryCount = 0;

	public GetLocationInfo(Context context) {
		mContext = context;

		mLocationClient = new LocationClient(context);

		setLocationOption();
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * Returns false if the LocationManager lookup or query throws, so a failure is treated as GPS
	 * being off.
	 */
	private boolean isGpsEnable() {
		boolean ret = false;
		try {
			LocationManager locationManager = ((LocationManager) mContext
					.getSystemService(Context.LOCATION_SERVICE));
			ret = locationManager.isProviderEnabled("gps");
		} catch (java.lang.Exception ex) {
		}
		return ret;
	}

	private void setLocationOption() {
		q option = new q();
		option.a(isGpsEnable());
		option.a("bd09ll");
		option.c("com.baidu.location.service_v2.9");
		option.b("all");
		option.a(Integer.parseInt("0"));
		option.b(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * The callback calls mListener without a null check, so this must be set before a location
	 * result can arrive, and the constructor already requests one.
	 */
	public void setListener(LocationActionListener listener) {
		mListener = listener;
	}

	public void stopGetLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}

	public interface LocationActionListener {
		public void getLocationResult(boolean success);
	}

	public static class MyLocationListenner implements BDLocationListener {
		final GetLocationInfo locationInfo;

		int cityCode = -1;

		public MyLocationListenner(GetLocationInfo info) {
			locationInfo = info;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (null == location) {
				locationInfo.mListener.getLocationResult(false);
				return;
			} else {
				String cityChina = location.getCity();
				String provinceName = location.getProvince();
				if (cityChina == null) {
					// Retry the request up to three times before reporting failure
					if (locationInfo.mReTryCount >= 3) {
						locationInfo.mListener.getLocationResult(false);
						locationInfo.mReTryCount = 0;
						return;
					}
					// The outcome of this request comes in a later callback, so nothing is
					// reported now; counts 0, 1 and 2 each trigger a request, and the fourth
					// city-less result fails.
					locationInfo.mLocationClient.requestLocation();
					locationInfo.mReTryCount++;
					return;
				}
				locationInfo.proDataHelper = new ProvinceDataHelper(locationInfo.mContext);
				locationInfo.dataHelper = new CityDataHelper(locationInfo.mContext);
				if (TextUtils.isEmpty(cityChina) == false) {
					// Both names drop their last character before lookup, so a six-character city
					// name is searched as its first five characters; the province name must be
					// non-empty here.
					String city = cityChina.substring(0, cityChina.length() - 1);
					String province = provinceName.substring(0, provinceName.length() - 1);
					cityCode = CityDataHelper.getCodeWithCityName(locationInfo.mContext.getContentResolver(), city);
					Log.i(TAG, "cityCode = " + cityCode);
					// Lookup order is the city table, then the bundled city.db, then the default
					// city. The default city is used only when location.getAddrStr() contains its name.
					if (cityCode == -1) {
						cityCode = locationInfo.proDataHelper.getCityCodeWithOneCityName(city);
						if (cityCode == -1) {
							String defCity = locationInfo.mContext.getString(R.string.default_city);
							if (location != null) {
								if (location.getAddrStr().indexOf(defCity) > -1) {
									cityCode = locationInfo.proDataHelper.getCityCodeWithOneCityName(defCity);
								} else {
									locationInfo.mListener.getLocationResult(false);
									Toast.makeText(locationInfo.mContext,
											locationInfo.mContext.getString(R.string.refresh_fail), Toast.LENGTH_SHORT)
											.show();
									return;
								}
							} else {
								locationInfo.mListener.getLocationResult(false);
								Toast.makeText(locationInfo.mContext,
										locationInfo.mContext.getString(R.string.refresh_fail), Toast.LENGTH_SHORT).show();
								return;
							}
						}
						int cursorNumber = locationInfo.dataHelper
								.getCityCount(locationInfo.mContext.getContentResolver());
						// ModifyDisplayCity runs before the write, so the display=1 and location=1
						// values below are applied after it.
						locationInfo.dataHelper.ModifyDisplayCity(locationInfo.mContext.getContentResolver());
						Log.i(TAG, "cityCode1 = " + cityCode);
						ContentValues values = new ContentValues();
						values.put("city", city);
						values.put("province", province);
						values.put("code", cityCode);
						// num is one above the current maximum, so a maximum of 4 gives 5.
						values.put("num", locationInfo.dataHelper.getMaxNumOfCityInfo() + 1);
						values.put("display", 1);
						values.put("time", 0);
						values.put("location", 1);
						// When getCityCount returns -1, the located city is inserted as a new row;
						// otherwise the existing row is updated with these values.
						if (cursorNumber == -1) {
							locationInfo.dataHelper.insertOneCity(values);
						} else {
							locationInfo.dataHelper.updateCity(values);
						}

					} else {
						locationInfo.dataHelper.ModifyDisplayCity(locationInfo.mContext.getContentResolver());
						ContentValues values = new ContentValues();
						values.put("location", 1);
						values.put("display", 1);
						// The code was found in the city table, so only the location and display
						// flags of that row, keyed by cityCode, are set.
						locationInfo.dataHelper.updateDisplayCity(values, cityCode);
					}
				} else {
					locationInfo.mListener.getLocationResult(false);
					return;
				}
				// Reached only after a row was written; the retry count is cleared so the next
				// city-less result gets a fresh set of three retries.
				locationInfo.mReTryCount = 0;
				locationInfo.mListener.getLocationResult(true);

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}
}
