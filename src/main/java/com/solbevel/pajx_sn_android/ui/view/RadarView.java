/*
 * A view whose only drawing is a fixed circular background; start and stop just change its
 * visibility, with no animation.
 */
package com.solbevel.pajx_sn_android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solbevel.pajx_sn_android.R;

/**
 * Shown while locating, as a plain blue circle: start shows it and stop hides it.
 */
public class RadarView extends View {
    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set once; the circle's size comes from the layout params the view is given.
        setBackgroundResource(R.drawable.shape_sign_circle_blue);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}
