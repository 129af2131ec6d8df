/*
 * Stand-in for com.amap.api.location.AMapLocationListener of the AMap location SDK, written for this
 * project (AMap location needs AMap's servers and a key). AMapLocationClient calls it on the main
 * thread with each result.
 */
package com.amap.api.location;

/**
 * Receives location results (check getErrorCode first).
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
