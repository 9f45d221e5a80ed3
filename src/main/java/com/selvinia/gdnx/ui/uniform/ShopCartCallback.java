/*
 * Dialog callback for the shop cart screen: confirming calls groupCartItems on the activity, while
 * entered text and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.uniform;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ShopCartCallback implements DialogTextCallback {

    final SchoolUniformShopCartActivity shopCartActivity;

    ShopCartCallback(SchoolUniformShopCartActivity shopCartActivity) {
        this.shopCartActivity = shopCartActivity;
    }

    @Override
    public void onDialogText(String s) {

    }

    @Override
    public void onDialogConfirm() {
        shopCartActivity.groupCartItems();
    }

    @Override
    public void onDismissDialog() {

    }
}
