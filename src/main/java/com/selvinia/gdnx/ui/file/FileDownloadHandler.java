/*
 * Applies results of the local download list load to FileDownloadFragment on the handler's thread.
 * What 0 carries a non-empty list, shows the list view and hands the list to the adapter. What 1
 * hides the list and shows a fixed tip text.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.FileDownloadBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

/**
 * 本地下载列表异步处理
 */
class FileDownloadHandler extends WeakRefHandler {

    final FileDownloadFragment fileDownloadFragment;

    FileDownloadHandler(FileDownloadFragment fileDownloadFragment, Context context) {
        super(context);
        this.fileDownloadFragment = fileDownloadFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                fileDownloadFragment.fileListView.setVisibility(View.VISIBLE);
                fileDownloadFragment.tipView.setVisibility(View.GONE);
                // The fragment keeps the same list the adapter shows, and the click and long-click
                // listeners index into it by position.
                fileDownloadFragment.downloadList = (List<FileDownloadBean>)msg.obj;
                fileDownloadFragment.adapter.setFiles(fileDownloadFragment.downloadList);
                // defaultMessage is set to 2 after each successful load.
                fileDownloadFragment.defaultMessage = 2;
            }
                break;

            case 1: {
                fileDownloadFragment.tipView.setVisibility(View.VISIBLE);
                fileDownloadFragment.fileListView.setVisibility(View.GONE);
                fileDownloadFragment.tipView.setText("\u6682\u65e0\u6570\u636e");
            }

                break;

            default:
                break;
        }
    }
}
