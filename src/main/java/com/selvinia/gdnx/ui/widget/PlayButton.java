/*
 * Draws a round play or pause glyph and switches its State on each tap. The view is its own click
 * listener, so the overridden setOnClickListener only stores the outer listener, which onClick
 * calls after the state has changed; setState also redraws.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round play control: a triangle before start, while paused and when complete, two bars while
 * running. A tap moves pre-start and pause to running and running to pause; complete starts over.
 */
public class PlayButton extends View implements View.OnClickListener {

    public enum State {
        PRE_START, RUNNING, PAUSE, COMPLETELY
    }

    private State state = State.PRE_START;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private OnClickListener outerListener;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called directly because the overridden setOnClickListener would only store this
        // view as the outer listener.
        super.setOnClickListener(this);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stored rather than registered, so the internal state change always runs before the
        // caller's listener.
        outerListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The case number is read from PlayButtonSwitchMap's table at the state's ordinal; cases
        // 1, 3 and 4 switch to RUNNING, case 2 to PAUSE, and any other value leaves the state
        // unchanged.
        switch (PlayButtonSwitchMap.stateSwitchMap[state.ordinal()]) {
            case 1:
            case 3:
            case 4:
                setState(State.RUNNING);
                break;
            case 2:
                setState(State.PAUSE);
                break;
            default:
                break;
        }
        if (outerListener != null) {
            outerListener.onClick(v);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // r is the largest radius that fits the view; the bars and the triangle are sized as
        // fractions of it.
        float r = Math.min(cx, cy);
        paint.setColor(0x88000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        if (state == State.RUNNING) {
            canvas.drawRect(cx - r * 0.35f, cy - r * 0.4f, cx - r * 0.1f, cy + r * 0.4f, paint);
            canvas.drawRect(cx + r * 0.1f, cy - r * 0.4f, cx + r * 0.35f, cy + r * 0.4f, paint);
        } else {
            path.reset();
            // The triangle runs from (-0.3r, -0.45r) to the tip at (0.45r, 0) and back to (-0.3r,
            // 0.45r), so it sits slightly right of centre.
            path.moveTo(cx - r * 0.3f, cy - r * 0.45f);
            path.lineTo(cx + r * 0.45f, cy);
            path.lineTo(cx - r * 0.3f, cy + r * 0.45f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
