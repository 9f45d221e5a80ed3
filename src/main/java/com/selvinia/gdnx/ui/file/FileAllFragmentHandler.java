/*
 * Applies the results of document list loads to FileAllFragment on the handler's thread, switching
 * on msg.what. Code 0 carries a loaded page with the request's load mode in arg1. Code 1 comes
 * from an empty reply while currentPage is 1, code 2 from an empty reply on a later page, and code
 * 3 from a network failure or timeout. Each case writes the fragment's shared state directly:
 * files, the adapter's data, currentPage and the visibility of listView and tipView.
 * FileAllLoadThread and FileListHttpHandler post these messages.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

/**
 * 文档列表异步处理
 */
class FileAllFragmentHandler extends WeakRefHandler {

    /**
     * Fragment whose views and paging fields every case reads and writes.
     */
    final FileAllFragment parent;

    FileAllFragmentHandler(FileAllFragment parent, Context appContext) {
        super(appContext);
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {// 加载数据成功
                parent.listView.getRefreshableView().setVisibility(View.VISIBLE);
                parent.tipView.setVisibility(View.GONE);
                int flag = msg.arg1;
                // A result is applied only when its mode matches the fragment's current loadMode.
                // A page requested under one mode and delivered after the mode changed is dropped,
                // although the list was already made visible above.
                if (flag == parent.loadMode) {
                    List<FileBean> list = (List<FileBean>)msg.obj;
                    // MODE_REFRESH replaces the list and sets the next page to 2. MODE_LOAD_MORE
                    // appends and advances the page, for example from 3 to 4.
                    if (parent.loadMode == FileAllFragment.MODE_REFRESH) {
                        parent.files = list;
                        parent.adapter.setFiles(parent.files);
                        parent.currentPage = 2;
                    } else if (parent.loadMode == FileAllFragment.MODE_LOAD_MORE) {
                        parent.files.addAll(list);
                        parent.adapter.setFiles(parent.files);
                        parent.currentPage++;
                    }

                    // Re-enables pulling in both directions after any applied result.
                    parent.listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
                break;

            // The list is hidden and the tip view is shown with a fixed tip text.
            case 1: {
                parent.tipView.setVisibility(View.VISIBLE);
                parent.listView.getRefreshableView().setVisibility(View.GONE);
                parent.tipView.setText("\u6682\u65e0\u6570\u636e");
            }

                break;

            case 2: { // 已无更多数据
                // When the list is already showing, a short toast is used so the shown rows stay
                // on screen; otherwise the tip view's text is replaced. The toast is skipped once
                // getActivity() returns null.
                if (parent.listView.getRefreshableView().getVisibility() == View.VISIBLE) {
                    if (parent.getActivity() != null) {
                        Toast.makeText(parent.getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    parent.tipView.setText("\u6682\u65e0\u6570\u636e");
                }
            }
                break;

            case 3: {
                // Feedback is given only when no files are held; with rows already loaded, a
                // failure shows nothing. The toast-or-tip choice follows the same visibility rule
                // as case 2.
                if (parent.files == null
                    || parent.files != null && parent.files.size() == 0) {
                    if (parent.listView.getRefreshableView().getVisibility() == View.VISIBLE) {
                        if (parent.getActivity() != null) {
                            Toast.makeText(parent.getActivity(), "\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        parent.tipView.setText("\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25 , \u8bf7\u91cd\u8bd5");
                    }

                }
            }
                break;

            default:
                break;
        }
    }
}
