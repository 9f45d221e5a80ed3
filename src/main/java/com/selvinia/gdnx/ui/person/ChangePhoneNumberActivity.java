/*
 * Changes the account's mobile number in two steps: get a validation code for the typed number,
 * then send the number and code to the server. initData wires the get-code button to a
 * SendCodeClickListener, and the title bar's save action runs rightMarkClick, which calls
 * verifyAndChangeMobile. startCountdown locks the number field and button while a CountdownTask
 * ticks on a Timer, and enableGetCodeButton undoes that lock. saveMobileNumber writes the number
 * into the local Contactinfo and Clientuser records. Both server requests carry the device id read
 * in initData.
 */
package com.selvinia.gdnx.ui.person;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;
import java.util.Timer;

import org.litepal.LitePal;

public class ChangePhoneNumberActivity extends BaseActivity {

    EditText mobileInput;

    private EditText validateCodeInput;

    Button getCodeButton;

    TextView tipText;

    String deviceId;

    int countdownSeconds;

    Timer countdownTimer;

    /**
     * While false, rightMarkClick refuses to save and only shows a toast.
     */
    boolean codeRequested = false;

    WeakRefHandler handler = new CountdownHandler(this, this);

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(
                R.layout.activity_change_mobile, null);
    }

    @Override
    protected void findViews() {
        mobileInput = (EditText) findViewById(R.id.change_mobile_number);
        validateCodeInput = (EditText) findViewById(R.id.change_validate_code);
        getCodeButton = (Button) findViewById(R.id.get_validate_code);
        tipText = (TextView) findViewById(R.id.change_tip);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void rightMarkClick() {
        // Saving needs a prior code request and a non-empty code for which
        // StringUtil.isValidateCode returns false; only then are the typed number, the code and
        // deviceId sent.
        if (!codeRequested) {
            ToastUtil.showToast(getApplicationContext(), "请先获取验证码");
            return;
        }

        String code = validateCodeInput.getText().toString();

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getApplicationContext(), "验证码不能为空");
        } else {
            if (StringUtil.isValidateCode(code)) {

                ToastUtil.showToast(getApplicationContext(), "验证码格式不正确");
                return;
            }
            String mobile = mobileInput.getText().toString();
            verifyAndChangeMobile(mobile, code, deviceId);
        }
    }

    @Override
    protected void initData() {
        changeLeftContent("修改手机");
        // right_mark is the title bar's action text, shown here and used as the save button.
        right_mark.setVisibility(View.VISIBLE);
        right_mark.setText("保存");
        // Read once here; both requestValidateCode and verifyAndChangeMobile callers pass this
        // same id.
        deviceId = AppUtil.getUuid(getApplicationContext());

        getCodeButton.setOnClickListener(new SendCodeClickListener(this));

    }

    final void requestValidateCode(String mobile, String deviceId) {
        GdnxHttpApi.getInstance().getModifyMobileAuthCode(
                getApplicationContext(), mobile, deviceId,
                new SendCodeHandler(this, this, true));
    }

    /**
     * Reverses each change startCountdown makes: the button becomes clickable again with a blue
     * background and white text, and the number field is enabled.
     */
    final void enableGetCodeButton() {
        getCodeButton.setClickable(true);
        getCodeButton.setBackgroundResource(R.drawable.shape_blue);
        mobileInput.setEnabled(true);
        getCodeButton.setTextColor(getResources().getColor(R.color.white));
    }

    private void verifyAndChangeMobile(String mobile, String code,
                                       String deviceId) {
        GdnxHttpApi.getInstance().editUserMobile(this, mobile, code, deviceId,
                new ChangePhoneHandler(this, this, true));
    }

    /**
     * Takes the current text of mobileInput, so the field must still hold the number that was
     * verified.
     */
    final void saveMobileNumber() {
        ContentValues values = new ContentValues();
        String ccId = AppUtil.getCcid(getApplicationContext());
        String mobile = mobileInput.getText().toString();
        values.put("mobile", mobile);
        LitePal.updateAll(Contactinfo.class, values, "ccid=?", ccId);
        // The first Clientuser returned supplies the object, and updateAll writes its fields to
        // every row whose ccid matches.
        List<Clientuser> listUser = LitePal.findAll(Clientuser.class);
        if (listUser != null && listUser.size() > 0) {
            Clientuser clientUser = listUser.get(0);
            if (clientUser != null) {
                clientUser.setMobile(mobile);
                clientUser.updateAll("ccid=?", ccId);
            }
        }
    }

    final void startCountdown() {
        mobileInput.setEnabled(false);
        getCodeButton.setClickable(false);
        getCodeButton.setBackgroundColor(getResources().getColor(R.color.darkGray));
        getCodeButton.setTextColor(getResources().getColor(R.color.black));
        countdownTimer = new Timer();
        // The first tick runs at once, and later ticks follow every 1000 ms on the timer's own
        // thread.
        countdownTimer.schedule(new CountdownTask(this), 0, 1000);

    }
}
