/*
 * Long-pressing a thumbnail removes that path from PhotoSelection and from the activity's
 * filePaths, then gives the adapter the new list.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.photo.album.PhotoSelection;

/**
 * FileName: UploadFileLongClickListener
 * 上传文件
 */
class UploadFileLongClickListener implements AdapterView.OnItemLongClickListener {

    final UploadFileActivity activity;

    UploadFileLongClickListener(UploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's last position is never removed. With 4 items, positions 0 to 2 can be
        // removed and 3 cannot.
        if (position != (activity.photoAdapter.getCount() - 1)) {
            if (activity.filePaths != null && activity.filePaths.size() > position) {
                PhotoSelection.getInstance().removeSelectedByPath(activity.filePaths.get(position));
                activity.filePaths.remove(position);
                activity.photoAdapter.setPicPaths(activity.filePaths);

            } else {
                // When filePaths is null or too short for this position, the list is taken from
                // the adapter first.
                activity.filePaths = activity.photoAdapter.getPicPaths();
                PhotoSelection.getInstance().removeSelectedByPath(activity.filePaths.get(position));
                activity.filePaths.remove(position);
                activity.photoAdapter.setPicPaths(activity.filePaths);
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
