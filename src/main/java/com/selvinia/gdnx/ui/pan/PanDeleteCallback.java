/*
 * Links a confirmation dialog to PanDirListNewActivity. The activity and item are fixed when the
 * callback is built, and confirming calls deleteFileForever on that activity with that item.
 */
package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * Confirming permanently deletes the bound item. Entered text and dismissal are ignored.
 */
class PanDeleteCallback implements DialogTextCallback {
    final PanDirListNewActivity panActivity;
    final PanBeanNew panBean;

    PanDeleteCallback(PanDirListNewActivity panActivity, PanBeanNew panBean) {
        this.panActivity = panActivity;
        this.panBean = panBean;
    }

    @Override
    public void onDialogText(String sch_name) {
    }

    @Override
    public void onDialogConfirm() {
        panActivity.deleteFileForever(panBean);
    }

    @Override
    public void onDismissDialog() {
    }
}
