/*
 * An image view that draws its bitmap itself through a matrix and supports pinch zoom and
 * one-finger drag. onTouchEvent only updates state (mode, scale, scaleStep, the pinch midpoint and
 * the drag delta) and then invalidates. onDraw builds the matrix for the current mode, and each
 * draw method writes back the translation and the displayed size that the next touch uses for
 * clamping. drawFit sets minScale as the lower zoom limit, and four times minScale is the upper
 * limit.
 */
package com.selvinia.gdnx.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    public static final int MODE_FIT = 1;

    public static final int MODE_ZOOM_IN = 2;

    public static final int MODE_ZOOM_OUT = 3;

    public static final int MODE_DRAG = 4;

    private Bitmap bitmap;

    private int viewWidth;

    private int viewHeight;

    private float midX;

    private float midY;

    /**
     * The displayed bitmap size in view pixels after scaling; it is used to clamp drags and to
     * decide whether to center.
     */
    private float imageWidth;

    private float imageHeight;

    /**
     * The drag offset for the next draw, already clamped so an image edge is not pulled inside the
     * view.
     */
    private float deltaX;

    private float deltaY;

    private Matrix matrix = new Matrix();

    /**
     * The current matrix translation, that is, where the image's top-left corner sits in the view;
     * every draw method writes it back.
     */
    private float translateX;

    private float translateY;

    /**
     * The zoom factor relative to the bitmap's own pixels. It is set by drawFit and multiplied by
     * pinches, staying between minScale and minScale * 4.
     */
    private float scale;

    /**
     * The ratio of the newest finger distance to the previous one; drawZoomed uses it to keep the
     * pinch midpoint fixed.
     */
    private float scaleStep;

    private float minScale;

    /**
     * A value of -1 means there is no previous drag point, so the first move of a drag starts
     * where the finger is instead of jumping.
     */
    private float lastTouchX = -1;

    private float lastTouchY = -1;

    private double lastFingerDistance;

    /**
     * Only onTouchEvent changes mode, and never back to MODE_FIT, so the fitted layout is computed
     * only until the first drag or pinch.
     */
    private int mode = MODE_FIT;

    public ZoomImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Stores the bitmap for onDraw and leaves the current mode, scale and translation as they are.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At minimum scale the parent may intercept the gesture; once zoomed in, this view keeps
        // the gesture.
        if (minScale == scale) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // The pinch starts from the distance when the second finger lands, so the
                    // first two-finger move compares against it.
                    lastFingerDistance = fingerDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            // A cancel is handled like a move, applying the event's last positions.
            case MotionEvent.ACTION_CANCEL:
                if (event.getPointerCount() == 1) {
                    float xMove = event.getX();
                    float yMove = event.getY();
                    if (lastTouchX == -1 && lastTouchY == -1) {
                        lastTouchX = xMove;
                        lastTouchY = yMove;
                    }

                    mode = MODE_DRAG;
                    deltaX = xMove - lastTouchX;
                    deltaY = yMove - lastTouchY;
                    // The rules are translateX + delta <= 0 and translateX + delta + imageWidth >=
                    // viewWidth; a step breaking either is dropped on that axis. For example, with
                    // view 500, image 800 and translateX -300, a deltaX of -10 gives 500 + 310 =
                    // 810 > 800, so deltaX becomes 0.
                    if (translateX + deltaX > 0) {
                        deltaX = 0;
                    } else if (viewWidth - (translateX + deltaX) > imageWidth) {
                        deltaX = 0;
                    }
                    if (translateY + deltaY > 0) {
                        deltaY = 0;
                    } else if (viewHeight - (translateY + deltaY) > imageHeight) {
                        deltaY = 0;
                    }
                    invalidate();

                    lastTouchX = xMove;
                    lastTouchY = yMove;

                } else if (event.getPointerCount() == 2) {

                    computeMidPoint(event);
                    double fingerDis = fingerDistance(event);
                    // Equal distances count as zooming out.
                    if (fingerDis > lastFingerDistance) {
                        mode = MODE_ZOOM_IN;
                    } else {
                        mode = MODE_ZOOM_OUT;
                    }

                    // Scaling only happens while there is room in the pinch direction, and the
                    // result is clamped. With minScale 0.5, scale 1.9 and a step of 1.2, the
                    // result 2.28 is capped at 2.0.
                    if (((mode == MODE_ZOOM_IN && scale < minScale * 4)
                            || (mode == MODE_ZOOM_OUT && scale > minScale))) {
                        scaleStep = (float) (fingerDis / lastFingerDistance);
                        scale *= scaleStep;
                        if (scale > minScale * 4) {
                            scale = minScale * 4;
                        } else if (scale < minScale) {
                            scale = minScale;
                        }
                        invalidate();
                        // The distance only advances when a step was applied, so a pinch held at a
                        // limit keeps comparing against the older distance.
                        lastFingerDistance = fingerDis;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count still includes the finger being lifted, so 2 means one finger
                // remains. Clearing the last point keeps that finger's next move from jumping by
                // the gap between the fingers.
                if (event.getPointerCount() == 2) {
                    lastTouchX = -1;
                    lastTouchY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }

        switch (mode) {
            case MODE_FIT:
                drawFit(canvas);
                break;
            case MODE_ZOOM_IN:
            case MODE_ZOOM_OUT:
                drawZoomed(canvas);
                return;
            case MODE_DRAG:
                drawDragged(canvas);
                return;
            default:
                break;
        }
        // This is reached only for MODE_FIT, after drawFit, and for unknown modes; it draws again
        // with the current matrix.
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Scales about the pinch midpoint: tx = translateX * step + midX * (1 - step) keeps the point
     * under midX in place. With translateX -100, midX 200 and step 1.5, tx = -150 - 100 = -250,
     * which is then clamped so no gap shows at either edge.
     */
    private void drawZoomed(Canvas canvas) {
        matrix.reset();
        matrix.postScale(scale, scale);
        float scaledBitmapWidth = bitmap.getWidth() * scale;
        float scaledBitmapHeight = bitmap.getHeight() * scale;

        float tx = 0;
        // This uses imageWidth from the previous draw; while the image was narrower than the view,
        // it is centered on that axis.
        if (imageWidth < viewWidth) {
            tx = (viewWidth - scaledBitmapWidth) / 2;
        } else {
            tx = translateX * scaleStep + midX * (1 - scaleStep);
            if (tx > 0) {
                tx = 0;
            } else if (viewWidth - tx > scaledBitmapWidth) {
                tx = viewWidth - scaledBitmapWidth;
            }
        }

        float ty = 0;
        if (imageHeight < viewHeight) {
            ty = (viewHeight - scaledBitmapHeight) / 2;
        } else {
            ty = translateY * scaleStep + midY * (1 - scaleStep);
            if (ty > 0) {
                ty = 0;
            } else if (viewHeight - ty > scaledBitmapHeight) {
                ty = viewHeight - scaledBitmapHeight;
            }
        }

        matrix.postTranslate(tx, ty);
        translateX = tx;
        translateY = ty;

        // The new size is stored after use, so the next pinch and drag compare against it.
        imageWidth = scaledBitmapWidth;
        imageHeight = scaledBitmapHeight;

        canvas.drawBitmap(bitmap, matrix, null);

    }

    /**
     * Adds the clamped delta from onTouchEvent to the stored translation at the current scale,
     * then stores the sum as the new translation.
     */
    private void drawDragged(Canvas canvas) {
        matrix.reset();

        float tx = translateX + deltaX;
        float ty = translateY + deltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(tx, ty);
        translateX = tx;
        translateY = ty;

        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Computes the starting layout. A bitmap that fits is centered at scale 1; otherwise it is
     * scaled so the side that overflows more matches the view, and it is centered along the other
     * axis.
     */
    private void drawFit(Canvas canvas) {
        if (null != bitmap) {
            matrix.reset();
            float tx = 0;
            float ty = 0;

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
                tx = (viewWidth - bitmap.getWidth()) / 2f;
                ty = (viewHeight - bitmap.getHeight()) / 2f;
                matrix.postTranslate(tx, ty);
                translateX = tx;
                translateY = ty;
                imageWidth = bitmapWidth;
                imageHeight = bitmapHeight;
                scale = 1;
                // minScale is 1 here, so zooming cannot go below the natural size and tops out at
                // 4.
                minScale = scale;
            } else {
                float translateScale = 0;
                // For example, with a 400x600 view and a 1000x800 bitmap, the width overflow of
                // 600 beats the height overflow of 200. So the scale is 0.4, the image is 400x320,
                // and ty = (600 - 320) / 2 = 140.
                if (bitmapWidth - viewWidth > bitmapHeight - viewHeight) {
                    translateScale = viewWidth / (bitmapWidth * 1.0f);
                    scale = translateScale;

                    matrix.postScale(translateScale, translateScale);
                    ty = (viewHeight - bitmapHeight * translateScale) / 2;

                    matrix.postTranslate(tx, ty);
                    // Only the centered axis is written back here; translateX keeps its earlier
                    // value, as translateY does in the other branch.
                    translateY = ty;

                    minScale = translateScale;
                } else {

                    translateScale = viewHeight / (bitmapHeight * 1.0f);
                    scale = translateScale;

                    matrix.postScale(translateScale, translateScale);
                    tx = (viewWidth - bitmapWidth * translateScale) / 2;

                    matrix.postTranslate(tx, ty);
                    translateX = tx;
                    minScale = translateScale;

                }
                imageWidth = bitmapWidth * minScale;
                imageHeight = bitmapHeight * minScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * The distance between the first two pointers; callers call it only when two pointers are
     * down.
     */
    private double fingerDistance(MotionEvent event) {
        float xi = Math.abs(event.getX(0) - event.getX(1));
        float yi = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(xi * xi + yi * yi);
    }

    /**
     * Stores the midpoint between the two fingers in view coordinates, for drawZoomed to scale
     * around.
     */
    private void computeMidPoint(MotionEvent event) {
        float xPoint0 = event.getX(0);
        float yPoint0 = event.getY(0);
        float xPoint1 = event.getX(1);
        float yPoint1 = event.getY(1);
        midX = (xPoint0 + xPoint1) / 2;
        midY = (yPoint0 + yPoint1) / 2;

    }
}
