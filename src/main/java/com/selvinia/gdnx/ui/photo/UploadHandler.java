/*
 * Receives messages for UploadPhotoActivity through a weak-reference handler. Message 1000 closes
 * the popup and reloads the grid from selectedPaths, and messages 100006 and 100007 enable the
 * save button again.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class UploadHandler extends WeakRefHandler {
    final UploadPhotoActivity activity;

    UploadHandler(UploadPhotoActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                PopupHelper.getInstance().dismissPopup();
                activity.photoAdapter.setPaths(activity.selectedPaths);
                break;
            case 100006:
            case 100007:
                activity.right_mark.setEnabled(true);
                break;
        }
    }
}
