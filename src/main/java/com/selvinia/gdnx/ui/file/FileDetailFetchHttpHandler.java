/*
 * Refreshes the detail screen from the server's reply for one file. Status 1 with an item replaces
 * the activity's file, stores it, rebinds the views and notifies FileSubject observers. Status -1
 * removes the local record and notifies observers of the deletion. Any other reply shows the
 * server message if one is given, and network failure or timeout only show a toast.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Context;

import com.selvinia.gdnx.bean.FileItemBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 文件详情信息加载http handler
 */
class FileDetailFetchHttpHandler extends QGHttpHandler<FileItemBean> {

    final FileDetailActivity fileDetailActivity;

    FileDetailFetchHttpHandler(FileDetailActivity fileDetailActivity, Context context) {
        super(context);
        this.fileDetailActivity = fileDetailActivity;
    }

    @Override
    public void onGetDataSuccess(FileItemBean data) {
        if (data != null && data.item != null && data.status == 1) {
            // file_id is copied from the item's _id before the update, because the where argument
            // on the next lines reads it.
            data.item.setFile_id(data.item._id);
            fileDetailActivity.file = data.item;
            // Writes the fresh bean over stored rows whose file_id equals this id, before
            // bindFileInfo redraws the screen with it.
            fileDetailActivity.file.updateAll("file_id=?", fileDetailActivity.file.getFile_id());
            fileDetailActivity.bindFileInfo();
            FileSubject.getInstance().notifyFileCollectedChanged(fileDetailActivity.file);
        } else if (data != null && data.status == -1) {
            // The activity is left open after the removal; only observers are told of it.
            fileDetailActivity.file.delete();
            FileSubject.getInstance().deleteFile(fileDetailActivity.file.getFile_id());
        } else if (data != null && !StringUtil.isEmpty(data.message)) {
            ToastUtil.show(fileDetailActivity.getApplicationContext(), data.message);
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(fileDetailActivity.getApplicationContext(),
                "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(fileDetailActivity.getApplicationContext(), "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
    }
}
