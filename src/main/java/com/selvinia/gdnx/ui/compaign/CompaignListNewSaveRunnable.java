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
        // onCompaignsLoaded receives the beans before message 1 shows them; the beans must be
        // Serializable for the cast below.
        handler.activity.onCompaignsLoaded(beans);
        AppLog.logWarn("list size" + beans.size());
        Message.obtain(handler.activity.mHandler, 1,
                (Serializable) beans).sendToTarget();

    }

}
