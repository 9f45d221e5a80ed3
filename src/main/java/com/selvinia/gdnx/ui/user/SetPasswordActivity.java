/*
 * Final step of password recovery: the user enters a new password twice, and it is submitted with
 * the phone number and verified SMS code received in the "phone" and "authcode" extras.
 * saveAndLogin checks the inputs in a fixed order and reports the first failure, either as a toast
 * or as message 100014 with its text posted to baseHandler. On success the password is hashed with
 * Md5Util and sent through editPasswordByAuthcode with a SetPasswordHandler. The button then stays
 * disabled until the next onResume.
 */
package com.selvinia.gdnx.ui.user;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.widget.ClearableEditText;
import com.selvinia.gdnx.util.Md5Util;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

public class SetPasswordActivity extends BaseActivity {

    TextView phoneView;
    ClearableEditText passwordEdit, confirmEdit;
    String phone, password, confirmPassword, authCode;
    WeakRefHandler uiHandler = new ButtonEnableHandler(this, this);
    ImageView passwordIcon, confirmIcon;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.set_password, null);
    }

    @Override
    protected void findViews() {
        phoneView = (TextView) findViewById(R.id.tvPhone);
        passwordEdit = (ClearableEditText) findViewById(R.id.etPassword);
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.requestFocus();
        confirmEdit = (ClearableEditText) findViewById(R.id.etPasswordConfirm);
        btnSaveAndLogin = (Button) findViewById(R.id.btnSaveAndLogin);
        passwordIcon = (ImageView) findViewById(R.id.ivPassword);
        confirmIcon = (ImageView) findViewById(R.id.ivPasswordConfirm);
    }

    @Override
    protected void setListener() {
        passwordEdit.setOnFocusChangeListener(new NewPasswordFocusListener(this));
        confirmEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
    }

    @Override
    protected void initData() {
        // The auth code is not checked here; it is forwarded unchanged to editPasswordByAuthcode.
        authCode = getIntent().getStringExtra("authcode");
        phone = getIntent().getStringExtra("phone");
        changeCenterContent(getString(R.string.str_set_password));
        phoneView.setText(phone);
    }

    public void saveAndLogin(View v) {
        getYLoc(btnSaveAndLogin);
        password = passwordEdit.getText().toString();
        confirmPassword = confirmEdit.getText().toString();

        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(), "请输入手机号");
            return;
        }

        if (StringUtil.isEmpty(password)) {
            ToastUtil.show(getApplicationContext(), "请输入密码");
            return;
        }

        if (StringUtil.isEmpty(confirmPassword)) {
            ToastUtil.show(getApplicationContext(), "输入确认密码");
            return;
        }

        // Checks run in this order: valid phone, length 8 to 16, both entries equal, then
        // StringUtil.isMatchPassword. For example, a 7-character password fails the length check
        // before the entries are compared.
        if (StringUtil.isMobile(phone)) {
            if (password.length() >= 8 && password.length() <= 16) {
                if (password.equals(confirmPassword)) {
                    hideSoftInput();
                    boolean isMatch = StringUtil.isMatchPassword(password);
                    if (isMatch) {
                        // The hash overwrites the password field, which submitPassword reads, so
                        // it must be assigned before that call.
                        password = Md5Util.encrypt(password);

                        submitPassword();

                        // Disabled once the request is sent, so a second tap does not
                        // submit again.
                        btnSaveAndLogin.setEnabled(false);
                    } else {
                        baseHandler.obtainMessage(100014, getString(R.string.str_password_match_error)).sendToTarget();
                    }
                } else {
                    baseHandler.obtainMessage(100014, "两次密码输入不一致").sendToTarget();
                }
            } else {
                baseHandler.obtainMessage(100014, "密码不能小于8位或大于16位").sendToTarget();
            }

        } else {
            baseHandler.obtainMessage(100014, "您输入的手机号无效").sendToTarget();

        }
    }

    /**
     * Sends the already hashed password. The toast offset is measured from the save button when
     * the request is made.
     */
    private void submitPassword() {
        int yOffset = getYLoc(btnSaveAndLogin);
        GdnxHttpApi.getInstance().editPasswordByAuthcode(getApplicationContext(), phone, authCode, password, new SetPasswordHandler(this, this, true, yOffset));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button that was disabled after a submit whenever this screen becomes
        // active again.
        btnSaveAndLogin.setEnabled(true);
    }
}
