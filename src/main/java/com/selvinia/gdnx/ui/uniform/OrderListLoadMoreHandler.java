/*
 * Handles one page of the order list reply. Page 1 first clears pendingOrders, orders and the
 * cached orders in the database, then calls reloadDelayed. A non-empty page updates totalCount, is
 * saved, and is appended to orders. Each status -1 order in it is also keyed by order_id in
 * pendingOrders, and then refreshPendingOrders runs. An empty page calls reloadOrders instead.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformOrderListRecTotalBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

class OrderListLoadMoreHandler extends QGHttpHandler<UniformOrderListRecTotalBean> {
    OrderListLoadMoreHandler(SchoolUniformMyOrderListActivity schoolUniformMyOrderListActivity, Context c, boolean isDialog, boolean isDev) {
        super(c, isDialog, isDev);
        this.outer = schoolUniformMyOrderListActivity;
    }

    final SchoolUniformMyOrderListActivity outer;

    @Override
    public void onNetWorkTimeOut() {
        // On timeout, isLoading is cleared, pageIndex goes back by one (for example from 3 to 2),
        // and the list is reloaded and then filled from the cache.
        outer.isLoading = false;
        outer.pageIndex--;
        outer.reloadOrders();
        outer.loadOrdersFromCache();
        ToastUtil.show(outer, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        outer.isLoading = false;
        outer.pageIndex--;
        outer.reloadOrders();
        outer.loadOrdersFromCache();
        ToastUtil.show(outer, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(UniformOrderListRecTotalBean data) {
        outer.isLoading = false;
        // Page 1 starts a fresh list, so earlier orders and the database copy are dropped before
        // the new page is added.
        if (outer.pageIndex == 1) {
            outer.pendingOrders.clear();
            if (outer.orders != null && outer.orders.size() > 0) {
                outer.orders.clear();
            }
            DatabaseUtil.deleteAllUniformOrders();
            outer.reloadDelayed();
        }
        // An empty page leaves totalCount at its old value.
        if (data != null && data.data != null && data.data.lists != null && data.data.lists.size() > 0) {
            outer.totalCount = data.data.count;
            DatabaseUtil.saveOrUpdateUniformOrders(data.data.lists);
            for (UniformOrderBean orderBean : data.data.lists) {
                outer.orders.add(orderBean);
                if (orderBean.getStatus() == -1) {
                    // A repeated order_id replaces the earlier entry under that key.
                    outer.pendingOrders.put(orderBean.getOrder_id(), orderBean);
                }
            }
            outer.refreshPendingOrders();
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
