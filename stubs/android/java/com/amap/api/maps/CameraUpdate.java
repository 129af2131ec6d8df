/*
 * Stand-in for com.amap.api.maps.CameraUpdate of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). One camera change (new target or new zoom) made by
 * CameraUpdateFactory and applied by AMap.moveCamera / animateCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * A camera change.
 */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
