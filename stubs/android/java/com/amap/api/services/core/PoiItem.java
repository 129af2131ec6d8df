/*
 * Stand-in for com.amap.api.services.core.PoiItem of the AMap search SDK, written for this project
 * (AMap search needs AMap's servers and a key). One POI of the stand-in data file, Parcelable by hand:
 * title, snippet (address) and point.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of interest.
 */
public class PoiItem implements Parcelable {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    /**
     * Takes no POI id, unlike AMap's PoiItem constructor, which takes one ahead of the point;
     * there is no getPoiId here.
     */
    public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    protected PoiItem(Parcel in) {
        latLonPoint = in.readInt() == 1 ? new LatLonPoint(in) : null;
        title = in.readString();
        snippet = in.readString();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (latLonPoint == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            latLonPoint.writeToParcel(dest, flags);
        }
        dest.writeString(title);
        dest.writeString(snippet);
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
}
