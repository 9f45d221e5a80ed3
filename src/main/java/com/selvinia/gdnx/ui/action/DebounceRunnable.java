/*
 * Delayed task for one finger lift, holding its timestamp, the view and the copied MotionEvent.
 */
package com.selvinia.gdnx.ui.action;

import android.view.MotionEvent;
import android.view.View;

class DebounceRunnable implements Runnable {
    final ClickDebounceListener owner;
    final long timestamp;
    final View view;
    final MotionEvent event;

    DebounceRunnable(ClickDebounceListener owner, long timestamp, View v, MotionEvent e) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.view = v;
        this.event = e;
    }

    @Override
    public void run() {
        // 只响应最后一次触摸
        if (timestamp == owner.lastTouchTime) {
            owner.onDebouncedTouch(view, event, owner.touchCount.get());
            // After the reset the next burst counts from one. A stale runnable whose timestamp no
            // longer matches leaves the count alone.
            owner.touchCount.set(0);
        }
    }
}
