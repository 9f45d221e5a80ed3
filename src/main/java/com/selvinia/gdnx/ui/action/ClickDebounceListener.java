/*
 * Abstract touch listener that turns a burst of finger lifts into one callback. Each ACTION_UP
 * restarts the delay, and onDebouncedTouch runs only once the delay passes with no further lift.
 * It receives the number of lifts in the burst. DebounceRunnable does the delayed check against
 * lastTouchTime.
 */
package com.selvinia.gdnx.ui.action;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 防抖监听器
 * <p><b>支持：</b></p>
 * <ul>
 *   <li>1、延迟内累计触摸次数（touchCount）</li>
 *   <li>2、均在主线程</li>
 *   <li>3、不随 Activity 销毁自动清理任务</li>
 *   <li>4、使用原子操作 + 时间戳校验，只响应最后一次触摸</li>
 * </ul>
 */

public abstract class ClickDebounceListener implements View.OnTouchListener {

    Handler handler = new DebounceHandler(this);
    AtomicInteger touchCount = new AtomicInteger(0);

    long lastTouchTime = 0L;
    private Runnable pendingRunnable = null;


    /**
     * 主动取消防抖任务
     */
    public void cancelPending() {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }


    /**
     * 防抖延迟设置
     */
    protected int getDelayMillis() {
        return 400;
    }

    public abstract void onDebouncedTouch(View v, MotionEvent e, int touchCount);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            long now = System.currentTimeMillis();
            lastTouchTime = now;
            touchCount.incrementAndGet();

            cancelPending(); // 取消上一次任务
            pendingRunnable = new DebounceRunnable(this, now, v, MotionEvent.obtain(event));
            // For lifts at 0, 150 and 300 ms with the default 400 ms delay, the first two
            // runnables are removed and the third fires at 700 ms with touchCount 3.
            handler.postDelayed(pendingRunnable, getDelayMillis());
        }

        return true;// 消费触摸事件
    }
}
