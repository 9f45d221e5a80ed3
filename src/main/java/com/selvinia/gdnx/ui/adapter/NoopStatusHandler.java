/*
 * An HTTP callback for status responses that does nothing on success, network failure or timeout.
 * It only holds the WorkListAdapter it was created for.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class NoopStatusHandler extends QGHttpHandler<StatusBean> {
    final WorkListAdapter owner;

    NoopStatusHandler(WorkListAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }
    @Override
    public void onGetDataSuccess(final StatusBean t) {
    }

    @Override
    public void onNetWorkFailure() {
    }

    @Override
    public void onNetWorkTimeOut() {
    }
}
