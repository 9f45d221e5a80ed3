package com.selvinia.gdnx.ui.notice;

import android.os.AsyncTask;
import android.view.View;

import com.selvinia.gdnx.bean.PicFileBean;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

/**
 * Rebuilds the picture list in the background, then deletes dropped files and uploads the current
 * ones on the main thread.
 */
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
        // With no local pictures nothing is rebuilt, and oldPicBeans and removedPicBeans are left
        // as they were.
        if (activity.localPicPaths != null && activity.localPicPaths.size() > 0) {
            activity.createThumbs(activity.localPicPaths);
            activity.oldPicBeans = new ArrayList<>();
            // For each thumbnail, an existing bean with the same path is reused so its state is
            // kept. The else branch runs only at the last j, after no match, and then adds a new
            // bean.
            for (int i = 0; i < activity.thumbPaths
                    .size(); i++) {
                String temp = activity.thumbPaths.get(i);
                if (null != activity.picBeans && activity.picBeans.size() > 0) {
                    for (int j = 0; j < activity.picBeans.size(); j++) {
                        if (activity.picBeans.get(j).getPath().equals(temp)) {
                            activity.oldPicBeans.add(activity.picBeans.get(j));
                            break;
                        } else if (j == activity.picBeans.size() - 1) {
                            PicFileBean bean = new PicFileBean();
                            bean.setPath(temp);
                            activity.oldPicBeans.add(bean);
                        }
                    }
                } else {
                    PicFileBean bean = new PicFileBean();
                    bean.setPath(temp);
                    activity.oldPicBeans.add(bean);
                }
            }
            // Beans whose path is no longer in thumbPaths are collected in removedPicBeans.
            if (activity.picBeans != null && activity.picBeans.size() > 0
                    && activity.thumbPaths.size() > 0) {
                for (int i = 0; i < activity.picBeans.size(); i++) {
                    String temp = activity.picBeans.get(i).getPath();
                    for (int j = 0; j < activity.thumbPaths.size(); j++) {
                        if (temp.equals(activity.thumbPaths.get(j))) {
                            break;
                        } else if (j == activity.thumbPaths.size() - 1) {
                            activity.removedPicBeans.add(activity.picBeans.get(i));
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.thumbPaths != null && activity.thumbPaths.size() > 0) {
            activity.picGrid.setVisibility(View.VISIBLE);
            // The old list is cleared and replaced by oldPicBeans. oldPicBeans is set to null so
            // the next run builds a fresh list.
            activity.picBeans.clear();
            activity.picBeans = activity.oldPicBeans;
            activity.oldPicBeans = null;
            activity.picAdapter.setData(activity.picBeans);
        } else {
            activity.picGrid.setVisibility(View.GONE);
            // With no thumbnails left, every current bean counts as removed.
            activity.removedPicBeans = activity.picBeans;
        }
        activity.deleteFiles(activity.removedPicBeans);
        activity.uploadPics(activity.picBeans);
        // This releases writeLock, so the task must only be started while the caller holds that
        // lock.
        activity.writeLock.unlock();
        PopupHelper.getInstance().dismissPopup();
    }
}
