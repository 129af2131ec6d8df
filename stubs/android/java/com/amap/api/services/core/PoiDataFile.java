/*
 * Part of the stand-ins for the AMap search and location SDKs, written for this project (AMap needs
 * AMap's servers and a key); not a class of the SDK. Reads the small fictional POI data file
 * amap/pois.json from the class path once (a JSON object whose "pois" array holds objects with name,
 * address, lat, lng, city, cityCode, district, street, streetNum, type; an id there is not read) and
 * answers the nearest-POI and distance questions of the stand-in PoiSearch, Inputtips and
 * AMapLocationClient.
 */
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in POI data.
 */
public final class PoiDataFile {

    /** Class-path resource holding the data. */
    public static final String RESOURCE = "amap/pois.json";

    private static final double EARTH_RADIUS_M = 6371000.0;
    private static List<Record> records;

    private PoiDataFile() {
    }

    /**
     * One POI of the file.
     */
    public static final class Record {
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String street;
        public final String streetNum;
        public final String type;

        Record(JSONObject o) {
            name = o.optString("name", "");
            address = o.optString("address", "");
            lat = o.optDouble("lat", 0);
            lng = o.optDouble("lng", 0);
            city = o.optString("city", "");
            cityCode = o.optString("cityCode", "");
            district = o.optString("district", "");
            street = o.optString("street", "");
            streetNum = o.optString("streetNum", "");
            type = o.optString("type", "");
        }

        /**
         * As a search result.
         */
        public PoiItem toPoiItem() {
            // The item gets no POI id, type, city or district, though the record holds all but the
            // id; an AMap search result carries these.
            return new PoiItem(new LatLonPoint(lat, lng), name, address);
        }
    }

    /**
     * All POIs in file order (empty if the file is missing or unreadable).
     */
    public static synchronized List<Record> all() {
        if (records == null) {
            records = Collections.unmodifiableList(load());
        }
        return records;
    }

    /**
     * The POI closest to the point (null when there is no data).
     */
    public static Record nearest(double lat, double lng) {
        Record best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Record r : all()) {
            double d = distance(lat, lng, r.lat, r.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = r;
            }
        }
        return best;
    }

    /**
     * Great-circle (haversine) distance in metres.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_M * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(Math.max(0, 1 - a)));
    }

    private static List<Record> load() {
        List<Record> list = new ArrayList<>();
        ClassLoader loader = PoiDataFile.class.getClassLoader();
        if (loader == null) {
            return list;
        }
        try (InputStream in = loader.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                return list;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONArray("pois");
            for (int i = 0; i < array.length(); i++) {
                list.add(new Record(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            list.clear();
        }
        return list;
    }
}
