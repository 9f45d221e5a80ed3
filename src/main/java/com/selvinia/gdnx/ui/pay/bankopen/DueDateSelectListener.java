/*
 * Turns the due-date spinner's choice into OpenBankActivity's dueDate. Position 0 clears it, the
 * ID-card expiry entry opens a date picker instead, and any other entry's text is copied over.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.string.StringUtil;

class DueDateSelectListener implements MaterialSpinner.OnItemSelectedListener
{
		final OpenBankActivity outerActivity;
		
		DueDateSelectListener(OpenBankActivity outerActivity){
			this.outerActivity=outerActivity;
		}
		
		@Override
		public void onItemSelected(MaterialSpinner view, int position,long id, Object item){
			if(position!=0){
				// This branch leaves dueDate as it was and only starts the picker with request
				// code 66, so the warning logged below still shows the previous value.
				if(!StringUtil.isEmpty(outerActivity.dueDateOptions.get(position))&&outerActivity.dueDateOptions.get(position).equals("身份证到期日")){
					Intent intent = new Intent(outerActivity,DatePickerAcitivity.class);
					outerActivity.startActivityForResult(intent,66);
				}else{
					outerActivity.dueDate=outerActivity.dueDateOptions.get(position);
				}
			}else{
				outerActivity.dueDate="";
			}
			AppLog.logWarn("dueDate:"+outerActivity.dueDate+";position:"+position);
		}
}
