package com.lorvatix.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * A character key: an image key (the keyboards load its key picture) that draws its label centred.
 * keyWidth and keyHeight are the size of the key's preview popup.
 */
public class KeyButton extends ImageView {
    public String label = "";
    public boolean upperCase;
    public Paint textPaint;
    public int keyWidth;
    public int keyHeight;

    public KeyButton(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        keyWidth = (int) (48 * density);
        keyHeight = (int) (64 * density);
    }

    /** Shows text on the key; it becomes the key's label. */
    public void replaceText(String text) {
        label = text == null ? "" : text;
        invalidate();
    }

    public void setLabel(String label) {
        replaceText(label);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(label, getWidth() / 2f, y, textPaint);
    }
}
