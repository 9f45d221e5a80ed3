package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The avatar crop frame: the view is dimmed except a square of side height/2, centred
 * horizontally and starting a quarter of the way down, which ImageCutOut cuts out.
 */
public class ClipView extends View {

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int side = height / 2;
        int left = (width - side) / 2;
        int top = height / 4;
        canvas.drawRect(0, 0, width, top, dimPaint);
        canvas.drawRect(0, top, left, top + side, dimPaint);
        canvas.drawRect(left + side, top, width, top + side, dimPaint);
        canvas.drawRect(0, top + side, width, height, dimPaint);
        canvas.drawRect(left, top, left + side, top + side, framePaint);
    }
}
