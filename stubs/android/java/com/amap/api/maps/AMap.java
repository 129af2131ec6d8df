/*
 * Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK, written for this project (AMap needs a
 * device, a renderer and AMap's servers). The map state behind MapView: camera (target and zoom),
 * markers and circles (which MapView draws plainly), UI settings and my-location source (the
 * my-location style is accepted and ignored).
 * Camera changes apply at once (animateCamera does not animate). Enabling my-location calls
 * LocationSource.activate with a listener that only keeps the last location (no location layer is
 * drawn, the camera does not follow it). The map-loaded listener fires once after MapView's first
 * layout. Extra, for tests: getCircles (not in the SDK).
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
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
    private final List<Circle> circles = new ArrayList<>();
    private final Marker.Owner markerOwner = this::removeMarker;
    /** Tiananmen, the SDK's default centre. */
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10f;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;
    private OnMapTouchListener onMapTouchListener;
    private OnMapLoadedListener onMapLoadedListener;
    private boolean loadedFired;

    private final LocationSource.OnLocationChangedListener locationChangedListener =
            location -> myLocation = location;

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
        mapView.invalidate();
    }

    /**
     * Same as moveCamera: there is no animation.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Sets the location source; when my-location is already enabled the old source is deactivated
     * and the new one activated.
     */
    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null) {
            locationSource.deactivate();
            sourceActive = false;
        }
        this.locationSource = source;
        updateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        updateSource();
    }

    /**
     * The last location the source pushed (null before the first).
     */
    public Location getMyLocation() {
        return myLocation;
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
        Marker marker = new Marker(markerOwner, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        mapView.invalidate();
        return circle;
    }

    /**
     * Markers on the map, in the order they were added.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Circles on the map, in the order they were added (stand-in only, not in the SDK).
     */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    // ---- used by MapView ----

    void removeMarker(Marker marker) {
        markers.remove(marker);
        mapView.invalidate();
    }

    LatLng getTarget() {
        return target;
    }

    void setTarget(LatLng target) {
        this.target = target;
        mapView.invalidate();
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

    void destroy() {
        if (sourceActive && locationSource != null) {
            locationSource.deactivate();
        }
        sourceActive = false;
    }

    private void updateSource() {
        boolean shouldBeActive = myLocationEnabled && locationSource != null;
        if (shouldBeActive && !sourceActive) {
            sourceActive = true;
            locationSource.activate(locationChangedListener);
        } else if (!shouldBeActive && sourceActive) {
            sourceActive = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
    }
}
