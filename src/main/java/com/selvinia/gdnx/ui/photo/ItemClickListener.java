/*
 * Handles taps on UploadPhotoActivity's photo grid, and ignores them while uploadState is
 * non-zero. The last cell opens the photo picker for result 999 with the current selections. Any
 * other cell opens a preview of the selected images at that position for result 888.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.chat.ImageDisplayActivity;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final UploadPhotoActivity activity;

    ItemClickListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (activity.uploadState != 0) {
            return;
        }
        // The last adapter position is the add cell, not a selected photo.
        if (position == (activity.photoAdapter.getCount() - 1)) {
            Intent intent = new Intent(activity, PhotoListActivity.class);
            intent.putExtra("isclip", 6);
            intent.putExtra("from", "discovery");
            intent.putExtra("hasselectedpics",
                    activity.selectedPaths);
            activity.startActivityForResult(intent,
                    999);
        } else {
            Intent intent = new Intent()
                    .setClass(activity, ImageDisplayActivity.class);
            intent.putExtra("select_image", activity.selectedPaths)
                    .putExtra("position", position);
            intent.putExtra("isclip", 6);
            intent.putExtra("display_type",
                    1);
            activity.startActivityForResult(intent, 888);
        }
    }
}
