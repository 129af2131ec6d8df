/*
 * Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK, written for this project (AMap needs a
 * device, a renderer and AMap's servers). The map state behind MapView: camera (target and zoom),
 * the markers, UI settings and my-location source (circles and the my-location style are accepted
 * and ignored; nothing is drawn). Camera changes apply at once (animateCamera does not animate).
 * Enabling my-location activates the location source set before with a listener that ignores the
 * locations; disabling it or destroying the map view deactivates it. The map-loaded listener fires
 * once after MapView's first layout.
 */
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link MapView}.
 */
public final class AMap {

    /**
     * Touches on the map view.
     */
    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    /**
     * The map has been laid out and can be used.
     */
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    /** Tiananmen, the SDK's default centre. */
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10f;
    private LocationSource locationSource;
    private boolean sourceActive;
    private OnMapTouchListener onMapTouchListener;
    private OnMapLoadedListener onMapLoadedListener;
    private boolean loadedFired;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(3f, Math.min(20f, update.zoom));
        }
    }

    /**
     * Same as moveCamera: there is no animation.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Sets the source that setMyLocationEnabled(true) activates.
     */
    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // With no source set, this does nothing here, whereas the SDK then locates with its own
        // built-in source.
        if (locationSource != null && enabled != sourceActive) {
            sourceActive = enabled;
            if (enabled) {
                locationSource.activate(location -> {
                });
            } else {
                locationSource.deactivate();
            }
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    /**
     * The listener is called once, on the main thread, after the map view's first layout.
     */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
        if (mapView.isLaidOut() && !loadedFired) {
            mapView.post(this::fireMapLoaded);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    /**
     * Markers on the map, in the order they were added.
     */
    public List<Marker> getMapScreenMarkers() {
        // Every added marker is returned, whether or not it is on screen, unlike the SDK, which
        // lists only markers in the visible area.
        return new ArrayList<>(markers);
    }

    // ---- used by MapView and Projection ----

    LatLng getTarget() {
        return target;
    }

    void setTarget(LatLng target) {
        this.target = target;
    }

    float getZoom() {
        return zoom;
    }

    void dispatchTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    void fireMapLoaded() {
        if (!loadedFired && onMapLoadedListener != null) {
            loadedFired = true;
            onMapLoadedListener.onMapLoaded();
        }
    }
}
