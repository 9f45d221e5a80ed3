/*
 * Opens BjnsBillDetailTeacherActivity for a tapped bill in BjNsPaidTeacherFragment's list, passing
 * the bill and be_paid set to false; null items are ignored.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class PaidBillClickListener implements AdapterView.OnItemClickListener {
    final BjNsPaidTeacherFragment fragment;

    PaidBillClickListener(BjNsPaidTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BillBankBean info = (BillBankBean)adapterView.getAdapter().getItem(position);
        if(info != null) {
            // Started without a request code, so no result comes back to this fragment.
            this.fragment.startActivity((new Intent(this.fragment.getActivity(), BjnsBillDetailTeacherActivity.class)).putExtra("be_paid", false).putExtra("bill", info));
        }

    }
}
