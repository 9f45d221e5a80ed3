/*
 * Applies messages to UploadFileActivity on the handler's thread. What 88 brings a new list of
 * file paths in its data bundle: the handler replaces filePaths, passes the list to the photo
 * adapter, clears flag and dismisses the open popup. What 100006 and what 100007 both re-enable
 * right_mark.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

/**
 * 上传文件页面异步处理
 */
class UploadFileHandler extends WeakRefHandler {

    final UploadFileActivity uploadFileActivity;

    UploadFileHandler(UploadFileActivity uploadFileActivity, Context appContext) {
        super(appContext);
        this.uploadFileActivity = uploadFileActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 88: {
                // The new paths come from the bundle key "key_newpics" as a serializable
                // ArrayList.
                ArrayList<String> newPics = (ArrayList<String>)msg.getData().getSerializable("key_newpics");
                msg.getData().getSerializable("key_thumbpics");
                // The old list is cleared before the field is pointed at the new one, and the
                // adapter is then given the new list.
                uploadFileActivity.filePaths.clear();
                uploadFileActivity.filePaths = newPics;
                uploadFileActivity.photoAdapter.setPicPaths(uploadFileActivity.filePaths);
                // Clearing flag lets a tap on the add slot open the picker again, since the item
                // click listener returns early while flag is set.
                uploadFileActivity.flag = false;
                PopupHelper.getInstance().dismissPopup();
            }
                break;
            case 100006: {
                uploadFileActivity.right_mark.setEnabled(true);
            }
                break;
            case 100007: {
                uploadFileActivity.right_mark.setEnabled(true);
            }
                break;
            default:
                break;
        }
    }
}
