package com.selvinia.gdnx;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The device's microphone (for every test and the start command: robolectric.properties): a
 * recording leaves its output file, and an AMR one holds a frame of silence for each 20 ms that it
 * ran, as the device's recorder writes it (no sound is captured here). The device's player reads a
 * recording's length from its frames (length).
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    private long started = -1;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
        write(amr() ? "#!AMR\n".getBytes() : new byte[0], false);
    }

    @Implementation
    @Override
    protected void stop() {
        finish();
        super.stop();
    }

    @Implementation
    @Override
    protected void reset() {
        finish();
        super.reset();
    }

    @Implementation
    @Override
    protected void release() {
        finish();
        super.release();
    }

    private boolean amr() {
        return getOutputFormat() == MediaRecorder.OutputFormat.AMR_NB || getOutputFormat() == MediaRecorder.OutputFormat.AMR_WB;
    }

    /** The recording ends: its frames of silence (an AMR "no data" frame each 20 ms). */
    private void finish() {
        if (started >= 0 && amr()) {
            byte[] frames = new byte[(int) Math.max(0, (SystemClock.uptimeMillis() - started) / 20)];
            java.util.Arrays.fill(frames, (byte) 0x7C);
            write(frames, true);
        }
        started = -1;
    }

    /** The bytes that follow each AMR frame's header, by its frame type. */
    private static final int[] FRAME = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    /** How long an AMR recording plays (20 ms a frame), in ms; -1 for a file that is none. */
    static int length(File file) {
        byte[] magic = "#!AMR\n".getBytes();
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            if (!Arrays.equals(in.readNBytes(magic.length), magic)) {
                return -1;
            }
            data = in.readAllBytes();
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        int frames = 0;
        for (int i = 0; i < data.length; i += 1 + FRAME[(data[i] >> 3) & 0xF]) {
            frames++;
        }
        return frames * 20;
    }

    private void write(byte[] data, boolean append) {
        if (getOutputPath() == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
