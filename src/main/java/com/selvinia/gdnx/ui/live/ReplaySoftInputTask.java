/*
 * Sizes the replay's emotion panel to the measured soft keyboard height, then shows it. A height
 * of zero or less keeps the panel's current height.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

//调节表情窗大小
class ReplaySoftInputTask implements Runnable {

    final LiveVideoRePlayerActivity activity;

    ReplaySoftInputTask(LiveVideoRePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //动态调整面板高度
        int soft_input_height = ToastUtil.getSoftInputHeight(activity);
        if(soft_input_height > 0){
            activity.emotionLayout.getLayoutParams().height = soft_input_height;
        }
        activity.emotionLayout.setVisibility(View.VISIBLE);
    }
}
