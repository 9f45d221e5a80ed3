/*
 * Long-pressing any item except the last removes that entry from selectedFiles and hands the list
 * back to the adapter. The press is consumed in every case, since true is returned.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;
import android.widget.AdapterView;

class UploadVideoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final UploadVideoActivity activity;

    UploadVideoItemLongClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != activity.photoAdapter.getCount() - 1) {
            if (activity.selectedFiles != null && activity.selectedFiles.size() > position) {
                activity.selectedFiles.remove(position);
                activity.photoAdapter.setPaths(activity.selectedFiles);
            } else {
                // When selectedFiles is null or too short for the position, the adapter's picture
                // paths replace it before the removal, so the position must fit that list.
                activity.selectedFiles = activity.photoAdapter.getPicPaths();
                activity.selectedFiles.remove(position);
                activity.photoAdapter.setPaths(activity.selectedFiles);
            }
        }
        return true;
    }
}
