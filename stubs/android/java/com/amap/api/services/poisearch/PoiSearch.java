/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch of the AMap search SDK, written for this
 * project (AMap search needs AMap's servers and a key). Nearby POI search over the stand-in data file:
 * type ("|"-separated categories, a POI matches when its type starts with one) and the
 * bound set with setBound(SearchBound): only POIs within the radius, nearest first (by whole metres,
 * ties in file order). The keyword and the city limit are ignored (the app searches with an empty
 * keyword and no city). Pages count from 0 (the app starts at page 0); a page past the end is empty.
 * The result goes to the listener on the main thread with rCode 1000. No polygon bounds, no id
 * search.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiDataFile;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * POI search.
 */
public class PoiSearch {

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
        private final String category;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category) {
            this.category = category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * Ignored: the stand-in has no city in the query to limit to.
         */
        public void setCityLimit(boolean cityLimit) {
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
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here.
     */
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
        // Filtering, sorting and paging run at once on the calling thread and only the callback is
        // posted; AMap searches on its servers in the background and may report codes other than
        // 1000.
        final PoiResult result = search();
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onPoiSearched(result, 1000);
            }
        });
    }

    private PoiResult search() {
        List<PoiDataFile.Record> matches = new ArrayList<>();
        for (PoiDataFile.Record r : PoiDataFile.all()) {
            if (matchesType(r.type) && distance(r) <= bound.radiusInMeters) {
                matches.add(r);
            }
        }
        matches.sort(Comparator.comparingLong(r -> Math.round(distance(r))));

        int from = Math.min(matches.size(), query.pageNum * query.pageSize);
        int to = Math.min(matches.size(), from + query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (PoiDataFile.Record r : matches.subList(from, to)) {
            page.add(r.toPoiItem());
        }
        return new PoiResult(page);
    }

    private double distance(PoiDataFile.Record r) {
        return PoiDataFile.distance(bound.center.getLatitude(), bound.center.getLongitude(), r.lat, r.lng);
    }

    private boolean matchesType(String poiType) {
        for (String t : query.category.split("\\|")) {
            if (poiType.startsWith(t.trim())) {
                return true;
            }
        }
        return false;
    }
}
