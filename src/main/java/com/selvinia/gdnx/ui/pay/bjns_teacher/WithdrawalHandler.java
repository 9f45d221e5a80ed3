/*
 * Handles the reply to a withdrawal from WithdrawalsTeacherActivity. On success the new order
 * number is appended to a JSON list kept in the activity's bankCardResult under weewdh_noss. The
 * record is then saved, BankSubject observers are told the data was saved, and the activity
 * closes. A Message whose MsgCode is ANA9001 calls showRealNameDialog; other failures post text to
 * baseHandler or toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

class WithdrawalHandler extends QGHttpHandler<PlainResultBean> {
    final WithdrawalsTeacherActivity activity;
    WithdrawalHandler(WithdrawalsTeacherActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            this.activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.Plain.RespCode.matches("00+")) {
            ToastUtil.show(this.activity.getApplicationContext(), "提现成功");
            // The list starts empty, so the first withdrawal still records its order when
            // weewdh_noss holds nothing.
            List<String> ordersList = new ArrayList<String>();
            if(!StringUtil.isEmpty(this.activity.bankCardResult.getWeewdh_noss())){
                Gson gson = new Gson();
                // Gson builds an ArrayList for a List target, so the parsed list accepts the add
                // below. For example, ["A1"] plus order B2 is saved as ["A1","B2"].
                ordersList = gson.fromJson(this.activity.bankCardResult.getWeewdh_noss(),new StringListTypeToken(this).getType());
            }
            ordersList.add(this.activity.bankBean.getMerOrderNo());
            String remainPayOrders = new Gson().toJson(ordersList);
            this.activity.bankCardResult.setWeewdh_noss(remainPayOrders);
            DatabaseUtil.saveOrUpdateBankCardResult(this.activity.bankCardResult);
            BankSubject.getInstance().notifyBankDataSaved();
            this.activity.finish();
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            // The ANA9001 check runs before any message mapping, so a reply with that code never
            // shows its Message text.
            if (!StringUtil.isEmpty(data.Plain.MsgCode) && data.Plain.MsgCode.equals("ANA9001")){
                this.activity.showRealNameDialog();
            }else {
                String customMsg=AppUtil.getCardErrorMessage(data.Plain.Message);
                if (!StringUtil.isEmpty(customMsg)){
                    this.activity.baseHandler.obtainMessage(100014,customMsg).sendToTarget();
                }else {
                    this.activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();

                }
            }
        } else {
            // Fallback when RespCode is not two or more zeros and Message is empty.
            this.activity.baseHandler.obtainMessage(100014, "提现失败").sendToTarget();
        }
    }

    @Override
    public void onFailed(String output) {
        if (!StringUtil.isEmpty(output) && output.contains("服务器遇到了一个错误")) {
            this.activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String output) {
        // The raw reply is logged after the base class has handled it.
        super.onGetDataSuccess(output);
        AppLog.logWarnTagged("==bank 提现==", output);
    }
}
