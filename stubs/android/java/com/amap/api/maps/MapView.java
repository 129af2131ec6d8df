/*
 * Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK, written for this project (AMap needs a
 * device, a renderer and AMap's servers). A plain FrameLayout that keeps an AMap; it draws nothing.
 * Dragging moves the camera target (Web Mercator at the current zoom); every touch goes to AMap's
 * touch listener. After its first layout it fires the map-loaded listener. The camera is kept across
 * onSaveInstanceState / onCreate.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

/**
 * A view holding an {@link AMap}.
 */
public class MapView extends FrameLayout {

    private static final String KEY_LAT = "com.amap.api.maps.MapView.lat";
    private static final String KEY_LNG = "com.amap.api.maps.MapView.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map;
    private boolean laidOut;
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
    }

    /**
     * Restores the camera saved by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
            map.setTarget(new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)));
            map.moveCamera(CameraUpdateFactory.zoomTo(savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here because nothing renders, unlike the SDK, which resumes and pauses its map
     * rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Deactivates the location source.
     */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putDouble(KEY_LAT, map.getTarget().latitude);
            outState.putDouble(KEY_LNG, map.getTarget().longitude);
            outState.putFloat(KEY_ZOOM, map.getZoom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            post(map::fireMapLoaded);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        // Only one-finger drags pan the camera here; pinch zoom, double-tap and fling do nothing,
        // unlike the SDK's map gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                double scale = worldSize();
                double[] t = toWorld(map.getTarget(), scale);
                double x = t[0] - (event.getX() - lastX);
                double y = t[1] - (event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                map.setTarget(fromWorld(x, y, scale));
                break;
            default:
                break;
        }
        return true;
    }

    /** Width in pixels of the whole world at the current zoom (256 dp tiles). */
    private double worldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, map.getZoom());
    }

    private static double[] toWorld(LatLng latLng, double scale) {
        double x = (latLng.longitude + 180.0) / 360.0 * scale;
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latLng.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
        return new double[]{x, y};
    }

    private static LatLng fromWorld(double x, double y, double scale) {
        double lng = x / scale * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
