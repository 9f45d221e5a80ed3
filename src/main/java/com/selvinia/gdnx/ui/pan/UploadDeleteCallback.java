/*
 * Dialog callback for deleting one upload record. Confirming removes the captured PanUploadBean
 * from the database and then reloads the fragment's list, so the removed row disappears. Text
 * input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.DatabaseUtil;

class UploadDeleteCallback implements DialogTextCallback {
    UploadDeleteCallback(PanUploadListFragment fragment, PanUploadBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    final PanUploadListFragment fragment;
    final PanUploadBean bean;

    @Override
    public void onDialogText(String dialogText) {

    }

    @Override
    public void onDialogConfirm() {
        DatabaseUtil.deletePanUpload(bean);
        // Reloading after the delete is what updates the list on screen, since the fragment's
        // uploadList is not edited here.
        fragment.loadUploadList();
    }

    @Override
    public void onDismissDialog() {

    }
}
