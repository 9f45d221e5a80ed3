/*
 * Message handler for the goods detail screen; it keeps a reference to the activity but leaves
 * every message to WeakRefHandler, built on the context passed in.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class GoodsDetailHandler extends WeakRefHandler {
    final SchoolUniformGoodsDetailActivity activity;

    GoodsDetailHandler(SchoolUniformGoodsDetailActivity activity, Context refContext) {
        super(refContext);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
