/*
 * Turns the server's bank-list reply into spinner items and bankCardList entries, then saves that
 * list to the database. Error replies go to the activity's baseHandler as message 100014, and
 * network failures and timeouts become toasts.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取开户银行列表
 */
class BankListHandler extends QGHttpHandler<PlainResultBean> {
    final OpenBankActivity activity;

    BankListHandler(final OpenBankActivity activity, final Context context, final boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // A nonzero code counts as an error only when msg is non-empty; with an empty msg the
        // RespCode checks below decide.
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.Plain.RespCode.matches("00+") && !StringUtil.isEmpty(data.Plain.List)) {
            List<BankCardBean> listBank = new Gson().fromJson(data.Plain.List,
                    new BankCardListTypeToken(this).getType());
            List<String> list_bank_name = new ArrayList<String>();
            // Spinner index 0 is a placeholder with no card behind it, so spinner position p maps
            // to bankCardList index p - 1, which BankSpinnerListener relies on.
            list_bank_name.add("请选择");
            // Cleared before refilling so a repeated reply does not append duplicates.
            activity.bankCardList.clear();
            String[] bank_names = activity.getResources().getStringArray(R.array.bank_name);
            String[] bank_codes = activity.getResources().getStringArray(R.array.bank_code);
            // 列表首项为资源中配置的第一个银行
            BankCardBean bnsBank = new BankCardBean();
            bnsBank.setBankName(bank_names[0]);
            list_bank_name.add(bnsBank.getBankName());
            bnsBank.setBankId(bank_codes[0]);
            activity.bankCardList.add(bnsBank);
            // Only cards with a non-empty support type are listed. For example, 5 parsed cards
            // with 3 supported give 5 spinner items (placeholder, resource bank, 3 cards) and 4
            // list entries.
            for (BankCardBean card : listBank) {
                if (!StringUtil.isEmpty(card.getSupportType())) {
                    list_bank_name.add(card.getBankName());
                    activity.bankCardList.add(card);
                }
            }
            activity.bankSpinner.setItems(list_bank_name);
            DatabaseUtil.saveOrUpdateBankCards(activity.bankCardList);
        } else {
            if (!StringUtil.isEmpty(data.Plain.Message)) {
                activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, "获取银行卡列表失败").sendToTarget();
            }
        }
    }

    @Override
    public void onFailed(String result) {
        // Any other failure text is ignored and shows nothing.
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
