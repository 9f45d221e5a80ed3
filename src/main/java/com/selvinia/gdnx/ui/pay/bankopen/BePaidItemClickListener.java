package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class BePaidItemClickListener implements AdapterView.OnItemClickListener {

	final BePaidFragment fragment;

	BePaidItemClickListener(BePaidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		BillBankBean item = (BillBankBean) parent.getAdapter().getItem(position);
		if (item != null) {
			// Null items are ignored. REQUEST_CODE identifies the result back in
			// BePaidFragment; be_paid is always true from here.
			fragment.startActivityForResult(new Intent(fragment.getActivity(), BillDetailActivity.class).putExtra("be_paid", true).putExtra("bill", item), BePaidFragment.REQUEST_CODE);
		}
	}
}
