package com.selvinia.gdnx.ui.video;

import com.selvinia.gdnx.ui.observer.VideoSubject;

/**
 * The name the upload screens use for the video change notifier: every call goes to VideoSubject's
 * one instance (updateVideo tells the video lists about a new or changed video).
 */
public class VideoManager {

    public static VideoSubject getInstance() {
        return VideoSubject.getInstance();
    }
}
