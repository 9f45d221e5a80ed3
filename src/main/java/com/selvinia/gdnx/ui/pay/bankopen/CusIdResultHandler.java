/*
 * Handles a response for OpenBankCodeActivity, and on success stores the id returned by
 * getCusSettingNewId. Error text from a response or from onFailed is posted to the activity's
 * baseHandler as message 100014, so the activity chooses how to show it. Network failures and
 * timeouts are toasted here instead.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 处理cusID
 */
class CusIdResultHandler extends QGHttpHandler<PlainResultBean>{
    final OpenBankCodeActivity activity;
    /**
     * 创建一个新的实例 CusIdResultHandler.
     */
    CusIdResultHandler(OpenBankCodeActivity openBankCodeActivity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = openBankCodeActivity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // The checks run in order. A nonzero code with a message wins. Otherwise success needs
        // either code 0 with a top-level RespCode of "00", or a Plain RespCode of "00" whatever
        // the code is, because && binds tighter than ||.
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.code == 0 && !StringUtil.isEmpty(data.getRespCode()) && data.getRespCode().equals("00") || data.getPlain() != null && data.getPlain().RespCode.equals("00")) {
            // The same new id is stored in bankCustomerId and in the "cus_id" preference.
            XwgcApplication.getInstance().bankCustomerId = data.getCusSettingNewId();
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", data.getCusSettingNewId());
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            // A mapped text from getCardErrorMessage is shown when non-empty. An empty mapping
            // falls back to the raw Plain message.
            String toast = AppUtil.getCardErrorMessage(data.Plain.Message);
            if (!StringUtil.isEmpty(toast)) {
                activity.baseHandler.obtainMessage(100014, toast).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            }
        }else {
            activity.baseHandler.obtainMessage(100014, "验证五要素失败").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onFailed(String result) {
        // Only a result containing the server-error text produces a message. Any other failure
        // text, and an empty result, show nothing.
        if (!StringUtil.isEmpty(result)) {
            if (result.contains("服务器遇到了一个错误")) {
                activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
            }
        }
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
