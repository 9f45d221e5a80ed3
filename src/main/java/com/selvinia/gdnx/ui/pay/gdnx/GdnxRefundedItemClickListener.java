/*
 * Opens GdnxBillDetailActivity for a tapped row, passing the row's BillBankBean as "bill" with the
 * extra "refunded" set to true.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class GdnxRefundedItemClickListener implements AdapterView.OnItemClickListener {
    final GdnxRefundedFragment fragment;
    GdnxRefundedItemClickListener(GdnxRefundedFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        BillBankBean info = (BillBankBean) parent.getAdapter().getItem(position);
        if(info != null){
            // Unlike the paid-list listener, which sets "be_paid" false, this one sets "refunded"
            // true, so the detail screen receives a different flag key.
            fragment.startActivity(new Intent(fragment.getActivity(), GdnxBillDetailActivity.class).putExtra("refunded", true).putExtra("bill", info));
        }
    }
}
