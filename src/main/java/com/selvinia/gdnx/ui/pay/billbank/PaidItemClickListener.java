/*
 * Opens the detail screen when a row in the paid-bills list is tapped. The bill is passed as the
 * "bill" extra and be_paid is set to false.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class PaidItemClickListener implements AdapterView.OnItemClickListener {
	
	final HbPaidFragment owner;
PaidItemClickListener(HbPaidFragment paramHbPaidFragment) {
			owner = paramHbPaidFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// START DETAILACTIVITY
			BillBankBean billBankBean = (BillBankBean) parent.getAdapter()
					.getItem(position);
			// A null item in the adapter is ignored, so tapping that row does nothing.
			if (null != billBankBean) {				 
				Intent intent = new Intent(owner.getActivity(),
						HbBillDetailActivity.class).putExtra("be_paid", false)
						.putExtra("bill", billBankBean);
				owner.startActivity(intent);
			}
		}
	}
