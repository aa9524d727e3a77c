package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result: the address, the province and the city (names as a geocoder gives them, e.g. "北京市").
 */
public class BDLocation {
    private final String address;
    private final String province;
    private final String city;

    public BDLocation(String address, String province, String city) {
        this.address = address;
        this.province = province;
        this.city = city;
    }

    public String getAddrStr() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
