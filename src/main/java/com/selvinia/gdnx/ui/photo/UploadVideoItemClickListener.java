/*
 * Tapping the last grid item starts video picking. Without storage read permission it requests
 * that permission with code 6; otherwise it calls pickVideo directly. Taps on any other position
 * do nothing.
 */
package com.selvinia.gdnx.ui.photo;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.util.permission.PermissionUtil;

class UploadVideoItemClickListener implements AdapterView.OnItemClickListener {
    final UploadVideoActivity activity;

    UploadVideoItemClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.photoAdapter.getCount() - 1) {
            if (!PermissionUtil.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
            } else {
                activity.pickVideo();
            }
        }
    }
}
