// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the callback around the preview's GL surface.
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix);
}
