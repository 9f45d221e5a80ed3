/*
 * Dialog callback that acts on one FileBean from the detail screen. Confirm downloads the file
 * with ResourceDownloader, cancel opens it in place with AppUtil, and text input is ignored. Both
 * paths pass the same download URL, extension and title.
 */
package com.selvinia.gdnx.ui.file;

import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ResourceDownloader;

/**
 * 文档详情页面打开/下载操作回调
 */
class FileDetailActionCallback implements DialogCallback {

    final FileBean fileBean;

    final FileDetailActivity fileDetailActivity;

    FileDetailActionCallback(FileDetailActivity fileDetailActivity, FileBean fileBean) {
        this.fileDetailActivity = fileDetailActivity;
        this.fileBean = fileBean;
    }

    @Override
    public void onConfirm() {
        // The activity is passed twice, as the context and as the last argument of the download
        // call.
        ResourceDownloader.getInstance().downloadFileWithTitle(fileDetailActivity, fileBean.getDownload_url(), fileBean.ext, fileBean.getTitle(), fileDetailActivity);
    }

    @Override
    public void onInput(String input) {
    }

    @Override
    public void onCancel() {
        AppUtil.openFileWithTitle(fileDetailActivity, fileBean.getDownload_url(), fileBean.ext, fileBean.getTitle());
    }
}
