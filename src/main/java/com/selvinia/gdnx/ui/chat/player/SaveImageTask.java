/*
 * Saves the activity's current bitmap to the gallery off the main thread, showing the shared
 * loading dialog before the save and hiding it after.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.os.AsyncTask;

import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;

/**
 *保存图片的异步任务 
 * 
 * 
 */
class SaveImageTask extends AsyncTask<Void, Void, String>{
    SaveImageTask(ViewImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity.dialog == null) {
            activity.dialog = new LoadingDialog(activity);
        }
        activity.dialog.showLoading();
    }

    @Override
    protected String doInBackground(Void... params) {
        return ImageUtils.saveBitmapToGallery(activity, activity.bitmap);
    }


    @Override
    protected void onPostExecute(String result) {
        
        // The path returned from the background step arrives here on the main thread and is passed
        // to notifyMediaScanner before the dialog closes.
        ImageUtils.notifyMediaScanner(activity, result);
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
    
    final ViewImageActivity activity;
}
