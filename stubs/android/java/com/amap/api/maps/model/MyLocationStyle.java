/*
 * Stand-in for com.amap.api.maps.model.MyLocationStyle of the AMap 3D map SDK, written for this
 * project (AMap needs a device, a renderer and AMap's servers). The my-location layer settings are
 * accepted and ignored: the stand-in map draws no location layer.
 */
package com.amap.api.maps.model;

/**
 * Settings of the my-location layer.
 */
public final class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
