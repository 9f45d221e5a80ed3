/*
 * Handles taps in the notification editor's picture grid. The final cell cancels a running upload
 * task and then opens the album picker with request code 999. Any other cell opens the image
 * viewer on the activity's image paths at the tapped position, with request code 888.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.chat.ImageDisplayActivity;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;
import com.selvinia.gdnx.util.AppLog;

class PictureItemClickListener implements AdapterView.OnItemClickListener {

    final WrittenNotificationTextFixActivity activity;

    PictureItemClickListener(WrittenNotificationTextFixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // the last cell opens the album picker
        if (pos == activity.imageAdapter.getCount() - 1) {
            Intent intent = new Intent(activity, PhotoListActivity.class);
            intent.putExtra("isclip", 5);
            intent.putExtra("from", "notification");
            // Only a task in the RUNNING state is cancelled, with interruption allowed, before the
            // picker opens.
            if (activity.uploadTask != null && AsyncTask.Status.RUNNING == activity.uploadTask.getStatus()) {
                AppLog.logWarn("AsyncTask.Status.RUNNING");
                activity.uploadTask.cancel(true);
            }
            activity.startActivityForResult(intent, 999);
        } else {
            Intent intent = new Intent().setClass(activity, ImageDisplayActivity.class);
            intent.putExtra("select_image", activity.imagePaths).putExtra("position", pos).putExtra("isclip", 5);
            activity.startActivityForResult(intent, 888);
        }
    }
}
