package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.photo.album.PhotoSelection;

class WrittenPicLongClickListener implements AdapterView.OnItemLongClickListener {

    final WrittenHomewokActivity activity;

    WrittenPicLongClickListener(WrittenHomewokActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // The last cell is the add tile and is never removed.
        if (position != activity.imageAdapter.getCount() - 1) {
            // If thumbPaths is null or too short, the adapter's list is used as thumbPaths first.
            // Both branches then remove the path from the selection and the list and redraw; the
            // second also drops the same entry from imagePaths, which matches thumbPaths by index.
            if (null == activity.thumbPaths || activity.thumbPaths.size() <= position) {
                activity.thumbPaths = activity.imageAdapter.getPaths();
                PhotoSelection.getInstance()
                        .removeSelectedByPath(activity.thumbPaths.get(position));
                activity.thumbPaths.remove(position);
                activity.imageAdapter.setPaths(activity.thumbPaths);
            } else {
                PhotoSelection.getInstance()
                        .removeSelectedByPath(activity.thumbPaths.get(position));
                activity.thumbPaths.remove(position);
                activity.imagePaths.remove(position);
                activity.imageAdapter.setPaths(activity.thumbPaths);
            }
        }
        // The long press is always consumed.
        return true;
    }
}
