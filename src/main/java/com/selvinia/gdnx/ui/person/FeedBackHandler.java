/*
 * Handles the reply to a feedback submission for FeedBackActivity. Any delivered reply counts as
 * success whatever the StatusBean holds, and the response is never examined: the keyboard is
 * hidden, a thank-you toast is shown and the screen closes. Network failure and timeout only show
 * a toast and leave the screen open with the typed feedback still in place for a retry.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class FeedBackHandler extends QGHttpHandler<StatusBean> {

    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onGetDataSuccess(StatusBean response) {
        activity.hideSoftInput();
        ToastUtil.showToast(activity.getApplicationContext(), "发送成功,感谢您的反馈");
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                0, InputMethodManager.HIDE_NOT_ALWAYS);
        activity.finish();
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
