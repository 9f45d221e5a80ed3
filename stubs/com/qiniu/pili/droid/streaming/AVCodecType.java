// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the encoder choices.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC, SW_VIDEO_CODEC, HW_VIDEO_CODEC
}
