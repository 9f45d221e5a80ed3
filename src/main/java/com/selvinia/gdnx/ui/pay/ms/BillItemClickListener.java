package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

/**
 * Opens the bill detail screen for the tapped bill, flagged "be_paid".
 */
class BillItemClickListener implements AdapterView.OnItemClickListener {
	final MsBePaidFragment fragment;

	BillItemClickListener(MsBePaidFragment para) {
		fragment = para;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		BillBankBean billInfo = (BillBankBean) adapterview.getAdapter().getItem(position);
		// Positions with no bill item are ignored.
		if (billInfo != null) {
			// The screen is started through the fragment, so the result comes back to the fragment
			// with REQUEST_CODE.
			fragment.startActivityForResult(new Intent(fragment.getActivity(), MsBillDetailActivity.class).putExtra("be_paid", true).putExtra("bill", billInfo), MsBePaidFragment.REQUEST_CODE);
		}
	}
}
