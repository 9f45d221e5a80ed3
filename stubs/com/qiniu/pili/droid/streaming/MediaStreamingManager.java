// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the manager, keeping the settings and
// reporting the states the app waits for; it sends no media anywhere.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private final AspectFrameLayout previewLayout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AVCodecType encodingType;

    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private StreamingProfile profile;

    private StreamingStateChangedListener stateListener;
    private SurfaceTextureCallback surfaceTextureCallback;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private StreamingPreviewCallback previewCallback;

    private ViewGroup focusIndicatorLayout;
    private View focusIndicator;

    private boolean ready;
    private boolean streaming;
    private boolean muted;
    private int zoomValue;

    public MediaStreamingManager(Context context, AspectFrameLayout previewLayout, GLSurfaceView previewView, AVCodecType encodingType) {
        this.previewLayout = previewLayout;
        this.encodingType = encodingType;
    }

    /**
     * The watermark setting is not used by the stand-in.
     */
    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           Object watermarkSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting == null ? new CameraStreamingSetting() : cameraSetting;
        this.microphoneSetting = microphoneSetting;
        this.profile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void setFocusAreaIndicator(ViewGroup indicatorLayout, View indicator) {
        focusIndicatorLayout = indicatorLayout;
        focusIndicator = indicator;
    }

    private void notifyState(StreamingState state, Object extra) {
        if (stateListener != null) {
            stateListener.onStateChanged(state, extra);
        }
    }

    /**
     * Opens the preview: PREPARING, then READY; without any camera on the device OPEN_CAMERA_FAIL.
     */
    public boolean resume() {
        notifyState(StreamingState.PREPARING, null);
        if (CameraStreamingSetting.getNumberOfCameras() == 0) {
            notifyState(StreamingState.OPEN_CAMERA_FAIL, cameraSetting == null ? null : cameraSetting.getReqCameraId());
            return false;
        }
        ready = true;
        notifyState(StreamingState.READY, null);
        notifyState(StreamingState.TORCH_INFO, false);
        return true;
    }

    public void pause() {
        if (streaming) {
            stopStreaming();
        }
        ready = false;
    }

    public void destroy() {
        pause();
        mainHandler.removeCallbacksAndMessages(null);
        stateListener = null;
        surfaceTextureCallback = null;
        sessionListener = null;
        statusCallback = null;
        previewCallback = null;
    }

    /**
     * Needs a READY preview and an rtmp publish address in the profile.
     */
    public boolean startStreaming() {
        if (!ready) {
            return false;
        }
        if (profile == null || profile.getPublishUrl() == null) {
            notifyState(StreamingState.INVALID_STREAMING_URL, null);
            return false;
        }
        if (streaming) {
            return true;
        }
        notifyState(StreamingState.CONNECTING, null);
        streaming = true;
        notifyState(StreamingState.STREAMING, null);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        notifyState(StreamingState.SHUTDOWN, null);
        return true;
    }

    /**
     * The encoding orientation follows the activity; a running stream shuts down so it can be
     * started again in the new orientation.
     */
    public void notifyActivityOrientationChanged() {
        if (streaming) {
            stopStreaming();
        }
    }

    public void updateEncodingType(AVCodecType type) {
        encodingType = type;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (cameraSetting == null || !CameraStreamingSetting.hasCameraFacing(facingId)) {
            return false;
        }
        cameraSetting.setCameraFacingId(facingId);
        notifyState(StreamingState.CAMERA_SWITCHED, facingId.ordinal());
        return true;
    }

    /**
     * The stand-in has no camera driver, so there is no zoom range.
     */
    public boolean isZoomSupported() {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoomValue(int value) {
        zoomValue = Math.max(0, Math.min(value, getMaxZoom()));
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        if (cameraSetting != null) {
            cameraSetting.setVideoFilter(type);
        }
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        if (cameraSetting != null) {
            cameraSetting.setFaceBeautySetting(setting);
        }
    }

    /**
     * There is no torch behind the stand-in (TORCH_INFO reported false): the light stays off, and
     * turning it off always succeeds.
     */
    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return true;
    }

    /**
     * Moves the focus indicator to the tap and hides it again after the setting's reset delay.
     */
    public void doSingleTapUp(int x, int y) {
        if (focusIndicatorLayout == null || !ready) {
            return;
        }
        focusIndicatorLayout.setTranslationX(x - focusIndicatorLayout.getWidth() / 2f);
        focusIndicatorLayout.setTranslationY(y - focusIndicatorLayout.getHeight() / 2f);
        focusIndicatorLayout.setVisibility(View.VISIBLE);
        if (focusIndicator != null) {
            focusIndicator.setVisibility(View.VISIBLE);
        }
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusIndicatorLayout.setVisibility(View.INVISIBLE);
            }
        }, cameraSetting == null ? 0 : cameraSetting.getResetTouchFocusDelayInMs());
    }

    /**
     * Draws the preview frame (what the views show) scaled into a width x height bitmap; null
     * before the frame has been laid out.
     */
    public void captureFrame(final int width, final int height, final FrameCapturedCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previewLayout == null || previewLayout.getWidth() == 0 || previewLayout.getHeight() == 0
                        || width <= 0 || height <= 0) {
                    callback.onFrameCaptured(null);
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.scale((float) width / previewLayout.getWidth(), (float) height / previewLayout.getHeight());
                previewLayout.draw(canvas);
                callback.onFrameCaptured(bitmap);
            }
        });
    }
}
