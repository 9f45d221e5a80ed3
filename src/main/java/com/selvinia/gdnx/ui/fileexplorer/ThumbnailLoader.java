/*
 * load first checks the cache. On a miss it records a Request for the position in pending, and
 * starts it at once unless a range excludes that position. start hands decoding to the single
 * executor and posts deliver back to the main looper. deliver caches the bitmap and calls back
 * only if pending still holds that exact request. pending is read and written by load, flushQueue
 * and deliver without a lock.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes small thumbnails of image files on one background thread and keeps them in a memory
 * cache. Each request is keyed by list position; once loadRange has been called, only requests in
 * that range are decoded (flushQueue starts them), so a fast scroll doesn't decode what has already
 * gone by. Results come back on the main thread with the list's image view tagged with the
 * position, if it is still on screen.
 */
public class ThumbnailLoader {

    public interface ThumbnailCallback {
        void onThumbnailLoaded(int position, Bitmap bitmap, ImageView imageView);
    }

    private static class Request {
        final String path;
        final ThumbnailCallback callback;
        /**
         * Set before the task is queued, so flushQueue never queues the same request twice.
         */
        boolean started;

        Request(String path, ThumbnailCallback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    private final View listView;
    private final int size;
    private final LruCache<String, Bitmap> cache;
    /**
     * Holds the latest request for each position. A newer load for a position replaces the old
     * request; the old one's result is then cached but never delivered.
     */
    private final Map<Integer, Request> pending = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no range has been set, and inRange then accepts every position.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;

    public ThumbnailLoader(View listView, int size) {
        this.listView = listView;
        // A size of zero or less falls back to 200 pixels.
        this.size = size > 0 ? size : 200;
        // The cache can hold an eighth of the heap limit, counted in KB. For example, a 256 MB
        // limit gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in KB to match the capacity unit, so a bitmap under 1 KB counts as 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    public void load(int position, String path, ThumbnailCallback callback) {
        Bitmap cached = cache.get(path);
        if (cached != null) {
            // On a cache hit, any earlier request for this position is dropped, so its later
            // result cannot overwrite this bitmap.
            pending.remove(position);
            // The callback runs synchronously here. The image view is null when no view with this
            // position tag is on screen.
            callback.onThumbnailLoaded(position, cached, findImageView(position));
            return;
        }
        Request request = new Request(path, callback);
        pending.put(position, request);
        // A request outside the range waits in pending until a flushQueue after loadRange covers
        // it.
        if (inRange(position)) {
            start(position, request);
        }
    }

    public void loadRange(int start, int end) {
        rangeStart = start;
        // Both ends are inclusive. Nothing is started here; flushQueue has to follow.
        rangeEnd = end;
    }

    /** Starts every waiting request inside the current range. */
    public void flushQueue() {
        for (Map.Entry<Integer, Request> entry : pending.entrySet()) {
            if (!entry.getValue().started && inRange(entry.getKey())) {
                start(entry.getKey(), entry.getValue());
            }
        }
    }

    private boolean inRange(int position) {
        return rangeStart < 0 || (position >= rangeStart && position <= rangeEnd);
    }

    private ImageView findImageView(int position) {
        // findViewWithTag compares with equals, so it matches the boxed Integer tag the adapter
        // sets.
        View view = listView.findViewWithTag(position);
        return view instanceof ImageView ? (ImageView) view : null;
    }

    private void start(final int position, final Request request) {
        request.started = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(request.path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(position, request, bitmap);
                    }
                });
            }
        });
    }

    private void deliver(int position, Request request, Bitmap bitmap) {
        if (bitmap != null) {
            cache.put(request.path, bitmap);
        }
        // The identity check drops stale results from requests that a newer load has replaced.
        if (pending.get(position) == request) {
            pending.remove(position);
            request.callback.onThumbnailLoaded(position, bitmap, findImageView(position));
        }
    }

    private Bitmap decode(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample while both halved dimensions stay at least size. For a 1600x1200
            // image with size 200, the sample goes to 2, then to 4, and stops because 1200/8 = 150
            // is below 200. The image decodes at about 400x300.
            while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
