/*
 * Stand-in for com.amap.api.maps.model.Circle of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). A circle kept by the stand-in AMap.
 */
package com.amap.api.maps.model;

/**
 * A circle on the map.
 */
public final class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }
}
