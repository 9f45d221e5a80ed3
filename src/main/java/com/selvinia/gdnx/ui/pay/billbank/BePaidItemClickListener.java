/*
 * Opens the bill detail screen for a tapped row of the be-paid list. It passes the flag be_paid
 * and the row's bill, and starts the screen from HbBePaidFragment so that fragment receives the
 * result.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class BePaidItemClickListener implements AdapterView.OnItemClickListener {

    final HbBePaidFragment fragment;

    BePaidItemClickListener(HbBePaidFragment paymentListFragment) {
        fragment = paymentListFragment;
    }

    /**
     * A null item is ignored. The result for REQUEST_CODE returns to the fragment, not to the
     * activity's refreshRequestCode handling.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // The cast assumes the adapter holds BillBankBean items. Any other item type throws
        // ClassCastException here.
        BillBankBean info = (BillBankBean) parent.getAdapter().getItem(position);
        if (info != null) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), HbBillDetailActivity.class)
                            .putExtra("be_paid", true)
                            .putExtra("bill", info),
                    HbBePaidFragment.REQUEST_CODE);
        }
    }
}
