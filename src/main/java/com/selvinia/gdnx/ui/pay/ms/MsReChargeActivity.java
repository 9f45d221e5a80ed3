/*
 * Lets the user top up the electronic account from the verified bank card stored in the database.
 * The confirm tap checks the typed amount and opens MsKeyboardActivity with it. A result for
 * request code 10002 carrying the random value, its journal number and the encrypted password then
 * triggers a token request. requestTransfer sends the transfer with a token supplied by its
 * caller, and queryTransStatus sends a status query for a given serial number. The token, transfer
 * and status replies each go to their own handler object.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.MELEBankInnnerTransferBean;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.bean.MEQryTransStatusBean;
import com.selvinia.gdnx.bean.METokenGenerateBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

/**
 * 账户充值
 * 
 */
public class MsReChargeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Null when no verified card is stored; then the tips view stays visible, and a valid amount
	 * on confirm leads nowhere.
	 */
	private BankCardResultBean bankCard;
	private BankBean bankInfo; // 选中的银行卡信息
	/** 金额 */
	private EditText amountEdit;
	/** 充值金额 */
	private String amount;
	private TextView tipsView, bankNoView, bankCardNoView;
	private ImageView iconView;
	private String pwdResult;// 加密后的密码
	private String randomValue;
	private String randJnlNo;

	@Override
	protected View getCenterView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_ms_re_charge, null);
		return view;
	}

	@Override
	protected void findViews() {
		this.iconView = (ImageView) findViewById(R.id.bank_icon);
		this.tipsView = (TextView) findViewById(R.id.tips);
		this.bankNoView = (TextView) findViewById(R.id.bankNo);
		this.bankCardNoView = (TextView) findViewById(R.id.bankCardNo);
		this.amountEdit = (EditText) findViewById(R.id.account);

	}

	@Override
	protected void setListener() {
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		changeLeftContent("账户充值");
		bankCard = DatabaseUtil.getVerifiedBankCardResult();
		if (null != bankCard) {
			bankInfo = BankRequestParams.toBankBean(bankCard);
			tipsView.setVisibility(View.GONE);
			// If the conversion gives null, the labels stay unset even though the tips view is
			// already hidden.
			if (null != bankInfo) {
				bankCardNoView.setText(bankCard.getBankcard_no_secret());
				bankNoView.setText(bankCard.getBank_name());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			submitRecharge();
			break;
		}
	}

	/**
	 * 提交充值功能
	 */
	private void submitRecharge() {
		amount = amountEdit.getText().toString().trim();
		if (!StringUtil.isEmpty(amount)) {
			// Text that is not a decimal number, such as ".", is treated as 0.
			// It gets the alert below, as "0" and "0.00" do.
			double value;
			try {
				value = Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				value = 0;
			}
			if (value > 0) {// 充值金额必须大于0
				// With no bank bean, a positive amount is ignored without any message.
				if (null != bankInfo) {
					MsKeyboardActivity.startWithAmount(this, bankInfo, amount);
				}
			} else {
				AppUtil.showAlert(this, layout_center, "充值金额必须大于0");
			}

		} else {
			AppUtil.showAlert(this, layout_center, "请输入充值金额");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, another request code or a missing Intent is ignored, and no token is
		// requested.
		if (resultCode == RESULT_OK && requestCode == 10002
				&& data != null) {
			MELEGenerateRandResult radom = (MELEGenerateRandResult) data
					.getSerializableExtra("radom");
			if (radom != null) {
				randomValue = radom.Random;
				randJnlNo = radom.RandJnlNo;
				pwdResult = radom.strEncryptData;
				// The password data is stored before the token request because requestTransfer
				// later reads these fields.
				requestToken();
			}
		}
	}

	/**
	 * 前置服务请求
	 */
	final void requestTransfer(String token) {
		// Combines the caller's token with the amount and password data stored earlier; these
		// fields are null if onActivityResult has not stored them yet.
		final String sch_id = XwgcApplication.getInstance().schoolId;
		MELEBankInnnerTransferBean acNoBean = new MELEBankInnnerTransferBean();
		acNoBean.EProtocolAcNo = bankInfo.EProtocolAcNo;
		acNoBean.Amount = amount;
		acNoBean.Token = token;
		acNoBean.Random = randomValue;
		acNoBean.RandJnlNo = randJnlNo;
		acNoBean.PwdResult = pwdResult;
		String content = new Gson().toJson(acNoBean);
		GdnxHttpApi api = GdnxHttpApi.getInstance();
		api.queryMsBankG(this, sch_id, content, new ReChargeResultHandler(this,
				this, true));
	}

	/**
	 * 请求前置服务Token
	 */
	private void requestToken() {
		final String sch_id = XwgcApplication.getInstance().schoolId;
		METokenGenerateBean acNoBean = new METokenGenerateBean();// 传数据
		acNoBean.EProtocolAcNo = bankInfo.EProtocolAcNo;
		String content = new Gson().toJson(acNoBean);
		// Goes through getMsPhoneCode, but the body carries only the account number;
		// ReChargeSmsHandler gets the reply.
		GdnxHttpApi.getInstance().getMsPhoneCode(this, sch_id, content,
				new ReChargeSmsHandler(this, this));
	}

	/**
	 * 查询交易状态
	 * 
	 * @param OriginateChannelSerialNo
	 */
	final void queryTransStatus(String OriginateChannelSerialNo) {
		final String sch_id = XwgcApplication.getInstance().schoolId;
		MEQryTransStatusBean acNoBean = new MEQryTransStatusBean();
		acNoBean.EProtocolAcNo = bankInfo.EProtocolAcNo;
		acNoBean.OriginateChannelSerialNo = OriginateChannelSerialNo;
		// The channel date is taken when this query runs, not when the transfer was sent.
		acNoBean.OriginateChannelDate = DateUtil.currentDateNoSeparator();
		String content = new Gson().toJson(acNoBean);
		GdnxHttpApi.getInstance().queryTransStatus(this, sch_id, content,
				new ReChargeStatusHandler(this, this, true));
	}

}
