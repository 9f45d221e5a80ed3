/*
 * Pool task that downloads an http image through ImageLoader.downloadBitmap, caches it and posts
 * it for display.
 */
package com.selvinia.gdnx.util.image;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

/**
 * 网络图片加载任务
 */
class NetworkLoadTask implements Runnable {
    final ImageLoader loader;
    final View view;
    final String path;

    NetworkLoadTask(ImageLoader loader, View view, String path) {
        this.loader = loader;
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap bm = this.loader.downloadBitmap(this.view.getContext(), path);
        // When the download yields no bitmap nothing is posted, so the view keeps whatever it
        // showed.
        if (bm != null) {
            this.loader.putBitmapToMemory(path, bm);
            ImageLoader.LoadedImageHolder holder = loader.new LoadedImageHolder();
            holder.bitmap = loader.getBitmapFromMemory(path);
            holder.view = this.view;
            holder.path = this.path;

            Message message = Message.obtain();
            message.obj = holder;

            this.loader.displayHandler.sendMessage(message);
        }
        // Released whether or not the download returned a bitmap, freeing the loader thread to
        // dispatch the next task.
        this.loader.poolSemaphore.release();
    }
}
