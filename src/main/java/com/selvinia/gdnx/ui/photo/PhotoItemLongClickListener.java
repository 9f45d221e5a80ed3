/*
 * Long-pressing any grid item except the last one removes that photo from the activity's
 * selectedPaths and from the shared PhotoSelection singleton. The shortened list is then pushed
 * back to the adapter.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.string.StringUtil;

class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final UploadPhotoActivity activity;

    PhotoItemLongClickListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The last adapter position is skipped, but the long press is still consumed because the
        // method returns true.
        if (position != activity.photoAdapter.getCount() - 1) {
            // If selectedPaths is missing or shorter than the position, the adapter's own list
            // becomes selectedPaths before the item is looked up and removed.
            if (activity.selectedPaths == null || activity.selectedPaths.size() <= position) {
                activity.selectedPaths = activity.photoAdapter.getPaths();
            }
            String rAbsolutePath = activity.selectedPaths.get(position);
            // An empty path is still removed from the list, but not from PhotoSelection.
            if (!StringUtil.isEmpty(rAbsolutePath)) {
                PhotoSelection.getInstance().removeSelectedByPath(rAbsolutePath);
            }
            activity.selectedPaths.remove(position);
            activity.photoAdapter.setPaths(activity.selectedPaths);
        }
        return true;
    }
}
