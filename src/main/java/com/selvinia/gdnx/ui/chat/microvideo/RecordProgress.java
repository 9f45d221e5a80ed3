/*
 * View that draws a recording countdown bar which shrinks from both ends toward the centre over
 * the record time. While recording it redraws itself every frame. It hides itself when the time
 * runs out or recording stops.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RecordProgress extends View {
	private Paint p = new Paint();// 画笔
	private Context context;// 上下文
	private long startTime;// 开始录制时间
	private boolean isRecording = false;// 是否在录制视频

	/**
	 * Stored in milliseconds; setRecordTime takes seconds.
	 */
	private int recordTimeMs = 10 * 1000;// 10s录制时间/毫秒
	private int progressColor = Color.BLACK;// 默认是黑色

	public RecordProgress(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public RecordProgress(Context context) {
		super(context, null);
	}

	public RecordProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPaint();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		p.setStyle(Paint.Style.FILL);
		p.setColor(progressColor);
		// The view starts hidden and not recording.
		stopRecording();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long currTime = System.currentTimeMillis();// 当前时间
		if (isRecording) {
			int measureWidth = getMeasuredWidth();
			// Each edge moves half the width over the record time. For a 1000-pixel view and 10000
			// ms the speed is 0.05 px/ms, so after 4000 ms the bar spans 200 to 800.
			float mSpeed = (measureWidth / 2f) / recordTimeMs;
			float durTime = currTime - startTime;
			float dist = mSpeed * durTime;
			if (dist < measureWidth / 2f) {// 未过期
				canvas.drawRect(dist, 0f, measureWidth - dist,getMeasuredHeight(), p);
				// Requesting another draw from inside onDraw keeps the animation running while
				// recording, without any timer.
				invalidate();// 重新绘制
				return;
			} else {
				stopRecording();
			}
		}

		// A zero-width rectangle, so nothing visible is drawn when not recording.
		canvas.drawRect(0f, 0f, 0f, getMeasuredHeight(), p);
	}

	// 开始录制
	public void startRecording() {
		isRecording = true;
		startTime = System.currentTimeMillis();
		invalidate();
		setVisibility(View.VISIBLE);
	}

	// 停止录制
	public void stopRecording() {
		isRecording = false;
		setVisibility(View.INVISIBLE);
	}

	// 获取进度条的颜色
	public int getProgressColor() {
		return progressColor;
	}

	/**
	 * 设置进度条的颜色
	 */
	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
		this.p.setColor(this.progressColor);
	}

	/**
	 * 获取录制时间(毫秒)
	 */
	public int getRecordTime() {
		return recordTimeMs;
	}

	/**
	 * 设置录制时间(秒)
	 */
	public void setRecordTime(int recordTime) {
		// Seconds in, milliseconds stored: 10 becomes 10000.
		this.recordTimeMs = recordTime * 1000;
	}

}
