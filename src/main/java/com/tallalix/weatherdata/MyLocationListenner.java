/*
 * Receives location fixes and turns them into the displayed city in the local city tables, sharing
 * state with the GetLocationInfo object it is given. A fix with no city triggers a new request
 * through locationInfo.mLocationClient, up to a retry limit tracked in locationInfo.mReTryCount. A
 * fix with a city is resolved to a city code by three lookups in turn, then written as the
 * displayed, located city. Each outcome is reported through
 * locationInfo.mListener.getLocationResult, true only when a city row was written or updated.
 */
package com.tallalix.weatherdata;

import android.content.ContentValues;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MyLocationListenner implements BDLocationListener {

    /**
     * Owner of the listener, client, helpers, context and retry counter that this class reads and
     * changes.
     */
    final GetLocationInfo locationInfo;
    /**
     * -1 marks "no code found"; every lookup below returns -1 on a miss.
     */
    int cityCode;

    public MyLocationListenner(GetLocationInfo locationInfo) {
        this.locationInfo = locationInfo;
        cityCode = -1;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null)
            locationInfo.mListener.getLocationResult(false);
        else {
            String cityTmp = location.getCity();
            String provinceTmp = location.getProvince();

            if (cityTmp == null) {
                // With the counter starting at 0, city-less fixes at counts 0, 1 and 2 each
                // request again and increment it; the next one, at count 3, reports failure and
                // resets the counter for the next attempt.
                if (locationInfo.mReTryCount >= 3) {
                    locationInfo.mListener.getLocationResult(false);
                    locationInfo.mReTryCount = 0;
                } else {
                    locationInfo.mLocationClient.requestLocation();
                    locationInfo.mReTryCount++;
                }
            } else {
                // Both helpers are created anew for each city-bearing fix and stored on
                // locationInfo, where later steps read them.
                locationInfo.proDataHelper = new ProvinceDataHelper(locationInfo.mContext);
                locationInfo.dataHelper = new CityDataHelper(locationInfo.mContext);

                if (!TextUtils.isEmpty(cityTmp)) {
                    // Drops the last character of the city name, and the next line does the same
                    // to the province; for a four-character name, the first three are kept.
                    String city = cityTmp.substring(0, cityTmp.length() - 1);
                    String province = provinceTmp.substring(0, provinceTmp.length() - 1);

                    // Lookup order: the city table by name, then the province data, then the
                    // R.string.shi name if location.getAddrStr() contains it.
                    cityCode = CityDataHelper.getCodeWithCityName(locationInfo.mContext.getContentResolver(), city);
                    android.util.Log.i("homeweather", "cityCode = " + cityCode);
                    // A code of -1 means the city table has no row for this name, so a row is
                    // built and inserted or updated; otherwise the else branch only marks the
                    // existing row as the displayed, located city.
                    if (cityCode == -1) {
                        cityCode = locationInfo.proDataHelper.getCityCodeWithOneCityName(city);
                        if (cityCode == -1) {
                            String city_shi = locationInfo.mContext.getString(R.string.shi);
                            if (location != null) {
                                if (location.getAddrStr().indexOf(city_shi) > -1) {
                                    // The R.string.shi name is used as the lookup key only when
                                    // the full address string contains it.
                                    cityCode = locationInfo.proDataHelper.getCityCodeWithOneCityName(city_shi);
                                }
                                if (cityCode == -1) {
                                    locationInfo.mListener.getLocationResult(false);
                                    Toast mToast = Toast.makeText(locationInfo.mContext, locationInfo.mContext.getString(R.string.load_failure),
                                            Toast.LENGTH_SHORT);
                                    mToast.show();
                                    return;
                                }
                            }
                        }

                        // A result of -1 selects an insert below; any other value selects an
                        // update of the existing row.
                        int cityId = locationInfo.dataHelper.getCityCount(locationInfo.mContext.getContentResolver());
                        locationInfo.dataHelper.ModifyDisplayCity(locationInfo.mContext.getContentResolver());
                        android.util.Log.i("homeweather", "cityCode1 = " + cityCode);
                        ContentValues values = new ContentValues();
                        values.put("city", city);
                        values.put("province", province);
                        values.put("code", cityCode);
                        // num is one greater than the largest num now stored, so the new entry
                        // sorts after every existing city.
                        values.put("num", locationInfo.dataHelper.getMaxNumOfCityInfo() + 1);
                        values.put("display", 1);
                        values.put("time", 0);
                        values.put("location", 1);

                        if (cityId == -1) {
                            locationInfo.dataHelper.insertOneCity(values);
                        } else {
                            locationInfo.dataHelper.updateCity(values);
                        }

                    } else {
                        locationInfo.dataHelper.ModifyDisplayCity(locationInfo.mContext.getContentResolver());
                        ContentValues displayValue = new ContentValues();
                        displayValue.put("location", 1);
                        displayValue.put("display", 1);
                        locationInfo.dataHelper.updateDisplayCity(displayValue, cityCode);
                    }

                    // The retry counter is reset on success so the next request starts with a full
                    // set of retries.
                    locationInfo.mReTryCount = 0;
                    locationInfo.mListener.getLocationResult(true);

                } else {
                    locationInfo.mListener.getLocationResult(false);
                }
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
