package com.tallalix.weatherdata;

/**
 * One row of city.db: code, name and province.
 */
public class City {
    private int mId;
    private int mCityCode;
    private String mCityName;
    private String mCityProvince;


    public void setId(int id) {
        mId = id;
    }

    public int getCityCode() {
        return mCityCode;
    }

    public void setCityCode(int cityCode) {
        mCityCode = cityCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getCityProvince() {
        return mCityProvince;
    }

    public void setCityProvince(String cityProvince) {
        mCityProvince = cityProvince;
    }
}
