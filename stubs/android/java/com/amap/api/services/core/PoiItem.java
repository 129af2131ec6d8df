/*
 * Stand-in for com.amap.api.services.core.PoiItem of the AMap search SDK, written for this project
 * (AMap search needs AMap's servers and a key). One POI of the stand-in data file, Parcelable by hand:
 * id, title, snippet (address), point and the distance in metres from a search centre (-1 when the
 * search had none).
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of interest.
 */
public class PoiItem implements Parcelable {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    protected PoiItem(Parcel in) {
        poiId = in.readString();
        latLonPoint = in.readInt() == 1 ? new LatLonPoint(in) : null;
        title = in.readString();
        snippet = in.readString();
        distance = in.readInt();
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Metres from the search centre, -1 if the search had no centre.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        if (latLonPoint == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            latLonPoint.writeToParcel(dest, flags);
        }
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeInt(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };

    @Override
    public String toString() {
        return title;
    }
}
