/*
 * Opens MsBillDetailActivity for a tapped bill, with "be_paid" set to false and the BillBankBean
 * passed under "bill". A null item is ignored, and the cast requires the adapter's items to be
 * BillBankBean.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class MsPaidItemClickListener implements AdapterView.OnItemClickListener {

    final MsPaidFragment fragment;

    MsPaidItemClickListener(MsPaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillBankBean result = (BillBankBean)parent.getAdapter().getItem(position);
        if (result != null) {
            fragment.startActivity(new Intent(fragment.getActivity(),
                    MsBillDetailActivity.class).putExtra("be_paid", false)
                    .putExtra("bill", result));
        }
    }

}
