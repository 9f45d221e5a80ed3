/*
 * Supplies the detail activity with the current time and then rebinds the bill. The server's "now"
 * string is used when the response has a list. On network failure or timeout it falls back to the
 * device clock, formatted by DateUtil.formatDateSecond.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;

import com.selvinia.gdnx.bean.ServerTime;
import com.selvinia.gdnx.bean.ServerTimeListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DateUtil;

class ServerTimeHandler extends QGHttpHandler<ServerTimeListResult> {
    final GdnxBillDetailActivity activity;

    ServerTimeHandler(GdnxBillDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(ServerTimeListResult datas) {
        // A null response or list neither sets the time nor calls bindBill.
        if (datas != null && datas.list != null) {
            ServerTime result = datas.list;
            String now = result.getNow();
            this.activity.onServerTime(now);
            this.activity.bindBill();
        }
    }

    @Override
    public void onNetWorkFailure() {
        this.activity.onServerTime(DateUtil.formatDateSecond(System.currentTimeMillis()));
        this.activity.bindBill();
    }

    @Override
    public void onNetWorkTimeOut() {
        this.activity.onServerTime(DateUtil.formatDateSecond(System.currentTimeMillis()));
        this.activity.bindBill();
    }
}
