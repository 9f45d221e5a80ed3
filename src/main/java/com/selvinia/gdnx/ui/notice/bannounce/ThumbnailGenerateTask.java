/*
 * Background task that makes thumbnails for the notification editor's pictures and shows them in
 * its grid. For each path in thumbPaths, it reuses a non-empty cached file or compresses the image
 * into the cache. It appends the thumbnail path to imagePaths, or the original path if compression
 * fails. When finished, it closes the loading popup and, unless the activity's upload task was
 * cancelled, hands imagePaths to the adapter.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.os.AsyncTask;

import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.io.File;

class ThumbnailGenerateTask extends AsyncTask<Void, Void, Void> {

    final WrittenNotificationTextFixActivity activity;

    ThumbnailGenerateTask(WrittenNotificationTextFixActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Both cancellation checks read the activity's uploadTask, so that field must be set
        // before this task executes.
        if (activity.uploadTask.isCancelled())
            return null;
        if (activity.thumbPaths != null && activity.thumbPaths.size() > 0) {
            for (String sPath : activity.thumbPaths) {
                String thumbPath = new FileCache(activity.getApplicationContext()).getSourceCacheFile(sPath);
                boolean created = false;
                File thumbFile = new File(thumbPath);
                // reuse an existing non-empty thumbnail, otherwise create it
                if (thumbFile.exists() && thumbFile.length() > 0) {
                    created = true;
                } else {
                    created = ImageUtils.compressImageToFile(sPath, "", activity.app.displayMetrics.density, thumbPath);
                }
                if (created) {
                    activity.imagePaths.add(thumbPath);
                } else {
                    activity.imagePaths.add(sPath);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        PopupHelper.getInstance().dismissPopup();
        if (activity.uploadTask.isCancelled())
            return;
        activity.imageAdapter.setPaths(activity.imagePaths);
    }
}
