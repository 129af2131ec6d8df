/*
 * Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK, written for this project (AMap needs a
 * device, a renderer and AMap's servers). A plain FrameLayout holding an AMap. It draws no map tiles:
 * a light background with a grid, the circles and the marker icons placed by Web Mercator around the
 * camera target. Dragging moves the camera target; every touch goes to AMap's touch listener. After
 * its first layout it fires the map-loaded listener. The camera is kept across
 * onSaveInstanceState / onCreate.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * A view showing an {@link AMap}.
 */
public class MapView extends FrameLayout {

    private static final String KEY_LAT = "com.amap.api.maps.MapView.lat";
    private static final String KEY_LNG = "com.amap.api.maps.MapView.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";
    private static final double EARTH_RADIUS = 6378137.0;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean laidOut;
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setWillNotDraw(false);
        setClickable(true);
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

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Deactivates the location source.
     */
    public void onDestroy() {
        map.destroy();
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCE));
        float step = 64 * density;
        for (float gx = 0; gx < w; gx += step) {
            canvas.drawLine(gx, 0, gx, h, paint);
        }
        for (float gy = 0; gy < h; gy += step) {
            canvas.drawLine(0, gy, w, gy, paint);
        }

        double scale = worldSize();
        double[] center = toWorld(map.getTarget(), scale);
        double metresPerPixel = Math.cos(Math.toRadians(map.getTarget().latitude)) * 2 * Math.PI * EARTH_RADIUS / scale;
        for (Circle circle : map.getCircles()) {
            if (circle.getCenter() == null) {
                continue;
            }
            double[] p = toWorld(circle.getCenter(), scale);
            float cx = (float) (w / 2.0 + p[0] - center[0]);
            float cy = (float) (h / 2.0 + p[1] - center[1]);
            float r = (float) (circle.getRadius() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(cx, cy, r, paint);
            if (circle.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(cx, cy, r, paint);
            }
        }
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null || marker.getOptions().getIcon() == null) {
                continue;
            }
            Bitmap icon = marker.getOptions().getIcon().getBitmap(getContext());
            if (icon == null) {
                continue;
            }
            double[] p = toWorld(marker.getPosition(), scale);
            float mx = (float) (w / 2.0 + p[0] - center[0]);
            float my = (float) (h / 2.0 + p[1] - center[1]);
            // Anchored at the bottom centre of the icon, like the SDK's default.
            canvas.drawBitmap(icon, mx - icon.getWidth() / 2f, my - icon.getHeight(), null);
        }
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
