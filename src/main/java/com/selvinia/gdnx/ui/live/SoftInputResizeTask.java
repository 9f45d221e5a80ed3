/*
 * Sets the live player's emotion panel to the soft keyboard height when that height is above zero,
 * then makes the panel visible. For example, a height of 0 leaves the size unchanged.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

//调整表情面板大小
class SoftInputResizeTask implements Runnable {
    final LiveVideoPlayerActivity activity;

    SoftInputResizeTask(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int soft_input_height = ToastUtil.getSoftInputHeight(activity);
        if (soft_input_height > 0) {
            activity.emotionLayout.getLayoutParams().height = soft_input_height;
        }
        activity.emotionLayout.setVisibility(View.VISIBLE);
    }
}
