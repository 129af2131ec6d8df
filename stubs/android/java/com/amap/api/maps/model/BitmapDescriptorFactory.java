/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory of the AMap 3D map SDK, written for
 * this project (AMap needs a device, a renderer and AMap's servers). Makes marker icons from a bitmap,
 * a view or a drawable resource; as the stand-in map draws no icons, none of them is decoded or
 * rendered.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Factory of marker icons.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
