/*
 * Stand-in for com.amap.api.maps.model.MarkerOptions of the AMap 3D map SDK, written for this project
 * (AMap needs a device, a renderer and AMap's servers). Keeps the position; the icon and the frame
 * period are ignored (the stand-in map draws no icons).
 */
package com.amap.api.maps.model;

/**
 * Settings of a marker to add.
 */
public final class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }
}
