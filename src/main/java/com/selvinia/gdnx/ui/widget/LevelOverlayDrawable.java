/*
 * A drawable that paints a center-cropped, scaled square of a source bitmap, then draws an overlay
 * drawable over the lower part of the bounds, sized in proportion to the level. All the work
 * happens in draw on each call. draw and setAlpha use the overlay directly, so setOverlay has to
 * come first. A level change triggers a redraw.
 */
package com.selvinia.gdnx.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class LevelOverlayDrawable extends Drawable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap source;
    private Drawable overlay;

    private float overlayWidth;

    private float overlayHeight;

    /**
     * Creates a new drawable
     *
     */
    public LevelOverlayDrawable(Bitmap src) {
        source = src;
    }

    /**
     * Sets the {@link Drawable} that should be drawn on top of the image
     */
    public void setOverlay(Drawable overlay, int width, int height) {
        this.overlay = overlay;
        this.overlayWidth = width;
        this.overlayHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = new Matrix();
        Rect overlayBounds = getBounds();
        if(source == null) return;

        final int sourceH = source.getHeight();
        final int sourceW = source.getWidth();

        // The scale makes the square cover the overlay size. A 200x100 source with a 50x50 overlay
        // size gives max(0.25, 0.5) = 0.5, so the 100x100 crop becomes 50x50.
        float xx = overlayWidth/sourceW;
        float yy = overlayHeight/sourceH;
        float scalematrix = Math.max(xx, yy);

        matrix.postScale(scalematrix, scalematrix);

        Bitmap scaleBitmap = null;
        // The shorter side sets the square size, and the crop is centered along the longer side:
        // for a 200x100 source, temp is 100 and the crop starts at x = 50.
        if(sourceH<= sourceW) {//将图片变成正方形
            int temp = (sourceW-sourceH);
            scaleBitmap = Bitmap.createBitmap(source,temp/2,0,sourceH,sourceH,matrix,true);
        }else {
            int temp = (sourceH-sourceW);
            scaleBitmap = Bitmap.createBitmap(source,0,temp/2,sourceW,sourceW,matrix,true);
        }

        // The bitmap is placed at the canvas origin, not at the top-left of the bounds.
        canvas.drawBitmap(scaleBitmap,0,0,paint);

        // The level is read as a percentage. With bounds 200 high at level 25, the overlay is 50
        // high and anchored at the bottom; level 100 fills the bounds.
        int overlayHeight = (overlayBounds.bottom-overlayBounds.top) * getLevel() / 100;

        Rect clipBounds = new Rect(overlayBounds);
        clipBounds.top = overlayBounds.bottom - overlayHeight;
        overlay.setBounds(clipBounds);
        overlay.draw(canvas);

    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha only reaches the overlay; the bitmap is drawn with this drawable's own paint,
        // which is left unchanged.
        overlay.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // unimplemented
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
