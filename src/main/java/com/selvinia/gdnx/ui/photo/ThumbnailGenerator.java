/*
 * Background thread that fills the activity's thumbMap with a thumbnail path for each entry in
 * selectedPaths, then posts message 1000 to the activity's handler. Unlike the media loader, it
 * keeps selectedPaths as they are and does not clear thumbMap first. Existing entries are
 * overwritten by key.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.File;
import java.util.Iterator;

class ThumbnailGenerator extends Thread {
    final UploadPhotoActivity activity;

    ThumbnailGenerator(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        if(activity.selectedPaths != null && activity.selectedPaths.size() > 0){
            for(Iterator localIterator = activity.selectedPaths.iterator(); localIterator.hasNext(); ) {
                String path = (String) localIterator.next();
                boolean thumbReady = false;
                String thumbpath = path;
                File thumbFile = new File(thumbpath);
                if(thumbFile.exists() && thumbFile.length() > 0){
                    thumbReady = true;
                }else{
                    // Runs only for a missing or zero-length file. When it reports failure, the
                    // map falls back to the source path.
                    thumbReady = ImageUtils.compressImageToFile(path, "", activity.app.displayMetrics.density, thumbpath);
                }
                if(!thumbReady){
                    thumbpath = path;
                }
                activity.thumbMap.put(path, thumbpath);
            }
        }
        AppLog.logWarn("====path=="+activity.selectedPaths.size()+"===thumsData==="+activity.thumbMap.size());
        activity.handler.sendEmptyMessage(1000);
    }
}
