/*
 * Handles the reply to identity verification for OpenBankCodeTeacherActivity. On success the
 * returned setting id is stored in memory and in preferences, with no toast and without closing
 * the activity. Errors go to baseHandler as message 100014, and network failures or timeouts are
 * toasted.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class VerifyCusIdHandler extends QGHttpHandler<PlainResultBean> {
    final OpenBankCodeTeacherActivity activity;

    VerifyCusIdHandler(OpenBankCodeTeacherActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // In the success test below, && binds tighter than ||. It passes when code is 0 with a
        // top-level RespCode of exactly "00", or when Plain is present with a RespCode of exactly
        // "00". Unlike the regex in sibling handlers, "000" does not count here.
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            this.activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.code == 0 && !StringUtil.isEmpty(data.getRespCode()) && data.getRespCode().equals("00")
                || data.getPlain()!=null && data.getPlain().RespCode.equals("00")) {
            // The same id goes to XwgcApplication's bankCustomerId and to preferences under "cus_id".
            XwgcApplication.getInstance().bankCustomerId=data.getCusSettingNewId();
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id",data.getCusSettingNewId());
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            // A non-empty mapping from getCardErrorMessage wins; an empty mapping falls back to
            // the raw Message.
            String customMsg = AppUtil.getCardErrorMessage(data.Plain.Message);
            if (!StringUtil.isEmpty(customMsg)) {
                activity.baseHandler.obtainMessage(100014, customMsg).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            }
        } else {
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
    public void onFailed(String output) {
        // Only this server error phrase produces feedback; any other failure text is ignored.
        if (!StringUtil.isEmpty(output) && output.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }
    @Override
    public void onGetDataSuccess(String output) {
        super.onGetDataSuccess(output);
    }
}
