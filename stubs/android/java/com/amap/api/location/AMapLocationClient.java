/*
 * Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK, written for this
 * project (AMap location needs AMap's servers and a key). The fix is Android's LocationManager last
 * known location (GPS, then network, then passive provider); with no location permission the result
 * has error code 12, with no last known location error code 6 (no fix). When the option asks for an address, the address
 * fields come from the nearest POI of the stand-in data file. Results go to the listener on the main
 * thread: one after startLocation, or one every interval until stopLocation unless onceLocation.
 * The constructor does not throw (unlike SDK 5.6+, which needs a privacy-consent call first).
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiDataFile;

/**
 * Location client.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER
    };

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation result = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.copy();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts locating; the first result is posted to the main thread at once.
     */
    public void startLocation() {
        handler.removeCallbacks(locateTask);
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context == null || !hasPermission()) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限，请在设备的设置中开启app的定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    fix = null;
                }
                if (fix != null) {
                    break;
                }
            }
        }
        if (fix == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，没有可用的位置信息，请开启定位服务后重试");
        }
        AMapLocation location = new AMapLocation(fix);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setErrorInfo("success");
        if (option.isNeedAddress()) {
            PoiDataFile.Record poi = PoiDataFile.nearest(fix.getLatitude(), fix.getLongitude());
            if (poi != null) {
                location.setCity(poi.city);
                location.setDistrict(poi.district);
                location.setStreet(poi.street);
                location.setNumber(poi.streetNum);
                location.setPoiName(poi.name);
                location.setCityCode(poi.cityCode);
            }
        }
        return location;
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
