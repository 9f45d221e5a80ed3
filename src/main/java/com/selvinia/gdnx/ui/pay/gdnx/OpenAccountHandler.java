/*
 * Handles an open-account response for GdnxBillListActivity. A non-empty cus_id is stored in the
 * application's bankCustomerId and in shared preferences under "cus_id". A missing id, a network
 * failure and a timeout all call uploadContactInfo.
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

class OpenAccountHandler extends QGHttpHandler<TjBankCardBean> {
    final GdnxBillListActivity activity;

    OpenAccountHandler(GdnxBillListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(TjBankCardBean datas) {
        if (datas != null && !StringUtil.isEmpty(datas.cus_id)) {
            String id = datas.cus_id;
            XwgcApplication.getInstance().bankCustomerId = id;
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", id);
            return;
        }
        this.activity.uploadContactInfo();
    }

    @Override
    public void onNetWorkFailure() {
        // The toast appears only when requestRetryCount equals exactly 3, so counts of 2 or 4 stay
        // silent; this handler never changes the count.
        if (this.activity.requestRetryCount == 3) {
            ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
        }
        this.activity.uploadContactInfo();
    }

    @Override
    public void onNetWorkTimeOut() {
        if (this.activity.requestRetryCount == 3) {
            ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
        }
        // uploadContactInfo runs after the toast check on every timeout.
        this.activity.uploadContactInfo();
    }
}
