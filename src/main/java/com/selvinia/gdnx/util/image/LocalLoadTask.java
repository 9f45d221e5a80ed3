/*
 * Pool task that decodes a local image file scaled to its view's size, caches it and posts it for
 * display.
 */
package com.selvinia.gdnx.util.image;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

/**
 * 本地图片加载任务
 */
class LocalLoadTask implements Runnable {
    final ImageLoader loader;
    final View view;
    final String path;

    LocalLoadTask(ImageLoader loader, View view, String path) {
        this.loader = loader;
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        ImageLoader.ImageSize imageSize = this.loader.getImageSize(this.view);
        int reqWidth = imageSize.width;
        int reqHeight = imageSize.height;

        Bitmap bm = this.loader.decodeSampledBitmap(path, reqWidth, reqHeight);
        this.loader.putBitmapToMemory(path, bm);

        ImageLoader.LoadedImageHolder holder = loader.new LoadedImageHolder();
        // Reads back from the cache, so the holder gets the first bitmap cached for this path, or
        // null if decoding failed and nothing was cached.
        holder.bitmap = loader.getBitmapFromMemory(path);
        holder.view = this.view;
        holder.path = this.path;

        Message message = Message.obtain();

        message.obj = holder;
        this.loader.displayHandler.sendMessage(message);
        // Returns the pool permit TaskHandler took for this task.
        this.loader.poolSemaphore.release();
    }
}
