/*
 * Forwards clicks on a pager image to the activity's clickImageView, reaching the activity through
 * the pager adapter that owns the listener.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.view.View;

/**
 * 图片Viw的点击监听器
 *
 * 
 */
class ImageViewClickListener implements View.OnClickListener {
    ImageViewClickListener(ViewImageActivity.ImagePagerAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        holder.activity.clickImageView(v);
    }
    
    final ViewImageActivity.ImagePagerAdapter holder;
}
