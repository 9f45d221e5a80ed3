// Stand-in for the VCamera SDK (video engine, not served): a recorder over android.hardware.Camera and MediaRecorder.
package com.yixia.camera;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.yixia.camera.a.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records each part with the platform Camera and MediaRecorder at a fixed low camcorder profile,
 * so h() must run first because a() returns null without an open camera. l() copies only the last
 * kept part to the media object's o() on a worker thread and reports the result on the main
 * thread, whereas VCamera's own engine joins every part into the video.
 */
public class i_2 extends g_2 {

    private final Handler main = new Handler(Looper.getMainLooper());
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private a_2.a_3 current;

    @Override
    public void h() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            if (errorListener != null) {
                errorListener.c(1, 0);
            }
        }
    }

    @Override
    public a_2.a_3 a() {
        if (mediaObject == null || camera == null) {
            return null;
        }
        current = mediaObject.newPart();
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mediaRecorder.setOutputFile(current.path);
            if (surfaceHolder != null) {
                mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            if (errorListener != null) {
                errorListener.a(2, e.getMessage());
            }
        }
        return current;
    }

    @Override
    public void b() {
        if (current != null) {
            current.k = (int) (System.currentTimeMillis() - current.startTime);
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any frame was written: the part is empty
                if (current != null && mediaObject != null) {
                    mediaObject.a(current, true);
                }
            }
        }
        releaseRecorder();
    }

    @Override
    public void d() {
        if (camera != null) {
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // focusing is not supported here
            }
        }
    }

    @Override
    public void l() {
        if (encodeListener != null) {
            encodeListener.d();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = makeVideo();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (encodeListener == null) {
                            return;
                        }
                        if (ok) {
                            encodeListener.c(100);
                            encodeListener.h();
                        } else {
                            encodeListener.k();
                        }
                    }
                });
            }
        }, "vcamera-encode").start();
    }

    /** The last kept part becomes the video (copied to the media object's o()). */
    private boolean makeVideo() {
        a_2.a_3 part = mediaObject == null ? null : mediaObject.lastPart();
        if (part == null || !new File(part.path).exists()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(part.path);
            out = new FileOutputStream(mediaObject.o());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }

    @Override
    public void j() {
        releaseRecorder();
        releaseCamera();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException ignored) {
                    // the camera is already ours
                }
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
