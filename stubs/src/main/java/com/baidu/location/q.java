package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's (obfuscated) client option: GPS use, coordinate type,
 * service name, address type, scan span and a flag. The stand-in keeps them; it reads only the GPS
 * choice.
 */
public class q {
    boolean openGps;
    String coorType;
    String serviceName;
    String addrType;
    int scanSpan;
    boolean flag;

    public void a(boolean openGps) {
        this.openGps = openGps;
    }

    public void a(String coorType) {
        this.coorType = coorType;
    }

    public void c(String serviceName) {
        this.serviceName = serviceName;
    }

    public void b(String addrType) {
        this.addrType = addrType;
    }

    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void b(boolean flag) {
        this.flag = flag;
    }
}
