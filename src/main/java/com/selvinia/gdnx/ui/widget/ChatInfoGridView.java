/*
 * GridView that measures itself tall enough for all its rows and reports touches on no item to an
 * optional OnTouchBlankListener, while enabled events still reach GridView's own handling.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ChatInfoGridView extends GridView {
	private OnTouchBlankListener listener;
	private float downX;
	private float downY;

	public ChatInfoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatInfoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatInfoGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 按内容展开全部高度
		int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
		// bits carry the mode; with AT_MOST the grid takes its full content height.
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null) {
			if (!isEnabled()) {
				// When disabled the event is consumed if the view is clickable, as a disabled View
				// does, with no listener call and no scrolling.
				return isClickable() || isLongClickable();
			}
			int action = event.getActionMasked();
			float x = event.getX();
			float y = event.getY();
			if (pointToPosition((int) x, (int) y) == INVALID_POSITION) {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					downX = x;
					downY = y;
					listener.onTouchBlank(event);
					break;
				case MotionEvent.ACTION_MOVE: 
					// A move is reported only once it is more than 10 px from the down point on
					// either axis, so small jitter is ignored.
					if (Math.abs(downX - x) > 10 || Math.abs(downY - y) > 10) {
						listener.onTouchBlank(event);
					}
					break;
				case MotionEvent.ACTION_UP: 
					downX = 0;
					downY = 0;
					listener.onTouchBlank(event);
					break;
				default:
					break;
				}

			}
		}
		return super.onTouchEvent(event);
	}

	public void setOnTouchBlankPositionListener(OnTouchBlankListener listener) {
		this.listener = listener;
	}

	public interface OnTouchBlankListener {
		void onTouchBlank(MotionEvent event);
	}
}
