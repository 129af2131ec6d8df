/*
 * Stand-in for com.amap.api.maps.model.CircleOptions of the AMap 3D map SDK, written for this project
 * (AMap needs a device, a renderer and AMap's servers). A plain value holder: centre, radius in metres
 * and colours.
 */
package com.amap.api.maps.model;

/**
 * Settings of a circle to add.
 */
public final class CircleOptions {

    private LatLng center;
    private double radius;
    private int fillColor = 0xFF000000;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 10f;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
