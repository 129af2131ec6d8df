/*
 * Holds one pie-chart slice as an immutable pair of a float value and an int colour, set once in
 * the constructor and only read afterwards.
 */
package com.solbevel.pajx_sn_android.ui.activity.chart;

/**
 * One slice of HollowPieNewChart: its value and colour (a colour value, not a resource id).
 */
public class PieDataEntity {
    private final float value;
    private final int color;

    public PieDataEntity(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
