package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * Confirming restores the bound item from the recycle bin through restoreFile. Entered text is
 * ignored.
 */
class PanRestoreCallback implements DialogTextCallback {
    final PanDirListNewActivity panActivity;
    final PanBeanNew panBean;

    PanRestoreCallback(PanDirListNewActivity panActivity, PanBeanNew panBean) {
        this.panActivity = panActivity;
        this.panBean = panBean;
    }

    @Override
    public void onDialogText(String moveDirId) {
    }

    @Override
    public void onDialogConfirm() {
        panActivity.restoreFile(panBean);
    }

    @Override
    public void onDismissDialog() {
    }
}
