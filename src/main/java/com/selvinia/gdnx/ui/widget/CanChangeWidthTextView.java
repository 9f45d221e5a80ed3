/*
 * Sizes a TextView from the measure specs and a width given through setWid alone, without
 * TextView's own measuring, so the text never changes the view's size.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvinia.gdnx.util.ToastUtil;

/**
 * 可以自定义宽度的textview
 */
public class CanChangeWidthTextView extends TextView {

	private Context context;
	/**
	 * Preferred width in pixels from setWid; 0 until then, which keeps the 35 dp default.
	 */
	private int maxWidth;

	public CanChangeWidthTextView(Context context) {
		this(context, null);
	}

	public CanChangeWidthTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CanChangeWidthTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = computeWidth(widthMeasureSpec);
		int height = computeHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * 默认宽度35dp；AT_MOST时取设置宽度，但不超过屏幕宽度的2/5
	 */
	private int computeWidth(int widthMeasureSpec) {
		int defaultWidth = ToastUtil.dip2px(context, 35.0f);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int result;
		if (widthSpecMode == MeasureSpec.EXACTLY) {
			result = widthSpecSize;
		} else {
			// UNSPECIFIED, and AT_MOST before any setWid, both get this default.
			result = defaultWidth;
			// The AT_MOST size itself is ignored; the cap is 2/5 of the screen. Example with a
			// 1080 px screen and 35 dp as 105 px: maxWidth 300 gives max(300, 105) = 300, under
			// the 432 cap, while maxWidth 600 is cut to 432.
			if (widthSpecMode == MeasureSpec.AT_MOST) { // 给出了上界
				if (maxWidth > 0) {
					result = Math.max(maxWidth, result);
					int maxWidth_ = context.getResources().getDisplayMetrics().widthPixels * 2 / 5;
					result = Math.min(result, maxWidth_);
				}
			}
		}
		return result;
	}

	private int computeHeight(int heightMeasureSpec) {
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int result = ToastUtil.dip2px(context, 30.0f);
		// Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both give 30 dp.
		if (heightSpecMode == MeasureSpec.EXACTLY) {
			result = heightSpecSize;
		} else if (heightSpecMode == MeasureSpec.AT_MOST) {
			result = ToastUtil.dip2px(context, 30.0f);
		}

		return result;
	}

	/**
	 * wid is in dp. requestLayout may only be called on the main thread, so other threads post
	 * it there.
	 */
	public void setWid(int wid) {
		maxWidth = ToastUtil.dip2px(context, wid);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			requestLayout();
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}

	}

}
