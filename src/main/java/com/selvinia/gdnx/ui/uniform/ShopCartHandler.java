/*
 * Weak-reference message handler for the shop cart screen; it holds the activity but passes every
 * message straight to WeakRefHandler without handling any itself.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class ShopCartHandler extends WeakRefHandler {
    final SchoolUniformShopCartActivity shopCartActivity;

    ShopCartHandler(SchoolUniformShopCartActivity shopCartActivity, Context context) {
        super(context);
        this.shopCartActivity = shopCartActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
