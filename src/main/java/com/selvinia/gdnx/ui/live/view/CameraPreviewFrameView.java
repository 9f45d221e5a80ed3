package com.selvinia.gdnx.ui.live.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera preview surface. A single tap and a two-finger pinch are handed to the
 * ZoomListener: the pinch as a zoom ratio between 0 and 1 that grows as the fingers spread.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public interface ZoomListener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoom(float deltaRatio);
    }

    private ZoomListener listener;
    private float zoomRatio = 0f;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public CameraPreviewFrameView(Context context) {
        this(context, null);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener != null && listener.onSingleTapUp(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A spread of the fingers to twice their distance adds one whole step.
                zoomRatio = Math.max(0f, Math.min(1f, zoomRatio + (detector.getScaleFactor() - 1f)));
                return listener != null && listener.onZoom(zoomRatio);
            }
        });
    }

    public void setListener(ZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureDetector.onTouchEvent(event)) {
            return scaleDetector.onTouchEvent(event);
        }
        return true;
    }
}
