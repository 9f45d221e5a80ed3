/*
 * Handles the response of a create-card request for GdnxBillDetailActivity. When no cus_id comes
 * back, including a null response, message 100014 is posted to the activity's baseHandler with the
 * create-card error string. Network failure and timeout only show a toast and leave the stored
 * customer id as it was.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TjBankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * On a non-empty cus_id, stores it in the application's bankCustomerId field and in shared preferences
 * under "cus_id".
 */
class CreateCardHandler extends QGHttpHandler<TjBankCardBean> {
    final GdnxBillDetailActivity activity;

    CreateCardHandler(GdnxBillDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(TjBankCardBean datas) {
        // An empty cus_id counts as a failure, so an earlier stored id is not overwritten with it.
        if (datas != null && !StringUtil.isEmpty(datas.cus_id)) {
            String id = datas.cus_id;
            XwgcApplication.getInstance().bankCustomerId = id ;
            SharePrefrenceUtil.getInstance(this.activity.getApplicationContext()).putString("cus_id", id);
            return;
        }
        this.activity.baseHandler.obtainMessage(100014, this.activity.getResources().getString(R.string.str_tj_create_card_error)).sendToTarget();
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
