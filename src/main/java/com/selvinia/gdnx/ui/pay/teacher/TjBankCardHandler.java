/*
 * Handles the bank-card lookup reply for BillListTeacherActivity. With no id, or on network
 * failure or timeout, the activity goes on to requestBillsWithContact.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TjBankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：绑卡回调
 */

class TjBankCardHandler extends QGHttpHandler<TjBankCardBean> {

    final BillListTeacherActivity owner;

    TjBankCardHandler(BillListTeacherActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * A non-empty cus_id is stored in bankCustomerId and the "cus_id" preference. A null bean or empty
     * id falls back to requesting bills.
     */
    @Override
    public void onGetDataSuccess(TjBankCardBean bean) {
        if (bean != null && !StringUtil.isEmpty(bean.cus_id)) {
            String cus_id = bean.cus_id;
            // When an id is found, requestBillsWithContact is not called from this handler.
            XwgcApplication.getInstance().bankCustomerId = cus_id;
            SharePrefrenceUtil.getInstance(owner.getApplicationContext()).putString("cus_id", cus_id);
        } else {
            owner.requestBillsWithContact();
        }
    }

    @Override
    public void onNetWorkFailure() {

        // The failure toast shows only when owner.pageNo equals 3. The fallback request below runs
        // whatever pageNo is.
        if(owner.pageNo == 3){
            ToastUtil.showToast(owner.getApplicationContext(), owner.getResources().getString(R.string.str_network_failed));
        }
        owner.requestBillsWithContact();
    }

    @Override
    public void onNetWorkTimeOut() {

        // Uses the same pageNo check as onNetWorkFailure, with a timeout message instead.
        if(owner.pageNo == 3){
            ToastUtil.showToast(owner.getApplicationContext(), "网络连接超时，请重试");
        }
        owner.requestBillsWithContact();
    }


}
