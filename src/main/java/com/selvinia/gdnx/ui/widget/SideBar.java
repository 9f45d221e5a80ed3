/*
 * Draws the 27 entries of LETTERS in equal-height slots and maps the touch's Y to a slot.
 * dispatchTouchEvent handles every touch itself: while the finger moves it reports each new slot
 * to the listener and shows the letter in the hint view, and on up or cancel it clears the
 * highlight and hides the hint.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a contact list: touching or sliding over a letter reports it to
 * the listener and shows it in the hint TextView until the finger lifts.
 */
public class SideBar extends View {

    public interface LetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /** The same listener under its longer name. */
    public interface OnTouchingLetterChangedListener extends LetterChangedListener {
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private LetterChangedListener listener;
    private TextView hintView;
    /**
     * Index into LETTERS of the highlighted letter, or -1 when none is touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        hintView = textView;
    }

    public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float single = height / (float) LETTERS.length;
        // Text is 70% of a slot's height but no more than 80% of the bar's width.
        paint.setTextSize(Math.min(single * 0.7f, width * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#2F80ED") : Color.DKGRAY);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits at the bottom of slot i.
            float y = single * i + single;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The slot is the touch's fraction of the height times the letter count: y 300 in a 540px
        // bar gives 300/540*27 = 15, which is P. Values outside 0..26 are ignored further down.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (hintView != null) {
                hintView.setVisibility(View.INVISIBLE);
            }
            // Returning true for every event keeps the whole gesture coming to this view.
            return true;
        }
        // Only a change of slot is reported, so sliding within one letter fires once.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (hintView != null) {
                hintView.setText(LETTERS[index]);
                hintView.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        return true;
    }
}
