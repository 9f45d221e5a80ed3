/*
 * Screen for changing the password, with fields for the current password, the new one and a
 * confirmation. On save, the current entry is hashed with Md5Util and compared with the passwd of
 * the first cached Clientuser. The new entry must then be present, confirmed, 8 to 16 characters
 * long, equal to the confirmation and accepted by StringUtil.isMatchPassword. Only then is its
 * hash sent through editUserDetail with a ChangePasswdHandler. saveLocalPsw writes a value into
 * the local passwd column.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.GestureListener;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.Md5Util;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

import org.litepal.LitePal;

/**
 * 修改密码
 * 
 */
public class EditPassWd extends BaseActivity {

	final String TAG = EditPassWd.class.getSimpleName();

	EditText etCurrentPsw;
	EditText etNewPsw;
	EditText etConfirmPsw;

	ImageView ivClearCurrent;
	ImageView ivClearNew;
	ImageView ivClearConfirm;

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.editpasswd, null);
	}

	@Override
	protected void findViews() {
		etCurrentPsw = (EditText) findViewById(R.id.editpasswd_et1);
		etNewPsw = (EditText) findViewById(R.id.editpasswd_et2);
		ivClearCurrent = (ImageView) findViewById(R.id.editpasswd_view1);
		ivClearNew = (ImageView) findViewById(R.id.editpasswd_view2);
		etConfirmPsw = (EditText) findViewById(R.id.editpasswd_et3);
		ivClearConfirm = (ImageView) findViewById(R.id.editpasswd_view3);

		// The new and confirmation fields cap typing at 16 characters, the same upper bound
		// rightMarkClick checks. The current-password field has no cap.
		etNewPsw.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		etConfirmPsw.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });

	}

	/**
	 * Sets all three clear icons back to the input_black drawable.
	 */
	final void resetInputBackground() {
		ivClearCurrent.setBackgroundResource(R.drawable.input_black);
		ivClearNew.setBackgroundResource(R.drawable.input_black);
		ivClearConfirm.setBackgroundResource(R.drawable.input_black);

	}

	@Override
	protected void setListener() {
		etCurrentPsw.setOnFocusChangeListener(new EditPassWdFirstFocusListener(this));
		etNewPsw.setOnFocusChangeListener(new EditPassWdSecondFocusListener(this));
		etConfirmPsw.setOnFocusChangeListener(new EditPassWdThirdFocusListener(this));
	}

	/**
	 * Created in initData and used by onTouchEvent, so initData must have run before touches
	 * arrive.
	 */
	GestureDetector gestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void initData() {
		gestureDetector = new GestureDetector(this, new GestureListener(this));
		changeRightMarkButton("保存");
		changeLeftContent(getResources().getString(R.string.str_modifpsw));
	}

	/**
	 * currentPsw holds the raw entry only until rightMarkClick replaces it with its hash. newPsw
	 * stays as typed.
	 */
	String currentPsw = "";
	String newPsw = "";

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		ToastUtil.hideKeyboard(etNewPsw);
		currentPsw = etCurrentPsw.getText().toString();
		newPsw = etNewPsw.getText().toString();

		if (TextUtils.isEmpty(currentPsw)) {
			errorY = getYLoc(etCurrentPsw);
			ToastUtil.showToast(getApplicationContext(), "请输入当前密码", errorY);
		} else {

			// The stored passwd is compared as a hash. The entry is accepted only when
			// Md5Util.encrypt(entry) equals getPasswd() exactly.
			currentPsw = Md5Util.encrypt(currentPsw);

			// Only the first Clientuser row is checked. With no rows, userCache stays null and the
			// click ends with no toast and no request.
			List<Clientuser> list = LitePal.findAll(Clientuser.class);
			Clientuser userCache = null;
			if (list != null && list.size() > 0) {
				userCache = list.get(0);
			}

			if (userCache != null) {
				String psw = userCache.getPasswd();

				if (TextUtils.isEmpty(psw)) {

					ToastUtil.showToast(this, "psw null");
					return;
				}
				if (psw.equals(currentPsw)) {
					if (TextUtils.isEmpty(newPsw)) {
						errorY = getYLoc(etNewPsw);
						ToastUtil.showToast(getApplicationContext(), "请输入新的密码", errorY);
					} else if (TextUtils.isEmpty(etConfirmPsw.getText().toString())) {
						errorY = getYLoc(etConfirmPsw);
						ToastUtil.showToast(getApplicationContext(), "请输入确认密码", errorY);
					} else {
						int pswLen = newPsw.length();
						// Length is checked on the raw text. Seven characters fail, while 8 and 16
						// pass. More than 16 cannot normally be typed because of the input filter.
						if (pswLen < 8 || pswLen > 16) {
							errorY = getYLoc(etNewPsw);
							// This error text goes through baseHandler as the message object
							// instead of a direct toast. errorY is set first but is not put in the
							// message.
							baseHandler.obtainMessage(100014,
									"密码不能小于8位或大于16位").sendToTarget();
						} else {

							if (etNewPsw.getText().toString().equals(etConfirmPsw.getText().toString())) {
								boolean isMatch = StringUtil.isMatchPassword(newPsw);
								if (isMatch) {
									String newPassword = Md5Util.encrypt(newPsw);
									requestChangePsw(newPassword);
								} else {
									baseHandler.obtainMessage(100014,
											getString(R.string.str_password_match_error)).sendToTarget();
								}
							} else {
								errorY = getYLoc(etConfirmPsw);
								baseHandler.obtainMessage(100014, "密码不一致 请重新输入").sendToTarget();
								// On a mismatch only the confirmation field is cleared, so the
								// user retypes just that one.
								etConfirmPsw.setText("");
							}
						}
					}

				} else {
					errorY = getYLoc(etCurrentPsw);
					ToastUtil.showToast(getApplicationContext(), "当前密码不正确", errorY);
				}
			}
		}
	}

	/**
	 * Holds the vertical position of the field in error, taken from getYLoc and passed to
	 * showToast so the toast appears near that field.
	 */
	int errorY = 0;

	private void requestChangePsw(String content) {
		// Sends the hashed new password with field code 10 through the same editUserDetail call
		// that EditUserDetail uses. The activity itself is passed as the context.
		GdnxHttpApi.getInstance().editUserDetail(this, AppUtil.getUuid(this), 10, content, new ChangePasswdHandler(this, this, true));
	}

	/**
	 * updateAll has no condition, so the value goes into the passwd column of every Clientuser
	 * row. rightMarkClick compares the stored value with an Md5Util hash, so a value saved here
	 * matches later only if it is in that form.
	 */
	final void saveLocalPsw(String currentpsw) {
		ContentValues values = new ContentValues();

		values.put("passwd", currentpsw);

		LitePal.updateAll(Clientuser.class, values);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.hideKeyboard(etNewPsw);

	}

}
