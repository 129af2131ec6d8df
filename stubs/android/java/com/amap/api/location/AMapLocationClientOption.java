/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption of the AMap location SDK, written for
 * this project (AMap location needs AMap's servers and a key). Holds the options; AMapLocationClient
 * uses onceLocation, interval and needAddress. The rest (mode, GPS first, timeout, Wi-Fi, sensors,
 * mock, cache, protocol) are stored only: the fix always comes from Android's last known location.
 */
package com.amap.api.location;

/**
 * Options of {@link AMapLocationClient}.
 */
public class AMapLocationClientOption {

    /** Location mode (stored only). */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    /** Network protocol of the SDK (stored only). */
    public enum AMapLocationProtocol {
        HTTP(0), HTTPS(1);

        private final int value;

        AMapLocationProtocol(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress = true;
    private boolean onceLocation = false;
    private boolean onceLocationLatest = false;
    private boolean wifiActiveScan = true;
    private boolean wifiScan = true;
    private boolean mockEnable = true;
    private long interval = 2000;
    private boolean gpsFirst = false;
    private long httpTimeOut = 30000;
    private boolean sensorEnable = false;
    private boolean locationCacheEnable = true;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    public static AMapLocationProtocol getLocationProtocol() {
        return locationProtocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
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
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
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
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    /**
     * A copy, so later changes by the caller do not reach a running client.
     */
    AMapLocationClientOption copy() {
        AMapLocationClientOption o = new AMapLocationClientOption();
        o.locationMode = locationMode;
        o.needAddress = needAddress;
        o.onceLocation = onceLocation;
        o.onceLocationLatest = onceLocationLatest;
        o.wifiActiveScan = wifiActiveScan;
        o.wifiScan = wifiScan;
        o.mockEnable = mockEnable;
        o.interval = interval;
        o.gpsFirst = gpsFirst;
        o.httpTimeOut = httpTimeOut;
        o.sensorEnable = sensorEnable;
        o.locationCacheEnable = locationCacheEnable;
        return o;
    }
}
