/*
 * Background thread that rebuilds the upload activity's selected-path list and path-to-thumbnail
 * map from a list of MediaData items, then signals the activity's handler with message 1000. Each
 * item's original file is passed through ImageUtils.rotateImageFile. The returned file's path is
 * used when it is non-null; otherwise the original path is used. Both collections are cleared
 * first, so a null or empty list leaves them empty but still sends the message.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class MediaPathLoader extends Thread {
    final UploadPhotoActivity activity;
    final List mediaList;

    MediaPathLoader(UploadPhotoActivity activity, List list) {
        this.activity = activity;
        mediaList = list;
    }

    @Override
    public void run() {
        activity.selectedPaths.clear();
        activity.thumbMap.clear();
        if(mediaList != null && mediaList.size() > 0){
            for(Iterator localIterator = mediaList.iterator(); localIterator.hasNext(); ){
                MediaData localMediaEntity = (MediaData)localIterator.next();
                boolean result = false;
                File oldFile = new File(localMediaEntity.getOriginalDataPath());
                File newFile = ImageUtils.rotateImageFile(activity.getApplicationContext(), oldFile);
                String imgPath;
                if(newFile != null){
                    imgPath = newFile.getAbsolutePath();
                }else{
                    imgPath = localMediaEntity.getOriginalDataPath();
                }
                AppLog.logWarn("images_path:" + imgPath + "," + localMediaEntity.getOriginalDataPath());

                String thumbpath = imgPath;
                File thumbFile = new File(imgPath);
                if(thumbFile.exists() && thumbFile.length() > 0){
                    result = true;
                }else{
                    // Compression runs only when the file at imgPath is missing or empty, and its
                    // output path here is imgPath itself.
                    result = ImageUtils.compressImageToFile(imgPath, "", activity.app.displayMetrics.density, thumbpath);
                }
                if(!result){
                    thumbpath = imgPath;
                }
                activity.thumbMap.put(imgPath, thumbpath);
                activity.selectedPaths.add(imgPath);
            }
        }
        // Sent after the loop whether or not any item was processed.
        activity.handler.sendEmptyMessage(1000);
    }
}
