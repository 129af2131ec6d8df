/*
 * Stand-in for com.amap.api.maps.model.CameraPosition of the AMap 3D map SDK, written for this project
 * (AMap needs a device, a renderer and AMap's servers). A plain value: the camera target and zoom the
 * stand-in map keeps (tilt and bearing are always 0).
 */
package com.amap.api.maps.model;

/**
 * Where the map camera looks.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom;
    }
}
