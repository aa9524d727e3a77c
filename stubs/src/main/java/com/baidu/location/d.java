package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's (obfuscated) location listener: receives the result of a
 * location request.
 */
public interface d {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
