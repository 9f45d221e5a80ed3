/*
 * Confirmation callback for the delete dialog: confirming deletes the current photo only when the
 * activity's source is "classPhoto", and any other source makes confirm do nothing; text and
 * dismiss events are ignored.
 */
package com.selvinia.gdnx.ui.chat.player;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * 删除照片回调接口实现
 * 
 * 
 */
class DeletePhotoDialogCallback implements DialogTextCallback {
    DeletePhotoDialogCallback(ViewImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        if (activity.source.equals("classPhoto")) {
            activity.deletePhoto();
        }
        
    }

    @Override
    public void onDismissDialog() {
    }
    
    final ViewImageActivity activity;
}
