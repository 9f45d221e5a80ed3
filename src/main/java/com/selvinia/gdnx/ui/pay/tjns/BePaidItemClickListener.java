package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

/**
 * Opens the detail screen for a pending bill. The result comes back to the fragment under
 * REQUEST_CODE.
 */
class BePaidItemClickListener implements AdapterView.OnItemClickListener {

	final TjBePaidFragment fragment;
	
	BePaidItemClickListener(TjBePaidFragment fragment){
		this.fragment = fragment;
	}
	
	 @Override
     public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		 BillBankBean bean = (BillBankBean) parent.getAdapter().getItem(position);
		 if(bean!=null){
			 fragment.startActivityForResult(new Intent(fragment.getActivity(), TjBillDetailActivity.class).putExtra("be_paid", true).putExtra("bill", bean),TjBePaidFragment.REQUEST_CODE);
		 }
     }
}
