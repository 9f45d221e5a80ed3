package com.selvinia.gdnx.ui.fileexplorer;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's images from the media store, newest first, off the UI thread; the list goes
 * to the gallery's handler as message 1.
 */
class GalleryLoadTask implements Runnable {
    final LocaleFileGallery gallery;

    GalleryLoadTask(LocaleFileGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        List<FileEntry> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = gallery.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        File file = new File(path);
                        if (file.isFile()) {
                            result.add(new FileEntry(file));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // no readable media store: the gallery shows its empty view
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (gallery.handler != null) {
            gallery.handler.sendMessage(gallery.handler.obtainMessage(1, result));
        }
    }
}
