/*
 * Handles the reply to a request for a signing SMS for ThirdSignCodeTeacherActivity. On a
 * zeros-only RespCode, the whole result is stored in the activity's smsResult and no toast is
 * shown. Errors post message 100014 to the activity's baseHandler, using AppUtil's mapped text
 * when it is nonempty and the raw Message otherwise. MsgCode ANA9001 opens the update-ID dialog
 * instead. Network failure and timeout only show a toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ThirdSignSendSmsPlainBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ThirdSignSmsHandler extends
        QGHttpHandler<ThirdSignSendSmsPlainBean> {
    final ThirdSignCodeTeacherActivity activity;
    ThirdSignSmsHandler(ThirdSignCodeTeacherActivity activity, Context context, boolean showLoadingdialog) {
        super(context, showLoadingdialog);
        this.activity = activity;
        
    }

    @Override
    public void onGetDataSuccess(ThirdSignSendSmsPlainBean result) {
        // Unlike ThirdSignResultHandler, this method checks RespCode for emptiness before calling
        // matches, so an empty code goes on to the Message branches.
        if (result.code != 0 && !StringUtil.isEmpty(result.msg)) {
            activity.baseHandler.obtainMessage(100014, result.msg)
                    .sendToTarget();
        } else if (!StringUtil.isEmpty(result.Plain.RespCode) && result.Plain.RespCode.matches("00+")) {
        	// smsResult is assigned only here; every other branch leaves it unchanged.
        	activity.smsResult= result;
        } else if (!StringUtil.isEmpty(result.Plain.Message)) {
			if(!StringUtil.isEmpty(result.Plain.MsgCode)&&result.Plain.MsgCode.equals("ANA9001")){
				activity.showUpdateIdDialog();
			}else{
				String toastMess=AppUtil.getCardErrorMessage(result.Plain.Message);
				if(!StringUtil.isEmpty(toastMess)){
					activity.baseHandler.obtainMessage(100014, toastMess).sendToTarget();
				}else {
					activity.baseHandler.obtainMessage(100014, result.Plain.Message).sendToTarget();
				}
			}
		} else {
            // Reached when RespCode is not all zeros and Message is empty; it shows "签约发送短信失败"
            // (signing SMS failed to send).
            activity.baseHandler.obtainMessage(100014, "签约发送短信失败").sendToTarget();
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

    	// Only a body containing "服务器遇到了一个错误" (the server encountered an error) is reported; any
    	// other failure body is ignored.
    	if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
			activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
		}
	}
}
