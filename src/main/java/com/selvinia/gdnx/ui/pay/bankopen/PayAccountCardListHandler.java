/*
 * Processes the bank card list returned for PayAccountActivity. Each card with a non-empty account
 * number in its property is prepared for storage. Its property and two number lists are serialised
 * to JSON strings. Its id is recorded as the application's bankCustomerId and as the cus_id
 * preference, and the card is saved to the database. The handler then always calls reloadAccount,
 * whatever the list held.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

class PayAccountCardListHandler extends QGHttpHandler<BankCardListResultBean> {

	final PayAccountActivity activity;

	PayAccountCardListHandler(PayAccountActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(BankCardListResultBean data) {
		if (data.code == 0 && data.data != null) {
             if(data.data.list != null && data.data.list.size() > 0){
                  for(BankCardResultBean bean : data.data.list){
                	  if(bean != null && bean.getVerify_status().equals("3")){
            	     }
      				// Cards that are null, have no property or have an empty account number are
      				// neither serialised nor saved.
      				if (bean != null && bean.property != null && !StringUtil.isEmpty(bean.property.getAcNo())) {
      					bean.setPropertys(new Gson().toJson(bean.property));
      					bean.setWeech_noss(new Gson().toJson(bean.getWeech_nos()));
      					bean.setWeewdh_noss(new Gson().toJson(bean.getWeewdh_nos()));
      					
      					// With several qualifying cards, each one overwrites bankCustomerId and
      					// cus_id in turn, so the last card in the list wins.
      					XwgcApplication.getInstance().bankCustomerId = bean.get_id();
                    	SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", bean.get_id());
      					
      					 DatabaseUtil.saveOrUpdateBankCardResult(bean);
      	            }
                  }
              }
           
		}
		// Runs even when code is nonzero, data is null or the list is empty, so the activity
		// reloads from whatever is already stored.
		activity.reloadAccount();
	}

	@Override
	public void onFailed(String result) {
		// Only a result containing this server-error text is reported. Any other failure shows
		// nothing from this handler.
		if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
			activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
