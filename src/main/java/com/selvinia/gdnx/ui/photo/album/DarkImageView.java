/*
 * Image view that is always measured square and can paint a translucent black layer over its whole
 * area while its dark flag is set; setDark changes the flag and requests a redraw.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DarkImageView extends ImageView {
	
	private boolean dark = false;
	private Rect bounds = new Rect();
	private Paint paint = new Paint();

	public DarkImageView(Context context) {
		super(context);
		initPaint(context);
	}

	public DarkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public DarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	private void initPaint(Context context) {
		paint.setColor(Color.BLACK);
		// Alpha 150 of 255 leaves roughly 41 percent of the image showing through the black layer.
		paint.setAlpha(150);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(dark) {
			// The layer is drawn after super.draw so it lands on top of the image.
			bounds.set(0, 0, getWidth(), getHeight());
			canvas.drawRect(bounds, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is taken from the measured width, so a 120px-wide cell is 120px tall whatever
		// height the parent offered.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

	public boolean isDark() {
		return dark;
	}
	
	public void setDark(boolean isDark) {
		this.dark = isDark;
		invalidate();
	}
	
}
