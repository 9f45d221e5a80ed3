// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the pixel formats of preview frames.
package com.qiniu.pili.droid.streaming.av.common;

public final class PLFourCC {
    public static final int FOURCC_I420 = 0x30323449;
    public static final int FOURCC_NV21 = 0x3132564E;

    private PLFourCC() {
    }
}
