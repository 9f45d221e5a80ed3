/*
 * Handles the reply to a card-signing request from ThirdSignCodeTeacherActivity. A zeros-only
 * RespCode saves the phone number and card number, joined by "|", under "mobile_bank_card" in
 * shared preferences, then returns RESULT_OK and finishes. A Message containing "已签约" (already
 * signed) also returns RESULT_OK but saves nothing. Other outcomes post message 100014 to the
 * activity's baseHandler, or open the update-ID dialog for MsgCode ANA9001. Network failure and
 * timeout only show a toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.app.Activity;
import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ThirdSignResultHandler extends
        QGHttpHandler<PlainResultBean> {
    final ThirdSignCodeTeacherActivity activity;
    ThirdSignResultHandler(ThirdSignCodeTeacherActivity activity, Context context, boolean showLoadingdialog) {
        super(context, showLoadingdialog);
        this.activity = activity;
        
    }

    @Override
    public void onGetDataSuccess(PlainResultBean result) {
        if (result.code != 0 && !StringUtil.isEmpty(result.msg)) {
            activity.baseHandler.obtainMessage(100014, result.msg)
                    .sendToTarget();
        } else if (result.Plain.RespCode.matches("00+")) {
            // For example, phone P and card C are stored as the single string "P|C".
            SharePrefrenceUtil.getInstance(activity).putString("mobile_bank_card", activity.bankInfo.getMobilePhone()+"|"+activity.bankInfo.getBankCardNo());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (!StringUtil.isEmpty(result.Plain.Message)) {
        	
        	// This check runs before the MsgCode check, so an already-signed reply counts as
        	// success even when MsgCode is ANA9001.
        	if(result.Plain.Message.contains("已签约")){

        		activity.setResult(Activity.RESULT_OK);
                activity.finish();
        		
                return;
        	}
        	
        	if(!StringUtil.isEmpty(result.Plain.MsgCode)&&result.Plain.MsgCode.equals("ANA9001")){
				activity.showUpdateIdDialog();
			}else{
				// A nonempty mapped text from AppUtil is shown in place of the raw bank Message.
				String toastMess=AppUtil.getCardErrorMessage(result.Plain.Message);
				if(!StringUtil.isEmpty(toastMess)){
					activity.baseHandler.obtainMessage(100014, toastMess).sendToTarget();
				}else {
					activity.baseHandler.obtainMessage(100014, result.Plain.Message).sendToTarget();
				}
			}
        } else {
            // Reached when RespCode is not all zeros and Message is empty; it shows "签约失败"
            // (signing failed).
            activity.baseHandler.obtainMessage(100014, "签约失败").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
    @Override
	public void onFailed(String result) {

    	// Any other failure body produces no message at all.
    	if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
			activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
		}
	}
}
