/*
 * Dialog callback for a pan file on the detail screen: confirming asks the activity to download
 * the bean, and cancelling opens the file directly from its media, extension and title. Text input
 * is ignored.
 */
package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

class FileActionCallback implements DialogCallback {

    final PanFileDetailActivity activity;
    final PanBeanNew bean;

    FileActionCallback(PanFileDetailActivity activity, PanBeanNew bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        activity.downloadFile(bean);
    }

    @Override
    public void onInput(String prefilled) {

    }

    @Override
    public void onCancel() {
        AppUtil.openFileWithTitle(activity, bean.getMedia(), bean.getExt(), bean.getTitle());
    }
}
