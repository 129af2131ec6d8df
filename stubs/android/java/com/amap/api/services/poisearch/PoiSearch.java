/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch of the AMap search SDK, written for this
 * project (AMap search needs AMap's servers and a key). POI search over the stand-in data file:
 * keyword (contained in the name or address; empty = any), type ("|"-separated categories, a POI
 * matches when its type starts with one; empty = any), city (with setCityLimit(true) and a city in
 * the query), and with setBound(SearchBound) only POIs within the radius, nearest first, each with
 * its distance. Pages count from 0 (the app starts at page 0); a page past the end is empty. The
 * result goes to the listener on the main thread with rCode 1000. No polygon bounds, no id search.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiDataFile;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * POI search.
 */
public class PoiSearch {

    /** Result code of a successful search. */
    public static final int SUCCESS_CODE = 1000;

    /**
     * Receives search results.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /**
     * What to search for and which page.
     */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;
        private boolean cityLimit;

        public Query(String query, String category) {
            this(query, category, null);
        }

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }
    }

    /**
     * A circle to search in.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Searches and posts the page to the main thread.
     */
    public void searchPOIAsyn() {
        final PoiResult result = search();
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onPoiSearched(result, SUCCESS_CODE);
            }
        });
    }

    private PoiResult search() {
        String keyword = query == null || query.getQueryString() == null
                ? "" : query.getQueryString().trim().toLowerCase(Locale.ROOT);
        List<String> types = new ArrayList<>();
        if (query != null && query.getCategory() != null) {
            for (String t : query.getCategory().split("\\|")) {
                if (!t.trim().isEmpty()) {
                    types.add(t.trim());
                }
            }
        }
        String city = query == null || query.getCity() == null ? "" : query.getCity().trim();
        boolean limitCity = query != null && query.getCityLimit() && !city.isEmpty();

        List<PoiItem> matches = new ArrayList<>();
        for (PoiDataFile.Record r : PoiDataFile.all()) {
            if (!keyword.isEmpty() && !r.name.toLowerCase(Locale.ROOT).contains(keyword)
                    && !r.address.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (!types.isEmpty() && !matchesType(r.type, types)) {
                continue;
            }
            if (limitCity && !city.equals(r.city) && !city.equals(r.cityCode)) {
                continue;
            }
            PoiItem item = r.toPoiItem();
            if (bound != null && bound.getCenter() != null) {
                double d = PoiDataFile.distance(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(),
                        r.lat, r.lng);
                if (d > bound.getRange()) {
                    continue;
                }
                item.setDistance((int) Math.round(d));
            }
            matches.add(item);
        }
        if (bound != null && bound.getCenter() != null) {
            matches.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        }

        int pageSize = query == null ? 20 : Math.max(1, query.getPageSize());
        int pageNum = query == null ? 0 : Math.max(0, query.getPageNum());
        int from = (int) Math.min(matches.size(), (long) pageNum * pageSize);
        int to = Math.min(matches.size(), from + pageSize);
        return new PoiResult(new ArrayList<>(matches.subList(from, to)));
    }

    private static boolean matchesType(String poiType, List<String> types) {
        for (String t : types) {
            if (poiType.startsWith(t)) {
                return true;
            }
        }
        return false;
    }
}
