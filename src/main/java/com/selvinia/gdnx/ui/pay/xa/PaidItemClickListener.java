/*
 * Item click listener for the paid fragment's list. The clicked adapter item is cast to
 * BillBankBean and, when it is not null, XaBillDetailActivity is opened with be_paid set to false
 * and the bill as the "bill" extra.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class PaidItemClickListener implements AdapterView.OnItemClickListener{
    final XaPaidFragment fragment;

    PaidItemClickListener(XaPaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillBankBean billItem = (BillBankBean) parent.getAdapter().getItem(position);
        if(null != billItem) {
            fragment.startActivity(new Intent(fragment.getActivity(),XaBillDetailActivity.class).putExtra("be_paid",false).putExtra("bill",billItem));
        }
    }
}
