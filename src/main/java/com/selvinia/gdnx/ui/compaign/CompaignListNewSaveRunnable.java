package com.selvinia.gdnx.ui.compaign;

import android.os.Message;

import com.selvinia.gdnx.util.AppLog;

import java.io.Serializable;
import java.util.List;

/**
 * Hands a loaded page to the activity, then sends it for display.
 */
class CompaignListNewSaveRunnable implements Runnable {

    final CompaignListNewHttpHandler handler;
    final List beans;

    CompaignListNewSaveRunnable(CompaignListNewHttpHandler handler, List beans) {
        this.handler = handler;
        this.beans = beans;
    }

    @Override
    public void run() {
        // filterNewBeans stores the beans (cid from _id) before message 1 shows them; the beans
        // must be Serializable for the cast below.
        handler.activity.filterNewBeans(beans);
        AppLog.logWarn("list size" + beans.size());
        Message.obtain(handler.activity.mHandler, 1,
                (Serializable) beans).sendToTarget();

    }

}
