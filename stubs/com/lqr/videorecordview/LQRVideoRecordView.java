// Stand-in for the LQRVideoRecordView camera recorder (not served): no camera or encoder here, so it counts the
// recording seconds and reports them to the listener, and a take is a video file without frames (an MP4 'ftyp'
// box) in the app's cache folder.
package com.lqr.videorecordview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LQRVideoRecordView extends SurfaceView {

    public interface OnRecordStausChangeListener {
        void onRecrodFinish();

        void onRecording(int timeCount, int recordMaxTime);

        void onRecordStart();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int recordMaxTime = 10;
    private int timeCount;
    private File vecordFile;
    private OnRecordStausChangeListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeCount++;
            if (listener != null) {
                listener.onRecording(timeCount, recordMaxTime);
            }
            if (timeCount >= recordMaxTime) {
                OnRecordStausChangeListener finished = listener;
                stop();
                if (finished != null) {
                    finished.onRecrodFinish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LQRVideoRecordView(Context context) {
        super(context);
    }

    public LQRVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a take: the time count starts again from 0 and goes up once a second until the
     * maximum time.
     */
    public void record(OnRecordStausChangeListener listener) {
        handler.removeCallbacks(tick);
        this.listener = listener;
        timeCount = 0;
        vecordFile = new File(getContext().getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(vecordFile)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
                'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
        } catch (IOException e) {
            vecordFile = null;
        }
        if (listener != null) {
            listener.onRecordStart();
        }
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        listener = null;
    }

    /**
     * Readies the view for the next take.
     */
    public void openCamera() {
        handler.removeCallbacks(tick);
        timeCount = 0;
        vecordFile = null;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public File getVecordFile() {
        return vecordFile;
    }
}
