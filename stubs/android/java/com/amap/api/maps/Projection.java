/*
 * Stand-in for com.amap.api.maps.Projection of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). fromScreenLocation does not project the pixel: it
 * gives the camera target, i.e. it treats every asked pixel as the map centre (the app asks only for
 * the pixel of its centre pin).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Screen-to-map conversion.
 */
public final class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return map.getTarget();
    }
}
