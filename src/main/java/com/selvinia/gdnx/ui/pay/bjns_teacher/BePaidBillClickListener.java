package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class BePaidBillClickListener implements AdapterView.OnItemClickListener {
    final BjNsBePaidTeacherFragment fragment;

    BePaidBillClickListener(BjNsBePaidTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BillBankBean info = (BillBankBean)adapterView.getAdapter().getItem(position);
        if(info != null) {
            // Started for a result with REQUEST_CODE and be_paid true, so the fragment's
            // result handling has to use REQUEST_CODE. Null items are ignored.
            this.fragment.startActivityForResult((new Intent(this.fragment.getActivity(), BjnsBillDetailTeacherActivity.class)).putExtra("be_paid", true).putExtra("bill", info), BjNsBePaidTeacherFragment.REQUEST_CODE);
        }

    }
}
