/*
 * Weak-reference message handler for the cart submission screen; it holds the activity but passes
 * every message straight to WeakRefHandler without handling any itself.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class ShopCartSubmitHandler extends WeakRefHandler {
    final SchoolUnifromShopCartSubmitActivity submitActivity;

    ShopCartSubmitHandler(SchoolUnifromShopCartSubmitActivity submitActivity, Context context) {
        super(context);
        this.submitActivity = submitActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
