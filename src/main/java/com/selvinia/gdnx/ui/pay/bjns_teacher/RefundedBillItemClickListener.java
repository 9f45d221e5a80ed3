/*
 * Opens TjBillDetailActivity for the tapped bill in TeacherBsRefundedFragment's list, passing the
 * BillBankBean as the extra "bill" and setting "refunded" to true.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.pay.tjns.TjBillDetailActivity;

class RefundedBillItemClickListener implements AdapterView.OnItemClickListener {
    
    
    final TeacherBsRefundedFragment fragment;
    RefundedBillItemClickListener(TeacherBsRefundedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The bill is read from the adapter at click time, so it always matches the list currently
        // shown; a null item starts nothing.
        BillBankBean bill = (BillBankBean) adapterView.getAdapter().getItem(pos);
        if (bill != null) {
            fragment.startActivity(new Intent(fragment.getActivity(),
                    TjBillDetailActivity.class).putExtra("refunded", true).putExtra(
                    "bill", bill));
        }
    }
}
