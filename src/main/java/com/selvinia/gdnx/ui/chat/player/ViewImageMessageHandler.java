/*
 * Runs the image viewer's UI steps from messages: building the pager, binding an item view and
 * refreshing the adapter, and acting on the result of a save-to-storage request.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

/**
 * 图片显示Handler
 * 
 * 
 */
class ViewImageMessageHandler extends WeakRefHandler {
    ViewImageMessageHandler(ViewImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // PagerInitRunnable posts 10000, which builds the pager.
            case 10000:
                activity.initPager();
                break;
            case ViewImageActivity.MSG_LOAD_VIEW:
                // For MSG_LOAD_VIEW, msg.obj must be the item View. For MSG_SET_FLAG it must be a
                // Boolean; null fails on unboxing.
                View itemView = (View)msg.obj;
                // Binds with false as the second argument, then notifyDataSetChanged makes the
                // pager redraw the bound item.
                activity.bindItemView(itemView, false);
                activity.pagerAdapter.notifyDataSetChanged();

                break;
            case ViewImageActivity.MSG_SET_FLAG: //保存到sdcard
                // Closes any open popup first, so it is gone whether the flag reports success or
                // failure; true starts the gallery save, and false only shows a retry toast.
                PopupHelper.getInstance().dismissPopup();
                boolean bool = (Boolean) msg.obj;
                if (bool) {
                    activity.saveImageToGallery();
                } else {
                    ToastUtil.show(activity.getApplicationContext(), "保存失败，请重试");
                }
                break;
        }
    }
    
    final ViewImageActivity activity;
}
