/*
 * Click listener for the refunded-bill list in BsRefundedFragment. A tapped row opens
 * TjBillDetailActivity with the row's BillBankBean as the "bill" extra and true as the "refunded"
 * extra.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.pay.tjns.TjBillDetailActivity;

/**
 * @ClassName: BillItemClickListener
 * @Description: 退费账单点击事件
 */
class BillItemClickListener implements AdapterView.OnItemClickListener {

    final BsRefundedFragment fragment;
    BillItemClickListener(BsRefundedFragment refundedFragment) {
        this.fragment = refundedFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter at the tapped position; the cast holds only
        // if that adapter supplies BillBankBean items, and a null item opens nothing.
        BillBankBean billInfo= (BillBankBean) parent.getAdapter().getItem(position);
        if (billInfo != null) {
            fragment.startActivity(new Intent(
                    fragment.getActivity(),
                    TjBillDetailActivity.class)
                    .putExtra("refunded", true)
                    .putExtra("bill", billInfo));
        }
    }
}
