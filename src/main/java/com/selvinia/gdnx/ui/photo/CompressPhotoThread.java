/*
 * Prepares each selected MediaData off the main thread through ImageUtils.rotateImageFile. Each
 * resulting file path is recorded in both selectedPaths and thumbMap of UploadPhotoActivity, and
 * then message 1000 is posted to the activity's handler.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.File;

class CompressPhotoThread extends Thread {

    final UploadPhotoActivity activity;

    CompressPhotoThread(UploadPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both collections are cleared first so a rerun doesn't keep paths from an earlier run.
        activity.selectedPaths.clear();
        activity.thumbMap.clear();
        try {
            if (activity.selectedMedia != null && activity.selectedMedia.size() > 0) {
                for (MediaData data : activity.selectedMedia) {
                    File file = ImageUtils.rotateImageFile(activity.getApplicationContext(), new File(data.getOriginalDataPath()), data.isNeedCompress());
                    String imagePath = file.getAbsolutePath();
                    activity.thumbMap.put(imagePath, imagePath);
                    activity.selectedPaths.add(imagePath);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even after an exception, so the screen carries on with whatever paths were added
        // before the failure.
        activity.handler.sendEmptyMessage(1000);

    }

}
