/*
 * Runnable that reacts to a failed media download on CompaignDetail by hiding the media progress
 * layout and showing a download-failed toast.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class CompaignDownloadFailTask implements Runnable {

    final CompaignDetail activity;

    CompaignDownloadFailTask(CompaignDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mediaProgressLayout.setVisibility(View.GONE);
        ToastUtil.show(this.activity, "下载失败，请重试");
    }
}
