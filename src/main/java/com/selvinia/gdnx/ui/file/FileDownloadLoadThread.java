/*
 * Reads all FileDownloadBean rows from the local database on a worker thread and reports the
 * result to the fragment's handler.
 */
package com.selvinia.gdnx.ui.file;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.FileDownloadBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.List;

/**
 * 文件列表请求线程，也就是请求本地文件列表
 */
class FileDownloadLoadThread extends Thread {

    final FileDownloadFragment fileDownloadFragment;

    FileDownloadLoadThread(FileDownloadFragment fileDownloadFragment) {
        super();
        this.fileDownloadFragment = fileDownloadFragment;
    }

    @Override
    public void run() {
        super.run();

        List<FileDownloadBean> list = DatabaseUtil.getAllFileDownloads();
        // A null or empty result posts what 1 for the tip view. Otherwise the list goes out as
        // what 0 with arg1 set to 1, which FileDownloadHandler does not read.
        if (list != null && list.size() > 0) {
            Message.obtain(fileDownloadFragment.handler, 0, 1, 0, list)
                    .sendToTarget();
        } else {
            fileDownloadFragment.handler.sendEmptyMessage(1);
        }
    }
}
