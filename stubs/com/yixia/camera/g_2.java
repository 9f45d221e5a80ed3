// Stand-in for the VCamera SDK (video engine, not served): the recorder's interface and its listeners.
package com.yixia.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.yixia.camera.a.a_2;

public abstract class g_2 {

    /** Encoding (finishing) of a recording. */
    public interface c_2 {
        /** Encoding started. */
        void d();

        /** Encoding progress, 0-100. */
        void c(int progress);

        /** Encoding done: the video is at the media object's o(). */
        void h();

        /** Encoding failed; the recorder is back to idle. */
        void k();
    }

    /** Device errors. */
    public interface b_2 {
        /** The camera could not be opened. */
        void c(int what, int extra);

        /** The microphone could not be opened. */
        void a(int what, String message);
    }

    protected c_2 encodeListener;
    protected b_2 errorListener;
    protected SurfaceHolder surfaceHolder;
    protected Camera.AutoFocusCallback autoFocusCallback;
    protected a_2 mediaObject;

    public void a(c_2 listener) {
        encodeListener = listener;
    }

    public void a(b_2 listener) {
        errorListener = listener;
    }

    public void a(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void a(Camera.AutoFocusCallback callback) {
        autoFocusCallback = callback;
    }

    /** A new recording: parts go to dir, the result to dir/key.mp4. */
    public a_2 a(String key, String dir) {
        mediaObject = new a_2(key, dir);
        return mediaObject;
    }

    /** Starts the camera preview. */
    public abstract void h();

    /** Starts recording a new part and returns it. */
    public abstract a_2.a_3 a();

    /** Stops the part being recorded. */
    public abstract void b();

    /** Focuses (double tap). */
    public abstract void d();

    /** Finishes the recording: makes the video and tells the encode listener. */
    public abstract void l();

    /** Releases camera and recorder. */
    public abstract void j();
}
