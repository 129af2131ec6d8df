/*
 * Stand-in for com.amap.api.maps.model.MarkerOptions of the AMap 3D map SDK, written for this project
 * (AMap needs a device, a renderer and AMap's servers). A plain value holder: position and icon (the
 * frame period is ignored; there is no icon animation).
 */
package com.amap.api.maps.model;

/**
 * Settings of a marker to add.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
