/*
 * Click handler that opens BillTeacherPayStatusActivity for the activity's bill and role, read
 * when the click happens and passed under the "bill" and "KEY_ROLE" extras that the target screen
 * reads.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Intent;
import android.view.View;

/**
 * 缴费情况事件
 *
 */
class BillDetailPayStatusClickListener implements View.OnClickListener{

	final BillDetailTeacherActivity activity;
	BillDetailPayStatusClickListener(BillDetailTeacherActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, BillTeacherPayStatusActivity.class)
											.putExtra("bill", activity.bill)
											.putExtra("KEY_ROLE", activity.role));
	}

}
