package com.tallalix.weatherdata;

/**
 * One province of city.db.
 */
public class Province {
    private int mId;
    private String mProvinceName;


    public void setId(int id) {
        mId = id;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }
}
