/*
 * Answers a file dialog for one attachment: confirming asks the activity to download the file,
 * cancelling opens it through AppUtil, and text input is ignored.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

/**
 * 回调
 */
class FileDialogCallback implements DialogCallback {

    @Override
    public void onConfirm() {
        // Hands the stored name, path and type straight to the activity's download method.
        activity.downloadFile(fileName, filePath, fileType);
    }

    @Override
    public void onInput(String text) {
    }

    @Override
    public void onCancel() {
        // Opens the file with the same three values instead of downloading it.
        AppUtil.openFileWithTitle(activity, fileName, filePath, fileType);
    }

    //类对象
    final AnnounceSubmitFileDetailActivity activity;
    //文件名称
    final String fileName;
    //文件地址
    final String filePath;
    //文件类型
    final String fileType;

    //构造方法
    FileDialogCallback(AnnounceSubmitFileDetailActivity activity, String fileName,
                   String filePath, String fileType){
        this.activity = activity;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileType = fileType;
    }

}
