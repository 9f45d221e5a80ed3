/*
 * Turns a payment status reply for one order into that order's status and reports back to the
 * order list screen. When the reply has a full body, the trade status code sets the status, the
 * order is stored in the activity's pendingOrders map and onOrderDetailLoaded is called. Network
 * failure and timeout call onOrderDetailLoaded without touching the order or the map. A reply
 * missing any level of data, res or body calls nothing at all.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformMsDataResultBean;
import com.selvinia.gdnx.bean.UniformMsResBodyBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class OrderStatusHandler extends QGHttpHandler<UniformMsDataResultBean> {

    final UniformOrderBean order;
    final SchoolUniformMyOrderListActivity orderListActivity;

    OrderStatusHandler(SchoolUniformMyOrderListActivity orderListActivity,
                              Context mContext,
                              UniformOrderBean order) {
        super(mContext);
        this.orderListActivity = orderListActivity;
        this.order = order;
    }

    @Override
    public void onGetDataSuccess(UniformMsDataResultBean s) {
        if (s != null && s.data != null && s.data.res != null && s.data.res.body != null) {
            UniformMsResBodyBean body = s.data.res.body;
            if(body != null) {
                // Code "S" gives 1, "E" gives -1 and "R" gives 0; any other non-empty code keeps
                // the order's current status, while an empty code sets 0.
                if(!StringUtil.isEmpty(body.tradeStatus)) {
                    if(s.data.res.body.tradeStatus.equals("S")) {
                        order.setStatus(1);
                    }else if(s.data.res.body.tradeStatus.equals("E")) {
                        order.setStatus(-1);
                    }else if(s.data.res.body.tradeStatus.equals("R")) {
                        order.setStatus(0);
                    }
                } else {
                    order.setStatus(0);
                }
                // Keyed by order id, so a later reply for the same id replaces the earlier entry.
                orderListActivity.pendingOrders.put(order.getOrder_id(), order);
                orderListActivity.onOrderDetailLoaded();
            }

        }
    }

    @Override
    public void onNetWorkFailure() {
        // Completion is still reported, and the order stays out of pendingOrders.
        orderListActivity.onOrderDetailLoaded();
    }

    @Override
    public void onNetWorkTimeOut() {
        orderListActivity.onOrderDetailLoaded();
    }
}
