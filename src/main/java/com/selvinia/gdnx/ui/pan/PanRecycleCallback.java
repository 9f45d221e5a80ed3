/*
 * Dialog callback bound to one PanDirListNewActivity and one item. Confirming passes the item to
 * moveFileToRecycle, while entered text and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.action.DialogTextCallback;

class PanRecycleCallback implements DialogTextCallback {
    final PanDirListNewActivity panActivity;
    final PanBeanNew panBean;

    PanRecycleCallback(PanDirListNewActivity panActivity, PanBeanNew panBean) {
        this.panActivity = panActivity;
        this.panBean = panBean;
    }

    @Override
    public void onDialogText(String sch_name) {
    }

    @Override
    public void onDialogConfirm() {
        panActivity.moveFileToRecycle(panBean);
    }

    @Override
    public void onDismissDialog() {
    }
}
