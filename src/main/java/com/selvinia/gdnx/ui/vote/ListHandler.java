package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class ListHandler extends WeakRefHandler{

    final PxListActivity activity;

    ListHandler(PxListActivity pxListActivity, Context context) {
        super(context);
        this.activity = pxListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Unknown message codes are ignored. MSG_SYNCED and MSG_RESET both stop the refresh and
        // clear cacheInitialized.
        switch(msg.what) {
         case PxListActivity.MSG_RESET:
                activity.cacheInitialized = false;
                activity.swipeLayout.setRefreshing(false);
                break;
        case PxListActivity.MSG_LOCAL_DATA:
                activity.handleDbResult(msg);
                break;
        case PxListActivity.MSG_NET_DATA:
                activity.handleNetResult(msg);
                break;
        case PxListActivity.MSG_SYNCED:
                activity.cacheInitialized = false;
                activity.swipeLayout.setRefreshing(false);
                // MSG_SYNCED also resets loadedCount to 0 so that loadLocalOnly starts again from the
                // first row.
                activity.loadedCount = 0;
                activity.loadLocalOnly();
                break;
        }
    }
}
