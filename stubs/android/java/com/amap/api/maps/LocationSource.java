/*
 * Stand-in for com.amap.api.maps.LocationSource of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). The interface an app implements to feed locations
 * to the map; the stand-in AMap calls activate when my-location is enabled and deactivate when it is
 * disabled or the map is destroyed. The listener it hands to activate ignores the locations (the
 * stand-in map has no location layer).
 */
package com.amap.api.maps;

import android.location.Location;

/**
 * A source of locations for the map's my-location layer.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * Given to {@link #activate}; the source pushes each new location to it.
     */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
