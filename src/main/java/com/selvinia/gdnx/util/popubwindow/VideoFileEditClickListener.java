/*
 * Click handler that closes the popup and opens the video-file create-or-edit screen for the given
 * item.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.ui.videofiles.CreateOrEditVideoFilesActivity;

class VideoFileEditClickListener implements View.OnClickListener {
    final Activity mActivity;
    final VideoFilesBean video;
    final PopupHelper helper;

    VideoFileEditClickListener(PopupHelper helper, Activity activity, VideoFilesBean videoFilesBean) {
        this.helper = helper;
        this.mActivity = activity;
        this.video = videoFilesBean;
    }

    public void onClick(View v) {
        this.helper.dismissPopup();
        // The item is passed under "video_file_info", and dismissing first means the popup is gone
        // before the new screen starts.
        this.mActivity.startActivity(new Intent(this.mActivity, CreateOrEditVideoFilesActivity.class).putExtra("video_file_info", this.video));
    }
}
