/*
 * Stand-in for com.amap.api.maps.model.MyLocationStyle of the AMap 3D map SDK, written for this
 * project (AMap needs a device, a renderer and AMap's servers). A plain value holder for the
 * my-location layer settings; the stand-in map keeps it but draws no location layer.
 */
package com.amap.api.maps.model;

/**
 * Settings of the my-location layer.
 */
public final class MyLocationStyle {

    private int myLocationType = 4;
    private BitmapDescriptor myLocationIcon;
    private int radiusFillColor = 0x1A0080FF;
    private int strokeColor = 0xFF0080FF;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
