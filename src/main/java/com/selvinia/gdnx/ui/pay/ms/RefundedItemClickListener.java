/*
 * Opens the bill detail screen for a tapped row in the refunded-bills list. It passes a refunded
 * flag set to true and the selected bill.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.pay.tjns.TjBillDetailActivity;

class RefundedItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Constructor.
     */
    RefundedItemClickListener(MsRefundedFragment refundedFragment) {
        this.refundedFragment = refundedFragment;
    }

    final MsRefundedFragment refundedFragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold BillBankBean items, otherwise this cast throws.
        BillBankBean bill = (BillBankBean) parent.getAdapter().getItem(position);
        if (bill != null) {
            // The fragment's host activity is the context for the intent, and the fragment itself
            // starts it.
            refundedFragment.startActivity(new Intent(refundedFragment.getActivity(), TjBillDetailActivity.class)
                .putExtra("refunded", true)
                .putExtra("bill", bill));
        }
    }
}
