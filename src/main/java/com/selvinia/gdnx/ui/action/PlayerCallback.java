package com.selvinia.gdnx.ui.action;

/**
 * 播放器回调接口
 */
public interface PlayerCallback {

    /**
     * The photo menu calls onShare from its share entry and onCollect from its collect entry.
     */
    void onPlay();

    void onShare();

    void onCollect();

    void onSeek();
}
