/*
 * Draws the text itself at a horizontal offset when it is wider than the space inside the padding;
 * otherwise TextView draws it as usual. Each text change resets the offset, loop count and
 * finished flag, measures the new width, and restarts the handler's message after a 2-second
 * delay. The handler moves scrollOffset. Detaching removes the pending message so no further steps
 * run.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text, when wider than the view, scrolls left (MarqueeScrollHandler
 * moves it) and goes round twice before it stops.
 */
public class MarqueeTextView extends TextView {

    int scrollOffset = 0;
    float textWidth;
    int loopCount = 0;
    boolean finished = false;
    private final MarqueeScrollHandler handler = new MarqueeScrollHandler(this);

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        scrollOffset = 0;
        loopCount = 0;
        finished = false;
        textWidth = getPaint().measureText(text == null ? "" : text.toString());
        // Needed because the TextView constructor can call onTextChanged before field initialisers
        // run, while handler is still null.
        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText() == null ? "" : getText().toString();
        if (textWidth <= getWidth() - getPaddingLeft() - getPaddingRight()) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Baseline that centres the glyphs vertically. With height 40, ascent -12 and descent 4,
        // it is 20 + 4 = 24.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, getPaddingLeft() + scrollOffset, y, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
