/*
 * Runnable that redraws the shop cart screen from its cartItems. With items it loads the express
 * type, logs the items as JSON, shows the list, hands the items to the adapter and recalculates
 * totals. With no items or a null list it shows the empty view and hides the list and totals.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.View;

import com.selvinia.gdnx.util.AppLog;

class ShopCartRefreshTask implements Runnable {
    final SchoolUniformShopCartActivity shopCartActivity;

    ShopCartRefreshTask(SchoolUniformShopCartActivity shopCartActivity) {
        this.shopCartActivity = shopCartActivity;
    }

    @Override
    public void run() {
        if (shopCartActivity.cartItems != null && shopCartActivity.cartItems.size() > 0) {
            shopCartActivity.loadExpressType();
            AppLog.logWarn("购物车" + new com.google.gson.Gson().toJson(shopCartActivity.cartItems));
            shopCartActivity.emptyView.setVisibility(View.GONE);
            shopCartActivity.listView.setVisibility(View.VISIBLE);

            shopCartActivity.adapter.setShopCarts(shopCartActivity.cartItems);
            shopCartActivity.adapter.notifyDataSetChanged();

            // Totals are recalculated only after the adapter holds the current items.
            shopCartActivity.refreshTotals();
        } else {
            shopCartActivity.emptyView.setVisibility(View.VISIBLE);
            shopCartActivity.totalLayout.setVisibility(View.GONE);
            shopCartActivity.listView.setVisibility(View.GONE);
        }
    }
}
