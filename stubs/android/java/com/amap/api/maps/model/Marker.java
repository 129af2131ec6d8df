/*
 * Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). A marker kept by the stand-in AMap; remove() takes
 * it off the map.
 */
package com.amap.api.maps.model;

/**
 * A marker on the map.
 */
public final class Marker {

    /**
     * Called by remove(); the map that holds the marker.
     */
    public interface Owner {
        void removeMarker(Marker marker);
    }

    private final Owner owner;
    private final MarkerOptions options;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            owner.removeMarker(this);
        }
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
