/*
 * Interprets the server reply to a bill payment for BjnsBillDetailTeacherActivity and reports the
 * outcome for orderId through BankSubject. Success, a RespCode of two or more zeros, shows a
 * toast, notifies status 1 and closes the activity. App errors, bank messages and unrecognised
 * replies post message 100014 to the activity's baseHandler and notify status 2. A bank MsgCode of
 * ANA9001 opens the update-ID dialog instead and notifies no status. Network failure and timeout
 * only show a toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BillPayResultHandler extends
        QGHttpHandler<PlainResultBean> {
    
    
    final BjnsBillDetailTeacherActivity activity;
    /**
     * This is the order whose status change is reported to BankSubject observers.
     */
    final String orderId;
    BillPayResultHandler(BjnsBillDetailTeacherActivity activity, Context context,
            boolean showLoadingdialog, String orderId) {
        super(context, showLoadingdialog);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean result) {
        if (result.code != 0 && !StringUtil.isEmpty(result.msg)) {
            activity.baseHandler.obtainMessage(100014, result.msg).sendToTarget();
            BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
        } else if (result.Plain.RespCode.matches("00+")) {
            ToastUtil.show(activity.getApplicationContext(), "支付成功");
            BankSubject.getInstance().notifyBankStatusChanged(orderId, 1);
            activity.finish();
        } else if (!StringUtil.isEmpty(result.Plain.Message)) {
        	if(!StringUtil.isEmpty(result.Plain.MsgCode)&&result.Plain.MsgCode.equals("ANA9001")){
				activity.showUpdateIdDialog();
			}else{
				
				// AppUtil may map the raw bank message to another text; an empty mapping falls
				// back to the raw Message.
				String toastMess=AppUtil.getCardErrorMessage(result.Plain.Message);
				
				if(!StringUtil.isEmpty(toastMess)){
					activity.baseHandler.obtainMessage(100014, toastMess).sendToTarget();
				}else {
					activity.baseHandler.obtainMessage(100014, result.Plain.Message).sendToTarget();
				}
				BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
			}
        } else {
            // Reached when RespCode is not all zeros and Message is empty; it shows "支付失败"
            // (payment failed).
            activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
            BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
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

    	// Any other failure body posts nothing and notifies no status change.
    	if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
			activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
		}
	}
}
