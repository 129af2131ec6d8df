/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption of the AMap location SDK, written for
 * this project (AMap location needs AMap's servers and a key). Holds the options AMapLocationClient
 * uses: onceLocation, interval and needAddress. The rest (mode, GPS first, timeout, Wi-Fi, sensors,
 * mock, cache, protocol) are accepted and ignored: the fix always comes from Android's last known
 * location.
 */
package com.amap.api.location;

/**
 * Options of {@link AMapLocationClient}.
 */
public class AMapLocationClientOption {

    /** Location mode (ignored). */
    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists here, whereas the SDK enum also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }

    /** Network protocol of the SDK (ignored). */
    public enum AMapLocationProtocol {
        /**
         * Only HTTP exists here, whereas the SDK enum also has HTTPS.
         */
        HTTP
    }

    private boolean needAddress = true;
    private boolean onceLocation = false;
    private long interval = 2000;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    /**
     * Milliseconds between fixes when not onceLocation (at least 1000, like the SDK).
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        return this;
    }

    /**
     * A copy, so later changes by the caller do not reach a running client.
     */
    AMapLocationClientOption copy() {
        AMapLocationClientOption o = new AMapLocationClientOption();
        o.needAddress = needAddress;
        o.onceLocation = onceLocation;
        o.interval = interval;
        return o;
    }
}
