/*
 * Shows an order's amount in a bottom sheet and, on confirm, sends the pay request for that order.
 * The order and its source tag come from the intent built by start. submitPay disables the confirm
 * button, and PayResultHandler enables it again when the request succeeds, fails or times out. A
 * reply with an encrypt value moves on to UniformWebViewActivity, which also receives the source
 * tag.
 */
package com.selvinia.gdnx.ui.uniform;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

public class UniformPayConfirmActivity extends BaseActivity implements View.OnClickListener {

    Button confirmButton;
    UniformOrderBean order;
    String from;
    private TextView amountView;
    private ImageView closeView;
    private String amount;

    /**
     * Opens the sheet for an order, using the same open and close animations as the close button.
     */
    public static void start(Activity activity, UniformOrderBean orderBean, String from) {
        activity.startActivity(new Intent().setClass(activity, UniformPayConfirmActivity.class).putExtra("order", orderBean).putExtra("from", from));
        activity.overridePendingTransition(R.anim.sharelovedelete_open, R.anim.sharelovedelete_close);
    }

    @Override
    protected View getCenterView() {
        // Docks the window to the bottom at full width, with its height wrapping the content, and
        // gives it the bottom_out_in window animation.
        Window win = getWindow();
        //设置充满底部
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.bottom_out_in);
        return LayoutInflater.from(this).inflate(
                R.layout.activity_uniform_pay_confirm, null);
    }

    @Override
    protected void findViews() {
        closeView = (ImageView) findViewById(R.id.close);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        amountView = (TextView) findViewById(R.id.amount);
    }

    @Override
    protected void setListener() {
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        hideTitle();
        from = getIntent().getStringExtra("from");
        amount = getIntent().getStringExtra("amount");
        // With no order the amount text stays as laid out, and confirm does nothing.
        order = (UniformOrderBean) getIntent().getSerializableExtra("order");
        if (order != null) {
            // The amount is formatted by AppUtil.formatFee and prefixed with the full-width yuan
            // sign.
            amountView.setText("￥" + AppUtil.formatFee(order.getAmount()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                overridePendingTransition(R.anim.sharelovedelete_open, R.anim.sharelovedelete_close);
                break;
            case R.id.btn_confirm:
                submitPay();
                break;
            default:
                break;
        }
    }

    private void submitPay() {
        try {
            // Without an order no request is sent, and the button stays enabled.
            if (order == null) {
                return;
            }
            String os_version = ToastUtil.getOsVersion();
            String app_version = ToastUtil.getAppVersion(this);
            //防多次点击
            confirmButton.setEnabled(false);
            // The request carries the device UUID, the order id and the OS and app versions; the
            // result arrives in PayResultHandler.
            GdnxHttpApi.getInstance().payXshOrder(this, AppUtil.getUuid(this), order.getOrder_id(), os_version, app_version, new PayResultHandler(this, this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
