/*
 * Runnable that hides the activity's progress layout with GONE, so the layout also stops taking
 * space.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

/**
 * 隐藏布局任务
 */
class HideViewTask implements Runnable {

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }

    //类对象
    final AnnounceSubmitFileDetailActivity activity;

    //构造方法
    HideViewTask(AnnounceSubmitFileDetailActivity activity){
        this.activity = activity;
    }

}
