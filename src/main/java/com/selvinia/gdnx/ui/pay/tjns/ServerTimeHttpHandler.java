/*
 * Fetches the server's current time for the bill detail screen, stores it in currentTime, passes
 * it to checkEffectiveDate and rebinds the detail view. On network failure or timeout, the device
 * clock formatted by DateUtil.formatDateSecond is used instead, and currentTime is left unchanged.
 * A null result or a null list does nothing, not even a rebind.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Context;

import com.selvinia.gdnx.bean.ServerTime;
import com.selvinia.gdnx.bean.ServerTimeListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DateUtil;

class ServerTimeHttpHandler extends QGHttpHandler<ServerTimeListResult> {

    final TjBillDetailActivity activity;

    ServerTimeHttpHandler(TjBillDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(ServerTimeListResult serverTimeListResult) {

        if (serverTimeListResult != null && serverTimeListResult.list != null) {

            ServerTime time = serverTimeListResult.list;

            activity.currentTime = time.getNow();

            activity.checkEffectiveDate(activity.currentTime);

            activity.bindBillDetail();

        }
    }

    @Override
    public void onNetWorkFailure() {

        activity.checkEffectiveDate(DateUtil.formatDateSecond(System.currentTimeMillis()));

        activity.bindBillDetail();
    }

    @Override
    public void onNetWorkTimeOut() {

        activity.checkEffectiveDate(DateUtil.formatDateSecond(System.currentTimeMillis()));

        activity.bindBillDetail();
    }
}
