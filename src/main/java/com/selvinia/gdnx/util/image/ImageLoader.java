/*
 * Loads bitmaps for views asynchronously from local files or http URLs through a singleton that
 * owns a byte-sized LRU memory cache, a looper thread and a fixed thread pool. displayImage tags
 * the view with its path, sends cache hits straight to the display handler and otherwise queues a
 * LocalLoadTask or NetworkLoadTask. On the loader thread, TaskHandler takes one queued task per
 * message in FIFO or LIFO order, hands it to the pool and then waits for a semaphore permit, which
 * each finished task returns. Tasks cache their bitmap and post it to ImageDisplayHandler.
 */
package com.selvinia.gdnx.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 多线程异步加载远程图片及本地图片
 *
 */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * LIFO serves the most recent request first.
     */
    private LoadOrder order = LoadOrder.LIFO;

    private android.support.v4.util.LruCache<String, Bitmap> memoryCache;
    private Thread loaderThread;

    /**
     * Permits equal the thread count; TaskHandler takes one per task handed to the pool and each
     * task returns one when done.
     */
    volatile Semaphore poolSemaphore;
    /**
     * Starts with zero permits; LoaderThread releases one after taskHandler is set, letting the
     * first addTask proceed.
     */
    volatile Semaphore initSemaphore = new Semaphore(0);
    Handler taskHandler;
    Handler displayHandler;
    ExecutorService executor;

    /**
     * Guarded by this object's monitor through the synchronized addTask and takeTask.
     */
    private LinkedList<Runnable> taskQueue;

    /**
     * 加载顺序
     */
    public enum LoadOrder {
        FIFO, LIFO
    }

    private ImageLoader(int threadCount, LoadOrder type) {
        init(threadCount, type);
    }

    /**
     * Creates the instance with one thread and LIFO order; getInstance(int, LoadOrder) only takes
     * effect if it is called before this.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(1, LoadOrder.LIFO);
                }
            }
        }
        return instance;
    }

    private void init(int threadCount, LoadOrder type) {
        this.loaderThread = new LoaderThread(this);
        this.loaderThread.start();

        // For example, a 256 MB heap limit gives a 32 MB cache, in bytes to match sizeOf.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        this.memoryCache = new BitmapMemoryCache(this, cacheSize);

        this.executor = Executors.newFixedThreadPool(threadCount);
        this.poolSemaphore = new Semaphore(threadCount);
        this.taskQueue = new LinkedList<Runnable>();

        if (type == null) {
            type = LoadOrder.LIFO;
        }
        this.order = type;
    }

    /***
     * 显示图片
     */
    public void displayImage(String path, View imageView) {
        // Set before anything else so ImageDisplayHandler can discard earlier results for the same
        // view.
        imageView.setTag(path);

        // Created lazily on the calling thread's looper, so the first call must come from a thread
        // that has one, normally the main thread.
        if (displayHandler == null) {
            displayHandler = new ImageDisplayHandler(this);
        }

        Bitmap bm = getBitmapFromMemory(path);
        if (bm != null) {
            LoadedImageHolder holder = new LoadedImageHolder();

            holder.bitmap = bm;
            holder.view = imageView;
            holder.path = path;

            Message message = Message.obtain();
            message.obj = holder;
            displayHandler.sendMessage(message);
        } else if (path.startsWith("http://")) {
            addTask(new NetworkLoadTask(this, imageView, path));
        } else {
            addTask(new LocalLoadTask(this, imageView, path));
        }
    }

    // 下载文件
    protected Bitmap downloadBitmap(Context context, String url) {
        FileCache fc = new FileCache(context);

        // The URL is downloaded into a file from FileCache and that file is decoded; any exception
        // is logged and gives null.
        File f = fc.getSidUrlFile(1000, url);
        try {
            // down file
            ToastUtil.downloadToFile(url, f, null);
            return ImageUtils.decodeBitmapFile(f.getPath());
        } catch (Exception ioe) {
            AppLog.logInfoTagged("util.image.ImageLoader",
                    "downLoadResFile::" + ioe.toString());
            return null;
        }
    }

    private synchronized void addTask(Runnable runnable) {
        try {
            // Blocks until the loader thread has created taskHandler; after that it is non-null
            // and the semaphore is not touched again.
            if (taskHandler == null) {
                initSemaphore.acquire();
            }
        } catch (InterruptedException e) {

        }

        taskQueue.add(runnable);
        // One message per queued task, so each takeTask call finds the list non-empty.
        taskHandler.sendEmptyMessage(0x110);
    }

    final synchronized Runnable takeTask() {
        Runnable task = null;
        // With A, B and C queued, FIFO returns A and LIFO returns C.
        if (this.order == LoadOrder.FIFO) {
            task = taskQueue.removeFirst();
        } else if (this.order == LoadOrder.LIFO) {
            task = taskQueue.removeLast();
        }

        return task;
    }

    /**
     * Arguments are ignored once an instance exists.
     */
    public static ImageLoader getInstance(int threadCount, LoadOrder type) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(threadCount, type);
                }
            }
        }
        return instance;
    }

    ImageSize getImageSize(View imageView) {
        ImageSize imageSize = new ImageSize();
        DisplayMetrics displayMetrics = imageView.getContext().getResources()
                .getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        // Width falls back in order to the laid-out width (0 for WRAP_CONTENT), the layout param
        // width, the ImageView max width, then the screen width; a WRAP_CONTENT view with no max
        // width gets the screen width.
        int width = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0
                : imageView.getWidth();

        if (width <= 0)
            width = lp.width;
        if (width <= 0)
            width = getImageViewFieldValue(imageView, "mMaxWidth");
        if (width <= 0)
            width = displayMetrics.widthPixels;

        // Height uses the same fallback chain.
        int height = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0
                : imageView.getHeight();
        if (height <= 0) {
            height = lp.height;
        }
        if (height <= 0) {
            height = getImageViewFieldValue(imageView, "mMaxHeight");
        }
        if (height <= 0) {
            height = displayMetrics.heightPixels;
        }

        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    Bitmap getBitmapFromMemory(String key) {
        return this.memoryCache.get(key);
    }

    void putBitmapToMemory(String key, Bitmap bitmap) {
        // Keeps the first bitmap cached for a key and ignores null, so a failed decode never
        // replaces an entry.
        if (getBitmapFromMemory(key) == null && bitmap != null) {
            this.memoryCache.put(key, bitmap);
        }
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                      int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = 1;

        // Stays 1 unless both dimensions exceed the request; a 4000×3000 image for a 1080×1920
        // target gives round(4000 / 1080) = 4.
        if (width > reqWidth && height > reqHeight) {

            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(width * 1.0f / reqWidth);

            inSampleSize = Math.max(widthRadio, heightRadio);
        }

        return inSampleSize;
    }

    Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels; the second decodes
        // with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);

    }

    /**
     * Reads a private ImageView field by reflection; a value of 0, a negative value,
     * Integer.MAX_VALUE, a missing field or a non-ImageView object all yield 0.
     */
    private static int getImageViewFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;

                Log.e("TAG", value + "");
            }
        } catch (Exception e) {
        }
        return value;
    }

    class ImageSize {
        int width;
        int height;

        private ImageSize() {
        }
    }

    /**
     * Message payload with the bitmap, the target view and the path it was requested for.
     */
    class LoadedImageHolder {
        Bitmap bitmap;
        View view;
        String path;
    }

    /**
     * 清除缓存
     */
    public void clearMemoryCache() {
        // Drops every cached bitmap; queued or running tasks can still add new ones afterwards.
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }
}
