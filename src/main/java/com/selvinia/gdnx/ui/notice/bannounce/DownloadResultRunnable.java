/*
 * Ends a download on the detail screen by hiding the progress layout and then choosing a toast by
 * result code. Code 333 reports a cancelled download, 444 a missing resource, and any other code a
 * generic failure with a retry prompt.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class DownloadResultRunnable implements Runnable {

    final BannounceDetailActivityNew activity;
    final int resultCode;

    DownloadResultRunnable(BannounceDetailActivityNew activity, int res) {
        this.activity = activity;
        this.resultCode = res;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        switch (resultCode) {
            case 333://已取消下载
                ToastUtil.showToast(activity, "已取消下载");
                break;
            case 444://该资源不存在
                ToastUtil.showToast(activity, "该资源不存在");
                break;
            default:
                ToastUtil.showToast(activity, "下载失败，请重试");
                break;
        }
    }
}
