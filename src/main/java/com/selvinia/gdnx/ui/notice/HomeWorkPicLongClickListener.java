package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.FileUploader;

/**
 * A long press removes one picture from the homework and from every list that tracks it.
 */
class HomeWorkPicLongClickListener implements AdapterView.OnItemLongClickListener {

    final HomeWorkCommit activity;

    HomeWorkPicLongClickListener(HomeWorkCommit activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // writeLock is held for the whole body and released in finally, including the early
            // return while submitting.
            activity.writeLock.lock();
            if (activity.submitting) {
                ToastUtil.show(activity, activity.busyMessage);
                return true;
            }
            // Acts only when picBeans matches the grid count, so position indexes picBeans
            // directly.
            if (activity.picBeans != null && activity.picBeans.size() == parent.getCount()) {
                FileUploader.create(activity)
                        .markFinished(activity.picBeans.get(position).getPath());
                String thumb = activity.picBeans.get(position).getPath();
                // thumbToRawPath maps a thumbnail path to its raw photo path. The raw path must be
                // in localPicPaths and the thumb in thumbPaths, because indexOf gives -1
                // otherwise.
                String raw = (String) activity.thumbToRawPath.get(thumb);
                PhotoSelection.getInstance()
                        .removeSelectedByPath(raw);
                activity.localPicPaths.remove(activity.localPicPaths.indexOf(raw));
                activity.thumbPaths.remove(activity.thumbPaths.indexOf(thumb));
                activity.thumbToRawPath.remove(thumb);
                activity.picBeans.remove(position);
                activity.picAdapter.setData(activity.picBeans);
                // Removing the last picture clears hasPics and refreshes the commit button.
                if (activity.picBeans.size() == 0) {
                    activity.hasPics = false;
                    activity.updateCommitButton();
                }
            }
            // The long press is always consumed, even when nothing was removed.
            return true;
        } finally {
            activity.writeLock.unlock();
        }
    }
}
