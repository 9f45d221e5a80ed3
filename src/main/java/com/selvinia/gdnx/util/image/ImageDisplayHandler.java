/*
 * Applies a loaded bitmap to its view on the looper of the thread that created this handler,
 * skipping results for views re-tagged with another path.
 */
package com.selvinia.gdnx.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载完成后的回调函数
 */
class ImageDisplayHandler extends Handler {
    final ImageLoader loader;

    ImageDisplayHandler(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            ImageLoader.LoadedImageHolder holder = (ImageLoader.LoadedImageHolder) msg.obj;
            View imageView = holder.view;
            Bitmap bm = holder.bitmap;
            String path = holder.path;
            // displayImage stores the path as the view's tag, so a mismatch means the view was
            // reassigned and this result is stale.
            if (imageView.getTag().toString().equals(path)) {
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageBitmap(bm);
                } else {
                    // Views that are not ImageViews get the bitmap as their background.
                    imageView.setBackgroundDrawable(new BitmapDrawable(bm));
                }
            }
        } catch (Exception e) {
            // A null tag or a message without a holder lands here and is ignored.
            e.printStackTrace();
        }
    }
}
