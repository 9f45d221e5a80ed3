/*
 * Callback for a video outcome: a VideoBean on a result, or the video path on an error.
 */
package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.sql.VideoBean;

/**
 * 视频回调
 */
public interface VideoCallback {
    public void onVideoResult(boolean flag, VideoBean videoBean);

    public void onVideoError(boolean flag, String videoPath);
}
