/*
 * Routes taps on the writing screen's picture grid. The last cell opens the album picker with the
 * current thumbPaths under request code 999, and any other cell opens the image viewer on
 * imagePaths at that position under request code 888.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.chat.ImageDisplayActivity;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;

class WrittenPicClickListener implements AdapterView.OnItemClickListener {

    final WrittenHomewokActivity activity;

    WrittenPicClickListener(WrittenHomewokActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's final position is treated as the picker cell, so every earlier position
        // indexes straight into imagePaths.
        if (position == activity.imageAdapter.getCount() - 1) {
            // While unusedFlag is set, the picker cell ignores taps; WrittenHomeworkHandler clears
            // the flag when new pictures arrive.
            if (activity.unusedFlag) {
                return;
            }
            Intent intent = new Intent(activity, PhotoListActivity.class);
            intent.putExtra("isclip", 5);
            intent.putExtra("from", "notification");
            intent.putExtra("hasselectedpics",
                    activity.thumbPaths);
            activity.startActivityForResult(intent, 999);
        } else {
            Intent intent = new Intent().setClass(activity,
                    ImageDisplayActivity.class);
            intent.putExtra("select_image",
                    activity.imagePaths)
                    .putExtra("position", position);
            activity.startActivityForResult(intent, 888);
        }
    }

}
