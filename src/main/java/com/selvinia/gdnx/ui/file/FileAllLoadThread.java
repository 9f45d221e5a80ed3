/*
 * Reads every stored FileBean from the local database off the UI thread and hands the list to the
 * fragment's handler.
 */
package com.selvinia.gdnx.ui.file;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.List;

/**
 * 文件列表请求线程，也就是请求本地文件列表
 */
class FileAllLoadThread extends Thread {

    final FileAllFragment fileAllFragment;

    FileAllLoadThread(FileAllFragment fileAllFragment) {
        super();
        this.fileAllFragment = fileAllFragment;
    }

    @Override
    public void run() {
        super.run();

        List<FileBean> list = DatabaseUtil.getAllFiles();
        // Always posts what 0, even for an empty list. The message is tagged with the loadMode
        // read at send time, so the handler's mode check accepts it unless the mode changes before
        // delivery.
        Message.obtain(fileAllFragment.handler, 0, fileAllFragment.loadMode, 0, list).sendToTarget();
    }
}
