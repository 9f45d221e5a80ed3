/*
 * Opens BillDetailActivity for a tapped row in the paid-bills fragment. It passes the row's
 * BillBankBean as "bill" and sets "be_paid" to false.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

/**
 * 点击已还款账单进入详情
 */
class PaidItemClickListener implements AdapterView.OnItemClickListener {

    final PaidFragment fragment;

    PaidItemClickListener(PaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getAdapter().getItem(position);
        // A null item is ignored, but a non-null item of another type throws on the cast.
        if (item != null) {
            BillBankBean info = (BillBankBean) item;
            // The Intent uses the fragment's host activity as its context, so the fragment must be
            // attached when a row is tapped.
            fragment.startActivity(new Intent(fragment.getActivity(),
                    BillDetailActivity.class).putExtra("be_paid", false)
                    .putExtra("bill", info));
        }
    }
}
