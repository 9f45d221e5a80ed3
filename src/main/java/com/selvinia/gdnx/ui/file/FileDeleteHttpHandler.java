/*
 * Handles the server reply to a delete request made from FileDetailActivity. Network timeout and
 * failure only show a toast. On a reply with status 1 or -1, a toast is shown, FileSubject
 * observers are told the file id was removed, and the detail screen is closed.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 文档删除http handler
 */
class FileDeleteHttpHandler extends QGHttpHandler<StatusBean> {

    final FileDetailActivity fileDetailActivity;

    FileDeleteHttpHandler(FileDetailActivity fileDetailActivity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.fileDetailActivity = fileDetailActivity;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(fileDetailActivity.getApplicationContext(), "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(fileDetailActivity.getApplicationContext(),
                "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        // Status -1 is accepted here as well as 1. In the detail fetch handler, -1 also removes
        // the file locally.
        if (data != null && (data.status == 1 || data.status == -1)) {
            ToastUtil.show(fileDetailActivity.getApplicationContext(), "\u6587\u4ef6\u5220\u9664\u6210\u529f");
            // The id is read from the activity's current file, so that file must still be set when
            // the reply arrives; finish() runs only after observers are notified.
            FileSubject.getInstance().deleteFile(fileDetailActivity.file.getFile_id());
            fileDetailActivity.finish();
        } else {
            // Any other reply shows the server's message when present, or else a fixed fallback
            // text, and the screen stays open.
            if (data != null && !StringUtil.isEmpty(data.message)) {
                ToastUtil.show(fileDetailActivity.getApplicationContext(), data.message);

            } else {
                ToastUtil.show(fileDetailActivity.getApplicationContext(), "\u6587\u4ef6\u5220\u9664\u5931\u8d25");
            }
        }
    }
}
