/*
 * Draws a ring chart in onDraw from a private copy of the slice list, which setDataList replaces.
 * Each draw sizes the ring to the smaller padded side with a stroke one eighth of that size, sums
 * the non-negative values, then sweeps one arc per slice in list order. Negative values count as
 * zero both in the total and in their own sweep, so they take up no space.
 */
package com.solbevel.pajx_sn_android.ui.activity.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: each PieDataEntity is an arc whose share of the ring is its share of the total,
 * drawn clockwise from 12 o'clock. With a zero total the ring is plain grey.
 */
public class HollowPieNewChart extends View {
    private static final int EMPTY_COLOR = Color.parseColor("#E0E0E0");

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Never null: setDataList swaps in a copy, so later changes to the caller's list do not reach
     * the chart until it is set again.
     */
    private List<PieDataEntity> dataList = new ArrayList<>();

    public HollowPieNewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Replaces the slices and redraws. Null counts as no slices.
     */
    public void setDataList(List<PieDataEntity> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Takes the smaller padded side so the ring stays a circle; for example, a 400 by 300 view
        // with no padding gives size 300.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 8f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is taken off so the stroke's outer edge meets the padded bounds: size
        // 300 gives stroke 37.5 and radius 131.25.
        float radius = size / 2f - stroke / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);

        float total = 0;
        for (PieDataEntity entity : dataList) {
            total += Math.max(0, entity.getValue());
        }
        if (total <= 0) {
            arcPaint.setColor(EMPTY_COLOR);
            canvas.drawArc(arcBounds, 0, 360, false, arcPaint);
            return;
        }
        // -90 degrees is 12 o'clock in Canvas angles, which grow clockwise.
        float start = -90;
        for (PieDataEntity entity : dataList) {
            // For example, values 1 and 3 give total 4 and sweeps of 90 and 270 degrees.
            float sweep = 360f * Math.max(0, entity.getValue()) / total;
            // Zero and negative slices draw nothing and do not move start.
            if (sweep <= 0) {
                continue;
            }
            arcPaint.setColor(entity.getColor());
            canvas.drawArc(arcBounds, start, sweep, false, arcPaint);
            start += sweep;
        }
    }
}
