/*
 * Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). A marker in the stand-in AMap's marker list;
 * remove() takes it out of that list.
 */
package com.amap.api.maps.model;

import java.util.List;

/**
 * A marker on the map.
 */
public final class Marker {

    private final List<Marker> markers;
    private final LatLng position;

    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.position = options.position;
    }

    public void remove() {
        markers.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }
}
