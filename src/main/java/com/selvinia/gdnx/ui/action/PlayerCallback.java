package com.selvinia.gdnx.ui.action;

/**
 * 播放器回调接口
 */
public interface PlayerCallback {

    /**
     * onPause2 is the pause callback name implementers must use.
     */
    void onPlay();

    void onPause2();

    void onStop2();

    void onSeek();
}
