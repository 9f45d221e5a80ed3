/*
 * HTTP callback for a StatusBean result: a status of 1 sets the application's isLogin flag to
 * true. Any other status, a timeout or a network failure leaves the flag unchanged.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;

final class StatusResponseHandler extends QGHttpHandler<StatusBean> {
    StatusResponseHandler(Context context){
        super(context);
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        if(data.status==1){
            XwgcApplication.getInstance().isLogin=true;
        }
    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }
}
