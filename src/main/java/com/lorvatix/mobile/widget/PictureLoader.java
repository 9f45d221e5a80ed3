/*
 * Reads pictures from the class path, decodes them with BitmapFactory and puts them on a view; the
 * scaled variant resizes first. Every public method goes through decode and then show, and show
 * returns without change when the view or the bitmap is null.
 */
package com.lorvatix.mobile.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the keyboard's pictures (paths like "/picture/done.png" on the class path) into views:
 * the image of an ImageView, else the view's background. A missing picture leaves the view as it
 * is.
 */
public final class PictureLoader {
    private PictureLoader() {
    }

    public static void loadImage(String path, View view) {
        show(view, decode(path), false);
    }

    public static void loadImage(String path, View view, int width, int height) {
        loadScaledImage(path, view, width, height);
    }

    public static void loadScaledImage(String path, View view, int width, int height) {
        Bitmap bitmap = decode(path);
        // Scaling happens only when both sizes are positive; a width or height of 0 or less keeps
        // the decoded size.
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        show(view, bitmap, false);
    }

    public static void loadBackground(String path, View view) {
        show(view, decode(path), true);
    }

    private static void show(View view, Bitmap bitmap, boolean background) {
        if (view == null || bitmap == null) {
            return;
        }
        // An ImageView gets its image set unless a background was asked for; every other view gets
        // the picture as its background.
        if (!background && view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    private static Bitmap decode(String path) {
        // A path starting with "/" is looked up from the class path root; without it,
        // Class.getResourceAsStream resolves it relative to this class's package.
        InputStream in = PictureLoader.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            // decodeStream returns null for data it cannot decode, which show treats like a
            // missing picture.
            return BitmapFactory.decodeStream(in);
        } finally {
            // The stream is closed in finally, so it is closed even if decoding throws.
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
