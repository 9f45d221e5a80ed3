/*
 * Manages two Android Dialogs for one context: a loading dialog that is rebuilt on each show, and
 * a tips dialog with a single OK button. The three loading show methods share the showing flag and
 * the dialog field, and each one tears down a still-shown loader before building the next. The
 * tips dialog is built once and kept until dismissTipsDialog clears it. That call also drops the
 * context. Every public show call catches its own exceptions.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 加载提示框
 */
public class LoadingDialog {

    /**
     * Current loading dialog; it is null until the first build and again after each
     * dismissLoadingDialog.
     */
    public Dialog dialog;
    private TextView messageView;

    /**
     * Cleared by dismissTipsDialog. After that, building either dialog throws inside the show
     * methods' try blocks, so nothing more is shown.
     */
    Context context;
    /**
     * 带确认按钮的提示框
     */
    private Dialog tipDialog;

    /**
     * Stays null when the context is not an Activity. The tips dialog then uses the system alert
     * window type, and dismissLoadingDialog skips the actual dismiss.
     */
    private Activity activity;

    /**
     * True from a successful loading show until the next dismissLoadingDialog; the show methods
     * check it to tear down the previous loader first.
     */
    private boolean showing = false;

    public LoadingDialog(Context context) {
        this.context = context;
        try {
            activity = (Activity) context;
        } catch (Exception e) {
        }
    }

    public void showLoading() {
        try {
            // Dismissing first sets dialog to null, so createLoadingDialog below builds a fresh
            // dialog instead of reusing the old one.
            if (showing)
                dismissLoadingDialog();
            createLoadingDialog();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            // This variant blocks both outside taps and the back key; showLoadingWithMessage
            // blocks only outside taps.
            dialog.setCancelable(false);
            showing = true;
        } catch (Exception e) {
            if (showing && dialog != null)
                dismissLoadingDialog();
        }
    }

    public void showLoadingWithMessage(String msg) {
        try {
            if (showing)
                dismissLoadingDialog();
            createLoadingDialog();
            // messageView is looked up whenever a dialog is built, so it always belongs to the
            // current dialog.
            messageView.setText(msg);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            showing = true;
        } catch (Exception e) {
            if (showing && dialog != null)
                dismissLoadingDialog();
        }
    }

    public void showDefaultTips() {
        // With no tip text, createTipsDialog falls back to the str_exit_content string resource.
        showTipsDialog("");
    }

    public void showTipsDialog(String tips) {
        try {

            // The text is applied only when the dialog is first built; while tipDialog exists,
            // later calls keep the earlier message.
            createTipsDialog(tips);
            // A dialog shown from a non-Activity context needs a system-level window type.
            if (activity == null)
                tipDialog.getWindow().setType(
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            tipDialog.show();
            tipDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            if (tipDialog != null)
                dismissTipsDialog();
        }
    }

    public void showCancelableLoading() {
        try {
            if (showing)
                dismissLoadingDialog();
            createLoadingDialog();
            dialog.show();
            // Outside taps close this loader, and cancelable keeps the Dialog default.
            dialog.setCanceledOnTouchOutside(true);
            showing = true;
        } catch (Exception e) {
            if (showing && dialog != null)
                dismissLoadingDialog();
        }
    }

    private void dismissLoadingDialog() {
        // The flag and the field are reset even when the window itself is not dismissed, so the
        // next show always builds a new dialog.
        showing = false;
        if (null != dialog) {
            try {
                // The dismiss is skipped for a finishing Activity, whose window is already being
                // torn down.
                if (activity != null && !activity.isFinishing())
                    dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog = null;
    }

    private void createLoadingDialog() {
        // An existing dialog is only dismissed and then reused, not rebuilt.
        if (null == dialog) {
            dialog = new Dialog(context, R.style.loading_dialog);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_loading, null);

            dialog.setContentView(view);

            messageView = (TextView) view.findViewById(R.id.tvProgressMsg);

            dialog.setOnDismissListener(new LoadingHideDismissListener(this));
        } else {
            dialog.dismiss();
        }

    }

    private void createTipsDialog(String tips) {

        // Built only once; while tipDialog is non-null this method changes nothing.
        if (tipDialog == null) {
            tipDialog = new Dialog(context, R.style.loading_dialog);
            tipDialog.setCancelable(false);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog, null);
            TextView tipMessageView = (TextView) view.findViewById(R.id.popubwindow_ok_content_tv);
            if (!StringUtil.isEmpty(tips)) {
                tipMessageView.setText(tips);
            } else {
                tipMessageView.setText(context.getResources().getString(R.string.str_exit_content));
            }
            tipDialog.setContentView(view);
            // The OK button handler and the dismiss listener both receive this LoadingDialog.
            view.findViewById(R.id.popubwindow_ok_ok_tv).setOnClickListener(new TipsLoginClickListener(this));

            tipDialog.setOnDismissListener(new TipsDialogDismissListener(this));
        }
    }

    protected void dismissTipsDialog() {
        if (null != tipDialog)
            tipDialog.dismiss();
        tipDialog = null;
        this.context = null;
    }

    /**
     * Closes only the loading dialog; the tips dialog is closed through dismissTipsDialog.
     */
    public void dismiss() {
        dismissLoadingDialog();
    }


}
