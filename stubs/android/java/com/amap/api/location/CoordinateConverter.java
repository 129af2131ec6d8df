/*
 * Stand-in for com.amap.api.location.CoordinateConverter of the AMap location SDK, written for this
 * project (AMap location needs AMap's servers and a key). Only the distance helper: the great-circle
 * (haversine) distance on a sphere of radius 6,371,000 m. No coordinate system conversion.
 */
package com.amap.api.location;

import android.content.Context;

/**
 * Coordinate helper.
 */
public class CoordinateConverter {

    private static final double EARTH_RADIUS_M = 6371000.0;

    public CoordinateConverter(Context context) {
    }

    /**
     * Great-circle distance in metres between two points (0 if either is null).
     */
    public static float calculateLineDistance(DPoint start, DPoint end) {
        if (start == null || end == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.getLongitude() - start.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(Math.max(0, 1 - a)));
        return (float) (EARTH_RADIUS_M * c);
    }
}
