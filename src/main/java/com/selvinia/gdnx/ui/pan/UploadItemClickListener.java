/*
 * Handles taps on the upload grid. Taps are ignored while uploadState is 1. The last cell opens
 * the file chooser once storage read permission is held. Any other cell opens its local file by
 * path if that file still exists.
 */
package com.selvinia.gdnx.ui.pan;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;

import java.io.File;

class UploadItemClickListener implements AdapterView.OnItemClickListener {
    final UploadPanFileActivity activity;

    UploadItemClickListener(UploadPanFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This check comes first, so it blocks every tap, including opening already chosen files.
        if (activity.uploadState == 1) {
            return;
        }
        // the last cell opens the file chooser
        if (position == activity.adapter.getCount() - 1) {
            // While finishedFlag is set, no new selection can start. UploadHandler clears the flag
            // when a fresh selection arrives.
            if (activity.finishedFlag) {
                return;
            }
            if (!PermissionUtil.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Without the permission, it is requested with code 6 and this tap ends without
                // opening the chooser.
                activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
                return;
            }
            activity.openFileChooser();
        } else {
            File file = new File(activity.filePaths.get(position));
            // A path whose file no longer exists is skipped silently.
            if (file.exists()) {
                FileTypeUtil.openFile(activity, file.getPath(), file.getPath());
            }
        }
    }
}
