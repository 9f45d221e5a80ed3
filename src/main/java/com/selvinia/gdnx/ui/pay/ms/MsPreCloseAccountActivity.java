/*
 * Runs the screen for closing an electronic bank account: it shows the holder name, phone and card
 * number passed in the "bank_info" extra, requests an SMS code and, after the user confirms, sends
 * the close request. Tapping refresh starts a 60-second TimerService countdown, and its
 * "xwgcc.timer.count" broadcasts drive the code button until the count reaches zero. The submit
 * tap checks the card and code and then shows the confirm dialog. The close request itself goes
 * out only from onActivityResult, once a result for request code 10002 carries the random value,
 * its journal number and the encrypted password. Network replies go to separate handler objects,
 * and the package-visible checkAccount and checkCloseResult each send one query for a given
 * account number.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.EProtocolAcNoBean;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeBean;
import com.selvinia.gdnx.bean.MEPreCloseAccountBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

/**
 * 预约注销
 */
public class MsPreCloseAccountActivity extends BaseActivity implements
		View.OnClickListener, BankDataObserver {
	/**
	 * Read from the intent in initData and may be null; then the labels keep their layout text and
	 * the SMS request goes out with an empty phone number.
	 */
	BankBean bankInfo;
	private LoadingDialog dialog = new LoadingDialog(this);
	private TextView nameView, mobileView, bankNoView;
	private EditText codeEdit;
	private Button submitButton, refreshButton;
	/**
	 * Captured by validateInput before the confirm dialog, so the close request carries the code
	 * as it was at submit time, not any text typed afterwards.
	 */
	private String messageCode;
	private String countdownText, codeButtonTemplate;
	private String bankCardNo;
	private String pwdResult;// 加密后的密码
	/**
	 * These three values are set only in onActivityResult and are copied unchanged into the close
	 * request.
	 */
	private String randomValue;
	private String randJnlNo;
	/**
	 * Package-visible and not assigned in this class; whatever it holds at submit time is sent as
	 * MessageTaskId.
	 */
	String messageTaskId;

	/**
	 * Stores the bean in the "bank_info" extra that initData reads back with getSerializableExtra.
	 */
	public static void startFromActivity(Activity context, BankBean bean) {
		context.startActivity(new Intent(context,
				MsPreCloseAccountActivity.class).putExtra("bank_info", bean));
	}

	@Override
	protected void initData() {
		changeLeftContent("注销电子账户");
		// A missing extra gives null, so all three text setters below are skipped.
		bankInfo = (BankBean) getIntent().getSerializableExtra("bank_info");
		// Kept for updateCountdown, which fills it with the remaining seconds.
		codeButtonTemplate = getResources().getString(R.string.str_get_code);
		if (null != bankInfo) {
			if (!StringUtil.isEmpty(bankInfo.getAccountName())) {
				this.nameView.setText(bankInfo.getAccountName());
			}
			if (!StringUtil.isEmpty(bankInfo.getMobilePhone())) {
				this.mobileView.setText(bankInfo.getMobilePhone());
			}
			if (!StringUtil.isEmpty(bankInfo.getBankCardNo())) {
				this.bankNoView.setText(bankInfo.getBankCardNo());
			}
		}
	}

	private void validateInput() {
		// The card number comes from the label filled in initData, so it is empty when initData
		// did not set it and the layout text is blank.
		bankCardNo = bankNoView.getText().toString().trim();
		messageCode = codeEdit.getText().toString().trim();
		if (StringUtil.isEmpty(bankCardNo)) {
			ToastUtil.show(getApplicationContext(), "请输入银行卡号");
		} else if (StringUtil.isEmpty(messageCode)) {
			ToastUtil.show(getApplicationContext(), "请输入验证码");
		} else {
			showCloseConfirm();// 确认弹框
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			validateInput();
			break;
		case R.id.btnRefresh:
			refreshCodeonClick(v);
			break;
		}
	}

	/**
	 * 显示注销弹框
	 */
	private void showCloseConfirm() {
		// The dialog's answer goes to PreCloseKeyboardCallback; this method sends no request
		// itself.
		PopupHelper.getInstance().showLeftRightDialog(this, layout_center,
				new PreCloseKeyboardCallback(this), "", "确定注销此电子账户?");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, another request code or a missing Intent is ignored, so no close
		// request is sent.
		if (resultCode == RESULT_OK && requestCode == 10002
				&& data != null) {
			MELEGenerateRandResult radom = (MELEGenerateRandResult) data
					.getSerializableExtra("radom");
			// Without the "radom" extra nothing is stored and the close request is skipped.
			if (radom != null) {
				randomValue = radom.Random;
				randJnlNo = radom.RandJnlNo;
				pwdResult = radom.strEncryptData;
				submitCloseAccount();
			}
		}
	}

	/**
	 * Same launch as startFromActivity, but it accepts any Context.
	 */
	public static void start(Context context, BankBean bean) {
		context.startActivity(new Intent(context,
				MsPreCloseAccountActivity.class).putExtra("bank_info", bean));
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_ms_pre_close_account, null);
		return view;
	}

	@Override
	protected void findViews() {
		this.submitButton = (Button) findViewById(R.id.submit);
		this.refreshButton = (Button) findViewById(R.id.btnRefresh);
		this.nameView = (TextView) findViewById(R.id.name);
		this.mobileView = (TextView) findViewById(R.id.mobile);
		this.bankNoView = (TextView) findViewById(R.id.bankNo);
		this.codeEdit = (EditText) findViewById(R.id.etCode); // 验证码输入框
	}

	/**
	 * 更新验证码按钮的倒计时
	 * 
	 * @param tCount
	 */
	final void updateCountdown(int tCount) {
		// With 42 seconds left the button shows the template filled with 42 and stays disabled; at
		// zero the template is filled with an empty string, any leftover "()" is removed, and the
		// button is re-enabled with the blue background and white text.
		if (tCount > 0) {
			countdownText = String.format(codeButtonTemplate, tCount);
			refreshButton.setBackgroundResource(R.drawable.login_btn_1);
			refreshButton.setEnabled(false);
		} else {
			countdownText = String.format(codeButtonTemplate, "");
			countdownText = countdownText.replace("()", "");
			refreshButton.setBackgroundResource(R.drawable.shape_blue);
			refreshButton.setEnabled(true);
			refreshButton.setTextColor(getResources().getColor(R.color.white));
		}
		refreshButton.setText(countdownText);
	}

	/**
	 * 重新获取验证码
	 * 
	 * @param view
	 */
	public void refreshCodeonClick(View view) {
		getYLoc(refreshButton);
		// The countdown starts before the request is sent, so the button stays locked for the
		// countdown whatever the reply.
		startCountdown();
		refreshButton.setBackgroundResource(R.drawable.login_btn_1);
		refreshButton.setEnabled(false);
		requestPhoneCode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the TimerService and drops the receiver, so no further broadcast reaches this
		// activity's views.
		stopCountdown();
		BankSubject.getInstance().removeObserver(this);
	}

	private void stopCountdown() {
		stopService(new Intent(this, TimerService.class));
		unregisterTimerReceiver();
	}

	final void startCountdown() {
		startService(new Intent(this, TimerService.class).putExtra(
				"timer_count", 60));
		// The tap and PreCloseSendSmsHandler's success both start it, so the earlier receiver
		// goes first.
		unregisterTimerReceiver();
		registerTimerReceiver();
	}

	private void registerTimerReceiver() {
		timerReceiver = new TimerBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
		registerReceiver(timerReceiver, intentFilter);
	}

	private void unregisterTimerReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the field is never set back to null here, so a second call, for example from
		// onDestroy after the countdown has ended, lands in this catch.
		try {
			if (null != timerReceiver) {
				unregisterReceiver(timerReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setListener() {
		BankSubject.getInstance().addObserver(this);
		submitButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		MsKeyboardActivity.start(this, bankInfo);
	}

	private TimerBroadcastReceiver timerReceiver;

	public class TimerBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the count extra reads as 0 and ends the countdown like a final
			// tick.
			int tcount = intent.getIntExtra("timer_count", 0);
			if (tcount > 0) {
				updateCountdown(tcount);
			} else {
				updateCountdown(0);
				stopCountdown();
			}
		}
	}

	/**
	 * 请求手机验证码
	 */
	private void requestPhoneCode() {
		// Stays empty when there is no bank bean, and the request is still sent.
		String send_mobile = "";
		Contactinfo info = AppUtil.getContactInfo(getApplicationContext(),
				AppUtil.getCcid(getApplicationContext()));
		if (null != info) {
			info.getName();
			info.getMobile();
		}
		if (null != bankInfo) {
			String phone = bankInfo.getMobilePhone();
			send_mobile = phone;
		}
		final String sch_id = XwgcApplication.getInstance().schoolId;
		MELEGetPhoneCodeBean requestBean = new MELEGetPhoneCodeBean();
		requestBean.MobilePhone = send_mobile;
		requestBean.TemplateId = "C01";
		// Gson turns the request bean into the JSON body, and the reply is handled by
		// PreCloseSendSmsHandler.
		String content = new Gson().toJson(requestBean);
		GdnxHttpApi api = GdnxHttpApi.getInstance();
		api.queryMsBank(getApplicationContext(), sch_id, content,
				new PreCloseSendSmsHandler(this, this));
	}

	/**
	 * 提交注销
	 */
	private void submitCloseAccount() {
		final String sch_id = XwgcApplication.getInstance().schoolId;
		MEPreCloseAccountBean acNoBean = new MEPreCloseAccountBean();// 传数据
		// The account number sent comes from the verified card stored in the database, not from
		// the bankInfo extra shown on screen.
		BankCardResultBean bankCardResult = DatabaseUtil
				.getVerifiedBankCardResult();
		// When no verified card is stored, none of these fields are set, and the bean is still
		// serialized and sent.
		if (null != bankCardResult) {
			BankBean bankBean = com.selvinia.gdnx.util.BankRequestParams
					.toBankBean(bankCardResult);
			acNoBean.EProtocolAcNo = bankBean.EProtocolAcNo;
			acNoBean.RandJnlNo = randJnlNo; // 密码控件中取出
			acNoBean.Random = randomValue; // 密码控件中取出
			acNoBean.PwdResult = pwdResult; // 密码控件中取出
			acNoBean.MessageCode = messageCode;
			acNoBean.MessageTaskId = messageTaskId;
		}
		String content = new Gson().toJson(acNoBean);
		GdnxHttpApi.getInstance().queryMsBankQ(this, sch_id, content,
				new PreCloseCancelHandler(this, this, true));
	}

	/**
	 * 校验通道账号接口
	 */
	final void checkAccount(String EProtocolAcNo) {
		final String sch_id = XwgcApplication.getInstance().schoolId;
		EProtocolAcNoBean acNoBean = new EProtocolAcNoBean();
		acNoBean.EProtocolAcNo = EProtocolAcNo;
		String content = new Gson().toJson(acNoBean);
		GdnxHttpApi api = GdnxHttpApi.getInstance();
		api.queryMsBankD(this, sch_id, content, new PreCloseFinishHandler(this,
				this, false));
	}

	/**
	 * Only incremented in this class, so once checkCloseResult has sent one result query, later
	 * calls return without a request.
	 */
	int queryStarted;

	/**
	 * 检查注销结果
	 */
	final void checkCloseResult(String EProtocolAcNo) {
		if (queryStarted > 0) {
			return;
		}
		queryStarted++;
		final String sch_id = XwgcApplication.getInstance().schoolId;
		EProtocolAcNoBean acNoBean = new EProtocolAcNoBean();
		acNoBean.EProtocolAcNo = EProtocolAcNo;
		String content = new Gson().toJson(acNoBean);
		GdnxHttpApi api = GdnxHttpApi.getInstance();
		api.queryMsBankE(this, sch_id, content,
				new PreCloseCancelResultHandler(this, this, false));
	}

	/**
	 * All observer callbacks are empty: the activity registers in setListener and unregisters in
	 * onDestroy, but it reacts to no bank event.
	 */
	@Override
	public void onBankChanged() {
	}

	@Override
	public void onBankStatusChanged(String order_id, int status) {
	}

	@Override
	public void onBankDataLoaded() {
	}

	@Override
	public void onBankListReset() {
	}

	@Override
	public void onBankDataSaved() {
	}

	@Override
	public void onBankRefreshRequested() {
	}

	@Override
	public void onBankItemAdded(BillBankBean added) {
	}

}
