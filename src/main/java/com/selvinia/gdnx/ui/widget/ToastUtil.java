/*
 * Lazily created singleton that shows one custom-styled, centred toast at a time. show and
 * showDefault reset the style to the long duration and the default size and padding, while
 * showCustom sets its own values. showToast drops empty text and shows the same text again over an
 * existing toast. Calls made off the main thread are sent to the main looper; on the main thread a
 * new toast is built. When the duration is at least MIN_DELAY, show and delayed-hide tasks go to a
 * WeakRefHandler. Every caller shares the toast, handler, lastContent and style fields.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.DimensionUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

public class ToastUtil {
	
	private static ToastUtil instance;

	/**
	 * Delays in milliseconds. createToast uses Toast.LENGTH_LONG only when duration equals
	 * LONG_DURATION; any other value gives LENGTH_SHORT.
	 */
	private final int LONG_DURATION = 3500;
	private final int SHORT_DURATION = 2000;
	
	/**
	 * Any duration below this skips all handler work, so the toast relies only on its system
	 * length.
	 */
	private final int MIN_DELAY = 1000;
	
	private final int DEFAULT_TEXT_SIZE = 14;
	private final int DEFAULT_PADDING = 12;
	
	
	Toast toast;
	WeakRefHandler handler;
	Runnable showTask;
	private Runnable dismissTask;
	private Context appContext;
	
	private int textSize = DEFAULT_TEXT_SIZE;
	private int padding = DEFAULT_PADDING;
	private String lastContent;
	
	/**
	 * Starts at SHORT_DURATION, but resetStyle sets LONG_DURATION. Values from showCustom stay in
	 * force until the next reset.
	 */
	private int duration = SHORT_DURATION;

	private ToastUtil(){
		
	}

	public static ToastUtil getInstance() {
		if (instance == null) {
			synchronized (ToastUtil.class) {
				// The second check inside the lock stops a thread that waited on the lock from
				// building another instance.
				if (instance == null) {
					instance = new ToastUtil();
				}
			}
		}
		return instance;
	}

	private void showToast(Context context, final String content) {
		// The application context is saved before the empty check, so even a call with empty text
		// updates it.
		appContext = context.getApplicationContext();

		if (TextUtils.isEmpty(content)) {
			return;
		}

		// 如果前后内容一样且正在显示，则不再调用cancel，而是重新显示一次，同时重置定时任务
		if (toast != null) {
			if (TextUtils.equals(content, lastContent)) {
				toast.show();
				scheduleDismiss(duration);
				return;
			} else {
				// For different text, the old toast is cancelled and all pending handler tasks are
				// cleared before a new toast is built.
				toast.cancel();
				cancelDismissTask();
			}
		}

		// 如果在子线程中调用Toast，则交给主线程显示
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// A toast needs a Looper, so the call is handed to the main thread and the calling
			// thread returns without blocking.
			final Context mainContext = appContext;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showToast(mainContext, content);
				}
			});
			return;
		}

		// 在主线程中则直接显示
		toast = createToast(appContext, content);
		toast.show();
		lastContent = content;
		// This must run before postDismissDelayed: postShowTask creates the handler when it is
		// null, while postDismissDelayed uses the handler without checking it.
		postShowTask(appContext);
		postDismissDelayed(duration);
	}

	/**
	 * Dropping the handler means the next timed show creates a fresh one. With toast null, the
	 * same-text branch in showToast is skipped, so the next show builds a new toast even for the
	 * same text.
	 */
	public void dismiss() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * create a new toast instance
	 * 
	 * @param context
	 *            context
	 */
	private Toast createToast(Context context, String content) {
		// Starts as LENGTH_SHORT and is rebuilt as LENGTH_LONG only when duration equals
		// LONG_DURATION.
		Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);

		if (duration == LONG_DURATION) {
			toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
		}
		// custom view for toast
		TextView contentView = new TextView(context);
		
		contentView.setBackgroundResource(R.drawable.shape_toast_bg);
		contentView.setText(content);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// Padding is given in dp and converted to pixels here; text size is given in sp.
		int paddingPx = (int) DimensionUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, padding);
		contentView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
		contentView.setTextColor(Color.WHITE);

		toast.setView(contentView);
		// Centred, then offset -100 on the y axis.
		toast.setGravity(Gravity.CENTER, 0, -100);
		return toast;
	}

	private void resetStyle() {
		duration = LONG_DURATION;
		textSize = DEFAULT_TEXT_SIZE;
		padding = DEFAULT_PADDING;
	}

	/**
	 * Behaves the same as showDefault: both reset to the long duration and the default style.
	 */
	public void show(Context context, final String text) {
		resetStyle();
		showToast(context, text);
	}

	public void showDefault(Context context, final String text) {
		resetStyle();
		showToast(context, text);
	}

	/**
	 * These values stay in place for later calls. For example, showCustom(ctx, "x", 500, 16, 8)
	 * gives LENGTH_SHORT and, since 500 < MIN_DELAY, posts no handler tasks.
	 */
	public void showCustom(Context context, final String text,
			int duration, int textSize, int padding) {
		this.textSize = textSize;
		this.padding = padding;
		this.duration = duration;
		showToast(context, text);
	}

	private Runnable createShowTask() {
		Runnable showTask = new ToastShowRunnable(this);
		return showTask;
	}

	private Runnable createDismissTask() {
		Runnable dismissTask = new ToastHideRunnable(this);
		return dismissTask;
	}

	private void postShowTask(Context context) {
		if (duration < MIN_DELAY) {
			return;
		}
		if (handler == null) {
			initHandler(context);
		}
		showTask = createShowTask();
		handler.post(showTask);
	}

	private void postDismissDelayed(int delay) {
		if (duration < MIN_DELAY) {
			return;
		}
		dismissTask = createDismissTask();
		handler.postDelayed(dismissTask, delay);
	}

	/**
	 * Clears every pending callback, then posts fresh show and dismiss tasks, so repeating the
	 * same text restarts the full delay. For example, calls at 0 and 2000 ms with a 3500 ms
	 * duration hide the toast at 5500 ms.
	 */
	private void scheduleDismiss(int delay) {
		if (duration < MIN_DELAY) {
			return;
		}
		if (handler == null) {
			initHandler(appContext);
		}
		handler.removeCallbacksAndMessages(null);
		showTask = createShowTask();
		dismissTask = createDismissTask();
		handler.post(showTask);
		handler.postDelayed(dismissTask, delay);
	}

	/**
	 * Removes every pending callback on the handler, not only the dismiss task.
	 */
	private void cancelDismissTask() {
		if (duration < MIN_DELAY) {
			return;
		}
		if (handler == null) {
			return;
		}
		handler.removeCallbacksAndMessages(null);
	}

	private void initHandler(Context context) {
		if (handler == null) {
			handler = new ToastHandler(this, context);
		}
	}
}
