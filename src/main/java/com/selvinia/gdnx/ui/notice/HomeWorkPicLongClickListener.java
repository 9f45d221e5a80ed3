/*
 * Long-pressing a picture on the commit screen removes it from every place it is tracked. The
 * uploader marks its thumbnail finished, the album selection drops the raw path, and the raw path,
 * thumbnail, map entry and bean are removed before the grid is redrawn. All of this runs under
 * writeLock, which the finally block releases on every return.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.FileUploader;

class HomeWorkPicLongClickListener implements AdapterView.OnItemLongClickListener {

    final HomeWorkCommit activity;

    HomeWorkPicLongClickListener(HomeWorkCommit activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            activity.writeLock.lock();
            if (activity.committing) {
                ToastUtil.show(activity, activity.committingTip);
                return true;
            }
            if (activity.picFiles != null && activity.picFiles.size() == parent.getCount()) {
                FileUploader.create(activity)
                        .markFinished(activity.picFiles.get(position).getPath());
                String thumb = activity.picFiles.get(position).getPath();
                // thumbMap maps a thumbnail path to its raw image path. The raw path is the one
                // held by picPaths and by the album selection.
                String raw = activity.thumbMap.get(thumb);
                PhotoSelection.getInstance()
                        .removeSelectedByPath(raw);
                // For a List, indexOf returns -1 when the value is absent, and remove(-1) throws.
                // Both picPaths and thumbPaths must therefore still contain these paths.
                activity.picPaths.remove(activity.picPaths.indexOf(raw));
                activity.thumbPics.remove(activity.thumbPics.indexOf(thumb));
                activity.thumbMap.remove(thumb);
                activity.picFiles.remove(position);
                activity.picAdapter.setData(activity.picFiles);
                // Removing the last picture clears hasPhotos, so the commit button is refreshed to
                // reflect that no photos remain.
                if (activity.picFiles.size() == 0) {
                    activity.hasPhotos = false;
                    activity.updateCommitButton();
                }
            }
            // Returning true consumes the long press, including in the committing case, so no item
            // click follows it.
            return true;
        } finally {
            activity.writeLock.unlock();
        }
    }
}
