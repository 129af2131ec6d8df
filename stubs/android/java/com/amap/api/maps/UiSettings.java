/*
 * Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). Stores the settings; the stand-in map draws no
 * zoom buttons, logo, location button or compass.
 */
package com.amap.api.maps;

/**
 * Map UI switches.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private int logoPosition;
    private boolean myLocationButtonEnabled;
    private boolean compassEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        this.logoPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
