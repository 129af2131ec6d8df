/*
 * Stand-in for com.amap.api.maps.model.MarkerOptions of the AMap 3D map SDK, written for this project
 * (AMap needs a device, a renderer and AMap's servers). A plain value holder: position, icon and the
 * frame period (stored only; there is no icon animation).
 */
package com.amap.api.maps.model;

/**
 * Settings of a marker to add.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = Math.max(1, period);
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getPeriod() {
        return period;
    }
}
