/*
 * Opens BankCardDetailActivity for a tapped row of the bank card list and passes the row's item as
 * the extra "bank_info".
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BankCardResultBean;

/**
 * 点击银行卡进入详情
 */
class BankCardItemClickListener implements AdapterView.OnItemClickListener {

    final BankCardActivity activity;

    BankCardItemClickListener(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes each adapter item is a BankCardResultBean, and any other type throws.
        // For putExtra to compile, that class must be Parcelable or Serializable.
        BankCardResultBean info = (BankCardResultBean) adapterView.getAdapter().getItem(position);
        activity.startActivity(new Intent(activity, BankCardDetailActivity.class).putExtra("bank_info", info));
    }
}
