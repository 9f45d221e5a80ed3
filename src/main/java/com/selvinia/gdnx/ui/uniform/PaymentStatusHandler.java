/*
 * Maps a payment query reply's tradeStatus onto outer.order: S gives 1, E gives -1, and R or an
 * empty value gives 0. Any other code leaves the status unchanged. A complete reply, a timeout and
 * a network failure each send message 10000 so the views refresh. A reply missing data, res or
 * body sends nothing.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformMsDataResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class PaymentStatusHandler extends QGHttpHandler<UniformMsDataResultBean> {
    PaymentStatusHandler(SchoolUniformMyOrderDetailActivity schoolUniformMyOrderDetailActivity, Context mContext) {
        super(mContext);
        this.outer = schoolUniformMyOrderDetailActivity;
    }

    final SchoolUniformMyOrderDetailActivity outer;

    @Override
    public void onGetDataSuccess(UniformMsDataResultBean data) {
        if (data != null && data.data != null && data.data.res != null && data.data.res.body != null) {
            // The isEmpty check comes first, so the equals calls below never run on a missing
            // tradeStatus.
            if (!StringUtil.isEmpty(data.data.res.body.tradeStatus)) {
                if (data.data.res.body.tradeStatus.equals("S")) {
                    outer.order.setStatus(1);
                } else if (data.data.res.body.tradeStatus.equals("E")) {
                    outer.order.setStatus(-1);
                } else if (data.data.res.body.tradeStatus.equals("R")) {
                    outer.order.setStatus(0);
                }
            } else {
                // An empty tradeStatus is given the same status 0 as R.
                outer.order.setStatus(0);
            }
            outer.handler.obtainMessage(10000).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        outer.handler.obtainMessage(10000).sendToTarget();
    }

    @Override
    public void onNetWorkTimeOut() {
        outer.handler.obtainMessage(10000).sendToTarget();
    }
}
