/*
 * Draws a grey ring, an arc in the accent colour for progress out of max, and the whole percentage
 * in the centre. max and progress are read and written only through synchronized methods, and
 * setProgress uses postInvalidate, so a worker thread can drive the bar while onDraw reads the
 * values.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max, with the percentage in
 * the middle. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // Zero or negative values are ignored, which keeps onDraw's divisions by max from dividing
        // by zero.
        if (max > 0) {
            this.max = max;
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamped into 0..max.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side but at least 2px, and the radius subtracts
        // it so the ring stays inside the view: a 120px view gives a stroke of 10 and a radius of
        // 50.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#2F80ED"));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Progress is read once so the arc and the text agree: 33 of 120 gives a 99-degree arc
        // and, with integer division, 27%.
        int current = getProgress();
        canvas.drawArc(oval, -90, 360f * current / getMax(), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(radius / 2f);
        String text = (current * 100 / getMax()) + "%";
        // Centred horizontally by the measured text width and lowered by a third of the text size
        // to sit near the vertical centre.
        canvas.drawText(text, cx - paint.measureText(text) / 2f, cy + paint.getTextSize() / 3f, paint);
    }
}
