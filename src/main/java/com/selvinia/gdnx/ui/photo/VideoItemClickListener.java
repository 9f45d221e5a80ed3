/*
 * Turns a tap on a list item into a call on VideoListNewActivity with the tapped VideoBean.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.VideoBean;

/**
 * A tap on a class video plays it through the activity's onVideoResult.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoListNewActivity activity;

    VideoItemClickListener(VideoListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items that are not a VideoBean, including null, are ignored, and the first argument is
        // always false here.
        if (item instanceof VideoBean) {
            activity.onVideoResult(false, (VideoBean) item);
        }
    }
}
