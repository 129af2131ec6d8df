/*
 * Stand-in for com.amap.api.maps.CameraUpdateFactory of the AMap 3D map SDK, written for this project
 * (AMap needs a device, a renderer and AMap's servers). Makes the two camera changes the app uses.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Factory of camera changes.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }
}
