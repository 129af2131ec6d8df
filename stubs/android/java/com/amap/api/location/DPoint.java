/*
 * Stand-in for com.amap.api.location.DPoint of the AMap location SDK, written for this project (AMap
 * location needs AMap's servers and a key). A mutable latitude/longitude pair in degrees. Not
 * Parcelable.
 */
package com.amap.api.location;

/**
 * A coordinate in degrees.
 */
public class DPoint {

    private double latitude;
    private double longitude;

    public DPoint() {
    }

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
