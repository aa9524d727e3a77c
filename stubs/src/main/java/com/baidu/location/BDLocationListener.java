package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location listener: receives the result of a
 * location request.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
