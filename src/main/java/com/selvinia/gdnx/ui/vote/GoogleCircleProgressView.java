/*
 * Draws one arc whose span runs from startTrim to endTrim and is turned by the rotation. The trims
 * and rotation can be set from outside for drawing that follows a pull. start() instead runs a
 * self-reposting runnable about every 16 ms that turns the arc and steps the colour. stop() ends
 * the loop and also resets colour and rotation. Detaching from the window only ends the loop.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Material-style refresh spinner: an arc between the start and end trim (fractions of a circle),
 * turned by the progress rotation. While started it spins and steps through the colour scheme.
 */
public class GoogleCircleProgressView extends View {
    private static final long FRAME_DELAY = 16;
    private static final int COLOR_STEP_FRAMES = 45;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * A single default colour means colors is never empty, so colors[colorIndex] in onDraw is
     * always valid.
     */
    private int[] colors = new int[]{0xFF4285F4};
    private int colorIndex;
    private float startTrim;
    private float endTrim;
    private float rotation;
    private boolean running;
    private int frames;

    private final Runnable spinner = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Each frame adds 0.02 of a turn, so a full turn takes 50 frames, about 0.8 s at 16 ms
            // per frame.
            rotation = (rotation + 0.02f) % 1f;
            // Frames are counted from start(), so the colour moves at frames 45, 90 and so on,
            // then wraps back to the first colour.
            if (++frames % COLOR_STEP_FRAMES == 0) {
                colorIndex = (colorIndex + 1) % colors.length;
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public GoogleCircleProgressView(Context context) {
        this(context, null);
    }

    public GoogleCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // The stroke is 3 dp in pixels; for example, density 2 gives a 6 px stroke.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] resolved = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            resolved[i] = getResources().getColor(colorResIds[i]);
        }
        setColorSchemeColors(resolved);
    }

    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            // The array is kept as given, and null or empty arrays are ignored, which keeps the
            // current colours.
            this.colors = colors;
            colorIndex = 0;
            invalidate();
        }
    }

    public void setStartEndTrim(float start, float end) {
        startTrim = start;
        endTrim = end;
        invalidate();
    }

    /** Rotation as a fraction of a full turn. */
    public void setProgressRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public void start() {
        // The guard stops repeated start calls from posting a second loop that would double the
        // speed.
        if (!running) {
            running = true;
            frames = 0;
            post(spinner);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(spinner);
        colorIndex = 0;
        rotation = 0;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(spinner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by the full stroke width on each side, so the stroke stays inside
        // the padding.
        float inset = paint.getStrokeWidth();
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setColor(colors[colorIndex]);
        // Subtracting 90 puts fraction 0 at the top; for example, startTrim 0.25 with rotation 0.5
        // gives 0.75 * 360 - 90 = 180.
        float startAngle = (startTrim + rotation) * 360f - 90f;
        float sweep = (endTrim - startTrim) * 360f;
        // The trims both start at 0, so nothing is drawn until setStartEndTrim gives them
        // different values.
        if (sweep != 0) {
            canvas.drawArc(arcBounds, startAngle, sweep, false, paint);
        }
    }
}
