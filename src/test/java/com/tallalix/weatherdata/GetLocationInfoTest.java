package com.tallalix.weatherdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Locating the city: the device's last location, its city from the geocoder, stored as shown. */
@RunWith(RobolectricTestRunner.class)
public class GetLocationInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> results = new ArrayList<Boolean>();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        DataHelper.init(app);
    }

    private Address address;

    private void locate() {
        GetLocationInfo info = new GetLocationInfo(app);
        if (address != null) {
            Geocoder geocoder = ReflectionHelpers.getField(info.mLocationClient, "mGeocoder");
            ((ShadowGeocoder) Shadow.extract(geocoder)).setFromLocation(Collections.singletonList(address));
        }
        info.setListener(new GetLocationInfo.LocationActionListener() {
            @Override
            public void getLocationResult(boolean success) {
                results.add(success);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void deviceAt(String province, String city) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(30.27);
        l.setLongitude(120.15);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
        Address a = new Address(Locale.CHINA);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setAddressLine(0, province + city);
        address = a;
    }

    @Test
    public void locatedCityBecomesTheShownCity() {
        deviceAt("浙江省", "杭州市");
        locate();
        assertEquals(Collections.singletonList(true), results);
        assertEquals(101210101, new CityDataHelper(app).whichDisplayNow());
        assertEquals(101210101, new CityDataHelper(app).getLoactionCityCode(app.getContentResolver()));
    }

    @Test
    public void noLocationReportsFailure() {
        locate();
        assertEquals(Collections.singletonList(false), results);
        assertEquals(-1, new CityDataHelper(app).whichDisplayNow());
    }
}
