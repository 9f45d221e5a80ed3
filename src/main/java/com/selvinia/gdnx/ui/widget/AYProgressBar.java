/*
 * Draws one filled bar centred in the view whose width shrinks as presentValue nears maxValue;
 * only setPresentValue requests a redraw, so a new maximum shows at the next draw.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AYProgressBar extends View {

	private Paint paint = new Paint();
	/**
	 * presentValue is drawn as a fraction of this value.
	 */
	private float maxValue = 10;
	private float presentValue = 0;

	public AYProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(Color.TRANSPARENT);
		paint.setColor(Color.argb(255, 71, 97, 162));
		paint.setAntiAlias(true);
	}

	public AYProgressBar(Context context) {
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		paint.setColor(Color.argb(255, 71, 97, 162));
		paint.setAntiAlias(true);
	}

	public AYProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setBackgroundColor(Color.TRANSPARENT);
		paint.setColor(Color.argb(255, 71, 97, 162));
		paint.setAntiAlias(true);
	}

	public float getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}
	public float getPresentValue() {
		return presentValue;
	}
	public void setPresentValue(float presentValue) {
		this.presentValue = presentValue; 
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		
		float wid = (float) this.getWidth();
		float heg = (float) this.getHeight();
		// Nothing is drawn at zero or below. Example: width 100, maxValue 10, presentValue 2 gives
		// x_ = 20 and a bar from 10 to 90; presentValue 10 gives x_ = 100 and an empty rect at 50.
		if(presentValue > 0){
			float x_ = wid*(presentValue/maxValue);
			canvas.drawRect(x_/2+0, 0, wid-x_/2, heg, paint);
		}
		super.onDraw(canvas);
	}

}
