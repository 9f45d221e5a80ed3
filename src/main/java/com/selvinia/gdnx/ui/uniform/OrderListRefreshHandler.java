/*
 * Handles an order list reply by filling the list through the adapter, without tracking pending
 * orders. Page 1 clears orders and the database cache and calls reloadDelayed before the new page
 * is applied. A non-empty page dismisses outer.dialog, shows the list, hides the no-data text,
 * appends the page and saves it. An empty page only calls reloadOrders. Timeout and failure step
 * pageIndex back, clear isLoading and call reloadOrders, but do not load cached orders.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.UniformOrderListRecTotalBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

class OrderListRefreshHandler extends QGHttpHandler<UniformOrderListRecTotalBean> {
    OrderListRefreshHandler(SchoolUniformMyOrderListActivity schoolUniformMyOrderListActivity, Context context, boolean isDialog, boolean create) {
        super(context, isDialog, create);
        this.outer = schoolUniformMyOrderListActivity;
    }

    final SchoolUniformMyOrderListActivity outer;

    @Override
    public void onNetWorkTimeOut() {
        // isLoading is cleared on every path, including both failure callbacks, so the loading
        // flag never stays set after a reply.
        outer.isLoading = false;
        outer.pageIndex--;
        outer.reloadOrders();
        ToastUtil.show(outer, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        outer.isLoading = false;
        outer.pageIndex--;
        outer.reloadOrders();
        ToastUtil.show(outer, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(UniformOrderListRecTotalBean data) {
        outer.isLoading = false;
        // Page 1 clears the list first, so the adapter below gets the new page on an empty orders
        // list.
        if (outer.pageIndex == 1) {
            if (outer.orders != null && outer.orders.size() > 0) {
                outer.orders.clear();
            }
            DatabaseUtil.deleteAllUniformOrders();
            outer.reloadDelayed();
        }
        if (data != null && data.data != null && data.data.lists != null && data.data.lists.size() > 0) {
            // totalCount is updated only from a non-empty page. The new orders go to the adapter,
            // which holds outer.orders (the list that onOrderDeleted marks), and the database.
            outer.totalCount = data.data.count;
            outer.dialog.dismiss();
            outer.listView.setVisibility(View.VISIBLE);
            outer.noDataText.setVisibility(View.GONE);
            outer.adapter.setOrders(outer.orders);
            outer.adapter.addOrders(data.data.lists);
            outer.adapter.notifyDataSetChanged();
            DatabaseUtil.saveOrUpdateUniformOrders(data.data.lists);
        } else {
            outer.reloadOrders();
        }
    }

    /**
     * A raw string reply goes straight to the base class with nothing added.
     */
    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }


}
