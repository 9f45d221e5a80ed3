/*
 * Loads the bank list for OpenBankTeacherActivity and reports errors to it. On a good plain result
 * it parses the JSON list with Gson, rebuilds the owner's bankCardList and spinner items, and
 * saves the list to the database. Other outcomes post message 100014 with a text to the owner's
 * baseHandler, or show a toast. The spinner items and bankCardList stay shifted by one: spinner
 * item 0 is a placeholder, so spinner position p maps to bankCardList index p-1, and
 * BankSpinnerSelectListener depends on this.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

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
 * Holds the owning activity so each callback can write straight into its fields and handler.
 */
class BankListCallback extends QGHttpHandler<PlainResultBean> {

    final OpenBankTeacherActivity owner;

    BankListCallback(OpenBankTeacherActivity owner, Context context, boolean isdialog) {
        super(context, isdialog);
        this.owner = owner;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // 处理银行卡列表结果
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            owner.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.Plain.RespCode.matches("00+") && !StringUtil.isEmpty(data.Plain.List)) {
            com.google.gson.Gson json = new com.google.gson.Gson();
            // BankCardListTypeToken supplies the generic List<BankCardBean> type, which Gson needs
            // to build typed elements.
            List<BankCardBean> listBank = json.fromJson(data.Plain.List, new BankCardListTypeToken(this).getType());

            List<String> list_bank_name = new ArrayList<String>();
            // Placeholder at spinner position 0; it has no matching entry in bankCardList.
            list_bank_name.add("请选择");

            // Cleared before rebuilding, so a repeated response replaces the entries instead of
            // adding to them.
            owner.bankCardList.clear();
            String[] bank_names = owner.getResources().getStringArray(R.array.bank_name);
            String[] bank_codes = owner.getResources().getStringArray(R.array.bank_code);
            // A fixed first bank, built from element 0 of the bank_name and bank_code arrays,
            // always goes first, ahead of the server list; both arrays need at least one element.
            BankCardBean bnsBank = new BankCardBean();
            bnsBank.setBankName(bank_names[0]);
            list_bank_name.add(bnsBank.getBankName());
            bnsBank.setBankId(bank_codes[0]);
            owner.bankCardList.add(bnsBank);
            for (BankCardBean card : listBank) {
                // Cards with an empty support type are left out of both lists, which keeps the two
                // lists aligned by index.
                if (StringUtil.isEmpty(card.getSupportType())) {
                    continue;
                } else {
                    list_bank_name.add(card.getBankName());
                    owner.bankCardList.add(card);
                }
            }
            owner.bankSpinner.setItems(list_bank_name);
            // The saved list includes the fixed first bank, not only the server cards.
            DatabaseUtil.saveOrUpdateBankCards(owner.bankCardList);
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            owner.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
        } else {
            owner.baseHandler.obtainMessage(100014, "获取银行卡列表失败").sendToTarget();
        }
    }

    @Override
    public void onFailed(String result) {
        // 服务器错误时提示银行服务暂时不可用
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            owner.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(owner.getApplicationContext(), owner.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(owner.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
