package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result: h() the address, i() the province and
 * j() the city (names as a geocoder gives them, e.g. "北京市").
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

    public String h() {
        return address;
    }

    public String i() {
        return province;
    }

    public String j() {
        return city;
    }
}
