/*
 * Message handler for UploadPanFileActivity. Message 88 carries a new file selection in its data
 * bundle and makes it the activity's filePaths. Messages 100006 and 100007 re-enable right_mark.
 * Every other code is ignored.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

class UploadHandler extends WeakRefHandler {
    final UploadPanFileActivity activity;

    UploadHandler(UploadPanFileActivity activity, Context obj) {
        super(obj);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 88:
                // newly selected files
                ArrayList<String> newFilePaths = (ArrayList<String>) msg.getData().getSerializable("key_newpics");
                ArrayList<String> newThumbPaths = (ArrayList<String>) msg.getData().getSerializable("key_thumbpics");
                activity.filePaths.clear();
                // The old list is emptied, and the field then points at the bundle's list, which
                // becomes what the adapter shows.
                activity.filePaths = newFilePaths;
                activity.adapter.setPicPaths(activity.filePaths);
                // Clearing finishedFlag lets UploadItemClickListener open the chooser again from
                // the last cell.
                activity.finishedFlag = false;
                PopupHelper.getInstance().dismissPopup();
                break;
            case 100006:
            case 100007:
                activity.right_mark.setEnabled(true);
                break;
            default:
                break;
        }
    }


}
