/*
 * Plain data holder for one city on the main view: its code, name, daily weather list, update
 * time, database id and three boolean flags. Each has a getter and a setter with no checks, and
 * the defaults are Java's zero, false and null.
 */
package com.tallalix.weatherdata;

import java.util.List;

public class MainViewCityInfo {
    private int code;
    private String cityName;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show through
     * this object.
     */
    private List<CommonDaysWeather> weatherInfoList;
    /**
     * Stored exactly as given; no unit or time base is applied here.
     */
    private long updateTime;
    private boolean isCurrentCity;
    private boolean isDayTime;
    private long id;
    private boolean isLocalCity;
    
    public String getCityName() {
        return cityName;
    }
    public int getCode() {
        return code;
    }
    public long getId() {
        return id;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    public List<CommonDaysWeather> getWeatherInfoList() {
        return weatherInfoList;
    }
    public boolean isCurrentCity() {
        return isCurrentCity;
    }
    public boolean isDayTime() {
        return isDayTime;
    }
    public boolean isLocalCity() {
        return isLocalCity;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setCurrentCity(boolean isCurrentCity) {
        this.isCurrentCity = isCurrentCity;
    }
    public void setDayTime(boolean isDayTime) {
        this.isDayTime = isDayTime;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setLocalCity(boolean isLocalCity) {
        this.isLocalCity = isLocalCity;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public void setWeatherInfoList(List<CommonDaysWeather> weatherInfoList) {
        this.weatherInfoList = weatherInfoList;
    }
}
