/*
 * Login screen that checks the phone number and password, obtains storage permission and privacy
 * consent, and then sends the login request. initData pre-fills both fields from the current user
 * and then from the first locally stored Clientuser, remembering that password in savedPasswd.
 * loginClick validates the input and asks for WRITE_EXTERNAL_STORAGE when it is missing; both
 * loginClick and a granted permission result end in doLogin. doLogin proceeds only once the
 * "show_privates" preference is true; until then showPrivacyDialogIfNeeded opens the privacy
 * dialog, which is also offered when the window regains focus.
 */
package com.selvinia.gdnx.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.widget.ClearableEditText;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.Md5Util;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import org.litepal.LitePal;

/**
 * 登录界面
 *<p>分为用户名,密码,登录按钮
 */
public class LoginActivity extends BaseActivity {
    /**
     * 用户名
     */
    ClearableEditText mobileEdit;
    /**
     * 密码
     */
    ClearableEditText passwdEdit;
    /**
     * 切割线
     */
    ImageView divider1Icon, divider2Icon;
    /**
     * Toast offset measured in loginClick and reused by doLogin, including when doLogin runs later
     * from the permission result.
     */
    int yOffset;
    /**
     * 找回密码
     */
    TextView findPasswordView;
    /**
     * 保存的密码
     */
    String savedPasswd = "";
    /** 用户名 */
    String mobile = "";
    /** 密码 */
    String passwd = "";
    /**
     * True while a privacy dialog opened by showPrivacyDialogIfNeeded may be on screen, so
     * repeated focus changes do not open another. doLogin clears it so a login tap can show the
     * dialog again.
     */
    boolean privacyChecking = false;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.login, null);
    }

    @Override
    protected void findViews() {
        hideBack();

        mobileEdit = (ClearableEditText) findViewById(R.id.mobile_et);
        mobileEdit.setFocusable(true);
        mobileEdit.setFocusableInTouchMode(true);
        mobileEdit.requestFocus();
        passwdEdit = (ClearableEditText) findViewById(R.id.passwd_et);
        divider1Icon = (ImageView) findViewById(R.id.login_divideline1_iv);
        divider2Icon = (ImageView) findViewById(R.id.login_divideline2_iv);
        bt_login = (Button) findViewById(R.id.login_login_bt);
        // 找回密码字体设置下划线
        findPasswordView = (TextView) findViewById(R.id.login_findpasswd_tv);

        String findpasswd = getResources().getString(
                R.string.login_tv_findpasswd);
        SpannableString ss = new SpannableString(findpasswd);
        // The end index length() - 1 is exclusive, so the last character of the text gets no
        // underline.
        ss.setSpan(new UnderlineSpan(), 0, findpasswd.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        findPasswordView.setTextSize(14);
        findPasswordView.setText(ss);
    }

    @Override
    protected void setListener() {
        //找回密码
        findPasswordView.setOnClickListener(new OpenFindPasswordListener(this));
        //手机
        mobileEdit.setOnFocusChangeListener(new AccountFocusListener(this));
        //密码
        mobileEdit.setOnEditorActionListener(new NextFocusEditorListener(this));

        passwdEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    @Override
    protected void initData() {
        changeCenterContent(getString(R.string.login_title_icon_name));
        Clientuser clientuser = AppUtil.getCurrentUser();
        try {
            if (clientuser != null) {
                //用户名
                mobileEdit.setText(clientuser.getMobile());
                //密码
                savedPasswd = clientuser.getPasswd();
                passwdEdit.setText(savedPasswd);

                if (!StringUtil.isEmpty(clientuser.getMobile()))
                    mobileEdit.setSelection(clientuser.getMobile().length());
                if (!StringUtil.isEmpty(savedPasswd))
                    passwdEdit.setSelection(savedPasswd.length());
            }
            // When a stored user exists, its mobile and password replace the values just set from
            // the current user, so the stored record wins.
            Clientuser userInfo = LitePal.findFirst(Clientuser.class);
            if (userInfo != null) {
                //用户名
                mobileEdit.setText(userInfo.getMobile());
                //密码
                savedPasswd = userInfo.getPasswd();
                passwdEdit.setText(savedPasswd);

                if (!StringUtil.isEmpty(userInfo.getMobile()))
                    mobileEdit.setSelection(userInfo.getMobile().length());
                if (!StringUtil.isEmpty(savedPasswd))
                    passwdEdit.setSelection(savedPasswd.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 登陆界面主页面为登录页面,不显示返回
     */
    @Override
    protected void back() {
    }

    public void loginClick(View view) {
        hideSoftInput();

        mobile = mobileEdit.getText().toString().trim();
        passwd = passwdEdit.getText().toString();
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(passwd)) {
        }

        yOffset = getYLoc(bt_login);

        if (TextUtils.isEmpty(mobile)) {
            bt_login.setEnabled(true);
            ToastUtil.show(getApplicationContext(), "请输入手机号", yOffset);
            return;
        }
        if (TextUtils.isEmpty(passwd)) {
            bt_login.setEnabled(true);
            ToastUtil.show(getApplicationContext(), "请输入密码", yOffset);
            return;
        }

        // Length is checked before StringUtil.isMobile, and both failures show the same message.
        if (mobile.length() != 11) {
            bt_login.setEnabled(true);
            ToastUtil.show(getApplicationContext(), "请输入正确的手机号", yOffset);
            return;
        }

        if (!StringUtil.isMobile(mobile)) {
            bt_login.setEnabled(true);
            ToastUtil.show(getApplicationContext(), "请输入正确的手机号", yOffset);
            return;
        }

        // Without storage permission, the request is started with request code 3 and login waits.
        // onRequestPermissionsResult continues it.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            return;
        }

        doLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled on every resume, so a button disabled by a sent request is usable again after
        // returning to this screen.
        bt_login.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.logInfoTagged("LoginActivity", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        bt_login.setEnabled(true);
        // 如果点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves through intentHome and returns false instead of passing the key to the
            // default handling.
            intentHome();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            try {
                // A grant continues straight into doLogin with the values stored by loginClick. A
                // refusal posts message 100020 to baseHandler.
                if (AppUtil.isGrantedResult(grantResults)) {
                    doLogin();
                } else {
                    baseHandler.obtainMessage(100020).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void doLogin() {
        AppLog.logWarn("登录");
        // Cleared first so that, when consent is still missing, showPrivacyDialogIfNeeded opens
        // the dialog even if an earlier one set the flag.
        privacyChecking = false;
        boolean is_show_privates = showPrivacyDialogIfNeeded(true);

        if (is_show_privates) {
            // An unchanged stored password is sent as is. A newly typed one must be 6 to 16
            // characters and is replaced by its Md5Util encryption before sending.
            if (passwd.equals(savedPasswd)) {
                addLoginRequest(mobile, passwd, yOffset);
            } else {
                // Example: a 5- or 17-character password stops here with a toast, while 8
                // characters pass. The hash replaces passwd itself, so the field no longer holds
                // the typed text.
                if (passwd.length() >= 6 && passwd.length() <= 16) {
                    passwd = Md5Util.encrypt(passwd);
                    bt_login.setEnabled(false);
                    addLoginRequest(mobile, passwd, yOffset);
                } else {
                    bt_login.setEnabled(true);
                    ToastUtil.show(getApplicationContext(), "密码不能小于6位或大于16位",
                            yOffset);
                }
            }
        } else
            bt_login.setEnabled(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, the privacy dialog is offered again if consent is
        // still missing and none is pending.
        if (hasFocus)
            showPrivacyDialogIfNeeded(false);
    }


    /**
     * Returns the stored consent flag, not whether a dialog was shown. The dialog opens only when
     * consent is false and privacyChecking is not set, and PrivacyCallback receives whether the
     * check came from a login tap.
     */
    private boolean showPrivacyDialogIfNeeded(boolean isFromLoginClcik) {
        boolean is_show_privates = SharePrefrenceUtil.getInstance(LoginActivity.this).getBoolean("show_privates", false);
        if (!is_show_privates && !privacyChecking) {
            privacyChecking = true;
            PopupHelper.getInstance().showAppPrivacyDialog(LoginActivity.this, layout_center, new PrivacyCallback(this, isFromLoginClcik));
        }

        return is_show_privates;
    }
}
