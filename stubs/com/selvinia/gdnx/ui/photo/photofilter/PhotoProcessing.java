// Stand-in for the photo filter library's PhotoProcessing (native, not served): colour filters done with android.graphics.
package com.selvinia.gdnx.ui.photo.photofilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Filters by index into FILTER_NAMES; index 0 leaves the picture as it is. Each filter is a colour
 * matrix drawn over a copy of the bitmap.
 */
public class PhotoProcessing {

    public static final String[] FILTER_NAMES = {
            "原图", "黑白", "怀旧", "暖色", "冷色", "高对比", "淡雅", "反色"
    };

    public static Bitmap filterPhoto(Bitmap bitmap, int position) {
        if (bitmap == null || position <= 0 || position >= FILTER_NAMES.length) {
            return bitmap;
        }
        ColorMatrix matrix = new ColorMatrix();
        switch (position) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                matrix.setSaturation(0);
                ColorMatrix sepia = new ColorMatrix();
                sepia.setScale(1.0f, 0.89f, 0.71f, 1.0f);
                matrix.postConcat(sepia);
                break;
            case 3:
                matrix.setScale(1.1f, 1.0f, 0.85f, 1.0f);
                break;
            case 4:
                matrix.setScale(0.85f, 1.0f, 1.15f, 1.0f);
                break;
            case 5:
                float c = 1.4f;
                float t = (1 - c) * 128;
                matrix.set(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
                break;
            case 6:
                matrix.setSaturation(0.5f);
                ColorMatrix light = new ColorMatrix(new float[]{1, 0, 0, 0, 20, 0, 1, 0, 0, 20, 0, 0, 1, 0, 20, 0, 0, 0, 1, 0});
                matrix.postConcat(light);
                break;
            default:
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
