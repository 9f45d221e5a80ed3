/*
 * Runnable that reads every stored video from DatabaseUtil, sorts the list with VideoOidComparator
 * and loads it into the video adapter.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.Collections;
import java.util.List;

class VideoListLoader implements Runnable {
    final VideoListNewActivity activity;

    VideoListLoader(VideoListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<VideoBean> listVideo = DatabaseUtil.getAllVideos();
        if (listVideo != null && listVideo.size() > 0) {
            Collections.sort(listVideo, activity.new VideoOidComparator());
            activity.videoAdapter.setBeans(listVideo);
            activity.videoAdapter.notifyDataSetChanged();
        } else {
            // When no videos are stored, the adapter is left alone and EmptyListChecker is posted
            // to run 50 ms later on the activity's handler.
            activity.handler.postDelayed(new EmptyListChecker(activity), 50);
        }
    }
}
