/*
 * Runnable for a failed download on the submitted-file screen: hides the progress panel and shows
 * a retry toast. It changes views, so it must run on the UI thread.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class SubmitFileDownloadFailedTask implements Runnable {

    final CompaignSubmitFileDetailActivity activity;

    SubmitFileDownloadFailedTask(CompaignSubmitFileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtil.show(activity, "下载失败，请重试");
    }
}
