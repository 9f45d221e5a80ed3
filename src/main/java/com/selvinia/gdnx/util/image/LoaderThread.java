/*
 * Runs the looper that TaskHandler needs, creating the handler after Looper.prepare, then releases
 * initSemaphore so addTask can proceed.
 */
package com.selvinia.gdnx.util.image;

import android.os.Looper;

class LoaderThread extends Thread {
    final ImageLoader loader;

    LoaderThread(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Looper.prepare();

        loader.taskHandler = new TaskHandler(this);

        // Released only after taskHandler is assigned.
        loader.initSemaphore.release();

        Looper.loop();
    }
}
