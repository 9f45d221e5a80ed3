/*
 * Runnable for a failed download that hides CompaignDetail's progressLayout, not the media
 * progress layout, and shows a download-failed toast.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class CompaignSubmitDownloadFailTask implements Runnable {

    final CompaignDetail activity;

    CompaignSubmitDownloadFailTask(CompaignDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressLayout.setVisibility(View.GONE);
        ToastUtil.show(this.activity, "下载失败，请重试");
    }
}
