/*
 * Holds one city row: code, name, ordering number, display and location flags, and last update
 * time. CityDataHelper.getAllCityIndexs fills it.
 */
package com.tallalix.weatherdata;

/**
 * the Index of city.
 */
public class CityIndex {
	private long mId;
	private int mCode;
	private String mCity;
	private int mNum;
	private int mDisplay;
	private long mTime = 0;
	private int mLocation = 0;

	public CityIndex() {
	}

	/**
	 * Gives placeholder values: id -1, empty name, num 10000, not displayed. The no-arg
	 * constructor instead leaves the name null and id, code, num and display at 0.
	 */
	public CityIndex(int cityCode) {
		super();

		mId = -1;
		mCode = cityCode;
		mCity = "";
		mNum = 10000;
		mDisplay = 0;
		mTime = 0;
	}

	public String getCity() {
		return mCity;
	}

	public int getCode() {
		return mCode;
	}

	public int getDisplay() {
		return mDisplay;
	}

	public long getId() {
		return mId;
	}

	public int getNum() {
		return mNum;
	}

	public long getTime() {
		return mTime;
	}

	public int getmLocation() {
		return mLocation;
	}

	public void setCity(String mCity) {
		this.mCity = mCity;
	}

	public void setCode(int mCode) {
		this.mCode = mCode;
	}

	public void setDisplay(int mDisplay) {
		this.mDisplay = mDisplay;
	}

	public void setId(long mId) {
		this.mId = mId;
	}

	public void setNum(int mNum) {
		this.mNum = mNum;
	}

	public void setTime(long mTime) {
		this.mTime = mTime;
	}

	public void setmLocation(int mLocation) {
		this.mLocation = mLocation;
	}

}
