/*
 * Opens TjBillDetailActivity for the tapped row of the refunded-bills list, passing the bill and
 * refunded=true as extras.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class RefundedItemClickListener implements AdapterView.OnItemClickListener {

    final TjRefundedFragment fragment;

    RefundedItemClickListener(TjRefundedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter item is cast to BillBankBean; a null item opens nothing.
        BillBankBean bill = (BillBankBean) parent.getAdapter().getItem(position);
        if (bill != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), TjBillDetailActivity.class).putExtra("refunded", true).putExtra("bill", bill));
        }
    }
}
