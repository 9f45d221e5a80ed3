/*
 * Item click listener for the refunded fragment's list. The clicked adapter item is cast to
 * BillBankBean and, when it is not null, XaBillDetailActivity is opened with refunded set to true
 * and the bill as the "bill" extra.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class RefundedItemClickListener implements AdapterView.OnItemClickListener{
    final XaRefundedFragment fragment;

    RefundedItemClickListener(XaRefundedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillBankBean billItem = (BillBankBean) parent.getAdapter().getItem(position);
        if(null != billItem) {
            fragment.startActivity(new Intent(fragment.getActivity(),XaBillDetailActivity.class).putExtra("refunded",true).putExtra("bill",billItem));
        }
    }
}
