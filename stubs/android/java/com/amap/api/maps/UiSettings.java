/*
 * Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). The settings are accepted and ignored: the
 * stand-in map draws no zoom buttons, logo, location button or compass.
 */
package com.amap.api.maps;

/**
 * Map UI switches.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
