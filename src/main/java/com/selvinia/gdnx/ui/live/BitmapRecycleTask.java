/*
 * Writes a captured frame to its path through the activity's saveFrame. It then recycles the
 * bitmap and clears the callback's reference, whether or not saving threw an IOException.
 */
package com.selvinia.gdnx.ui.live;

import java.io.IOException;

class BitmapRecycleTask implements Runnable {
    final FrameCaptureCallback capture;

    BitmapRecycleTask(final FrameCaptureCallback capture) {
        this.capture = capture;
    }

    @Override
    public void run() {
        try {
            this.capture.owner.activity.saveFrame(this.capture.path, this.capture.bitmap);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            if (this.capture.bitmap != null) {
                this.capture.bitmap.recycle();
                this.capture.bitmap = null;
            }
        }
    }
}
