/*
 * Callback for a ViewImageActivity dialog that turns the user's confirmation into a share of the
 * photo being viewed.
 */
package com.selvinia.gdnx.ui.chat.player;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * 菜单提示回调接口的实现
 * 
 * 
 */
class ShareDialogCallback implements DialogTextCallback {
    ShareDialogCallback(ViewImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDialogText(String text) {
    }

    /**
     * Confirming calls sharePhotoToSpace; text input and dismissal do nothing.
     */
    @Override
    public void onDialogConfirm() {
        activity.sharePhotoToSpace();
    }

    @Override
    public void onDismissDialog() {
    }
    
    /**
     * Fixed at construction, so every dialog event acts on this one screen.
     */
    final ViewImageActivity activity;
}
