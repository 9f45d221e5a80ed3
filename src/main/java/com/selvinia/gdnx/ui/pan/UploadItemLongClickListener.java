/*
 * Long-pressing a chosen file removes it from both the PhotoSelection singleton and the activity's
 * filePaths, then refreshes the adapter. The last cell, which is the chooser cell, is ignored.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.photo.album.PhotoSelection;

import java.util.ArrayList;

class UploadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final UploadPanFileActivity activity;

    UploadItemLongClickListener(UploadPanFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


        if (position == activity.adapter.getCount() - 1) {
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }

        ArrayList<String> filePaths = activity.filePaths;
        // When filePaths is null or holds no entry at position, the list is first taken back from
        // the adapter, so removal still keeps PhotoSelection and filePaths in step.
        if (filePaths != null && filePaths.size() > position) {
            PhotoSelection.getInstance().removeSelectedByPath(activity.filePaths.get(position));
            activity.filePaths.remove(position);
            activity.adapter.setPicPaths(activity.filePaths);
        } else {
            activity.filePaths = activity.adapter.getPicPaths();
            PhotoSelection.getInstance().removeSelectedByPath(activity.filePaths.get(position));
            activity.filePaths.remove(position);
            activity.adapter.setPicPaths(activity.filePaths);
        }
        return true;
    }
}
