/*
 * Runnable that redraws the cart submission screen from its cartItems. With items it shows the
 * list, hands the items to the adapter and refreshes the totals and message area. With no items or
 * a null list it shows the empty view and hides the list and totals.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.View;

class ShopCartSubmitRefreshTask implements Runnable {
    final SchoolUnifromShopCartSubmitActivity submitActivity;

    ShopCartSubmitRefreshTask(SchoolUnifromShopCartSubmitActivity submitActivity) {
        this.submitActivity = submitActivity;
    }

    @Override
    public void run() {
        if (submitActivity.cartItems != null && submitActivity.cartItems.size() > 0) {
            submitActivity.emptyView.setVisibility(View.GONE);
            submitActivity.listView.setVisibility(View.VISIBLE);
            submitActivity.adapter.setShopCarts(submitActivity.cartItems);
            submitActivity.adapter.notifyDataSetChanged();
            submitActivity.refreshTotals();
            // Message visibility is updated only after the totals, and only when items exist.
            submitActivity.updateMessageVisibility();
        } else {
            submitActivity.emptyView.setVisibility(View.VISIBLE);
            submitActivity.totalLayout.setVisibility(View.GONE);
            submitActivity.listView.setVisibility(View.GONE);
        }
    }
}
