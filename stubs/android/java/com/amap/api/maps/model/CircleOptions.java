/*
 * Stand-in for com.amap.api.maps.model.CircleOptions of the AMap 3D map SDK, written for this project
 * (AMap needs a device, a renderer and AMap's servers). The settings (centre, radius, colours) are
 * accepted and ignored: the stand-in map draws no circles.
 */
package com.amap.api.maps.model;

/**
 * Settings of a circle to add.
 */
public final class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
