/*
 * Stand-in for com.amap.api.services.help.Tip of the AMap search SDK, written for this project (AMap
 * search needs AMap's servers and a key). One input tip made from a POI of the stand-in data file,
 * Parcelable by hand: name, address, district (city + district) and point.
 */
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * An input tip.
 */
public class Tip implements Parcelable {

    /**
     * Only these four values are kept; AMap's Tip also carries a POI id, an adcode and a type
     * code.
     */
    private String name = "";
    private String address = "";
    private String district = "";
    private LatLonPoint point;

    public Tip() {
    }

    protected Tip(Parcel in) {
        name = in.readString();
        address = in.readString();
        district = in.readString();
        point = in.readInt() == 1 ? LatLonPoint.CREATOR.createFromParcel(in) : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The tip's point (null for tips without one).
     */
    public LatLonPoint getPoint() {
        return point;
    }

    public void setPostion(LatLonPoint point) {
        this.point = point;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(district);
        if (point == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            point.writeToParcel(dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
