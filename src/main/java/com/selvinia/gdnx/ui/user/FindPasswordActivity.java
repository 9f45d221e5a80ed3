/*
 * First step of password recovery: the user enters a phone number, which is checked locally,
 * confirmed in a popup and then used to request an SMS code. nextonClick validates the trimmed
 * input and shows the confirmation dialog with a ConfirmPhoneCallback. Confirming calls
 * requestCode, which sends the request with a SendSmsCodeHandler carrying the same number.
 */
package com.selvinia.gdnx.ui.user;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

public class FindPasswordActivity extends BaseActivity {

    /**
     * Kept so the confirmation popup can be anchored to this view in nextonClick.
     */
    View centerView;
    EditText phoneEdit;
    Button nextButton;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        centerView = LayoutInflater.from(this).inflate(
                R.layout.activity_findpasswd, null);
        return centerView;
    }

    @Override
    protected void findViews() {
        phoneEdit = (EditText) findViewById(R.id.findpswd_phone);
        nextButton = (Button) findViewById(R.id.findpswd_btnext);
        // The cursor stays hidden until PhoneTouchListener shows it on the first touch.
        phoneEdit.setCursorVisible(false);

    }

    @Override
    protected void setListener() {
        //点击时设置光标
        phoneEdit.setOnTouchListener(new PhoneTouchListener(this));
        TextWatcher watcher = new PhoneTextWatcher(this);
        phoneEdit.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {
        changeCenterContent(getString(R.string.str_findpasswd));
    }

    public void nextonClick(View v) {
        int yOffset = getYLoc(nextButton);
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(), "请输入手机号", yOffset);
        } else {
            hideSoftInput();
            if (StringUtil.isMobile(phone)) {
                // 根据请求的手机号进行获取验证码
                String title = getResources().getString(R.string.str_phone_confirm);


                // Builds the dialog text by placing the country-code label, two spaces and the
                // number into the str_send_code_message format.
                String strContent = String.format(getApplicationContext().getString(R.string.str_send_code_message), getApplicationContext().getResources().getString(R.string.findpswd_86) + "  " + phone);

                PopupHelper.getInstance().showLeftRightDialogTitle(this, centerView,
                        new ConfirmPhoneCallback(this, phone),
                        title, strContent);
            } else {
                ToastUtil.show(getApplicationContext(), "你输入的是一个无效的手机号码", yOffset);
            }
        }
    }

    /**
     * Package-private so ConfirmPhoneCallback can call it. The toast offset is measured from the
     * next button at send time.
     */
    final void requestCode(String phone) {
        int yOffset = getYLoc(nextButton);
        GdnxHttpApi.getInstance().getAuthCode(getApplicationContext(), phone, new SendSmsCodeHandler(this, this, true, phone, yOffset));

    }
}
