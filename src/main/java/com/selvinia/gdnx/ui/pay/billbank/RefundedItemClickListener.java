/*
 * Opens the detail screen when a row in the refunded-bills list is tapped. The bill is passed as
 * the "bill" extra and refunded is set to true.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BillBankBean;

class RefundedItemClickListener implements AdapterView.OnItemClickListener {
	
	final HbRefundedFragment owner;

	RefundedItemClickListener(HbRefundedFragment paramHbPaidFragment) {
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
						HbBillDetailActivity.class).putExtra("refunded", true)
						.putExtra("bill", billBankBean);
				owner.startActivity(intent);
			}
		}
	}
