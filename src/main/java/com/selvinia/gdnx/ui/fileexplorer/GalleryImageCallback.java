package com.selvinia.gdnx.ui.fileexplorer;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a decoded thumbnail into its grid cell, if the cell still shows that position.
 */
class GalleryImageCallback implements ThumbnailLoader.ThumbnailCallback {
    final LocaleFileGallery.GalleryAdapter adapter;

    GalleryImageCallback(LocaleFileGallery.GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onThumbnailLoaded(int position, Bitmap bitmap, ImageView imageView) {
        if (bitmap != null && imageView != null && position < adapter.getCount()
                && Integer.valueOf(position).equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
