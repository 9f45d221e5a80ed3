/*
 * Turns the server reply for one page of the document list into messages for FileAllFragment's
 * handler. A non-empty page is saved with DatabaseUtil.saveOrUpdateFiles and then posted as what
 * 0, with arg1 set to requestType for the handler to compare against loadMode. An empty or missing
 * page posts 1 while currentPage is 1, and 2 otherwise. Network failure or timeout posts 3.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.FileListBean;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.List;

/**
 * 文档列表加载handler
 */
class FileListHttpHandler extends QGHttpHandler<FileListBean> {

    /**
     * Load mode the request was made under, echoed back to the handler in arg1.
     */
    final int requestType;

    final FileAllFragment fileAllFragment;

    FileListHttpHandler(FileAllFragment fileAllFragment, Context context, boolean isdialog, int requestType) {
        super(context, isdialog);
        this.fileAllFragment = fileAllFragment;
        this.requestType = requestType;
    }

    @Override
    public void onGetDataSuccess(FileListBean data) {

        // e() is called on the list view before any branch, on every successful reply.
        fileAllFragment.listView.e();
        if (data == null || data.list == null) {
            // After a refresh, the handler sets currentPage to 2. An empty reply to the next
            // load-more request therefore posts 2, while an empty reply with currentPage still at
            // 1 posts 1.
            if (fileAllFragment.currentPage == 1) {
                fileAllFragment.handler.sendEmptyMessage(1);
            } else {
                fileAllFragment.handler.sendEmptyMessage(2);
            }
        } else {
            int size = data.list.size();
            if (size == 0) {
                if (fileAllFragment.currentPage == 1) {
                    fileAllFragment.handler.sendEmptyMessage(1);
                } else {
                    fileAllFragment.handler.sendEmptyMessage(2);
                }
                return;
            } else {
                List<FileBean> list = data.list;
                // Pages are saved to the database before display, so a later read by
                // FileAllLoadThread sees them.
                DatabaseUtil.saveOrUpdateFiles(list);
                if (list != null && list.size() > 0) {
                    Message.obtain(fileAllFragment.handler, 0, requestType, 0, list).sendToTarget();
                    return;
                }
            }
        }

        if (fileAllFragment.currentPage == 1) {
            fileAllFragment.handler.sendEmptyMessage(1);
        } else {
            fileAllFragment.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Failure and timeout share what 3, and the handler gives feedback for it only when no
        // files are loaded yet.
        fileAllFragment.handler.sendEmptyMessage(3);
    }

    @Override
    public void onNetWorkTimeOut() {
        fileAllFragment.handler.sendEmptyMessage(3);
    }
}
