/*
 * Memory LRU cache of decoded bitmaps, sized in bytes instead of entries.
 */
package com.selvinia.gdnx.util.image;

import android.graphics.Bitmap;

/**
 * 一级缓存（内存)
 *
 */
class BitmapMemoryCache extends android.support.v4.util.LruCache<String, Bitmap> {
    final ImageLoader loader;

    BitmapMemoryCache(ImageLoader loader, int maxSize) {
        super(maxSize);

        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Row bytes times height, e.g. 4320 × 1080 = 4,665,600 bytes.
        return value.getRowBytes() * value.getHeight();
    }
}
