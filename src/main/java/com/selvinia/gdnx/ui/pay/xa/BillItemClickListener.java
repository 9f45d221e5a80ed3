/*
 * Opens the bill detail screen for a tapped row in a list owned by XaBePaidFragment, passing the
 * row's BillBankBean under "bill" with be_paid set to true.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class BillItemClickListener implements AdapterView.OnItemClickListener {

    final XaBePaidFragment fragment;

    BillItemClickListener(XaBePaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose adapter item is null are ignored; an item that is not a BillBankBean fails
        // this cast with ClassCastException.
        BillBankBean item = (BillBankBean) parent.getAdapter().getItem(position);
        if (item != null) {
            Intent intent = new Intent(fragment.getActivity(), XaBillDetailActivity.class).putExtra("be_paid", true).putExtra("bill", item);
            // Started through the fragment, so the result for REQUEST_CODE is delivered to
            // the fragment's onActivityResult.
            fragment.startActivityForResult(intent, XaBePaidFragment.REQUEST_CODE);
        }
    }

}
