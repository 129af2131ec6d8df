/*
 * Stand-in for com.amap.api.maps.model.LatLng of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). An immutable latitude/longitude pair in degrees,
 * kept as given. Not Parcelable.
 */
package com.amap.api.maps.model;

/**
 * A map coordinate in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Kept as given, not clamped or wrapped into range, unlike AMap's LatLng.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
