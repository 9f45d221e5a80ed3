/*
 * Opens BankCardDetailTeacherActivity for the tapped card in BankCardTeacherActivity's list,
 * passing the adapter's item as the "bank_info" extra.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BankCardResultBean;

class BankCardItemClickListener implements AdapterView.OnItemClickListener {
    final BankCardTeacherActivity activity;

    BankCardItemClickListener(BankCardTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BankCardResultBean info = (BankCardResultBean)adapterView.getAdapter().getItem(position);
        // The detail screen has to read the card under the same "bank_info" key.
        this.activity.startActivity((new Intent(this.activity, BankCardDetailTeacherActivity.class)).putExtra("bank_info", info));
    }
}
