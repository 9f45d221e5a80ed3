/*
 * Runs on the loader thread and, for each queued message, hands one task to the pool, then blocks
 * until a permit is free, which throttles dispatch.
 */
package com.selvinia.gdnx.util.image;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
    final LoaderThread thread;

    TaskHandler(LoaderThread thread) {
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        this.thread.loader.executor.execute(thread.loader.takeTask());
        try {
            this.thread.loader.poolSemaphore.acquire();
        } catch (InterruptedException e) {
            // do nothing
        }
    }
}
