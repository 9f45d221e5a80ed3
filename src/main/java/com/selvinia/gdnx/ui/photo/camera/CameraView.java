/*
 * Keeps one android.hardware.Camera handle, and each method that touches it checks for null first,
 * since opening can fail. Flash mode and zoom live in fields, so they can be set before the camera
 * is ready and are sent again by applyParameters. Every parameter change reads the camera's
 * current Parameters, edits them and sets them back.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview surface over the back camera (android.hardware.Camera): opens it when the surface comes
 * (SurfaceCallback), keeps the picture rotation in step with the device (CameraOrientationListener)
 * and offers flash, zoom, focus and capture to CameraContainer.
 */
public class CameraView extends SurfaceView implements CameraControl {

    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }

    /**
     * Null when Camera.open threw or found no camera.
     */
    Camera camera;
    /** Device orientation snapped to 0, 90, 180 or 270. */
    int orientation;
    /**
     * The wanted mode is kept even if the camera lacks it.
     */
    private FlashMode flashMode = FlashMode.OFF;
    /**
     * Requested zoom step, never negative. It is clamped to the maximum only when sent, so the
     * stored value may exceed that maximum.
     */
    private int zoom;
    private final CameraOrientationListener orientationListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceCallback(this));
        orientationListener = new CameraOrientationListener(this, context);
        orientationListener.enable();
        openCamera();
    }

    void openCamera() {
        try {
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
    }

    void applyParameters() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(android.graphics.ImageFormat.JPEG);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        if (params.isZoomSupported()) {
            // For example, zoom 40 with a maximum of 30 sends 30, while the field keeps 40.
            params.setZoom(Math.min(zoom, params.getMaxZoom()));
        }
        camera.setParameters(params);
        // The preview is always turned 90 degrees, and picture rotation is set separately by
        // updateOrientation.
        camera.setDisplayOrientation(90);
        // Flash runs last in its own read and set, so it starts from the parameters just stored.
        applyFlashMode();
    }

    void showCameraError() {
        Toast.makeText(getContext(), "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
    }

    /** Pictures are rotated so they come out upright for the way the device is held. */
    void updateOrientation() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            // For example, orientation 270 gives 0 and orientation 0 gives 90.
            params.setRotation((orientation + 90) % 360);
            camera.setParameters(params);
        } catch (Exception e) {
            // the camera refused the rotation; pictures keep the previous one
        }
    }

    @Override
    public void cancelFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }

    @Override
    public void takePicture(Camera.PictureCallback raw, CameraContainer.PhotoCallback photoCallback) {
        if (camera != null) {
            // The given callback sits in the JPEG slot, and no shutter or raw callback is set.
            camera.takePicture(null, null, raw);
        }
    }

    @Override
    public void setFlashMode(FlashMode mode) {
        flashMode = mode;
        applyFlashMode();
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        String wanted;
        switch (flashMode) {
            case ON:
                wanted = Camera.Parameters.FLASH_MODE_ON;
                break;
            case AUTO:
                wanted = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            case TORCH:
                wanted = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            default:
                wanted = Camera.Parameters.FLASH_MODE_OFF;
                break;
        }
        // An unsupported mode changes nothing and leaves the previous flash setting in place.
        if (modes != null && modes.contains(wanted)) {
            params.setFlashMode(wanted);
            camera.setParameters(params);
        }
    }

    @Override
    public FlashMode getFlashMode() {
        return flashMode;
    }

    @Override
    public int getZoom() {
        return zoom;
    }

    @Override
    public int getMaxZoom() {
        if (camera == null) {
            // A result of 0 means no zoom range, either because there is no camera or because zoom
            // is not supported.
            return 0;
        }
        Camera.Parameters params = camera.getParameters();
        return params.isZoomSupported() ? params.getMaxZoom() : 0;
    }

    @Override
    public void setZoom(int newZoom) {
        // Stored even with no camera, so applyParameters can send it later.
        zoom = Math.max(0, newZoom);
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            params.setZoom(Math.min(zoom, params.getMaxZoom()));
            camera.setParameters(params);
        }
    }

    /** Focuses on the area around point (view coordinates), then reports to callback. */
    void focusOnPoint(Point point, Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // Camera areas run from -1000 to 1000 on both axes.
                int x = point.x * 2000 / getWidth() - 1000;
                // For example, on a 1080-wide view x 540 maps to 540*2000/1080-1000 = 0, the
                // centre. y maps the same way using the height.
                int y = point.y * 2000 / getHeight() - 1000;
                // A 200-unit square around the point. Each edge is clamped, so a tap near a border
                // still gives a valid rect; for example, x -950 gives left -1000.
                Rect area = new Rect(clamp(x - 100), clamp(y - 100), clamp(x + 100), clamp(y + 100));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(area, 1000));
                params.setFocusAreas(areas);
                camera.setParameters(params);
            }
            // Runs even when focus areas are unsupported, in which case the camera focuses without
            // a chosen area.
            camera.autoFocus(callback);
        } catch (Exception e) {
            // Any error is reported as a failed focus, so the caller still gets its callback.
            callback.onAutoFocus(false, camera);
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orientationListener.disable();
    }
}
