/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptor of the AMap 3D map SDK, written for this
 * project (AMap needs a device, a renderer and AMap's servers). An empty token for a marker icon:
 * the stand-in map draws no icons, so no image is kept.
 */
package com.amap.api.maps.model;

/**
 * A marker icon image.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
