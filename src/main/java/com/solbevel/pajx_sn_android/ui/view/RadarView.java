package com.solbevel.pajx_sn_android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar scan shown while locating: rings and a rotating sweep, turned on and off with start/stop.
 */
public class RadarView extends View {
    private static final int FRAME_MS = 16;
    private static final int STEP_DEGREES = 4;
    private static final int SCAN_COLOR = Color.parseColor("#1E88E5");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int angle;
    private boolean scanning;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            angle = (angle + STEP_DEGREES) % 360;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.argb(0x66, Color.red(SCAN_COLOR), Color.green(SCAN_COLOR), Color.blue(SCAN_COLOR)));
        sweepPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts the sweep; calling it while scanning does nothing.
     */
    public void start() {
        if (scanning) {
            return;
        }
        scanning = true;
        removeCallbacks(frame);
        post(frame);
    }

    /**
     * Stops the sweep where it is.
     */
    public void stop() {
        scanning = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scanning) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sweepPaint.setShader(new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.TRANSPARENT, Color.argb(0xAA, Color.red(SCAN_COLOR), Color.green(SCAN_COLOR), Color.blue(SCAN_COLOR))},
                new float[]{0.5f, 1f}));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        int save = canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, radius, sweepPaint);
        canvas.restoreToCount(save);
    }
}
