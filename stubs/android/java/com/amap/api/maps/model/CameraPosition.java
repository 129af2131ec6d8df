/*
 * Stand-in for com.amap.api.maps.model.CameraPosition of the AMap 3D map SDK, written for this project
 * (AMap needs a device, a renderer and AMap's servers). A plain value: the camera target and zoom the
 * stand-in map keeps (no tilt or bearing).
 */
package com.amap.api.maps.model;

/**
 * Where the map camera looks.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom;
    }
}
