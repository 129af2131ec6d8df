/*
 * Stand-in for com.amap.api.services.poisearch.PoiResult of the AMap search SDK, written for this
 * project (AMap search needs AMap's servers and a key). One page of a stand-in POI search.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * A page of POI search results.
 */
public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
