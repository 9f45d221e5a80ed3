/*
 * Opens the detail screen for a tapped bill in GdnxBePaidFragment's list, with be_paid set to true
 * and the bill itself passed as the "bill" extra.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class BePaidItemClickListener implements AdapterView.OnItemClickListener {
    final GdnxBePaidFragment fragment;

    BePaidItemClickListener(GdnxBePaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold BillBankBean items; any other type fails this cast.
        BillBankBean item = (BillBankBean) parent.getAdapter().getItem(position);
        if (item != null) {
            // REQUEST_CODE is what the fragment's result callback sees. A null item opens
            // nothing.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), GdnxBillDetailActivity.class)
                    .putExtra("be_paid", true).putExtra("bill", item), GdnxBePaidFragment.REQUEST_CODE);
        }
    }
}
