/*
 * Rebuilds the commit screen's picture list from the chosen image paths. doInBackground runs off
 * the UI thread: it makes thumbnails, pairs each thumbnail with an existing PicFileBean of the
 * same path or a new one in extraPicFiles, and collects old beans whose path is no longer a
 * thumbnail into removedPicFiles. onPostExecute runs on the UI thread: it swaps in the new list,
 * deletes the removed files, starts uploads, and finally releases writeLock and the popup.
 */
package com.selvinia.gdnx.ui.notice;

import android.os.AsyncTask;
import android.view.View;

import com.selvinia.gdnx.bean.PicFileBean;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

class HomeWorkPicLoadTask extends AsyncTask<Void, Void, Void> {

    final HomeWorkCommit activity;

    HomeWorkPicLoadTask(HomeWorkCommit activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (activity.picPaths != null && activity.picPaths.size() > 0) {
            activity.createThumbs(activity.picPaths);
            activity.extraPicFiles = new ArrayList<>();
            // This loop walks thumbPics as it stands after createThumbs returns.
            for (int i = 0; i < activity.thumbPics
                    .size(); i++) {
                String temp = activity.thumbPics.get(i);
                if (null != activity.picFiles && activity.picFiles.size() > 0) {
                    // A path match reuses the existing bean. Reaching the last index without a
                    // match adds a fresh bean with only its path set. Example: picFiles paths [a,
                    // b] and thumbnails [b, c] give extraPicFiles [old b, new c].
                    for (int j = 0; j < activity.picFiles.size(); j++) {
                        if (activity.picFiles.get(j).getPath().equals(temp)) {
                            activity.extraPicFiles.add(activity.picFiles.get(j));
                            break;
                        } else if (j == activity.picFiles.size() - 1) {
                            PicFileBean bean = new PicFileBean();
                            bean.setPath(temp);
                            activity.extraPicFiles.add(bean);
                        }
                    }
                } else {
                    PicFileBean bean = new PicFileBean();
                    bean.setPath(temp);
                    activity.extraPicFiles.add(bean);
                }
            }
            if (activity.picFiles != null && activity.picFiles.size() > 0
                    && activity.thumbPics.size() > 0) {
                // This is the reverse check: a picFiles bean whose path matches no thumbnail goes
                // to removedPicFiles. With the example above, a is checked against b and c, misses
                // both, and is added.
                for (int i = 0; i < activity.picFiles.size(); i++) {
                    String temp = activity.picFiles.get(i).getPath();
                    for (int j = 0; j < activity.thumbPics.size(); j++) {
                        if (temp.equals(activity.thumbPics.get(j))) {
                            break;
                        } else if (j == activity.thumbPics.size() - 1) {
                            activity.removedPicFiles.add(activity.picFiles.get(i));
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.thumbPics != null && activity.thumbPics.size() > 0) {
            activity.picGridView.setVisibility(View.VISIBLE);
            // The old list object is cleared before picFiles is pointed at the rebuilt one.
            // extraPicFiles is then nulled, so the rebuilt list is reachable through picFiles.
            activity.picFiles.clear();
            activity.picFiles = activity.extraPicFiles;
            activity.extraPicFiles = null;
            activity.picAdapter.setData(activity.picFiles);
        } else {
            activity.picGridView.setVisibility(View.GONE);
            // With no thumbnails, every current bean is treated as removed and handed to
            // deleteFiles. picFiles itself still refers to the same list and is passed to
            // uploadPics next.
            activity.removedPicFiles = activity.picFiles;
        }
        // Deletion runs before upload, and the lock and popup are released only after both calls
        // return.
        activity.deleteFiles(activity.removedPicFiles);
        activity.uploadPics(activity.picFiles);
        activity.writeLock.unlock();
        PopupHelper.getInstance().dismissPopup();
    }
}
