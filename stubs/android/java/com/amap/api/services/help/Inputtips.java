/*
 * Stand-in for com.amap.api.services.help.Inputtips of the AMap search SDK, written for this project
 * (AMap search needs AMap's servers and a key). Input tips over the stand-in POI data file: every POI
 * whose name contains the keyword (case-insensitive, file order); with setCityLimit(true) and a city
 * given, only POIs whose city name (with or without the trailing 市) or city code equals it. The
 * result goes to the listener on the main thread with rCode 1000 (an empty keyword gives an empty
 * list).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiDataFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Input-tips request.
 */
public class Inputtips {

    /** Result code of a successful request. */
    public static final int SUCCESS_CODE = 1000;

    /**
     * Receives the tips.
     */
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    /**
     * The context is ignored here.
     */
    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Searches and posts the result to the main thread.
     */
    public void requestInputtipsAsyn() {
        // Matching runs at once on the calling thread and only the callback is posted; AMap sends
        // the request to its servers in the background and may report codes other than 1000.
        final List<Tip> tips = search();
        final InputtipsListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onGetInputtips(tips, SUCCESS_CODE);
            }
        });
    }

    private List<Tip> search() {
        List<Tip> tips = new ArrayList<>();
        String keyword = query == null || query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (keyword.isEmpty()) {
            return tips;
        }
        String city = query.getCity() == null ? "" : query.getCity().trim();
        boolean limit = query.getCityLimit() && !city.isEmpty();
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        for (PoiDataFile.Record r : PoiDataFile.all()) {
            if (!r.name.toLowerCase(Locale.ROOT).contains(lowerKeyword)) {
                continue;
            }
            if (limit && !inCity(r, city)) {
                continue;
            }
            Tip tip = new Tip();
            tip.setName(r.name);
            tip.setAddress(r.address);
            tip.setDistrict(r.city + r.district);
            tip.setPostion(new LatLonPoint(r.lat, r.lng));
            tips.add(tip);
        }
        return tips;
    }

    private static boolean inCity(PoiDataFile.Record r, String city) {
        if (city.equals(r.cityCode) || city.equals(r.city)) {
            return true;
        }
        String bare = r.city.endsWith("市") ? r.city.substring(0, r.city.length() - 1) : r.city;
        return !TextUtils.isEmpty(bare) && city.equals(bare);
    }
}
