/*
 * Six video callbacks. MediaDataSubject.dispatch invokes the three that take a VideoFilesBean, for
 * saved, deleted and updated album files.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;

import java.util.List;

public interface VideoDataObserver extends DataObserver {
    void onVideoListLoaded(List<VideoBean> list);
    void onVideoSaved(VideoBean videoBean);
    void onVideoFileSaved(VideoFilesBean videoFilesBean);
    void onVideoFileDeleted(VideoFilesBean videoFilesBean);
    void onVideoFileUpdated(VideoFilesBean videoFilesBean);
    void onVideoRemoved(VideoBean videoBean);
}
