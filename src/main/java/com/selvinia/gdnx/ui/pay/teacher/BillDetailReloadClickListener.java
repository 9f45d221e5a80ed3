/*
 * Click handler that forwards every click to the owning BillDetailTeacherActivity's showSmsDialog.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.view.View;

class BillDetailReloadClickListener implements View.OnClickListener{

	final BillDetailTeacherActivity activity;
	
	BillDetailReloadClickListener(BillDetailTeacherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.showSmsDialog();
	}

}
